/*
 * Builds and runs one playable level. The constructor switches the music, resets the per-level
 * flags in Utility, and creates a Box2D world that the scene steps on each update. It then fills
 * that world from the level XML and puts a HUD on the camera. setInitialDetail must run before
 * createPhysicsWorld because the contact listener receives starMap. createPhysicsWorld must run
 * before addObjects because every object is built against mPhysicsWorld. Objects registered as
 * touch areas change behaviour on a press-down, and clearScene tears everything down on the
 * engine's update thread.
 */
package com.example.rollinghome.scene;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.example.rollinghome.RollingHome;
import com.example.rollinghome.character.EnemyRolling;
import com.example.rollinghome.character.Rolling;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.common.PhysicsListener;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.game.MaxStepPhysicsWorld;
import com.example.rollinghome.manager.AudioManager;
import com.example.rollinghome.manager.BodyManager;
import com.example.rollinghome.manager.LevelManager;
import com.example.rollinghome.manager.TextureManager;
import com.example.rollinghome.object.Balloon;
import com.example.rollinghome.object.Bar;
import com.example.rollinghome.object.Box;
import com.example.rollinghome.object.Home;
import com.example.rollinghome.object.LeftHammer;
import com.example.rollinghome.object.RightHammer;
import com.example.rollinghome.object.Rotator;
import com.example.rollinghome.object.Square;
import com.example.rollinghome.object.Star;
import com.example.rollinghome.object.StealBox;
import com.example.rollinghome.parsing.Child;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class GameScene extends Scene implements IOnAreaTouchListener {
	private TextureManager textureManager;
	private RollingHome rollingHome;
	private GameHud gameHud;
	private AudioManager audioManager;
	private BodyManager bodyManager;
	private MaxStepPhysicsWorld mPhysicsWorld;
	/**
	 * Keyed by each star's physics body. addStar fills it, and PhysicsListener holds the same map
	 * instance, so the listener sees every star added after it was created.
	 */
	private HashMap<Body, Star> starMap;

	public GameScene(TextureManager textureManager,
			AudioManager audioManager, RollingHome rollingHome) {
		this.textureManager = textureManager;
		this.rollingHome = rollingHome;
		this.audioManager = audioManager;
		
		// Music changes only when sound is enabled. Menu music is paused rather than stopped, and
		// game music restarts from position 0.
		if(Utility.flagSound){
			audioManager.menuMusic.pause();
			audioManager.gameMusic.seekTo(0);
			audioManager.gameMusic.play();
		}

		setInitialDetail();
		createPhysicsWorld();
		addObjects();
		setOnAreaTouchListener(this);
	}
	

	private void setInitialDetail() {
		// Tags the scene with Constants.GAME_SCENE so code holding a Scene reference can tell
		// which screen it is.
		setUserData(Constants.GAME_SCENE);
		setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				textureManager.gameBgRegion.deepCopy()) {
			// Enables GL dithering before the background's first draw. The region is deep-copied
			// so this sprite does not share the region object held by TextureManager.
			@Override
			protected void onInitDraw(GL10 pGL) {
				GLHelper.enableDither(pGL);
				super.onInitDraw(pGL);
			}
		}));
		// Utility fields are static and outlive any one scene, so the star count and win flag are
		// reset here for each new level.
		Utility.levelStar = 0;
		Utility.flagWin = false;
		starMap = new HashMap<Body, Star>();
	}


	private void createPhysicsWorld() {
		// Gravity is positive because AndEngine's y axis points down.
		mPhysicsWorld = new MaxStepPhysicsWorld(MaxStepPhysicsWorld.STEPSPERSECOND_DEFAULT, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		// The listener gets the world, the star map and this scene, so contact handling can act on
		// all three.
		mPhysicsWorld.setContactListener(new PhysicsListener(rollingHome,
				audioManager, mPhysicsWorld, starMap, this));
		// Registering the world as an update handler is what steps the simulation each frame;
		// without it no body would move.
		registerUpdateHandler(mPhysicsWorld);
	}

	private void addObjects() {
		// Must exist before loadLevelObjects, because hammers and the home receive it in their
		// constructors.
		bodyManager = new BodyManager(rollingHome);
		addWall();
		loadLevelObjects();
		addLabels();
		// The HUD goes on the engine camera, not into the scene. It stays there after this scene
		// is gone, which is why clearScene and LevelSelectScene hide it.
		Camera mCamera = rollingHome.getEngine().getCamera();
		gameHud = new GameHud(textureManager, rollingHome, this);
		mCamera.setHUD(gameHud);
	}

	/**
	 * Every level shows its title at (10, 10). Levels 1, 2, 4, 5, 6 and 12 also get hint sprites
	 * at fixed pixel positions, and any other level shows only the title.
	 */
	private void addLabels() {
		attachChild(new Text(10, 10, textureManager.gameFont, "Level "
				+ Utility.levelId));
		if (Utility.levelId == 1) {
			Sprite arrowSprite = new Sprite(450, 100,
					textureManager.arrowRegion.deepCopy());
			// Flipping mirrors the arrow so it points the other way; later levels rotate the same
			// arrow region instead.
			arrowSprite.setFlippedHorizontal(true);
			attachChild(arrowSprite);
			attachChild(new Sprite(450, 50,
					textureManager.tapHereRegion.deepCopy()));
		} else if (Utility.levelId == 2) {
			attachChild(new Sprite(200, 260,
					textureManager.oneRegion.deepCopy()));
			attachChild(new Sprite(180, 360,
					textureManager.twoRegion.deepCopy()));
			attachChild(new Sprite(570, 200, textureManager.threeRegion
					.deepCopy()));
			attachChild(new Sprite(50, 120,
					textureManager.followOrderRegion.deepCopy()));
		} else if (Utility.levelId == 4) {
			attachChild(new Sprite(560, 40, textureManager.tapTwiceRegion
					.deepCopy()));
			Sprite arrowSprite = new Sprite(730, 90,
					textureManager.arrowRegion.deepCopy());
			arrowSprite.setRotation(90f);
			attachChild(arrowSprite);
		} else if (Utility.levelId == 5) {
			attachChild(new Sprite(30, 40, textureManager.beCarefulRegion
					.deepCopy()));
			Sprite arrowSprite = new Sprite(55, 100,
					textureManager.arrowRegion.deepCopy());
			arrowSprite.setRotation(70f);
			attachChild(arrowSprite);
		} else if (Utility.levelId == 6) {
			attachChild(new Sprite(490, 25, textureManager.youcantRegion
					.deepCopy()));
			Sprite arrowSprite = new Sprite(570, 75,
					textureManager.arrowRegion.deepCopy());
			arrowSprite.setRotation(90f);
			attachChild(arrowSprite);
		} else if (Utility.levelId == 12) {
			attachChild(new Sprite(550, 480, textureManager.tapToConvertRegion
					.deepCopy()));
			Sprite arrowSprite = new Sprite(700, 430,
					textureManager.arrowRegion.deepCopy());
			arrowSprite.setRotation(-45f);
			attachChild(arrowSprite);
		}
	}

	private void loadLevelObjects() {
		LevelManager lm = new LevelManager(rollingHome);
		// For example, levelId 3 loads "xml/level3.xml".
		String fileName = "xml/level" + Utility.levelId + ".xml";
		ArrayList<Child> childList = lm.loadLevel(fileName);

		// Children are dispatched on an exact, case-sensitive match of their type string, and a
		// type matching none of the branches is skipped without error.
		for (Child child : childList) {
			if (child.getType().equals("ROLLING")) {
				addRolling(child);
			} else if (child.getType().equals("ENEMY_ROLLING")) {
				addEnemyRolling(child);
			} else if (child.getType().equals("BAR")) {
				addBar(child);
			} else if (child.getType().equals("BOX")) {
				addBox(child);
			} else if (child.getType().equals("STEAL_BOX")) {
				addStealBox(child);
			} else if (child.getType().equals("SQUARE")) {
				addSquare(child);
			} else if (child.getType().equals("BALLOON")) {
				addBalloon(child);
			} else if (child.getType().equals("ROTATOR")) {
				addRotator(child);
			} else if (child.getType().equals("HOME")) {
				addHome(child);
			} else if (child.getType().equals("STAR")) {
				addStar(child);
			} else if (child.getType().equals("LEFT_HAMMER")) {
				addLeftHammer(child);
			} else if (child.getType().equals("RIGHT_HAMMER")) {
				addRightHammer(child);
			}
		}
	}

	private void addRightHammer(Child child) {
		RightHammer rightHammer = new RightHammer(child.getX(), child.getY(),
				textureManager.rightHammerTileRegion, bodyManager,
				mPhysicsWorld);
		// Hammers are touch areas, so onAreaTouched can switch their behaviour.
		registerTouchArea(rightHammer);
		attachChild(rightHammer);
	}

	private void addLeftHammer(Child child) {
		LeftHammer leftHammer = new LeftHammer(child.getX(), child.getY(),
				textureManager.leftHammerTileRegion, bodyManager,
				mPhysicsWorld);
		registerTouchArea(leftHammer);
		attachChild(leftHammer);

	}

	/**
	 * Stars are not touch areas. Their body goes into starMap so the contact listener can map it
	 * back to this sprite.
	 */
	private void addStar(Child child) {
		Star star = new Star(child.getX(), child.getY(),
				textureManager.starTileRegion, mPhysicsWorld);
		starMap.put(star.getStarBody(), star);
		attachChild(star);
	}

	/**
	 * The home is neither touchable nor tracked in a map.
	 */
	private void addHome(Child child) {
		Home home = new Home(child.getX(), child.getY(),
				textureManager.homeRegion, mPhysicsWorld, bodyManager);
		attachChild(home);
	}

	private void addRotator(Child child) {
		TiledTextureRegion rotatorTileRegion = textureManager.rotatorTileRegion;
		// A width of 0 means the XML gave no size, so one tile's size is used. Height is replaced
		// only in that case, so a child with a width but height 0 keeps height 0. The other add
		// methods below follow the same pattern.
		if (child.getWidth() == 0) {
			child.setWidth(rotatorTileRegion.getTileWidth());
			child.setHeight(rotatorTileRegion.getTileHeight());
		}
		Rotator rotator = new Rotator(child.getX(), child.getY(),
				child.getWidth(), child.getHeight(), rotatorTileRegion,
				mPhysicsWorld);
		registerTouchArea(rotator);
		attachChild(rotator);
	}

	private void addBalloon(Child child) {
		TiledTextureRegion balloonTileRegion = textureManager.balloonTileRegion;
		if (child.getWidth() == 0) {
			child.setWidth(balloonTileRegion.getTileWidth());
			child.setHeight(balloonTileRegion.getTileHeight());
		}
		Balloon balloon = new Balloon(child.getX(), child.getY(),
				child.getWidth(), child.getHeight(), balloonTileRegion,
				mPhysicsWorld, rollingHome);
		registerTouchArea(balloon);
		attachChild(balloon);
	}

	private void addStealBox(Child child) {
		// StealBox takes a plain TextureRegion, so the default size is the whole region rather
		// than one tile.
		TextureRegion stealRegion = textureManager.stealBoxRegion;
		if (child.getWidth() == 0) {
			child.setWidth(stealRegion.getWidth());
			child.setHeight(stealRegion.getHeight());
		}
		StealBox steal = new StealBox(child.getX(), child.getY(),
				child.getWidth(), child.getHeight(), stealRegion,
				mPhysicsWorld);
		// Steal boxes are not registered as touch areas, so tapping them does nothing.
		attachChild(steal);

	}

	private void addSquare(Child child) {
		TiledTextureRegion squareTileRegion = textureManager.squareTileRegion;
		if (child.getWidth() == 0) {
			child.setWidth(squareTileRegion.getTileWidth());
			child.setHeight(squareTileRegion.getTileHeight());
		}
		Square square = new Square(child.getX(), child.getY(),
				child.getWidth(), child.getHeight(), squareTileRegion,
				mPhysicsWorld);
		registerTouchArea(square);
		attachChild(square);
	}

	private void addBox(Child child) {
		TiledTextureRegion boxTileRegion = textureManager.boxTileRegion;
		if (child.getWidth() == 0) {
			child.setWidth(boxTileRegion.getTileWidth());
			child.setHeight(boxTileRegion.getTileHeight());
		}
		Box box = new Box(child.getX(), child.getY(), child.getWidth(),
				child.getHeight(), boxTileRegion, mPhysicsWorld);
		registerTouchArea(box);
		attachChild(box);
	}

	private void addEnemyRolling(Child child) {
		TiledTextureRegion enemyRollingRegion = textureManager.enemyRollingTiledRegion;
		if (child.getWidth() == 0) {
			child.setWidth(enemyRollingRegion.getTileWidth());
			child.setHeight(enemyRollingRegion.getTileHeight());
		}
		EnemyRolling enemyRolling = new EnemyRolling(child.getX(),
				child.getY(), child.getWidth(), child.getHeight(),
				enemyRollingRegion, mPhysicsWorld);
		// The enemy is not a touch area, so the player cannot change its behaviour.
		attachChild(enemyRolling);
	}

	private void addRolling(Child child) {
		TiledTextureRegion rollingTileRegion = textureManager.rollingTiledRegion;
		if (child.getWidth() == 0) {
			child.setWidth(rollingTileRegion.getTileWidth());
			child.setHeight(rollingTileRegion.getTileHeight());
		}
		Rolling rolling = new Rolling(child.getX(), child.getY(),
				child.getWidth(), child.getHeight(), rollingTileRegion,
				mPhysicsWorld, rollingHome);
		registerTouchArea(rolling);
		attachChild(rolling);
	}

	private void addBar(Child child) {
		TiledTextureRegion barTiledRegion = textureManager.barRegion;
		if (child.getWidth() == 0) {
			child.setWidth(barTiledRegion.getTileWidth());
			child.setHeight(barTiledRegion.getTileHeight());
		}
		// Bar is the only object that also takes a rotation from the XML.
		Bar bar = new Bar(child.getX(), child.getY(), child.getWidth(),
				child.getHeight(), child.getRotation(), barTiledRegion,
				mPhysicsWorld);
		registerTouchArea(bar);
		attachChild(bar);
	}

	private void addWall() {
		// Arguments are density 0, elasticity 0.5 and friction 0.5. Density does not matter for a
		// static body.
		final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f,
				0.5f, 0.5f);
		// A static strip spanning the camera width from y 598 to 600, acting as the floor objects
		// land on.
		Body wallBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				new Rectangle(0, 598, Constants.CAMERA_WIDTH, 2), BodyDef.BodyType.StaticBody,
				WALL_FIXTURE_DEF);
		// The body is not kept in a field; it is reachable only through the world and this
		// user-data tag.
		wallBody.setUserData("WALL");
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only press-downs are handled. A down on any touch area returns true, even one of no
		// listed type, while every other action returns false.
		if (pSceneTouchEvent.isActionDown()) {
			if (pTouchArea instanceof Rolling) {
				Rolling rolling = (Rolling) pTouchArea;
				rolling.changeBehaviour();

				// Each matched object gets its own changeBehaviour and then the same shared sound.
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof Bar) {
				Bar bar = (Bar) pTouchArea;
				bar.changeBehaviour();
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof Box) {
				Box box = (Box) pTouchArea;
				box.changeBehaviour();
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof Square) {
				Square square = (Square) pTouchArea;
				square.changeBehaviour();
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof Balloon) {
				Balloon balloon = (Balloon) pTouchArea;
				balloon.changeBehaviour();
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof Rotator) {
				Rotator rotator = (Rotator) pTouchArea;
				rotator.changeBehaviour();
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof LeftHammer) {
				LeftHammer leftHammer = (LeftHammer) pTouchArea;
				leftHammer.changeBehaviour();
				playStaticToDynamicSound();
			} else if (pTouchArea instanceof RightHammer) {
				RightHammer rightHammer = (RightHammer) pTouchArea;
				rightHammer.changeBehaviour();
				playStaticToDynamicSound();
			}
			
			return true;
        } else {
            return false;
        }
    }

	/**
	 * Gated on the global sound flag, like the music switch in the constructor.
	 */
	private void playStaticToDynamicSound() {
		if(Utility.flagSound){
			audioManager.staticToDynamicSound.play();
		}
	}

	public void clearScene() {
		// Posted to the update thread so the teardown runs between engine updates rather than at
		// the same time as a physics step.
		rollingHome.runOnUpdateThread(new Runnable() {
			public void run() {
				// ---------- Clear values -----------
				GameScene.this.detachChildren();
		        GameScene.this.clearEntityModifiers();
		        GameScene.this.clearTouchAreas();
		        // Clearing update handlers also unregisters the physics world, so it is no longer
		        // stepped while its bodies are destroyed.
		        GameScene.this.clearUpdateHandlers();
		        
		        Iterator<Body> bodiesToBeDestroyed = mPhysicsWorld.getBodies();
                while (bodiesToBeDestroyed.hasNext()) {
                        final Body body = bodiesToBeDestroyed.next();
                        if (body != null)
                                mPhysicsWorld.destroyBody(body);
                }
                
                final Iterator<Joint> joints = mPhysicsWorld.getJoints();
                while(joints.hasNext()) {
                        mPhysicsWorld.destroyJoint(joints.next());
                }
                mPhysicsWorld.clearForces();
                mPhysicsWorld.clearPhysicsConnectors();
                // Disposing frees the native Box2D world. mPhysicsWorld must not be used after
                // this.
                mPhysicsWorld.dispose();
			    // The HUD belongs to the camera, not this scene, so it would stay on screen over
			    // the next scene unless hidden.
			    gameHud.setVisible(false);
			}
		});

	}

}
