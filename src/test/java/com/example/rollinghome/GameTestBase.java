package com.example.rollinghome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.example.rollinghome.common.Utility;
import com.example.rollinghome.manager.AudioManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches RollingHome as Robolectric hosts it and drives it as a player would: engine time by idling
 * the main looper, taps as MotionEvents on the game's view, back as a key event.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<RollingHome> controller;
	protected RollingHome game;

	/**
	 * Utility's fields are static and outlive each test's activity, so every test starts from
	 * level 1, no stars, no win, sound on and menu music off. Clearing the log lets played() see
	 * only this test's lines.
	 */
	@Before
	public void resetGameState() {
		Utility.levelId = 1;
		Utility.levelStar = 0;
		Utility.flagWin = false;
		Utility.flagSound = true;
		Utility.isPlayMenuMusic = false;
		ShadowLog.clear();
	}

	/**
	 * setup() takes the activity through create, start and resume; the short idle lets the first
	 * engine frames run.
	 */
	protected void launch() {
		controller = Robolectric.buildActivity(RollingHome.class).setup();
		game = controller.get();
		idle(0.1);
	}

	/** Launches and waits out the loading scene. */
	protected void launchToMenu() {
		launch();
		idle(2.1);
	}

	protected SharedPreferences prefs() {
		return game.getPreferences(Context.MODE_PRIVATE);
	}

	/** From the menu or a level: the level is unlocked as a win before it would, then its button. */
	protected void openLevel(int level) {
		// The lock flag is cleared first so the level's button opens it. commit() writes at once,
		// before the level select reads it.
		prefs().edit().putBoolean("PREF_LEVEL_LOCK" + level, false).commit();
		// User data 1 marks the main menu; from a level, back leads to the level select instead.
		if (scene().getUserData().equals(1)) {
			tap(byData("START"));
		} else {
			back();
		}
		tap(byData(level));
	}

	/** Up to ten seconds of play, until the game over scene shows. */
	protected void playUntilOver() {
		// Forty checks a quarter second apart give the ten seconds; user data 4 marks the game
		// over scene.
		for (int i = 0; i < 40 && !scene().getUserData().equals(4); i++) {
			idle(0.25);
		}
		assertEquals("game over shows", 4, scene().getUserData());
	}

	protected Object field(Object owner, String name) {
		// getDeclaredField sees only one class's own fields, so the superclasses are searched too,
		// nearest first.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	protected AudioManager audio() {
		return (AudioManager) field(game, "audioManager");
	}

	/** The bodies of the game scene's physics world. */
	protected List<Body> bodies() {
		List<Body> bodies = new ArrayList<Body>();
		// The physics world is read from the scene's own field, so this works only while a game
		// scene shows.
		Iterator<Body> it = ((PhysicsWorld) field(scene(), "mPhysicsWorld")).getBodies();
		while (it.hasNext()) {
			bodies.add(it.next());
		}
		return bodies;
	}

	/** The user data of the scene's shapes that carry some, in the order shown. */
	protected List<String> objectTypes() {
		List<String> types = new ArrayList<String>();
		for (Shape shape : children(scene(), Shape.class)) {
			if (shape.getUserData() != null) {
				types.add(shape.getUserData().toString());
			}
		}
		return types;
	}

	protected List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Text text : children(scene(), Text.class)) {
			texts.add(text.getText());
		}
		return texts;
	}

	protected void idle(double seconds) {
		// The paused main looper runs posted engine frames only as this advances its clock; 0.05 s
		// becomes 50 ms, truncated.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected Scene scene() {
		return game.getScene();
	}

	protected View view() {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void touch(int action, float x, float y) {
		View view = view();
		// Positions are given in the 1024 by 600 camera and scaled to the view's pixels, which the
		// engine scales back.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / 1024f, y * view.getHeight() / 600f, 0));
		// A touch may wait for the next engine frame, so each is followed by a short idle.
		idle(0.05);
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(Shape shape) {
		// The centre, from the top-left position plus half the size.
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	protected void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	protected <T> List<T> children(Entity parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChild(i))) {
				found.add(type.cast(parent.getChild(i)));
			}
		}
		return found;
	}

	/** The first shape of the scene, or else of the HUD, whose user data reads so. */
	protected Shape byData(Object userData) {
		for (Entity parent : new Entity[] { scene(), game.getEngine().getCamera().getHUD() }) {
			// A camera with no HUD is passed over.
			for (Shape shape : parent == null ? new ArrayList<Shape>() : children(parent, Shape.class)) {
				// Comparing strings lets byData(5) match a level button whose user data is the
				// Integer 5. A shape with null data reads "null".
				if (String.valueOf(userData).equals(String.valueOf(shape.getUserData()))) {
					return shape;
				}
			}
		}
		throw new AssertionError("nothing shows " + userData);
	}

	/** What the log says of a sound or music file, in order. */
	protected List<String> played(String tag, String file) {
		List<String> said = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// A substring match, so part of a path such as "/ouch" picks out one file.
			if (item.msg.contains(file)) {
				said.add(item.msg);
			}
		}
		return said;
	}
}
