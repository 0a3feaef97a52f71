package com.example.rollinghome.parsing;

/**
 * One vertex of a parsed body polygon, in pixels from the body's centre.
 */
public class BodyVertex {

	/**
	 * Both coordinates read 0 until their setters run.
	 */
	private float x;
	private float y;

	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}

}
