/* Stand-in for AndEngine's GLHelper: GL state switches; nothing draws, so there is no state to switch. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {

	public static void enableDither(final GL10 pGL) {
	}
}
