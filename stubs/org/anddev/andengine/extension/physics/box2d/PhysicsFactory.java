/* Stand-in for the Box2D extension's PhysicsFactory of AndEngine: fixture definitions, and bodies in pixel
 * measures (32 pixels a metre, angles in degrees) built in libGDX's Box2D. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.anddev.andengine.entity.shape.IShape;

public class PhysicsFactory {

	/**
	 * Every size and position in this stub uses this fixed ratio, while AndEngine's factory also
	 * has overloads that take the ratio.
	 */
	static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	/**
	 * A box the shape's size, centred on the shape's centre and turned by its rotation.
	 */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		// The centre here is the shape's own position plus half its size. AndEngine's factory uses
		// the shape's scene centre instead, and the two differ when a parent entity is offset.
		return createBody(pPhysicsWorld, pShape.getX() + pShape.getWidth() * 0.5f, pShape.getY() + pShape.getHeight() * 0.5f,
				pShape.getRotation(), pBodyType, pFixtureDef, boxShape);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRadius,
			final float pRotation, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pRadius / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType, pFixtureDef, circleShape);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRotation,
			final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pCenterX / PIXEL_TO_METER_RATIO_DEFAULT, pCenterY / PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = (float) Math.toRadians(pRotation);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
