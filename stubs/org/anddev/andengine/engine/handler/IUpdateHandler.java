/* Stand-in for AndEngine's IUpdateHandler: something updated once a frame with the seconds since the last. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(final float pSecondsElapsed);
}
