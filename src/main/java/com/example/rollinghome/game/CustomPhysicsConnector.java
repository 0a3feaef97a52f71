package com.example.rollinghome.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.util.MathUtils;

/**
 * Physics connector that places the shape from the body but shifts it up by an extra share of its
 * height, set by displacement.
 */
public class CustomPhysicsConnector extends PhysicsConnector {

	private float displacement;// for resizing body height just add to y

	public CustomPhysicsConnector(IShape pShape, Body pBody,
			final boolean pUpdatePosition, final boolean pUpdateRotation,
			float displacement) {
		super(pShape, pBody, pUpdatePosition, pUpdateRotation);
		this.displacement = displacement;

	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {

		final IShape shape = this.mShape;
		final Body body = this.mBody;

		if (this.mUpdatePosition) {
			final Vector2 position = body.getPosition();
			final float pixelToMeterRatio = mPixelToMeterRatio;

			// Shape y = body y in pixels minus halfHeight*(1 + 2*displacement); e.g.
			// halfHeight 16 and displacement 0.5 lift the shape 32 px instead of 16.
			shape.setPosition(position.x * pixelToMeterRatio
					- this.mShapeHalfBaseWidth, position.y
					* pixelToMeterRatio
					- (this.mShapeHalfBaseHeight + this.mShapeHalfBaseHeight
							* this.displacement * 2));
		}

		if (this.mUpdateRotation) {
			final float angle = body.getAngle();

			// Box2D angles are radians while the shape rotation takes degrees.
			shape.setRotation(MathUtils.radToDeg(angle));
		}
	}
}
