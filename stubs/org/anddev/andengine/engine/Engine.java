/* Stand-in for AndEngine's Engine: no OpenGL and no drawing. The update loop is a Handler on the main
 * looper that runs one frame every frame length; touches on the view are scaled to the camera and go to
 * the camera's HUD first, then to the scene. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {

	private final EngineOptions mEngineOptions;
	private final long mFrameLengthMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, Engine.this.mFrameLengthMillis);
		}
	};

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mFrameLengthMillis = 1000 / pFramesPerSecond;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, this.mFrameLengthMillis);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/**
	 * Only pending runnables and the scene are updated here. AndEngine's engine also runs its
	 * registered update handlers and updates the camera, which updates the HUD.
	 */
	private void onUpdate(final float pSecondsElapsed) {
		// Runnables posted while these run wait for the next frame.
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	/**
	 * The stub passes touches on even while the engine is stopped and always returns true.
	 * AndEngine's engine returns false without handling a touch when it is not running.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final Camera camera = getCamera();
		final TouchEvent touchEvent = new TouchEvent(pEvent.getAction(), pEvent.getX() * camera.getWidth() / pView.getWidth(),
				pEvent.getY() * camera.getHeight() / pView.getHeight());
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					onTouchEvent(touchEvent);
				}
			});
		} else {
			onTouchEvent(touchEvent);
		}
		return true;
	}

	private void onTouchEvent(final TouchEvent pTouchEvent) {
		final Scene hud = getCamera().getHUD();
		if ((hud == null || !hud.onSceneTouchEvent(pTouchEvent)) && this.mScene != null) {
			this.mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}
}
