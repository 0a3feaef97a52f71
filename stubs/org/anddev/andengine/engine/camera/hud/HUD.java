/* Stand-in for AndEngine's HUD: a Scene that the camera shows over the game and asks first about a touch. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
