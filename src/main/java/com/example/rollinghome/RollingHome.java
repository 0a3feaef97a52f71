/*
 * An AndEngine game activity that builds a 60 FPS landscape engine, loads the shared texture,
 * audio and data managers, and starts on a loading scene. setScene replaces the engine's scene by
 * id, building a new scene object for each known id and handing it the shared managers. The back
 * key reads the current scene's user data as one of those ids to step back from game or game over
 * to level select and from level select to the menu. onPause and onResume use static flags in
 * Utility to remember and restart whichever music track was playing.
 */
package com.example.rollinghome;

import android.content.Context;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.example.rollinghome.common.Constants;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.manager.AudioManager;
import com.example.rollinghome.manager.DataManager;
import com.example.rollinghome.manager.TextureManager;
import com.example.rollinghome.scene.GameOverScene;
import com.example.rollinghome.scene.GameScene;
import com.example.rollinghome.scene.LevelSelectScene;
import com.example.rollinghome.scene.LoadingScene;
import com.example.rollinghome.scene.MainMenuScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class RollingHome extends BaseGameActivity {

	private Camera mCamera;
	private Scene mScene;
	
	private TextureManager textureManager;
	private DataManager dataManager;
	private AudioManager audioManager;
	
	@Override
	public Engine onLoadEngine() {
		// The camera always covers CAMERA_WIDTH by CAMERA_HEIGHT (1024 by 600) in scene units,
		// whatever the device size.
		mCamera = new Camera(0,0,Constants.CAMERA_WIDTH,Constants.CAMERA_HEIGHT);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// The ratio policy gets the real display size so the 1024 by 600 view is scaled to fit it
		// while keeping its aspect ratio.
		EngineOptions engineOptions =  new EngineOptions(true, ScreenOrientation.LANDSCAPE,
		new RatioResolutionPolicy(display.getWidth(), display.getHeight()), mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the update thread, so touch handlers can change entities
		// and physics bodies without racing the game loop.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new LimitedFPSEngine(engineOptions, 60);
	}

	@Override
	public void onLoadResources() {
		textureManager=new TextureManager(this);
		
		// Only the loading texture is loaded here, because onLoadScene builds the LoadingScene
		// from it straight away.
		textureManager.loadLoadingTexture();
		
		audioManager=new AudioManager(this);
		
		dataManager=new DataManager(this);
	}
	
	@Override
	public Scene onLoadScene() {
		mScene=new LoadingScene(textureManager,this);
		return mScene;
	}
	
	// to set scene according to id
	public void setScene(int sceneId){
		// For an unknown id no new scene is built, and the current mScene is set on the engine
		// again.
		switch (sceneId) {
		case Constants.MENU_SCENE:
			mScene=new MainMenuScene(textureManager,audioManager,this);
			break;
		case Constants.LEVEL_SELECT_SCENE:
			mScene=new LevelSelectScene(textureManager,dataManager,audioManager,this);
			break;
		case Constants.GAME_SCENE:
			mScene=new GameScene(textureManager,audioManager,this);
			break;
		case Constants.GAME_OVER_SCENE:
			mScene=new GameOverScene(textureManager,dataManager,audioManager,this);
			break;
		default:
			break;
		}
		getEngine().setScene(mScene);
	}
	
	@Override
	public void onLoadComplete() {
		
	}
	
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
        	// Relies on each scene's user data having a string form that parses to its scene id;
        	// null user data would throw here.
        	int sceneId = Integer.parseInt(mScene.getUserData().toString());
        	switch (sceneId) {
        	case Constants.LEVEL_SELECT_SCENE:
        		setScene(Constants.MENU_SCENE);
        		break;
        	case Constants.MENU_SCENE :
        		// finish ends the activity on back from the menu, and the call below still runs
        		// after it.
        		finish();
        		setScene(Constants.MENU_SCENE);
        		break;
        	case Constants.GAME_SCENE:
        		setScene(Constants.LEVEL_SELECT_SCENE);
        		break;
        	case Constants.GAME_OVER_SCENE:
        		setScene(Constants.LEVEL_SELECT_SCENE);
        		break;
        	default:
				break;
			}
        	// Any back key-down is consumed here, even when the scene id matches no case.
        	return true;
        }
        return false;
    }
	
	public Scene getScene(){
		return mScene;
	}
	
	@Override
	protected void onPause() {
		if (Utility.flagSound) {
			// Records which track to restart on resume: game music when the scene's user data
			// equals GAME_SCENE, otherwise menu music.
			if (mScene.getUserData().equals(Constants.GAME_SCENE)) {
				Utility.isPlayMenuMusic=false;
			} else {
				Utility.isPlayMenuMusic=true;
			}
			audioManager.gameMusic.pause();
			audioManager.menuMusic.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// audioManager is null until onLoadResources has run, so a resume before that plays
		// nothing.
		if (audioManager!=null) {
			if (Utility.flagSound) {
				if (Utility.isPlayMenuMusic) {
					audioManager.menuMusic.play();
				} else {
					audioManager.gameMusic.play();
				}
			}
		}
		System.gc();
		super.onResume();
	}
}
