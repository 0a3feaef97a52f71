/* Stand-in for AndEngine's MusicManager: the engine's owner of music; with no audio device it holds nothing. */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
