/*
 * Puts a heavy square sprite on a box body that starts static and follows the body through a
 * PhysicsConnector. changeBehaviour switches the body between static and dynamic and shows tile 0
 * or tile 1 to match.
 */
package com.example.rollinghome.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Square extends AnimatedSprite {

    private boolean isStatic = true;
    /**
     * Density 3 makes it the densest of the simple blocks; elasticity 0.2, friction 0.2.
     */
    final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(3.0F, 0.2F, 0.2F);
    /**
     * Protected, so subclasses can reach the body directly.
     */
    protected Body boxBody;

    public Square(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, PhysicsWorld mPhysicsWorld) {
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion.deepCopy());
        setUserData("SQUARE");
        // The body is built from the sprite's own bounds, then tagged so contact code can identify
        // it.
        boxBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyType.StaticBody, FIXTURE_DEF);
        boxBody.setUserData("SQUARE");
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, boxBody, true, true));

    }

    /**
     * Each call flips isStatic. Dynamic shows tile 1 and lets gravity act; static shows tile 0 and
     * holds the current pose.
     */
    public void changeBehaviour() {
        if(isStatic) {
            boxBody.setType(BodyType.DynamicBody);
            setCurrentTileIndex(1);
            isStatic = false;
        } else {
            boxBody.setType(BodyType.StaticBody);
            setCurrentTileIndex(0);
            isStatic = true;
        }
    }
}
