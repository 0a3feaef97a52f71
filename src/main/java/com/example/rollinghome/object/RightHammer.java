/*
 * Mirrors the left hammer: a static sensor base is centred on the sprite's left edge and a
 * BodyManager-built hammer body is joined to it by a braked revolute joint. This hammer body is
 * created dynamic, so at the start it is held at its starting angle only by the joint's zero-width
 * default limits. changeBehaviour frees or freezes the swing through those limits.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.example.rollinghome.manager.BodyManager;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class RightHammer extends AnimatedSprite {
	private Body baseBody;
	private Body hammerBody;
	private RevoluteJoint revoluteJoint;
	private boolean isStatic = true;
	/**
	 * Sensor base: it only marks the pivot and never collides.
	 */
	final FixtureDef BASE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2.0f, 0.1f, 0.1f, true);
	/**
	 * Density 2, twice the left hammer's, so it swings with more momentum.
	 */
	final FixtureDef HAMMER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2, 0.5f, 0.2f);

	public RightHammer(float pX, float pY, TiledTextureRegion pTiledTextureRegion, 
			BodyManager bodyManager, PhysicsWorld mPhysicsWorld) {
		super(pX, pY, pTiledTextureRegion.deepCopy());
		setUserData("HAMMER");
		
		//base
		Rectangle baseRectangle = new Rectangle(pX-20, pY + 20, 40, 40);
		this.baseBody = PhysicsFactory.createBoxBody(mPhysicsWorld, baseRectangle, BodyType.StaticBody, BASE_FIXTURE_DEF);
		this.baseBody.setUserData("BASE");	
		
		//hammer
		final float centerX = pX + this.getWidth() * 0.5f;
		final float centerY = pY + this.getHeight() * 0.5f;
		this.hammerBody = bodyManager.createBody(new Vector2(centerX, centerY), "RIGHT_HAMMER",
				"game/xml/objects.xml", 0, 
				mPhysicsWorld, HAMMER_FIXTURE_DEF, BodyType.DynamicBody);
		this.hammerBody.setUserData("HAMMER");
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.hammerBody, true, true));
		
		//joint
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.bodyA=baseBody;
		revoluteJointDef.bodyB=hammerBody;
		revoluteJointDef.localAnchorA.set(0, 0);
		// The negative x offset puts the pivot 3 world units toward the hammer's left end,
		// mirroring the left hammer.
		revoluteJointDef.localAnchorB.set(-3, 0);
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.collideConnected = false;
		// The motor runs at speed 0 with max torque 10, which damps the swing.
		revoluteJointDef.enableMotor = true;
		revoluteJointDef.motorSpeed = 0;		
		revoluteJointDef.maxMotorTorque = 10;
		
		this.revoluteJoint = (RevoluteJoint) mPhysicsWorld.createJoint(revoluteJointDef);
	}
	
	/**
	 * On the first call setType changes nothing, because the body is already dynamic; the real
	 * release is widening the limits to -π..π. Freezing pins both limits to the current angle,
	 * which stops it there.
	 */
	public void changeBehaviour() {
		
		if(isStatic) {
			this.hammerBody.setType(BodyType.DynamicBody);
			this.revoluteJoint.setLimits(-(float)Math.PI, (float)Math.PI);
			this.setCurrentTileIndex(1);
			isStatic = false;
		} else {			
			this.revoluteJoint.enableLimit(true);
			this.revoluteJoint.setLimits(this.hammerBody.getAngle(),this.hammerBody.getAngle());
			this.setCurrentTileIndex(0);
			isStatic = true;
		}
	}	
}
