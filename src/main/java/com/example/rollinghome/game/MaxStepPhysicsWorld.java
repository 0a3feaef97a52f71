/*
 * Advances a Box2D world by at most one fixed step per frame. Each update first runs queued
 * runnables, then steps the world using the frame time clamped to 1/stepsPerSecond, and finally
 * lets the connector manager move shapes to their bodies. The connectors get the real elapsed
 * time, while the world is stepped from the clamped value.
 */
package com.example.rollinghome.game;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {

	public final static int STEPSPERSECOND_DEFAULT = 60;
	private final float mStepLength;

	public MaxStepPhysicsWorld(final int pStepsPerSecond,
			final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		// With 60 steps per second the cap is 1/60 ≈ 0.0167 s; a rate of 0 gives an infinite float
		// cap, so no clamping happens.
		this.mStepLength = 1f / pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond,
			final Vector2 pGravity, final boolean pAllowSleep,
			final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {

		mRunnableHandler.onUpdate(pSecondsElapsed);

		// step length is capped at one fixed step
		final float stepLength = pSecondsElapsed >= mStepLength ? mStepLength
				: pSecondsElapsed;

		// The clamped time is divided by 0.75, so a full 1/60 s frame advances the world by about
		// 0.0222 s, a third more than the frame time.
		this.mWorld.step(stepLength / 0.75f, this.mVelocityIterations,
				this.mPositionIterations);

		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);// for ui
	}

}
