/*
 * Holds one placed object read from a level file as plain mutable properties: a type string plus
 * position, size and rotation floats. Each has its own getter and setter with no checks, so an
 * unset number stays 0 and an unset type stays null.
 */
package com.example.rollinghome.parsing;

/**
 * One placed object of a level file: its type, top-left position, size and rotation.
 */
public class Child {

	private float x;
	private float y;
	private float width;
	private float height;
	private float rotation;
	private String type;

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
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public float getRotation() {
		return rotation;
	}
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
