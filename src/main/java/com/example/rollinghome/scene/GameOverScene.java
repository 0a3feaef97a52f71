/*
 * End-of-level screen shown after a win or a loss, chosen by the static flags in Utility. The
 * constructor sets the background and, when sound is on, pauses game music and restarts menu
 * music. It then adds a win or fail label and a row of buttons. On a win it also draws stars and
 * updates DataManager. A touched button grows while pressed, and on release the scene is cleared
 * and the button's tag picks the next scene.
 */
package com.example.rollinghome.scene;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Constants;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.manager.AudioManager;
import com.example.rollinghome.manager.DataManager;
import com.example.rollinghome.manager.TextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.util.GLHelper;

public class GameOverScene extends Scene implements Scene.IOnAreaTouchListener ,Scene.IOnSceneTouchListener			

{
	private TextureManager textureManager;
	private RollingHome rollingHome;
	/**
	 * This is the last touched button, kept so onSceneTouchEvent can restore its scale; it is null
	 * until the first button touch.
	 */
	private Sprite sprite;
	private DataManager dataManager;

	private final String USERDATA_LEVELSELECT="LEVELSELECT";
	private final String USERDATA_REPLAY="REPLAY";
	private final String USERDATA_NEXTLEVEL="NEXTLEVEL";



	public GameOverScene(TextureManager textureManager,DataManager dataManager,AudioManager audioManager,RollingHome rollingHome)
	{
		this.rollingHome=rollingHome;
		this.textureManager=textureManager;
		this.dataManager=dataManager;

		this.setUserData(Constants.GAME_OVER_SCENE);
		
		this.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, textureManager.gameBgRegion.deepCopy())
		{
			@Override
			protected void onInitDraw(GL10 pGL) 
			{
				// Enables GL dithering before the background sprite is drawn.
				GLHelper.enableDither(pGL);
				super.onInitDraw(pGL);
			}
		}));

		if(Utility.flagSound)
		{
			audioManager.gameMusic.pause();
			// Rewinds the menu music so it starts from the beginning rather than where it last
			// stopped.
			audioManager.menuMusic.seekTo(0);
			audioManager.menuMusic.play();
		}

		// On a win, addButton also calls addStar, so the stars and star bookkeeping come after the
		// label.
		addLabel();
		addButton();
		this.setOnAreaTouchListener(this);
		this.setOnAreaTouchTraversalBackToFront();
		this.setOnSceneTouchListener(this);
	}

	private void addStar()
	{

		// Stars start at x 404.48 and each one moves right by 1.2 star widths; three stars 64 wide
		// end at 404.48 + 2 * 76.8 = 558.08.
		float pX=404.48f;
		for(int i=0;i<Utility.levelStar;i++)
		{
			this.attachChild(new Sprite(pX,350,textureManager.starRegion.deepCopy()));
			pX=pX+(textureManager.starRegion.getWidth()*1.2f);
		}

		// Only a higher star count is saved, so replaying for fewer stars keeps the best result.
		if(dataManager.getLevelStar()<Utility.levelStar){
			dataManager.setLevelStar(Utility.levelStar);
		}

		// This runs on every win, after the best star count is stored.
		dataManager.setLevelLock();
	}

	private void addLabel()
	{


		if(Utility.flagWin){
			// Centres the label on x 512; a region 300 wide gives pX = 362.
			float pX=512f-(textureManager.levelCompleteLblRegion.getWidth()*0.5f);
			Sprite levelCompleteLbl=new Sprite(pX,150f,textureManager.levelCompleteLblRegion.deepCopy());
			this.attachChild(levelCompleteLbl);
		} else{
			float pX=512f-(textureManager.levelFailLblRegion.getWidth()*0.5f);
			Sprite levelFailLbl=new Sprite(pX,150f,textureManager.levelFailLblRegion.deepCopy());
			this.attachChild(levelFailLbl);
		}

	}

	private void addButton()
	{

		float pX;

		if(Utility.flagWin){
			addStar();
			// A win starts the row further left (409.6 instead of 435.2), leaving room for a
			// third, next-level button.
			pX=409.6f;
		} else pX=435.2f;

		Sprite levelSelectBtn=new Sprite(pX,250,textureManager.prevBtnRegion.deepCopy());
		this.registerTouchArea(levelSelectBtn);
		levelSelectBtn.setUserData(USERDATA_LEVELSELECT);
		this.attachChild(levelSelectBtn);


		// Each button is placed 1.1 times the previous button's width further right, leaving a gap
		// of a tenth of a width.
		pX+=levelSelectBtn.getWidth()*1.1f;
		Sprite replayBtn=new Sprite(pX,250,textureManager.replayBtnRegion.deepCopy());
		replayBtn.setUserData(USERDATA_REPLAY);
		this.registerTouchArea(replayBtn);
		this.attachChild(replayBtn);

		// There is no next-level button from level 24 on, so this screen never raises levelId past
		// 24.
		if(Utility.flagWin && Utility.levelId<24){
		pX+=replayBtn.getWidth()*1.1f;
		Sprite nextLevelBtn=new Sprite(pX,250,textureManager.nextBtnRegion.deepCopy());
		this.registerTouchArea(nextLevelBtn);
		nextLevelBtn.setUserData(USERDATA_NEXTLEVEL);
		this.attachChild(nextLevelBtn);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
			ITouchArea pTouchArea, float pTouchAreaLocalX, 
			float pTouchAreaLocalY) 
	{
		if(pTouchArea instanceof Sprite)
		{
			// The sprite is remembered so that a later move or release anywhere in the scene can
			// reset its scale.
			sprite=(Sprite)pTouchArea;			
			if(pSceneTouchEvent.isActionDown()){
				// A press enlarges the button by 20 percent as feedback and consumes the event.
				sprite.setScale(1.2f);
				return true;
			} 
			else if(pSceneTouchEvent.isActionUp()){

				sprite.setScale(1.0f);
				String  userData=sprite.getUserData().toString();

				// The scene is emptied before any scene switch, whatever the tag.
				this.clearScene();

				if(userData.equals(USERDATA_LEVELSELECT)){

					rollingHome.setScene(Constants.LEVEL_SELECT_SCENE);
					
				} else if(userData.equals(USERDATA_REPLAY)){
					
					rollingHome.setScene(Constants.GAME_SCENE);
					
				} else if(userData.equals(USERDATA_NEXTLEVEL)){
					
					// levelId must be raised before the game scene is set, which loads the level
					// for the new id.
					Utility.levelId=Utility.levelId+1;
					rollingHome.setScene(Constants.GAME_SCENE);
				}
				return true;
			} 
			else 
				return false;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent)
	{
		// Scene-level moves and releases return the last touched button to normal size, so a
		// finger sliding off a button does not leave it enlarged. Other actions return false.
		if (pSceneTouchEvent.isActionMove())
		{  
			if(sprite!=null)
				sprite.setScale(1.0f);
		} 
		else if(pSceneTouchEvent.isActionUp())  
		{
			if(sprite!=null)
				sprite.setScale(1.0f);
		}
		else
			return false;
		return true;
	}

	private void clearScene(){
		
		// Drops children, modifiers, touch areas and update handlers, so nothing on this screen
		// keeps reacting after the scene changes.
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearTouchAreas();
		this.clearUpdateHandlers();
	}
}
