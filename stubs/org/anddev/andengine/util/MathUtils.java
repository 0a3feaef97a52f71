/* Stand-in for AndEngine's MathUtils: angle conversion. */
package org.anddev.andengine.util;

public class MathUtils {

	public static float radToDeg(final float pRadians) {
		return (float) Math.toDegrees(pRadians);
	}
}
