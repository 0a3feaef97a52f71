/* Stand-in for AndEngine's AnimatedSprite: a shape showing one tile of a tiled region at a time, by
 * default at the tile's size, stepping through a range of tiles while animated. Like AndEngine's, it is
 * not a Sprite. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Shape {

	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLastTileIndex;
	private boolean mLoop;
	private float mFrameMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	/**
	 * Cycles all tiles, each shown for the given milliseconds.
	 */
	public void animate(final long pFrameDurationEach) {
		final long[] frameDurations = new long[this.mTiledTextureRegion.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		animate(frameDurations, 0, frameDurations.length - 1, true);
	}

	/**
	 * AndEngine's AnimatedSprite throws an IllegalArgumentException when the range has fewer than
	 * two tiles or the durations array is not as long as the range. This stub checks neither, so a
	 * one-tile region is accepted, and a short array fails later in the update with an
	 * ArrayIndexOutOfBoundsException.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastTileIndex = pLastTileIndex;
		this.mLoop = pLoop;
		this.mFrameMillisElapsed = 0;
		this.mCurrentTileIndex = pFirstTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mFrameDurations != null) {
			this.mFrameMillisElapsed += pSecondsElapsed * 1000;
			while (this.mFrameDurations != null
					&& this.mFrameMillisElapsed >= this.mFrameDurations[this.mCurrentTileIndex - this.mFirstTileIndex]) {
				this.mFrameMillisElapsed -= this.mFrameDurations[this.mCurrentTileIndex - this.mFirstTileIndex];
				if (this.mCurrentTileIndex < this.mLastTileIndex) {
					this.mCurrentTileIndex++;
				} else if (this.mLoop) {
					this.mCurrentTileIndex = this.mFirstTileIndex;
				} else {
					this.mFrameDurations = null;
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
