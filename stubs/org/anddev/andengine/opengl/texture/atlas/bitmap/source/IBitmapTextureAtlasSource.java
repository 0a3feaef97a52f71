/* Stand-in for AndEngine's IBitmapTextureAtlasSource: a bitmap of some size placed on an atlas. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

	public int getWidth();

	public int getHeight();
}
