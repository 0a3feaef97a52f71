/*
 * Puts a rotated bar sprite on a box body that starts static and follows the body through a
 * PhysicsConnector. changeBehaviour switches the body between static and dynamic and shows tile 1
 * or tile 0 to match.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Bar extends AnimatedSprite {
	
	private Body barBody;
	/**
	 * Density 1, elasticity 0.5, friction 0.2.
	 */
	final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.2f);
	private boolean isStatic = true;

	public Bar(float pX, float pY, float pTileWidth, float pTileHeight, float angle, 
			TiledTextureRegion pTiledTextureRegion, PhysicsWorld mPhysicsWorld) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion.deepCopy());
		setUserData("BAR");
		// The rotation is set before createBoxBody so the box body is built at the same angle as
		// the sprite.
		this.setRotation(angle);
		barBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyType.StaticBody, FIXTURE_DEF);
		barBody.setUserData("BAR");
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, barBody, true, true));
	}
		
	/**
	 * Each call flips isStatic. Dynamic lets the bar fall and be knocked around; static freezes it
	 * at its current pose.
	 */
	public void changeBehaviour() {
		if(isStatic) {
			barBody.setType(BodyType.DynamicBody);
			this.setCurrentTileIndex(1);
			isStatic = false;
		} else {
			barBody.setType(BodyType.StaticBody);
			this.setCurrentTileIndex(0);
			isStatic = true;
		}
	}	
}
