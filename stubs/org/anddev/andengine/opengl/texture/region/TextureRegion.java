/* Stand-in for AndEngine's TextureRegion: the part of an atlas a sprite shows, by its size. */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {

	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(this.mWidth, this.mHeight);
	}
}
