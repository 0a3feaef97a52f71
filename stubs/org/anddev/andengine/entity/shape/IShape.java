/* Stand-in for AndEngine's IShape: a sized entity that physics can build a body from and move. */
package org.anddev.andengine.entity.shape;

public interface IShape {

	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public float getRotation();

	public void setPosition(final float pX, final float pY);

	public void setRotation(final float pRotation);
}
