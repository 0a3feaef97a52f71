/* Stand-in for AndEngine's Shape: an entity with an unscaled size that turns about its rotation centre
 * and can be touched. Nothing draws, so scale and flipping change nothing and onInitDraw is never called. */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public abstract class Shape extends Entity implements IShape, ITouchArea {

	private final float mWidth;
	private final float mHeight;
	private float mRotationCenterX;
	private float mRotationCenterY;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public void setScale(final float pScale) {
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
	}

	protected void onInitDraw(final GL10 pGL) {
	}

	/**
	 * Undoes the rotation about the rotation centre, then the position.
	 */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(-getRotation());
		final float dX = pX - getX() - this.mRotationCenterX;
		final float dY = pY - getY() - this.mRotationCenterY;
		return new float[] { (float) (dX * Math.cos(angle) - dY * Math.sin(angle)) + this.mRotationCenterX,
				(float) (dX * Math.sin(angle) + dY * Math.cos(angle)) + this.mRotationCenterY };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
