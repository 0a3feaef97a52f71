/*
 * Puts a box sprite on a static box body that follows the body through a PhysicsConnector.
 * changeBehaviour switches it between static and dynamic and swaps tile 0 or tile 1 to show the
 * state.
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

public class Box extends AnimatedSprite {

	private Body boxBody;
	private boolean isStatic = true;
	/**
	 * Density 1.5 makes it heavier than a bar or balloon of the same size; elasticity 0.2,
	 * friction 0.2.
	 */
	final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.5f, 0.2f, 0.2f);
	
	public Box(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, 
			PhysicsWorld mPhysicsWorld) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion.deepCopy());
		setUserData("BOX");
		this.boxBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyType.StaticBody, FIXTURE_DEF);
		this.boxBody.setUserData("BOX");
		// Syncs both position and rotation so the sprite tracks the body once it becomes dynamic.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.boxBody, true, true));
	}
	
	/**
	 * Static means tile 0; dynamic means tile 1 and the box can fall. The two stay paired on every
	 * call.
	 */
	public void changeBehaviour() {
		if(isStatic) {
			this.boxBody.setType(BodyType.DynamicBody);
			this.setCurrentTileIndex(1);
			isStatic = false;
		} else {
			this.boxBody.setType(BodyType.StaticBody);
			this.setCurrentTileIndex(0);
			isStatic = true;
		}
	}	
	
}
