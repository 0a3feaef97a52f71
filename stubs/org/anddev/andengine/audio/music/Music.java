/* Stand-in for AndEngine's Music: there is no audio device, so it keeps the playing state and the
 * position (advancing with the clock while playing) and writes each change to the log. */
package org.anddev.andengine.audio.music;

import android.os.SystemClock;
import android.util.Log;

public class Music {

	private final String mFileName;
	private boolean mPlaying;
	private long mPositionMillis;
	private long mStartedAt;

	/**
	 * Keeps only the file name; AndEngine's Music wraps a MediaPlayer, which this stub lacks.
	 */
	Music(final String pFileName) {
		this.mFileName = pFileName;
	}

	public void play() {
		if (!this.mPlaying) {
			this.mPlaying = true;
			this.mStartedAt = SystemClock.uptimeMillis();
			Log.i("Music", "play " + this.mFileName + " from " + this.mPositionMillis);
		}
	}

	public void pause() {
		if (this.mPlaying) {
			this.mPositionMillis += SystemClock.uptimeMillis() - this.mStartedAt;
			this.mPlaying = false;
			Log.i("Music", "pause " + this.mFileName + " at " + this.mPositionMillis);
		}
	}

	public void seekTo(final int pMilliseconds) {
		this.mPositionMillis = pMilliseconds;
		this.mStartedAt = SystemClock.uptimeMillis();
		Log.i("Music", "seek " + this.mFileName + " to " + pMilliseconds);
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		// The clock-driven position never reaches an end, so the track plays on as a looping one would.
	}
}
