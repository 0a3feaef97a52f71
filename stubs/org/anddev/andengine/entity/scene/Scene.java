/* Stand-in for AndEngine's Scene: the root entity the engine shows. A touch goes to each registered touch
 * area under it, in traversal order, until the area listener takes it, else to the scene listener. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront;

	public Scene() {
		super(0, 0);
	}

	public void setBackground(final SpriteBackground pBackground) {
		// Nothing draws, so the background is not kept.
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * The last registered area, the one drawn on top, is asked first.
	 */
	public void setOnAreaTouchTraversalBackToFront() {
		this.mOnAreaTouchTraversalBackToFront = true;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mOnAreaTouchListener != null) {
			final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
			if (this.mOnAreaTouchTraversalBackToFront) {
				Collections.reverse(touchAreas);
			}
			for (final ITouchArea touchArea : touchAreas) {
				if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					final float[] local = touchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					if (this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, touchArea, local[0], local[1])) {
						return true;
					}
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public static interface ITouchArea {

		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
	}

	public static interface IOnAreaTouchListener {

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {

		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
