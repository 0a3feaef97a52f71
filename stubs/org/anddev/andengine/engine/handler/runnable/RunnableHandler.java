/* Stand-in for AndEngine's RunnableHandler: the physics world's queue of runnables. Nothing in the game
 * posts to it, so an update has nothing to run. */
package org.anddev.andengine.engine.handler.runnable;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class RunnableHandler implements IUpdateHandler {

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}
}
