/*
 * Shows a 4 by 6 grid of level buttons built from saved star counts and lock flags, plus a back
 * button. Only unlocked buttons and the back button are touch areas. A press scales the touched
 * sprite to 1.2. A release on it clears the scene and opens the menu, or opens the game with
 * Utility.levelId set from the button's user data. btnSprite is shared by both listeners, so a
 * move or release anywhere on the scene can undo the press scale.
 */
package com.example.rollinghome.scene;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.manager.AudioManager;
import com.example.rollinghome.manager.DataManager;
import com.example.rollinghome.manager.TextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class LevelSelectScene extends Scene implements IOnAreaTouchListener,
		IOnSceneTouchListener {

	private TextureManager textureManager;
	private RollingHome rollingHome;
	/**
	 * The last sprite pressed, kept so onSceneTouchEvent can restore its scale when the finger
	 * leaves it.
	 */
	private Sprite btnSprite;

	private final String USERDATA_BACK = "BACK";
	private DataManager dataManager;

	public LevelSelectScene(TextureManager textureManager,
			DataManager dataManager, AudioManager audioManager,
			RollingHome rollingHome) {
		this.rollingHome = rollingHome;
		this.textureManager = textureManager;
		this.dataManager = dataManager;
		
		
		setUserData(Constants.LEVEL_SELECT_SCENE);
		setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				textureManager.gameBgRegion.deepCopy()) {
			@Override
                        protected void onInitDraw(GL10 pGL) {
                                GLHelper.enableDither(pGL);
                                super.onInitDraw(pGL);
                        }
		}));

		// Music switches only if game music is playing, as when returning from a level. Otherwise
		// the current menu music keeps playing.
		if (Utility.flagSound) {
			if (audioManager.gameMusic.isPlaying()) {
				audioManager.gameMusic.pause();
				audioManager.menuMusic.seekTo(0);
				audioManager.menuMusic.play();
			}
		}

		// The HUD a GameScene put on the camera is hidden here. It is null if no level has been
		// played yet.
		HUD gameHud = rollingHome.getEngine().getCamera().getHUD();
		if (gameHud != null) {
			gameHud.setVisible(false);
		}

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		// Back-to-front traversal checks the front-most touch areas first.
		setOnAreaTouchTraversalBackToFront();

		addLabel();

		addButtons();
	}

	public void addLabel() {
		TextureRegion levelLblRegion = textureManager.levelLblRegion;
		// Centred on x = 512. For example, a 200-pixel-wide label is placed at x = 412.
		float pX = 512 - (levelLblRegion.getWidth() * 0.5f);
		float pY = 10;
		attachChild(new Sprite(pX, pY, levelLblRegion.deepCopy()));
	}

	public void addButtons() {

		float pX = 150;
		float pY = 100;
		int levelId = 1;

		int[] star = dataManager.getAllLevelStar();
		boolean[] lock = dataManager.getAllLevelLock();
		// Produces level ids 1 to 24, so the star and lock arrays are indexed by levelId - 1 and
		// need at least 24 entries.
		for (int l = 0; l < 4; l++) {
			for (int i = 0; i < 6; i++) {
				TextureRegion levelBtnRegion = textureManager.levelBtnRegion;
				Sprite btnSprite = new Sprite(pX, pY,
						levelBtnRegion.getWidth() * 0.8f,
						levelBtnRegion.getHeight() * 0.8f,
						levelBtnRegion.deepCopy());
				// The Integer id is read back in onAreaTouched through toString and parsed again.
				btnSprite.setUserData(levelId);
				attachChild(btnSprite);

				if (!lock[levelId - 1]) {
					float oldPx = pX;
					for (int j = 0; j < star[levelId - 1]; j++) {
						attachChild(new Sprite(oldPx, pY + 50,
								textureManager.smallStarRegion.deepCopy()));
						// Stars start at the button's left edge, each 1.2 star widths after the
						// previous one.
						oldPx += textureManager.smallStarRegion.getWidth() * 1.2f;
					}
					// One-digit numbers are shifted further right (25 instead of 15) so both
					// widths sit near the button's middle.
					if (levelId < 10) {
						attachChild(new Text(pX + 25, pY,
								textureManager.levelSelectFont, levelId + ""));
					} else {
						attachChild(new Text(pX + 15, pY,
								textureManager.levelSelectFont, levelId + ""));
					}
					registerTouchArea(btnSprite);
				} else {
					// Locked buttons get a lock sprite and are never registered as touch areas, so
					// they cannot be chosen.
					attachChild(new Sprite(pX + 12.5f, pY + 10,
							textureManager.levelLockLabelRegion.deepCopy()));
				}
				// Buttons are drawn at 0.8 scale but columns step 1.4 full widths and rows 1.2
				// full heights, which leaves gaps between them.
				pX += textureManager.levelBtnRegion.getWidth() * 1.4f;
				levelId++;
			}
			pY += textureManager.levelBtnRegion.getHeight() * 1.2f;
			pX = 150;
		}
		TextureRegion backRegion = textureManager.backBtnRegion;
		// The back button is inset from the bottom-right corner by a quarter of its own size on
		// each axis.
		Sprite backSprite = new Sprite(Constants.CAMERA_WIDTH - (backRegion.getWidth() * 1.25f), Constants.CAMERA_HEIGHT
				- (backRegion.getHeight() * 1.25f), backRegion.deepCopy());
		backSprite.setUserData(USERDATA_BACK);
		registerTouchArea(backSprite);
		attachChild(backSprite);

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pTouchArea instanceof Sprite) {

			btnSprite = (Sprite) pTouchArea;
			if (pSceneTouchEvent.isActionDown()) {
				this.btnSprite.setScale(1.2f);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				this.btnSprite.setScale(1.0f);
				// The user data is read before clearScene and used afterwards to pick the next
				// scene.
				String userData = this.btnSprite.getUserData().toString();
				clearScene();
				if (userData.equals(USERDATA_BACK)) {
					rollingHome.setScene(Constants.MENU_SCENE);
				} else {
					// For example, a button tagged 7 sets levelId to 7 before the game scene is
					// created.
					Utility.levelId = Integer.parseInt(userData);
					rollingHome.setScene(Constants.GAME_SCENE);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A move or release anywhere on the scene resets the pressed sprite's scale, covering a
		// finger that slides off a button.
		if (pSceneTouchEvent.isActionMove()) {
			if (btnSprite != null) {
				btnSprite.setScale(1.0f);
			}
			return true;
		} else if (pSceneTouchEvent.isActionUp()) {
			if (btnSprite != null) {
				btnSprite.setScale(1.0f);
			}
			return true;
		}
		return false;
	}

	private void clearScene() {
		detachChildren();
		clearEntityModifiers();
		clearTouchAreas();
		clearUpdateHandlers();
	}
}
