/* Stand-in for AndEngine's SoundManager: the engine's owner of sounds; with no audio device it holds nothing. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
