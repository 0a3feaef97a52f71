/* Stand-in for AndEngine's RatioResolutionPolicy: sizes the GL surface to a ratio; nothing draws here, so it keeps nothing. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
