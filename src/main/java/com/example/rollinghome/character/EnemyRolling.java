/*
 * An animated enemy sprite tied to a static Box2D circle body, with both tagged ENEMY_ROLLING so
 * the contact listener can tell it from the player. The body sits at the sprite's center with a
 * radius of half the sprite height, and a physics connector keeps sprite and body in step.
 */
package com.example.rollinghome.character;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.example.rollinghome.common.Constants;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyRolling extends AnimatedSprite{

	/**
	 * Density 1.0, elasticity 0.2, friction 0.2.
	 */
	final FixtureDef FIXTURE_DEF=PhysicsFactory.createFixtureDef(1.0f, 0.2f, 0.2f);
	
	public EnemyRolling(float pX, float pY, float pTileWidth,
			float pTileHeight, TiledTextureRegion pTiledTextureRegion,
			PhysicsWorld mPhysicsWorld) {
		// The region is deep-copied so each enemy keeps its own current frame while animating.
		super(pX, pY, pTileWidth, pTileHeight,  pTiledTextureRegion.deepCopy());

		animate(200);
		setUserData(Constants.USERDATA_ENEMY_ROLLING);
		
		// Example: a 64 by 64 sprite at (100, 200) gives a body center of (132, 232).
		float centerX=getX()+(getWidth()*0.5f);
		float centerY=getY()+(getHeight()*0.5f);
		
		Body enemyRollingBody=PhysicsFactory.createCircleBody(mPhysicsWorld,centerX,centerY,getHeight()*0.5f,0f,BodyType.StaticBody,FIXTURE_DEF);
		enemyRollingBody.setUserData(Constants.USERDATA_ENEMY_ROLLING);
		
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, enemyRollingBody, true, true));
	}
}
