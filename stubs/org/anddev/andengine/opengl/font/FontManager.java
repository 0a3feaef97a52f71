/* Stand-in for AndEngine's FontManager: sends fonts' glyphs to the GL context; there is none here. */
package org.anddev.andengine.opengl.font;

public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
