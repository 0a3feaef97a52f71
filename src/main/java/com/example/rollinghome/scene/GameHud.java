/*
 * Heads-up overlay with two buttons, replay and back. The constructor builds the buttons from
 * texture regions and tags each with a user-data string. It also registers this HUD as its own
 * area-touch listener. On a press, onAreaTouched reads the tag, clears the game scene and switches
 * scenes through RollingHome.
 */
package com.example.rollinghome.scene;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.manager.TextureManager;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class GameHud extends HUD implements Scene.IOnAreaTouchListener{

	private TextureManager textureManager;

	private RollingHome rollingHome;
	
	private GameScene gameScene;
	
	/**
	 * These strings are stored as sprite user data, and onAreaTouched compares against them to
	 * tell the buttons apart.
	 */
	private final String USERDATA_REPLAY="REPLAY";

	private final String USERDATA_BACK="BACK";


	public GameHud(TextureManager textureManager,RollingHome rollingHome, GameScene gameScene) {
		this.textureManager=textureManager;
		this.rollingHome=rollingHome;
		this.gameScene=gameScene;
		addButtons();
		this.setOnAreaTouchListener(this);
		this.setOnAreaTouchTraversalBackToFront();
	}


	private void addButtons()
	{
		
		// The replay button keeps a margin of a quarter of its size from the bottom-right corner;
		// a region 64 wide gives pX = CAMERA_WIDTH - 80.
		float pX=Constants.CAMERA_WIDTH-textureManager.replayBtnRegion.getWidth()*1.25f,pY=Constants.CAMERA_HEIGHT-textureManager.replayBtnRegion.getHeight()*1.25f;
		Sprite replayBtn=new Sprite(pX, pY, textureManager.replayBtnRegion.deepCopy());
		replayBtn.setUserData(USERDATA_REPLAY);
		this.registerTouchArea(replayBtn);
		this.attachChild(replayBtn);

		// The back button sits 15 pixels from the left edge and uses the same bottom margin rule
		// as replay.
		pX=15;
		pY=Constants.CAMERA_HEIGHT-textureManager.prevBtnRegion.getHeight()*1.25f;
		Sprite backSprite=new Sprite(pX, pY, textureManager.prevBtnRegion.deepCopy());
		backSprite.setUserData(USERDATA_BACK);
		this.registerTouchArea(backSprite);
		this.attachChild(backSprite);
	
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// A hidden HUD returns false, so the touch is not consumed here.
		if(this.isVisible()){

			// Only a press is handled and consumed; moves and releases fall through to return
			// false.
			if(pSceneTouchEvent.isActionDown()){

				if(pTouchArea instanceof Sprite){
				Sprite sprite=(Sprite)pTouchArea;
				// Both sprites registered in addButtons carry a tag, which this toString call
				// relies on.
				String userData=sprite.getUserData().toString();

				if(userData.equals(USERDATA_REPLAY)){
					
					gameScene.clearScene();
					rollingHome.setScene(Constants.GAME_SCENE);
					
				} else if(userData.equals(USERDATA_BACK)){
					
					gameScene.clearScene();
					rollingHome.setScene(Constants.LEVEL_SELECT_SCENE);
				}
			}
				return true;
			} 
		}
		return false;
	}
}
