/* Stand-in for the Box2D extension's PhysicsConnectorManager of AndEngine: the world's connectors, updated together. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

	private static final long serialVersionUID = 1L;

	public void onUpdate(final float pSecondsElapsed) {
		// Walks front to back with an iterator, unlike AndEngine's, which walks by index from the
		// back.
		for (final PhysicsConnector physicsConnector : this) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.mShape == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
