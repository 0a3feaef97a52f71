/* Stand-in for AndEngine's TextureManager: sends textures to the GL context; there is none here. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {

	public void loadTexture(final BitmapTextureAtlas pTexture) {
	}
}
