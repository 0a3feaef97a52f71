/* Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size that bitmaps are placed on; a
 * bitmap that does not fit is refused. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;

public class BitmapTextureAtlas {

	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat,
			final TextureOptions pTextureOptions) {
		// The format and options are ignored here, unlike in AndEngine.
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	void checkFits(final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("A " + pWidth + "x" + pHeight + " bitmap at " + pX + "," + pY
					+ " exceeds the " + this.mWidth + "x" + this.mHeight + " atlas");
		}
	}
}
