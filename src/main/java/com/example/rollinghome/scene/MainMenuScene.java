/*
 * Builds and runs the main menu: a full-screen background, a start button and a sound toggle, with
 * menu music started when the global sound flag is set. Touches go first to onAreaTouched, which
 * enlarges the pressed button and acts on release or on press. onSceneTouchEvent then resets that
 * button's scale when a finger moves or lifts anywhere. The btnSprite field carries the last
 * pressed button between the two listeners. Releasing a button clears the scene before switching
 * to level select.
 */
package com.example.rollinghome.scene;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.manager.AudioManager;
import com.example.rollinghome.manager.TextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class MainMenuScene extends Scene implements
		Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {
	/**
	 * Tags stored as user data on the buttons, so onAreaTouched can tell them apart.
	 */
	private final String USERDATA_START = "START";
	private final String USERDATA_SOUND = "SOUND";
	private TextureManager textureManager;
	private AudioManager audioManager;
	/**
	 * The button last pressed, set in onAreaTouched and reset to normal scale in
	 * onSceneTouchEvent; null until the first press.
	 */
	private Sprite btnSprite;
	private RollingHome rollingHome;

	public MainMenuScene(TextureManager textureManager,AudioManager audioManager, RollingHome rollingHome) {
		this.textureManager = textureManager;
		this.rollingHome=rollingHome;
		this.audioManager=audioManager;
		this.setUserData(Constants.MENU_SCENE);
		// Set background
		SpriteBackground bg = new SpriteBackground(new Sprite(0, 0,
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				textureManager.menuBgRegion.deepCopy()) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				// Enable dithering before drawing the background
				GLHelper.enableDither(pGL);
				super.onInitDraw(pGL);

			}
		});
		this.setBackground(bg);
		
		// Music starts only if sound is enabled and is not already playing, so returning to the
		// menu does not restart a running track.
		if(Utility.flagSound)
		if(!audioManager.menuMusic.isPlaying())
		audioManager.menuMusic.play();
		addButtons();
		this.setOnAreaTouchListener(this);
		// Touch areas are checked back to front, so the topmost sprite gets the touch first.
		this.setOnAreaTouchTraversalBackToFront();
		this.setOnSceneTouchListener(this);

	}

	private void addButtons() {
		// START BUTTON
		TextureRegion buttonTexRegion = textureManager.startBtnRegion;
		// Places the button a quarter of its size in from the right and half its height up from
		// the bottom; with a 100x50 region, x is CAMERA_WIDTH minus 125 and y is CAMERA_HEIGHT
		// minus 75.
		float x = Constants.CAMERA_WIDTH-buttonTexRegion.getWidth()*1.25f;
		float y = Constants.CAMERA_HEIGHT -buttonTexRegion.getHeight()*1.5f;
		Sprite buttonSprite = new Sprite(x, y, buttonTexRegion.deepCopy());
		buttonSprite.setUserData(USERDATA_START);
		registerTouchArea(buttonSprite);
		attachChild(buttonSprite);

		// sound BUTTON
		TiledTextureRegion soundBtnTexRegion = textureManager.soundTileRegion;
		x = 20;
		y = Constants.CAMERA_HEIGHT - soundBtnTexRegion.getTileHeight() * 1.25f;
		AnimatedSprite soundSprite = new AnimatedSprite(x, y,
				soundBtnTexRegion.deepCopy());
		soundSprite.setUserData(USERDATA_SOUND);
		registerTouchArea(soundSprite);
		attachChild(soundSprite);
		// Tile 1 shows sound on and tile 0 shows sound off, matching the toggle in onAreaTouched.
		if(Utility.flagSound)
		soundSprite.setCurrentTileIndex(1);
	else
		soundSprite.setCurrentTileIndex(0);
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// A move or lift anywhere undoes the 1.2 enlargement, so a finger that slides off a button
		// does not leave it enlarged. Down events return false.
		if (pSceneTouchEvent.isActionMove()) {
			if (btnSprite != null) {
				btnSprite.setScale(1.0f);
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			if (btnSprite != null) {
				btnSprite.setScale(1.0f);
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pTouchArea instanceof Sprite) {
			btnSprite = (Sprite) pTouchArea;
			if (pSceneTouchEvent.isActionDown()) {
				btnSprite.setScale(1.2f);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				btnSprite.setScale(1.0f);

				// The scene is cleared before the scene switch, so none of its children, touch
				// areas or handlers remain.
				String name = btnSprite.getUserData().toString();
				//clear scene
				clearScene();
			
					if (name.equals(USERDATA_START)) {
						rollingHome.setScene(Constants.LEVEL_SELECT_SCENE);
					}			
					return true;
			}
		} else if (pTouchArea instanceof AnimatedSprite) {
			AnimatedSprite soundSprite = (AnimatedSprite) pTouchArea;
			
			if (pSceneTouchEvent.isActionDown()) {
				String name = soundSprite.getUserData().toString();
				if (name.equals(USERDATA_SOUND))
				{
					// Toggles on press, not release. Turning sound on plays the music and seeks to
					// the start, so it restarts rather than resuming from where it paused.
					if (soundSprite.getCurrentTileIndex() == 0) {
					// Sound on
						soundSprite.setCurrentTileIndex(1);
								Utility.flagSound = true;
								audioManager.menuMusic.play();
								audioManager.menuMusic.seekTo(0);
				} else {
					// Sound off
					soundSprite.setCurrentTileIndex(0);
					Utility.flagSound = false;
					audioManager.menuMusic.pause();
				}
					
				}
				return true;	
			}
		}

		return false;
	}
	private void clearScene() {
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearTouchAreas();
		this.clearUpdateHandlers();
	}
	
}
