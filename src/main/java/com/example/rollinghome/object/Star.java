/*
 * Puts an animated star pickup on a static circle sensor. The sensor registers contacts without
 * blocking movement and is tagged "STAR" for contact code.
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

public class Star extends AnimatedSprite {

	
	private Body starBody;

	public Star(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			PhysicsWorld mPhysicsWorld) {
		super(pX, pY, pTiledTextureRegion.deepCopy());
		// Cycles the tiles every 80 ms.
		animate(80);
		setUserData("STAR");
		final float centerX = getX() + this.getWidth() * 0.5f;
		final float centerY = getY() + this.getHeight() * 0.5f;
		// The radius is 30% of the width, a circle smaller than the sprite: a 50-wide star gets
		// radius 15.
		final float circleRadius = this.getWidth() * 0.3f;
		// The final true makes this a sensor fixture, so touching a star does not deflect
		// anything.
		final FixtureDef FIXTURE_DEF = PhysicsFactory
				.createFixtureDef(1F, 0.1f, 0.1f, true);
		starBody = PhysicsFactory.createCircleBody(mPhysicsWorld, centerX, centerY, circleRadius, 0, BodyType.StaticBody, FIXTURE_DEF);
		starBody.setUserData("STAR");
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, starBody, true, true));
		
		
	}

	/**
	 * Returns the star's sensor body.
	 */
	public Body getStarBody() {
		return starBody;
	}

	/**
	 * Replaces only the stored reference; it does not change or remove the body in the physics
	 * world.
	 */
	public void setStarBody(Body starBody) {
		this.starBody = starBody;
	}
	
}
