/*
 * Holds every texture region and font the screens use, grouped by screen, and fills each group
 * through its own load method. Each method first points BitmapTextureAtlasTextureRegionFactory at
 * that screen's asset folder, then loads its files through Utility by paths relative to that
 * folder. The base path must therefore be set before the loads that follow it. Fields stay null
 * until their group's method has run, and calling a method again reassigns all of its fields.
 */
package com.example.rollinghome.manager;

import android.graphics.Color;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Utility;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureManager {

	// LoadingTexture
	public TextureRegion menuBgRegion;

	// MenuTexture
	public TextureRegion startBtnRegion;
	/**
	 * Filled by loadMenuTexture, together with startBtnRegion.
	 */
	public TiledTextureRegion soundTileRegion;

	// LevelSelectTexture
	public TextureRegion backBtnRegion, levelBtnRegion, levelLockLabelRegion;
	/**
	 * The level-select regions and levelSelectFont are filled by loadLevelSelectTexture.
	 */
	public TextureRegion levelLblRegion, smallStarRegion;
	public Font levelSelectFont;

	// GameOverTexture
	public TextureRegion levelCompleteLblRegion, levelFailLblRegion;
	/**
	 * The game-over regions are filled by loadGameOverTexture.
	 */
	public TextureRegion nextBtnRegion, prevBtnRegion, replayBtnRegion,
			starRegion;

	// GameTexture
	public TextureRegion gameBgRegion;
	/**
	 * Every field from here down to gameFont is filled by loadGameTexture.
	 */
	public TiledTextureRegion barRegion, rollingTiledRegion,
			enemyRollingTiledRegion;
	public TiledTextureRegion boxTileRegion, squareTileRegion,
			balloonTileRegion, rotatorTileRegion, rightHammerTileRegion,
			leftHammerTileRegion;
	public TextureRegion stealBoxRegion, homeRegion;
	public TiledTextureRegion starTileRegion;
	public TextureRegion arrowRegion, tapHereRegion, oneRegion, twoRegion,
			threeRegion;
	public TextureRegion followOrderRegion, tapTwiceRegion, beCarefulRegion,
			youcantRegion, tapToConvertRegion;
	public Font gameFont;

	/**
	 * The activity passed to every Utility load call.
	 */
	private RollingHome rollingHome;

	public TextureManager(RollingHome rollingHome) {
		this.rollingHome = rollingHome;

	}

	public void loadGameTexture() {
		// Set first because every path below, such as bg/gamebg.png, is resolved under game/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/");
		gameBgRegion = Utility.loadTexture(1024, 1024, "bg/gamebg.png",
				rollingHome);

		rollingTiledRegion = Utility.loadTiledTexture(1024, 256, 5, 2,
				"character/rolling.png", rollingHome);
		enemyRollingTiledRegion = Utility.loadTiledTexture(1024, 128, 5, 1,
				"character/enemy_rolling.png", rollingHome);
		barRegion = Utility.loadTiledTexture(256, 64, 1, 2, "object/bar.png",
				rollingHome);
		boxTileRegion = Utility.loadTiledTexture(256, 128, 2, 1,
				"object/box.png", rollingHome);
		stealBoxRegion = Utility.loadTexture(128, 128, "object/stealbox.png",
				rollingHome);
		squareTileRegion = Utility.loadTiledTexture(256, 128, 2, 1,
				"object/square.png", rollingHome);
		balloonTileRegion = Utility.loadTiledTexture(512, 256, 2, 1,
				"object/balloon.png", rollingHome);
		rotatorTileRegion = Utility.loadTiledTexture(512, 32, 2, 1,
				"object/rotator.png", rollingHome);
		homeRegion = Utility.loadTexture(512, 128, "home/home.png", rollingHome);
		starTileRegion = Utility.loadTiledTexture(256, 256, 4, 4,
				"object/star.png", rollingHome);
		rightHammerTileRegion = Utility.loadTiledTexture(256, 256, 1, 2,
				"object/right_hammer.png", rollingHome);
		leftHammerTileRegion = Utility.loadTiledTexture(256, 256, 1, 2,
				"object/left_hammer.png", rollingHome);
		arrowRegion = Utility.loadTexture(128, 32, "instruction/arrow.png",
				rollingHome);
		tapHereRegion = Utility.loadTexture(128, 32, "instruction/taphere.png",
				rollingHome);
		oneRegion = Utility.loadTexture(8, 32, "instruction/1.png", rollingHome);
		twoRegion = Utility.loadTexture(16, 32, "instruction/2.png", rollingHome);
		threeRegion = Utility.loadTexture(16, 32, "instruction/3.png",
				rollingHome);
		followOrderRegion = Utility.loadTexture(512, 32,
				"instruction/followorder.png", rollingHome);
		tapTwiceRegion = Utility.loadTexture(512, 32,
				"instruction/taptwice.png", rollingHome);
		beCarefulRegion = Utility.loadTexture(512, 32,
				"instruction/becareful.png", rollingHome);
		youcantRegion = Utility.loadTexture(512, 32,
				"instruction/youcantmove.png", rollingHome);
		tapToConvertRegion = Utility.loadTexture(512, 32,
				"instruction/taptoconvert.png", rollingHome);
		// Color.rgb packs 212, 175 and 55 into the opaque int 0xFFD4AF37 used for the game font.
		gameFont = Utility.loadFont(32, Color.rgb(212, 175, 55), rollingHome);

	}

	public void loadLevelSelectTexture() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("levelselect/");
		levelBtnRegion = Utility.loadTexture(128, 128, "button/levelBtn.png",
				rollingHome);
		levelLblRegion = Utility.loadTexture(512, 64, "label/levelLbl.png",
				rollingHome);
		backBtnRegion = Utility.loadTexture(256, 64, "button/backBtn.png",
				rollingHome);
		smallStarRegion = Utility.loadTexture(32, 32, "point/star_single.png",
				rollingHome);
		levelLockLabelRegion = Utility.loadTexture(64, 64,
				"label/levelLockLbl.png", rollingHome);
		// Unlike the gold gameFont, the level-select font is white.
		levelSelectFont = Utility.loadFont(32, Color.WHITE, rollingHome);

	}

	public void loadMenuTexture() {
		// loadMenuTexture and loadLoadingTexture both use menu/, reading from its button/ and bg/
		// subfolders.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("menu/");
		startBtnRegion = Utility.loadTexture(256, 64, "button/startbtn.png",
				rollingHome);
		soundTileRegion = Utility.loadTiledTexture(128, 256, 1, 2,
				"button/sound.png", rollingHome);

	}

	public void loadGameOverTexture() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gameover/");
		levelCompleteLblRegion = Utility.loadTexture(512, 64,
				"label/levelcompletelbl.png", rollingHome);
		levelFailLblRegion = Utility.loadTexture(512, 64,
				"label/levelfaillbl.png", rollingHome);
		nextBtnRegion = Utility.loadTexture(128, 128, "button/nextbtn.png",
				rollingHome);
		prevBtnRegion = Utility.loadTexture(128, 128, "button/prebtn.png",
				rollingHome);
		replayBtnRegion = Utility.loadTexture(128, 128, "button/replaybtn.png",
				rollingHome);
		starRegion = Utility.loadTexture(128, 128, "star/stars.png", rollingHome);
	}

	public void loadLoadingTexture() {
		// Loads only the menu background region, the single field in the loading group.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("menu/");
		menuBgRegion = Utility.loadTexture(1024, 1024, "bg/menubg.png",
				rollingHome);
	}

}
