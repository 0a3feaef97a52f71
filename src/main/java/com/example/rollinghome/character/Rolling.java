/*
 * The player character: an animated sprite on a circle body that starts static, so it stays put
 * until changeBehaviour makes it dynamic and switches the animation from frames 0 to 4 to frames 5
 * to 9. A custom connector keeps sprite and body in step. Each update checks whether the sprite
 * has fallen below the camera; if so, the connector, sprite and body are removed on the update
 * thread.
 */
package com.example.rollinghome.character;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.game.CustomPhysicsConnector;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Rolling extends AnimatedSprite {

	/**
	 * Density 0.3, elasticity 0.5, friction 0.4.
	 */
	final FixtureDef FIXTURE_DEF=PhysicsFactory.createFixtureDef(0.3f, 0.5f, 0.4f);
	
	private Body rollingBody;
	private RollingHome rollingHome;
	private PhysicsWorld mPhysicsWorld;
	
	/**
	 * Makes changeBehaviour take effect only on its first call.
	 */
	private boolean isBehaviourChange=true;
	@SuppressWarnings("static-access")
	public Rolling(float pX, float pY, float pTileWidth,
			float pTileHeight, TiledTextureRegion pTiledTextureRegion,
			PhysicsWorld mPhysicsWorld,RollingHome rollingHome) {
		super(pX, pY, pTileWidth, pTileHeight,  pTiledTextureRegion.deepCopy());

		this.rollingHome=rollingHome;
		this.mPhysicsWorld=mPhysicsWorld;
		// Five durations of 200 ms, one for each frame from 0 to 4; the array length must match
		// the frame range.
		long[] pFrameDuration={200,200,200,200,200};
		animate(pFrameDuration,0,4,true);
		
		// The sprite rotates about the same point, 57.5% down, that is used as the body center
		// below, so its turning lines up with the circle.
		setRotationCenter(getWidth()*0.5f,getHeight()*0.575f);
		
		setUserData(Constants.USERDATA_ROLLING);
		
		float centerX=getX()+(getWidth()*0.5f);
		float centerY=getY()+(getHeight()*0.575f);
		
		// The radius is 45% of the tile width; for example, a 100-unit tile gives a radius of 45.
		rollingBody=PhysicsFactory.createCircleBody(mPhysicsWorld,centerX,centerY,pTileWidth*0.45f,0f,BodyType.StaticBody,FIXTURE_DEF);
		rollingBody.setUserData(Constants.USERDATA_ROLLING);
		
		// CAMERA_WIDTH/CAMERA_HEIGHT is integer division, 1024/600 = 1, so the last argument works
		// out to 0.075f.
		mPhysicsWorld.registerPhysicsConnector(new CustomPhysicsConnector(this, rollingBody, true, true,((Constants.CAMERA_WIDTH/Constants.CAMERA_HEIGHT)*0.075f)));
	}
	
	public void changeBehaviour(){
		if (isBehaviourChange) {
			rollingBody.setType(BodyType.DynamicBody);
			long[] pFrameDuration={200,200,200,200,200};
			animate(pFrameDuration,5,9,true);
			isBehaviourChange=false;
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Once the sprite's top is past y = 600 it is off the bottom of the camera and gets
		// removed.
		if (this.getY()>Constants.CAMERA_HEIGHT) {
			destroyRolling();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	private void destroyRolling() {
		// The connector is unregistered before the body is destroyed, so the connector never
		// updates the sprite from a destroyed body.
		rollingHome.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				System.out.println("rolling destroy");
				PhysicsConnector shapeConnector=mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(Rolling.this);
				mPhysicsWorld.unregisterPhysicsConnector(shapeConnector);
				Rolling.this.detachSelf();
				
				mPhysicsWorld.destroyBody(rollingBody);
			}
		});
	}
}
