/* Stand-in for AndEngine's Sound: there is no audio device, so playing writes the file's name to the log. */
package org.anddev.andengine.audio.sound;

import android.util.Log;

public class Sound {

	private final String mFileName;

	Sound(final String pFileName) {
		this.mFileName = pFileName;
	}

	public void play() {
		Log.i("Sound", "play " + this.mFileName);
	}
}
