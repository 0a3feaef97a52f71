/*
 * Puts a balloon sprite on a Box2D circle body that starts static and is moved by a
 * CustomPhysicsConnector. changeBehaviour switches it between static and dynamic. In the dynamic
 * state a negative gravity scale makes it rise. onManagedUpdate checks every frame whether the
 * sprite has passed the top edge and, if so, queues a removal on the update thread that
 * unregisters the connector, detaches the sprite and destroys the body.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.example.rollinghome.RollingHome;
import com.example.rollinghome.game.CustomPhysicsConnector;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Balloon extends AnimatedSprite {

	private Body balloonBody;
	private boolean isStatic = true;
	/**
	 * Arguments are density, elasticity and friction: a light, quite bouncy balloon.
	 */
	private final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.8f, 0.7f, 0.2f);
	private PhysicsWorld mPhysicsWorld;
	private RollingHome rollingHome;

	public Balloon(float pX, float pY, float pTileWidth, float pTileHeight, 
			TiledTextureRegion pTiledTextureRegion, PhysicsWorld mPhysicsWorld,
			RollingHome rollingHome) {
		// deepCopy gives each balloon its own region, so setCurrentTileIndex on one balloon leaves
		// other sprites that share the texture unchanged.
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion.deepCopy());
		this.mPhysicsWorld = mPhysicsWorld;
		this.rollingHome = rollingHome;
		setUserData("BALLOON");
		// Pivot sits a little above the sprite's middle, at 43.5% of its height.
		setRotationCenter(0.500f*this.getWidth(), 0.435f*this.getHeight());
		final float centerX = getX() + this.getWidth() * 0.5f;
		final float centerY = getY() + this.getHeight() * 0.5f;
		// The circle is centred on the sprite, and its radius is half the sprite width: a 64x64
		// sprite at (100,200) gets centre (132,232) and radius 32.
		this.balloonBody = PhysicsFactory.createCircleBody(mPhysicsWorld, centerX, centerY, this.getWidth() * 0.5f, 0, BodyType.StaticBody, FIXTURE_DEF);
		this.balloonBody.setUserData("BALLOON");
		// Registering the connector ties the sprite's position and rotation to the body; the
		// trailing -0.065f is an extra value passed to the custom connector.
		mPhysicsWorld.registerPhysicsConnector(new CustomPhysicsConnector(this, this.balloonBody, true, true, -0.065f));
	}
	
	/**
	 * First call: the body becomes dynamic with gravity scale -2, so it is pushed upward at twice
	 * world gravity, and tile 1 is shown. Next call: back to static with tile 0; the scale stays
	 * -2 but has no effect on a static body.
	 */
	public void changeBehaviour() {
		if(isStatic) {
			this.balloonBody.setType(BodyType.DynamicBody);
			this.balloonBody.setGravityScale(-2);
			this.setCurrentTileIndex(1);
			isStatic = false;
		} else {
			this.balloonBody.setType(BodyType.StaticBody);
			this.setCurrentTileIndex(0);
			isStatic = true;
		}
	}	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// remove the balloon once it has floated above the top edge
		if(this.getY() + this.getHeight() < 0) {
			// Example: y = -70 with height 64 gives -6 < 0, so removal is queued.
			destroyBalloon();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	private void destroyBalloon() {
		// Deferring to the update thread keeps the body out of the world until the physics step is
		// done. The connector is unregistered first so it stops reading the body before
		// destroyBody frees it.
		rollingHome.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(Balloon.this));
				Balloon.this.detachSelf();
				mPhysicsWorld.destroyBody(balloonBody);
			}			
		});
	}
}
