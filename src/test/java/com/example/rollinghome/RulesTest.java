/*
 * Checks the rules under the jobs. Saving and contact rules are tested through play. Level
 * parsing, body building, the capped physics step and the connector are tested by building
 * managers, worlds and shapes directly after launching to the menu, so a context and assets exist.
 */
package com.example.rollinghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.game.CustomPhysicsConnector;
import com.example.rollinghome.game.MaxStepPhysicsWorld;
import com.example.rollinghome.manager.BodyManager;
import com.example.rollinghome.manager.LevelManager;
import com.example.rollinghome.parsing.Child;
import com.example.rollinghome.scene.GameOverScene;

import java.util.List;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The rules the jobs rest on: saving results, parsing levels and bodies, deciding a level once, the
 * physics step and placement, and sound settings.
 */
public class RulesTest extends GameTestBase {

	@Test
	public void gameOverNeverLowersTheBestStars() {
		launchToMenu();
		prefs().edit().putInt("PREF_STAR1", 3).commit();
		openLevel(1);
		tap(byData("ROLLING"));
		playUntilOver();
		// Level 1 is won with one star while a best of 3 is saved. levelStar is 1, yet the stored
		// value stays 3.
		assertEquals(1, Utility.levelStar);
		assertEquals(3, prefs().getInt("PREF_STAR1", 0));
	}

	@Test
	public void levelFilesGiveDefaultsForAbsentAttributesAndMissingFilesGiveNothing() {
		launchToMenu();
		// An attribute missing from the file reads as 0: level 21's second object has width and
		// rotation 0, while level 3's second object has rotation 20.
		List<Child> children = new LevelManager(game).loadLevel("xml/level21.xml");
		assertEquals("SQUARE", children.get(0).getType());
		assertEquals(80, children.get(0).getWidth(), 0);
		assertEquals(0, children.get(1).getWidth(), 0);
		assertEquals(0, children.get(1).getRotation(), 0);
		assertEquals(20, new LevelManager(game).loadLevel("xml/level3.xml").get(1).getRotation(), 0);
		// A level file that does not exist gives null and leaves a log line under the AndEngine
		// tag.
		assertNull(new LevelManager(game).loadLevel("xml/level25.xml"));
		assertFalse(ShadowLog.getLogsForTag("AndEngine").isEmpty());
	}

	@Test
	public void levelObjectsTakeTheFilesSizeOrElseTheTileSize() {
		launchToMenu();
		openLevel(21);
		// The square takes its 80 by 80 from the file. The rotator shows its tile size of 200 by
		// 24.
		assertEquals(80, byData("SQUARE").getWidth(), 0);
		assertEquals(80, byData("SQUARE").getHeight(), 0);
		assertEquals(200, byData("ROTATOR").getWidth(), 0);
		assertEquals(24, byData("ROTATOR").getHeight(), 0);
	}

	@Test
	public void bodiesAreBuiltFromTheirShapesInMetresAndRadians() {
		launchToMenu();
		MaxStepPhysicsWorld world = new MaxStepPhysicsWorld(60, new Vector2(0, 0), false);
		Body hammer = new BodyManager(game).createBody(new Vector2(320, 64), "LEFT_HAMMER", "game/xml/objects.xml", 90, world,
				PhysicsFactory.createFixtureDef(1, 0, 0), BodyType.DynamicBody);
		// Pixels are divided by 32 for metres, so (320, 64) gives (10, 2), and 90 degrees gives
		// pi/2. LEFT_HAMMER has two fixtures, the second with a vertex 3 m from the body's axis in
		// x, and HOME has three.
		assertEquals(10, hammer.getPosition().x, 1e-5);
		assertEquals(2, hammer.getPosition().y, 1e-5);
		assertEquals(Math.PI / 2, hammer.getAngle(), 1e-5);
		assertEquals(2, hammer.getFixtureList().size);
		Vector2 vertex = new Vector2();
		((PolygonShape) hammer.getFixtureList().get(1).getShape()).getVertex(1, vertex);
		assertEquals(3, Math.abs(vertex.x), 1e-5);
		assertEquals(3, new BodyManager(game).createBody(new Vector2(0, 0), "HOME", "game/xml/objects.xml", 0, world,
				PhysicsFactory.createFixtureDef(1, 0, 0), BodyType.StaticBody).getFixtureList().size);
		world.dispose();
	}

	@Test
	public void aDecidedLevelIgnoresLaterContacts() {
		launchToMenu();
		openLevel(1);
		tap(byData("ROLLING"));
		idle(1.2);
		assertTrue(Utility.flagWin);
		Body ball = (Body) field(byData("ROLLING"), "rollingBody");
		// Multiplying by 32 turns the ball's metres back into pixels. The enemy-tagged body laid
		// on the ball after the win must neither play ouch nor clear flagWin.
		Body enemy = PhysicsFactory.createCircleBody((PhysicsWorld) field(scene(), "mPhysicsWorld"), ball.getPosition().x * 32,
				ball.getPosition().y * 32, 36, 0, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
		enemy.setUserData("ENEMY_ROLLING");
		idle(0.5);
		assertTrue(played("Sound", "/ouch").isEmpty());
		playUntilOver();
		assertTrue(Utility.flagWin);
		assertTrue(scene() instanceof GameOverScene);
	}

	@Test
	public void stepsAreCappedAtOneFixedStepSpedUpByAQuarter() {
		launchToMenu();
		MaxStepPhysicsWorld world = new MaxStepPhysicsWorld(60, new Vector2(0, 9), false);
		Body body = PhysicsFactory.createCircleBody(world, 0, 0, 16, 0, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
		// A 1 s update advances only one 1/60 s step of gravity 9, scaled by 1/0.75: 9 / 60 / 0.75
		// = 0.2. A 0.01 s update is under the cap and adds 9 × 0.01 / 0.75 = 0.12, for 0.32.
		world.onUpdate(1f);
		assertEquals(9 / 60f / 0.75f, body.getLinearVelocity().y, 1e-4);
		world.onUpdate(0.01f);
		assertEquals(9 / 60f / 0.75f + 9 * 0.01f / 0.75f, body.getLinearVelocity().y, 1e-4);
		world.dispose();
	}

	@Test
	public void customConnectorLiftsTheShapeByItsDisplacement() {
		launchToMenu();
		MaxStepPhysicsWorld world = new MaxStepPhysicsWorld(60, new Vector2(0, 0), false);
		Rectangle shape = new Rectangle(0, 0, 80, 100);
		Body body = PhysicsFactory.createCircleBody(world, 320, 320, 36, 0, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1, 0, 0));
		new CustomPhysicsConnector(shape, body, true, true, 0.1f).onUpdate(0);
		// The body is at 320 px. The 80 by 100 shape is centred in x (320 - 40 = 280), and its top
		// at 320 - 50 is raised by 0.1 × 32 = 10 px, giving 260.
		assertEquals(280, shape.getX(), 1e-3);
		assertEquals(320 - 50 - 10, shape.getY(), 1e-3);
		world.dispose();
	}

	@Test
	public void soundOffKeepsTheGameSilent() {
		launchToMenu();
		// Sound is switched off in the menu. Through a whole win neither music plays and no line
		// is logged under the Sound tag.
		tap(byData("SOUND"));
		openLevel(1);
		tap(byData("ROLLING"));
		playUntilOver();
		assertTrue(Utility.flagWin);
		assertFalse(audio().gameMusic.isPlaying());
		assertFalse(audio().menuMusic.isPlaying());
		assertTrue(ShadowLog.getLogsForTag("Sound").isEmpty());
	}
}
