/*
 * Puts a fixed block sprite on a static box body that follows the body through a PhysicsConnector.
 * It has no behaviour switch, so it never moves.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StealBox extends Sprite {

	/**
	 * Density 1, elasticity 0.2, friction 0.2; since the body is static, only elasticity and
	 * friction affect contacts.
	 */
	final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.2f, 0.2f);

	public StealBox(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion,
			PhysicsWorld mPhysicsWorld) {
		super(pX, pY, pWidth, pHeight, pTextureRegion.deepCopy());
		// The sprite is tagged "STEAL_BOX", but its body is tagged "BOX" below.
		setUserData("STEAL_BOX");
		Body boxBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyType.StaticBody, FIXTURE_DEF);
		// Contact code that reads body data therefore sees this body as "BOX".
		boxBody.setUserData("BOX");
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, boxBody, true, true));
	}	
	

}
