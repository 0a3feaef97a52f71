/* Stand-in for AndEngine's SpriteBackground: a sprite drawn behind a scene; nothing draws here. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {

	public SpriteBackground(final Sprite pSprite) {
	}
}
