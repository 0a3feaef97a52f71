/*
 * Builds the goal object: a static body whose shape BodyManager loads from an XML entry, plus a
 * separate static sensor box named "TARGET" inside it. No connector is registered; the sprite and
 * both bodies stay where they are created.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.example.rollinghome.manager.BodyManager;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Home extends Sprite {

    final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(5, 0.2f, 0.2f);
	/**
	 * The fourth argument makes this fixture a sensor: it reports contacts but does not push
	 * anything.
	 */
	final FixtureDef FIXTURE_DEF_SENSOR = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f, true);

	public Home(float pX, float pY, TextureRegion pTextureRegion,
			PhysicsWorld mPhysicsWorld, BodyManager bodyManager) {
		super(pX, pY, pTextureRegion.deepCopy());
		setUserData("HOME");
		final float centerX = getX() + this.getWidth() * 0.5f;
		final float centerY = getY() + this.getHeight() * 0.5f;

		// The body is centred on the sprite and its shape is looked up under "HOME" in the objects
		// XML.
		Body body = bodyManager.createBody(new Vector2(centerX, centerY), "HOME",
				"game/xml/objects.xml", 0, mPhysicsWorld, FIXTURE_DEF,
				BodyType.StaticBody);
		body.setUserData("HOME");
		
		//target sensor
		Rectangle sensor = new Rectangle(pX+this.getWidth()*0.25f, pY + this.getHeight()*0.6f, this.getWidth()*0.5f, 25f);
		Body target = PhysicsFactory.createBoxBody(mPhysicsWorld, 
                sensor,
                BodyType.StaticBody, FIXTURE_DEF_SENSOR);
		// "TARGET" is what contact code can match to tell that something reached the inside of the
		// home.
		target.setUserData("TARGET");
	}

}
