/* Stand-in for AndEngine's TiledTextureRegion: a region split into columns and rows of equal tiles. */
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {

	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return getHeight() / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		// Copies only size and grid; AndEngine's copy also keeps texture and position.
		return new TiledTextureRegion(getWidth(), getHeight(), this.mTileColumns, this.mTileRows);
	}
}
