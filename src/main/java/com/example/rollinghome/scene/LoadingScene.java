/*
 * Shows the menu background, then waits two seconds before doing any work. When the timer fires,
 * it loads the texture sets for game, level select, menu and game over in that order on the same
 * thread. It then empties the scene and asks RollingHome for the menu scene. The callback also
 * removes its own timer, so the switch happens once.
 */
package com.example.rollinghome.scene;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.manager.TextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.util.GLHelper;

/**
 * First scene shown. After a fixed delay it loads all textures and moves to the menu scene.
 */
public class LoadingScene extends Scene {

	public LoadingScene(final TextureManager textureManager,
			final RollingHome rollingHome) {

		setUserData(Constants.LOADING_SCENE);
		Sprite bgSprite = new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				textureManager.menuBgRegion.deepCopy()) {
			@Override
                        protected void onInitDraw(GL10 pGL) {
                                GLHelper.enableDither(pGL);
                                super.onInitDraw(pGL);
                        }
		};
		setBackground(new SpriteBackground(bgSprite));

		// The timer is an update handler, so the callback runs on the engine's update thread after
		// 2.0 seconds of scene updates.
		registerUpdateHandler(new TimerHandler(2.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						// Loading is synchronous inside the callback, so the background stays on
						// screen until all four sets are loaded.
						textureManager.loadGameTexture();
						textureManager.loadLevelSelectTexture();
						textureManager.loadMenuTexture();
						textureManager.loadGameOverTexture();

						clearScene();
						rollingHome.setScene(Constants.MENU_SCENE);
						unregisterUpdateHandler(pTimerHandler);

					}
				}));

	}

	/**
	 * Detaches children and removes modifiers, touch areas and all update handlers, including the
	 * timer that called it.
	 */
	private void clearScene() {
		detachChildren();
		clearEntityModifiers();
		clearTouchAreas();
		clearUpdateHandlers();
	}
}
