/*
 * Puts a spinner sprite on a box body held next to a static base box. While static, no joint
 * exists. The first changeBehaviour makes the body dynamic and creates a revolute joint at its
 * centre, so it spins in place. The next call makes it static again and destroys the joint; each
 * release builds a new joint.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Rotator extends AnimatedSprite {
	private Body baseBody;
	private Body rotatorBody;
	private boolean isStatic = true;
    private RevoluteJoint revoluteJoint;
	final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.5f, 0.5f, 0.2f);
	/**
	 * Kept so changeBehaviour can create and destroy joints after construction.
	 */
	private PhysicsWorld mPhysicsWorld;
	
	public Rotator(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, 
			PhysicsWorld mPhysicsWorld) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion.deepCopy());
		this.mPhysicsWorld = mPhysicsWorld;
		setUserData("ROTATOR");
		
		//base
		Rectangle baseRectangle = new Rectangle(this.getWidth()*0.5f+pX-20, pY, 40, 40);
		this.baseBody = PhysicsFactory.createBoxBody(mPhysicsWorld, baseRectangle, BodyType.StaticBody, FIXTURE_DEF);
		this.baseBody.setUserData("BASE");
		
		//rotator
		this.rotatorBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyType.StaticBody, FIXTURE_DEF);
		this.rotatorBody.setUserData("ROTATOR");
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.rotatorBody, true, true));
	}
	
	
	
	/**
	 * Releasing: the joint's anchor is the rotator's own world centre, so it turns in place about
	 * its middle. The limit is off, and a speed-0 motor with torque 10 resists the spin. Locking:
	 * static again, and the joint is destroyed; revoluteJoint is reassigned on the next release.
	 */
	public void changeBehaviour() {
		if(isStatic) {
			this.rotatorBody.setType(BodyType.DynamicBody);
	        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef(); 
	        // initialize must run after setType so getWorldCenter reflects the now-dynamic body.
	        revoluteJointDef.initialize(baseBody, rotatorBody, rotatorBody.getWorldCenter());
	        revoluteJointDef.enableLimit = false;
	        revoluteJointDef.collideConnected = false;
	        revoluteJointDef.enableMotor = true;
	        revoluteJointDef.motorSpeed = 0;		
	        revoluteJointDef.maxMotorTorque = 10;	        
			
			this.revoluteJoint = (RevoluteJoint) mPhysicsWorld.createJoint(revoluteJointDef);
			this.setCurrentTileIndex(1);
			isStatic = false;
		} else {
			this.rotatorBody.setType(BodyType.StaticBody);
			mPhysicsWorld.destroyJoint(revoluteJoint);
			this.setCurrentTileIndex(0);
			isStatic = true;
		}
	}	
}
