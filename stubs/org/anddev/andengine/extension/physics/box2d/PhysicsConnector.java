/* Stand-in for the Box2D extension's PhysicsConnector of AndEngine: puts a shape's centre on its body
 * (32 pixels a metre) and turns it to the body's angle in degrees. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.MathUtils;

public class PhysicsConnector implements IUpdateHandler {

	protected final IShape mShape;
	protected final Body mBody;
	protected final boolean mUpdatePosition;
	protected final boolean mUpdateRotation;
	/**
	 * The ratio is fixed at 32 pixels a metre. AndEngine's PhysicsConnector also takes the ratio
	 * as a constructor argument, but this stub has no such form.
	 */
	protected final float mPixelToMeterRatio = PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
	protected final float mShapeHalfBaseWidth;
	protected final float mShapeHalfBaseHeight;

	public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mShapeHalfBaseWidth = pShape.getWidth() * 0.5f;
		this.mShapeHalfBaseHeight = pShape.getHeight() * 0.5f;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * this.mPixelToMeterRatio - this.mShapeHalfBaseWidth,
					position.y * this.mPixelToMeterRatio - this.mShapeHalfBaseHeight);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation(MathUtils.radToDeg(this.mBody.getAngle()));
		}
	}
}
