/*
 * A Box2D contact listener for one level: it reads the string tags on two touching bodies and
 * reacts only when the player touches a star, the target or an enemy. Star contacts queue the
 * star's removal and add one to Utility.levelStar. Target and enemy contacts set Utility.flagWin,
 * play a sound, freeze both bodies and, after two seconds, clear the game scene and switch to the
 * game-over scene. isGameComplete blocks all further reactions once a result is recorded, so a
 * later contact cannot change it. starMap, which maps star bodies to their sprites, is passed in
 * and shared with the caller.
 */
package com.example.rollinghome.common;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.example.rollinghome.RollingHome;
import com.example.rollinghome.manager.AudioManager;
import com.example.rollinghome.object.Star;
import com.example.rollinghome.scene.GameScene;

import java.util.HashMap;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class PhysicsListener implements ContactListener {

	private GameScene gameScene;
	private RollingHome rollingHome;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Star entries are removed here as stars are collected, so the map holds only stars still in
	 * the world.
	 */
	private HashMap<Body, Star> starMap;
	private AudioManager audioManager;
	/**
	 * Starts false and is only ever set to true, never reset by this class.
	 */
	private boolean isGameComplete;
	
	public PhysicsListener(RollingHome rollingHome,AudioManager audioManager, PhysicsWorld mPhysicsWorld,HashMap<Body,Star> starMap,GameScene gameScene) {
		this.gameScene=gameScene;
		this.rollingHome=rollingHome;
		this.mPhysicsWorld=mPhysicsWorld;
		this.starMap=starMap;
		this.audioManager=audioManager;
	}
	
	@Override
	public void beginContact(Contact contact) {
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		// Every body that can touch another must carry non-null user data, or toString throws
		// here.
		String userDataA = bodyA.getUserData().toString();
		String userDataB = bodyB.getUserData().toString();
		
		// After a win or loss, star contacts are ignored too, so levelStar stops changing.
		if (!isGameComplete) {
			// rolling to star
			if((userDataA.equals(Constants.USERDATA_ROLLING) && userDataB.equals(Constants.USERDATA_STAR))
					|| (userDataA.equals(Constants.USERDATA_STAR) && userDataB.equals(Constants.USERDATA_ROLLING))){
				// Box2D does not fix which fixture is A or B, so whichever body carries the STAR
				// tag is the one removed.
				if(userDataA.equals(Constants.USERDATA_STAR)){
					removeStar(bodyA);
				} else{
					removeStar(bodyB);
				}
			}
			// rolling to target
			else if((userDataA.equals(Constants.USERDATA_TARGET) && userDataB.equals(Constants.USERDATA_ROLLING))
					|| (userDataA.equals(Constants.USERDATA_ROLLING) && userDataB.equals(Constants.USERDATA_TARGET))){
				Utility.flagWin=true;
				if (Utility.flagSound) {
					audioManager.homeTouchSound.play();
				}
				showNextScene(bodyA, bodyB);
			}
			// rolling to enemy rolling
			else if((userDataA.equals(Constants.USERDATA_ENEMY_ROLLING) && userDataB.equals(Constants.USERDATA_ROLLING))
					|| (userDataA.equals(Constants.USERDATA_ROLLING) && userDataB.equals(Constants.USERDATA_ENEMY_ROLLING))){
				if (Utility.flagSound) {
					audioManager.ouchSound.play();
				}
				Utility.flagWin=false;
				showNextScene(bodyA, bodyB);
			}
		}	
	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}
	
	private void showNextScene(final Body bodyA,final Body bodyB) {
		// Both bodies are frozen so nothing moves during the two-second delay; the world is locked
		// inside a contact callback, so this is posted to the update thread.
		rollingHome.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bodyA.setType(BodyType.StaticBody);
				bodyB.setType(BodyType.StaticBody);
			}
		});
		// Set at once rather than on the update thread, so any other contacts reported in the same
		// step are already ignored.
		isGameComplete=true;
		// Fires once, two seconds after the result, and unregisters itself after switching scenes.
		gameScene.registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				gameScene.clearScene();
				rollingHome.setScene(Constants.GAME_OVER_SCENE);
				gameScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}
	
	/**
	 * A star can start more than one contact before its removal runs, so this can be posted twice
	 * for one body; only the first run, which takes the star out of starMap, removes it.
	 */
	private void removeStar(final Body starBody) {
		rollingHome.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (!starMap.containsKey(starBody)) {
					return;
				}
				if (Utility.flagSound) {
					audioManager.starTouchSound.play();
				}
				// The sprite is found through starMap, and its connector is unregistered before
				// the body is destroyed.
				PhysicsConnector mPhysicsConnector=mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(starMap.get(starBody));
				mPhysicsWorld.unregisterPhysicsConnector(mPhysicsConnector);
				starMap.get(starBody).detachSelf();
				mPhysicsWorld.destroyBody(starBody);
				starMap.remove(starBody);
				Utility.levelStar++;
			}
		});
	}
}
