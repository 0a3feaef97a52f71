/*
 * Plays RollingHome through its activity and checks each thing a player can do, from launch to
 * winning every level. Screens are told apart by class and by the scene's user data: 0 for
 * loading, 1 for the menu, 2 for level select and 4 for game over. Sounds are counted from log
 * lines under the Sound tag, so a count keeps growing across all the levels one test opens.
 * Expected object types, body counts and the taps that win a level are read from the level files
 * in the assets.
 */
package com.example.rollinghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.example.rollinghome.character.Rolling;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.object.Balloon;
import com.example.rollinghome.object.Star;
import com.example.rollinghome.scene.GameOverScene;
import com.example.rollinghome.scene.GameScene;
import com.example.rollinghome.scene.LevelSelectScene;
import com.example.rollinghome.scene.LoadingScene;
import com.example.rollinghome.scene.MainMenuScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

/**
 * One test for each job of the game (shared/JOBS.md), each through the activity as a player reaches it.
 */
public class JobsTest extends GameTestBase {

	/**
	 * The loading scene must still show after 0.1 s, and the menu after 2.1 s.
	 */
	@Test
	public void startShowsLoadingThenMenuWithEveryTextureAndMusic() throws Exception {
		launch();
		System.out.println("scene: " + scene().getClass().getSimpleName());
		assertTrue(scene() instanceof LoadingScene);
		assertEquals(0, scene().getUserData());
		idle(2.1);
		System.out.println("scene: " + scene().getClass().getSimpleName());
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(1, scene().getUserData());
		Object textureManager = field(game, "textureManager");
		// Every public field of the texture manager must be non-null, so a texture field that is
		// never loaded fails here by name.
		for (Field field : textureManager.getClass().getFields()) {
			assertNotNull(field.getName(), field.get(textureManager));
		}
		assertTrue(audio().menuMusic.isPlaying());
	}

	@Test
	public void menuStartOpensLevelSelect() {
		launchToMenu();
		tap(byData("START"));
		assertTrue(scene() instanceof LevelSelectScene);
		assertEquals(2, scene().getUserData());
	}

	@Test
	public void menuSoundButtonTurnsSoundOffThenOnFromTheStart() {
		launchToMenu();
		// The sound button's tile shows the setting: 1 while sound is on, 0 while it is off.
		AnimatedSprite sound = (AnimatedSprite) byData("SOUND");
		tap(sound);
		assertEquals(0, sound.getCurrentTileIndex());
		assertFalse(Utility.flagSound);
		assertFalse(audio().menuMusic.isPlaying());
		tap(sound);
		assertEquals(1, sound.getCurrentTileIndex());
		assertTrue(Utility.flagSound);
		assertTrue(audio().menuMusic.isPlaying());
		// Turning sound back on restarts the menu music from its beginning: the last Music log
		// line naming menumusic must be a seek to 0.
		List<String> said = played("Music", "menumusic");
		assertEquals("seek music/menumusic.ogg to 0", said.get(said.size() - 1));
	}

	@Test
	public void levelSelectOpensOnlyUnlockedLevelsAndShowsSavedStars() {
		launchToMenu();
		tap(byData("START"));
		// Level buttons are the sprites whose user data is an Integer, one for each of the 24
		// levels.
		int buttons = 0;
		for (Sprite sprite : children(scene(), Sprite.class)) {
			buttons += sprite.getUserData() instanceof Integer ? 1 : 0;
		}
		assertEquals(24, buttons);
		// With fresh preferences only level 1 is open, so only its number shows as text and the
		// other 23 buttons each show a 55 by 55 shape.
		assertEquals(Arrays.asList("1"), texts());
		assertEquals(23, sized(55, 55).size());
		LevelSelectScene levelSelect = (LevelSelectScene) scene();
		// Tapping locked level 5 must leave the same scene instance in place.
		tap(byData(5));
		assertEquals(levelSelect, scene());
		tap(byData("BACK"));
		assertTrue(scene() instanceof MainMenuScene);

		// Stars are saved under PREF_STAR plus the level number and unlocks under PREF_LEVEL_LOCK
		// plus the number. These prefs show only once START builds the scene again: 2 + 1 stars
		// give three 20 by 20 shapes.
		prefs().edit().putInt("PREF_STAR1", 2).putInt("PREF_STAR2", 1).putBoolean("PREF_LEVEL_LOCK2", false).commit();
		tap(byData("START"));
		assertEquals(Arrays.asList("1", "2"), texts());
		assertEquals(3, sized(20, 20).size());
		tap(byData(1));
		assertTrue(scene() instanceof GameScene);
		assertTrue(texts().contains("Level 1"));
	}

	@Test
	public void levelIsBuiltFromItsFileWithBodiesAndHints() throws Exception {
		launchToMenu();
		// Only these six levels show hint sprites.
		List<Integer> hinted = Arrays.asList(1, 2, 4, 5, 6, 12);
		for (int level = 1; level <= 24; level++) {
			// openLevel first clears the level's lock pref, so all 24 open without winning the
			// ones before.
			openLevel(level);
			List<String> types = new ArrayList<String>();
			// the floor, then a body for each object, two for those on a base or with a target
			int bodies = 1;
			// Expected types come from each type attribute in file order. Any type ending in
			// _HAMMER becomes plain HAMMER, to match the shape's user data. Worked count: level 1
			// lists ROLLING, HOME and STAR, which gives 1 + 1 + 2 + 1 = 5 bodies.
			Matcher child = Pattern.compile("type=\"(\\w+)\"").matcher(readAsset("game/xml/level" + level + ".xml"));
			while (child.find()) {
				types.add(child.group(1).replaceAll(".*_HAMMER", "HAMMER"));
				bodies += child.group(1).matches("HOME|ROTATOR|.*_HAMMER") ? 2 : 1;
			}
			assertEquals("level " + level, types, objectTypes());
			assertEquals("level " + level, bodies, bodies().size());
			assertEquals("level " + level, hinted.contains(level), hints() > 0);
		}
	}

	@Test
	public void tappedObjectsChangeAsTheirClassesSay() {
		launchToMenu();
		openLevel(23);
		// Bars, boxes and squares flip between static and dynamic on each tap.
		toggles(byData("BAR"), "barBody");
		toggles(byData("BOX"), "boxBody");
		toggles(byData("SQUARE"), "boxBody");
		Rolling rolling = (Rolling) byData("ROLLING");
		float startY = rolling.getY();
		// Releasing the ball turns its body dynamic. It then falls, showing a tile of 5 or more
		// right after the tap and a different tile, no higher than 9, 0.2 s later.
		tap(rolling);
		assertEquals(BodyType.DynamicBody, ((Body) field(rolling, "rollingBody")).getType());
		int tile = rolling.getCurrentTileIndex();
		idle(0.2);
		assertTrue(rolling.getY() > startY);
		assertTrue(tile >= 5 && rolling.getCurrentTileIndex() != tile && rolling.getCurrentTileIndex() <= 9);
		// Two taps each on the bar, box and square, plus one on the ball, give 3 × 2 + 1 = 7.
		assertEquals(7, played("Sound", "static_to_dynamic").size());

		openLevel(24);
		int shown = scene().getChildCount();
		// On level 24 these four ignore taps: no child is added or removed, the sound count stays
		// 7 and every body stays static.
		for (String ignored : new String[] { "STEAL_BOX", "ENEMY_ROLLING", "HOME", "STAR" }) {
			tap(byData(ignored));
		}
		idle(1);
		assertEquals(shown, scene().getChildCount());
		assertEquals(7, played("Sound", "static_to_dynamic").size());
		for (Body body : bodies()) {
			assertEquals(BodyType.StaticBody, body.getType());
		}

		openLevel(7);
		Balloon balloon = (Balloon) byData("BALLOON");
		int bodies = bodies().size();
		// A tapped balloon shows tile 1 and gets gravity scale -2, against the world's gravity.
		// Within 3 s both the sprite and its body are gone.
		tap(balloon);
		assertEquals(1, balloon.getCurrentTileIndex());
		assertEquals(-2, ((Body) field(balloon, "balloonBody")).getGravityScale(), 0);
		idle(3);
		assertFalse(children(scene(), Balloon.class).contains(balloon));
		assertEquals(bodies - 1, bodies().size());

		openLevel(8);
		AnimatedSprite rotator = (AnimatedSprite) byData("ROTATOR");
		// The first tap makes the rotator dynamic and adds a joint; the second removes it. The
		// empty joint list means level 8 must hold no other joint.
		tap(rotator);
		assertEquals(BodyType.DynamicBody, ((Body) field(rotator, "rotatorBody")).getType());
		assertEquals(1, rotator.getCurrentTileIndex());
		assertTrue(((PhysicsWorld) field(scene(), "mPhysicsWorld")).getJoints().hasNext());
		tap(rotator);
		assertEquals(0, rotator.getCurrentTileIndex());
		assertFalse(((PhysicsWorld) field(scene(), "mPhysicsWorld")).getJoints().hasNext());

		openLevel(15);
		// The first two animated sprites of level 15 are read as hammers, so the level must place
		// them before any other animated object.
		for (Shape hammer : children(scene(), AnimatedSprite.class).subList(0, 2)) {
			RevoluteJoint joint = (RevoluteJoint) field(hammer, "revoluteJoint");
			tap(hammer);
			assertEquals(BodyType.DynamicBody, ((Body) field(hammer, "hammerBody")).getType());
			assertEquals(1, ((AnimatedSprite) hammer).getCurrentTileIndex());
			// While dynamic, a hammer's revolute joint is free from -pi to pi. Toggled back, equal
			// lower and upper limits hold it still.
			assertEquals(-Math.PI, joint.getLowerLimit(), 1e-5);
			assertEquals(Math.PI, joint.getUpperLimit(), 1e-5);
			tap(hammer);
			assertEquals(0, ((AnimatedSprite) hammer).getCurrentTileIndex());
			assertEquals(joint.getLowerLimit(), joint.getUpperLimit(), 0);
		}
		// The balloon, rotator and hammer taps add one sound each: 7 + 1 + 2 + 4 = 14.
		assertEquals(14, played("Sound", "static_to_dynamic").size());
	}

	@Test
	public void ballThroughAStarCollectsIt() {
		launchToMenu();
		openLevel(1);
		// The star is looked up before the ball moves, because it is removed from the scene once
		// collected.
		Star star = children(scene(), Star.class).get(0);
		Body starBody = star.getStarBody();
		tap(byData("ROLLING"));
		// Within 0.6 s the released ball passes level 1's star: the sprite and body are gone,
		// levelStar is 1 and star_touch plays once.
		idle(0.6);
		assertTrue(children(scene(), Star.class).isEmpty());
		assertFalse(bodies().contains(starBody));
		assertEquals(1, Utility.levelStar);
		assertEquals(1, played("Sound", "star_touch").size());

		// The ball leaves a star and touches it again before its removal runs: it counts once. Box2D
		// finds a contact in one step and begins it in the next.
		openLevel(1);
		starBody = children(scene(), Star.class).get(0).getStarBody();
		Shape rolling = byData("ROLLING");
		tap(rolling);
		Body ball = (Body) field(rolling, "rollingBody");
		// The raw Box2D World is stepped directly, apart from the engine's frames. This keeps
		// contacts running without the frame on which the star's removal would run.
		World world = (World) field(field(scene(), "mPhysicsWorld"), "mWorld");
		for (Vector2 at : new Vector2[] { starBody.getPosition(), new Vector2(0, 0), starBody.getPosition() }) {
			ball.setTransform(at, 0);
			world.step(1 / 60f, 8, 8);
			world.step(1 / 60f, 8, 8);
		}
		idle(0.1);
		assertFalse(bodies().contains(starBody));
		assertEquals(1, Utility.levelStar);
	}

	@Test
	public void ballHomeWinsAndSavesProgress() {
		launchToMenu();
		openLevel(1);
		tap(byData("ROLLING"));
		// Home is reached within 1.2 s, but the game scene stays for a while after that. The game
		// over scene shows only within the next 2 s.
		idle(1.2);
		assertEquals(1, played("Sound", "home_touch").size());
		assertTrue(scene() instanceof GameScene);
		idle(2);
		assertTrue(scene() instanceof GameOverScene);
		assertTrue(Utility.flagWin);
		// A win shows one 400 by 50 shape.
		assertEquals(1, sized(400, 50).size());
		// the three buttons, and one big star for the star taken
		assertEquals(3 + 1, sized(64, 64).size());
		assertEquals(Arrays.asList("LEVELSELECT", "REPLAY", "NEXTLEVEL"), objectTypes());
		// Winning level 1 stores its one star and clears level 2's lock.
		assertEquals(1, prefs().getInt("PREF_STAR1", 0));
		assertFalse(prefs().getBoolean("PREF_LEVEL_LOCK2", true));
	}

	@Test
	public void ballOnTheEnemyLoses() {
		launchToMenu();
		openLevel(5);
		// The bar on level 5 is toggled first and given 0.5 s before the ball is released, and the
		// ball then meets the enemy.
		tap(byData("BAR"));
		idle(0.5);
		tap(byData("ROLLING"));
		playUntilOver();
		assertEquals(1, played("Sound", "/ouch").size());
		assertFalse(Utility.flagWin);
		// A loss offers no NEXTLEVEL: two 64 by 64 shapes are the two buttons, with no big star.
		assertEquals(Arrays.asList("LEVELSELECT", "REPLAY"), objectTypes());
		assertEquals(2, sized(64, 64).size());
	}

	@Test
	public void gameOverButtonsLeadToLevelsReplayAndNext() {
		launchToMenu();
		openLevel(1);
		tap(byData("ROLLING"));
		playUntilOver();
		tap(byData("LEVELSELECT"));
		assertTrue(scene() instanceof LevelSelectScene);
		// Back at level select after the win, levels 1 and 2 are open and level 1 shows one saved
		// star.
		assertEquals(Arrays.asList("1", "2"), texts());
		assertEquals(1, sized(20, 20).size());
		tap(byData(1));
		tap(byData("ROLLING"));
		playUntilOver();
		// REPLAY restarts the same level with levelStar back at 0.
		tap(byData("REPLAY"));
		assertTrue(texts().contains("Level 1"));
		assertEquals(0, Utility.levelStar);
		tap(byData("ROLLING"));
		playUntilOver();
		tap(byData("NEXTLEVEL"));
		assertTrue(scene() instanceof GameScene);
		assertTrue(texts().contains("Level 2"));
	}

	@Test
	public void hudReplaysTheLevelAndBackHidesIt() {
		launchToMenu();
		openLevel(1);
		tap(byData("ROLLING"));
		idle(0.6);
		assertEquals(1, Utility.levelStar);
		GameScene played = (GameScene) scene();
		// The REPLAY button is found on the HUD, since byData searches the HUD after the scene.
		// Replaying builds a new GameScene with the taken star back.
		tap(byData("REPLAY"));
		assertTrue(scene() != played);
		assertEquals(Arrays.asList("ROLLING", "HOME", "STAR"), objectTypes());
		assertEquals(0, Utility.levelStar);
		tap(byData("BACK"));
		LevelSelectScene levelSelect = (LevelSelectScene) scene();
		assertFalse(game.getEngine().getCamera().getHUD().isVisible());
		// on the HUD's replay button, beside the level select's own BACK
		tap(1000, 530);
		assertEquals(levelSelect, scene());
	}

	@Test
	public void ballLeavingTheScreenIsRemoved() {
		launchToMenu();
		openLevel(20);
		Rolling rolling = (Rolling) byData("ROLLING");
		Body ball = (Body) field(rolling, "rollingBody");
		// Level 20's ball leaves the screen within 4 s. It loses its sprite and its body, and
		// REPLAY brings back exactly one ball.
		tap(rolling);
		idle(4);
		assertFalse(children(scene(), Rolling.class).contains(rolling));
		assertFalse(bodies().contains(ball));
		tap(byData("REPLAY"));
		assertEquals(1, children(scene(), Rolling.class).size());
	}

	@Test
	public void backKeyGoesUpOneScreenAndLeavesFromTheMenu() {
		launchToMenu();
		tap(byData("START"));
		// Back goes from level select to the menu, and from a level or its game over to level
		// select. The second back after that reaches the menu and the third finishes the activity.
		back();
		assertTrue(scene() instanceof MainMenuScene);
		openLevel(1);
		back();
		assertTrue(scene() instanceof LevelSelectScene);
		tap(byData(1));
		tap(byData("ROLLING"));
		playUntilOver();
		back();
		assertTrue(scene() instanceof LevelSelectScene);
		back();
		back();
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseAndResumeKeepTheRightMusic() {
		launchToMenu();
		openLevel(1);
		// Pausing stops whichever music the current screen plays, and resuming starts only that
		// one: game music in a level, menu music in the menu.
		controller.pause();
		assertFalse(audio().gameMusic.isPlaying());
		controller.resume();
		assertTrue(audio().gameMusic.isPlaying());
		assertFalse(audio().menuMusic.isPlaying());
		// Two backs: from the level to level select, then to the menu.
		back();
		back();
		controller.pause();
		assertFalse(audio().menuMusic.isPlaying());
		controller.resume();
		assertTrue(audio().menuMusic.isPlaying());
		assertFalse(audio().gameMusic.isPlaying());
		// With sound switched off, resuming starts neither music.
		tap(byData("SOUND"));
		controller.pause();
		controller.resume();
		assertFalse(audio().menuMusic.isPlaying());
		assertFalse(audio().gameMusic.isPlaying());
	}

	@Test
	public void progressIsKeptAcrossLaunches() {
		launchToMenu();
		// The -1 and the true and false defaults make an absent key fail: a first launch must
		// store level 1 with 0 stars and unlocked, and level 2 locked.
		assertEquals(0, prefs().getInt("PREF_STAR1", -1));
		assertFalse(prefs().getBoolean("PREF_LEVEL_LOCK1", true));
		assertTrue(prefs().getBoolean("PREF_LEVEL_LOCK2", false));
		tap(byData("START"));
		tap(byData(1));
		tap(byData("ROLLING"));
		playUntilOver();
		// The activity is destroyed and a new one launched. Utility's static fields are reset only
		// before each test, so they carry over, while the shown stars and unlocks come from the
		// saved prefs.
		controller.pause().stop().destroy();
		launchToMenu();
		tap(byData("START"));
		assertEquals(Arrays.asList("1", "2"), texts());
		assertEquals(1, sized(20, 20).size());
	}

	@Test
	public void everyLevelIsWonAsItsFileSays() throws Exception {
		launchToMenu();
		tap(byData("START"));
		tap(byData(1));
		for (int level = 1; level <= 24; level++) {
			// Each level file's first line is a comment of the form "<!-- win: A, B, ... -->" that
			// lists the object types to tap, in order.
			String first = readAsset("game/xml/level" + level + ".xml").split("\n")[0];
			Map<String, Integer> tapped = new HashMap<String, Integer>();
			for (String type : first.replaceAll("<!-- win: (.*) -->", "$1").split(", ")) {
				List<Shape> objects = new ArrayList<Shape>();
				for (Shape shape : children(scene(), Shape.class)) {
					// A type matches a class by dropping underscores and ignoring case: ROLLING
					// matches Rolling, BALLOON matches Balloon.
					if (shape.getClass().getSimpleName().equalsIgnoreCase(type.replace("_", ""))) {
						objects.add(shape);
					}
				}
				// A repeated type taps the next object of its class in scene order and stays on
				// the last one once they run out. For BOX, BOX, BOX over two boxes the taps go to
				// indexes 0, 1 and 1. A type with no matching object gives index -1, which throws.
				int times = tapped.containsKey(type) ? tapped.get(type) : 0;
				tapped.put(type, times + 1);
				tap(objects.get(Math.min(times, objects.size() - 1)));
				idle(0.4);
			}
			playUntilOver();
			assertTrue("level " + level + " is won", Utility.flagWin);
			// Level 24 is won but has no NEXTLEVEL, so its game over shows only two buttons.
			if (level < 24) {
				tap(byData("NEXTLEVEL"));
			}
		}
		assertEquals(Arrays.asList("LEVELSELECT", "REPLAY"), objectTypes());
	}

	private String readAsset(String path) throws Exception {
		// The \A delimiter makes the Scanner return the whole stream as one token. An empty asset
		// would make next() throw NoSuchElementException.
		Scanner scanner = new Scanner(game.getAssets().open(path)).useDelimiter("\\A");
		String text = scanner.next();
		scanner.close();
		return text;
	}

	/** Taps a toggling object twice: dynamic on tile 1, then static on tile 0 again. */
	private void toggles(Shape object, String bodyField) {
		Body body = (Body) field(object, bodyField);
		tap(object);
		assertEquals(BodyType.DynamicBody, body.getType());
		assertEquals(1, ((AnimatedSprite) object).getCurrentTileIndex());
		tap(object);
		assertEquals(BodyType.StaticBody, body.getType());
		assertEquals(0, ((AnimatedSprite) object).getCurrentTileIndex());
	}

	/** Hints are the plain sprites a level shows beside its objects. */
	private int hints() {
		int hints = 0;
		for (Sprite sprite : children(scene(), Sprite.class)) {
			// Only shapes of exactly the Sprite class count, so the animated objects and other
			// Sprite subclasses are left out.
			hints += sprite.getClass() == Sprite.class ? 1 : 0;
		}
		return hints;
	}

	private List<Shape> sized(float width, float height) {
		List<Shape> found = new ArrayList<Shape>();
		for (Shape shape : children(scene(), Shape.class)) {
			// Compares floats exactly and looks only at the scene's direct children.
			if (shape.getWidth() == width && shape.getHeight() == height) {
				found.add(shape);
			}
		}
		return found;
	}
}
