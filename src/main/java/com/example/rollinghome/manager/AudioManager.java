/*
 * Loads the game's four sound effects and two music tracks from assets when constructed and
 * exposes them as public fields for other code to play. Both music tracks are set to loop. The
 * asset base paths are set first because the file names below are relative to them.
 */
package com.example.rollinghome.manager;

import com.example.rollinghome.RollingHome;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class AudioManager {

	public Sound ouchSound,starTouchSound,homeTouchSound,staticToDynamicSound;
	public Music gameMusic,menuMusic;
	
	public AudioManager(RollingHome rollingHome){
		MusicFactory.setAssetBasePath("music/");
		SoundFactory.setAssetBasePath("sound/");
		try {
			starTouchSound=SoundFactory.createSoundFromAsset(rollingHome.getSoundManager(), rollingHome, "star_touch.ogg");
			staticToDynamicSound=SoundFactory.createSoundFromAsset(rollingHome.getSoundManager(), rollingHome, "static_to_dynamic.ogg");
			ouchSound=SoundFactory.createSoundFromAsset(rollingHome.getSoundManager(), rollingHome, "ouch.ogg");
			homeTouchSound=SoundFactory.createSoundFromAsset(rollingHome.getSoundManager(), rollingHome, "home_touch.ogg");
			
			gameMusic=MusicFactory.createMusicFromAsset(rollingHome.getMusicManager(),rollingHome,"gamemusic.ogg");
			gameMusic.setLooping(true);
			menuMusic=MusicFactory.createMusicFromAsset(rollingHome.getMusicManager(),rollingHome,"menumusic.ogg");
			menuMusic.setLooping(true);
		} catch (IOException e) {
			// Loading stops at the first IOException, so that file's field and every field
			// assigned after it stay null.
			e.printStackTrace();
		}
	}

}
