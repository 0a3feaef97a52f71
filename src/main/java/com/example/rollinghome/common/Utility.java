/*
 * Static game state shared by the scenes, the activity and the physics listener (current level,
 * stars collected, the win flag and sound settings), plus helpers that load textures and fonts
 * into the engine. Each texture or font loader makes a new atlas, registers it with the engine's
 * texture manager, and fills the whole atlas with a transparent source at (0, 0) before the asset
 * goes on top at that origin, so each asset gets an atlas of its own.
 */
package com.example.rollinghome.common;

import android.graphics.Typeface;

import com.example.rollinghome.RollingHome;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Utility {

	/**
	 * levelStar is raised by one for each star the physics listener removes; flagWin is set by the
	 * listener on a target or enemy contact; flagSound gates music and sound playback;
	 * isPlayMenuMusic is written in onPause and read in onResume.
	 */
	public static int levelId=1;
	public static int levelStar=0;
	public static boolean flagWin=false;
	public static boolean flagSound=true;
	public static boolean isPlayMenuMusic;
	
	/**
	 * w and h size the atlas, and col by row splits the image into equal tiles; for example, 512
	 * by 128 with col 4 and row 1 gives four 128 by 128 tiles.
	 */
	public static TiledTextureRegion loadTiledTexture(int w,int h,int col,int row,String path,RollingHome rollingHome){
		BitmapTextureAtlas textureAtlas=new BitmapTextureAtlas(w,h,BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// set texture
		rollingHome.getEngine().getTextureManager().loadTexture(textureAtlas);	
		BitmapTextureAtlasTextureRegionFactory.createFromSource(textureAtlas, new TransparentBitmapTextureAtlasSource(w, h), 0, 0);	
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas,rollingHome,path,0,0, col, row);
	}
	
	public static Font loadFont(int size,int color,RollingHome rollingHome){
		// The font atlas is 256 by 256 whatever the font size.
		BitmapTextureAtlas mFontTexture=new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Uses the default typeface in bold, with antialiasing on.
		Font mFont=new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), size, true,color);
		rollingHome.getEngine().getTextureManager().loadTexture(mFontTexture);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTexture,new TransparentBitmapTextureAtlasSource(256, 256), 0, 0);
		// The font is registered with the font manager, and its atlas with the texture manager.
		rollingHome.getEngine().getFontManager().loadFont(mFont);
		return mFont;
	}
	
	public static Font loadCustomFont(int size,int color,String path,RollingHome rollingHome){
		BitmapTextureAtlas mFontTexture=new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same as loadFont, but the typeface comes from the font asset at path.
		Font mFont=FontFactory.createFromAsset(mFontTexture, rollingHome, path, size, true, color);
		rollingHome.getEngine().getTextureManager().loadTexture(mFontTexture);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTexture,new TransparentBitmapTextureAtlasSource(256, 256), 0, 0);
		rollingHome.getEngine().getFontManager().loadFont(mFont);
		return mFont;
	}
	
	@SuppressWarnings("deprecation")
	public static TextureRegion loadTexture(int w,int h,String path,RollingHome rollingHome){
		BitmapTextureAtlas bitmapTextureAtlas=new BitmapTextureAtlas(w,h,BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rollingHome.getEngine().getTextureManager().loadTexture(bitmapTextureAtlas);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextureAtlas, new TransparentBitmapTextureAtlasSource(w, h), 0, 0);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, rollingHome,path,0,0);
	}
}
