package com.example.rollinghome.common;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A fully transparent source of the given size, laid over a whole atlas before its image.
 */
public class TransparentBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final int width;
	private final int height;

	/**
	 * Width and height are kept as given, with no check for zero or negative sizes.
	 */
	public TransparentBitmapTextureAtlasSource(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
}
