/*
 * Stores per-level star counts and lock flags for 24 levels in the activity's private
 * SharedPreferences. Each key is a prefix plus the level number, so level 3's stars live under
 * PREF_STAR3. The constructor seeds defaults on first run, and the single-level getters and
 * setters act on the level held in Utility.levelId.
 */
package com.example.rollinghome.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.common.Utility;

public class DataManager {

	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor prefEditor;
	private final static String PREF_FIRST_RUN = "PREF_FIRST_RUN";
	private final static String PREF_STAR = "PREF_STAR";
	private final static String PREF_LEVEL_LOCK = "PREF_LEVEL_LOCK";

	public DataManager(RollingHome rollingHome) {
		gamePreferences = rollingHome.getPreferences(Context.MODE_PRIVATE);
		prefEditor = gamePreferences.edit();

		if (isFirstRun()) {
			setInitialLevelDetail();
			// The flag is cleared only after seeding, so a first run that is cut short seeds the
			// defaults again next time.
			setFirstRun(false);
		}

	}

	private void setFirstRun(boolean isFirstRun) {
		prefEditor.putBoolean(PREF_FIRST_RUN, isFirstRun);
		prefEditor.commit();

	}

	private boolean isFirstRun() {
		return gamePreferences.getBoolean(PREF_FIRST_RUN, true);
	}

	private void setInitialLevelDetail() {
		// Levels are numbered 1 to 24; all start with 0 stars, and only level 1 starts unlocked.
		for (int i = 1; i <= 24; i++) {
			prefEditor.putInt(PREF_STAR + i, 0);
			prefEditor.commit();
		}

		for (int i = 1; i <= 24; i++) {
			if (i == 1)
				prefEditor.putBoolean(PREF_LEVEL_LOCK + i, false);
			else
				prefEditor.putBoolean(PREF_LEVEL_LOCK + i, true);
			prefEditor.commit();
		}
	}

	public int getLevelStar() {
		return gamePreferences.getInt(PREF_STAR + Utility.levelId, 0);
	}

	public void setLevelStar(int star) {
		prefEditor.putInt(PREF_STAR + Utility.levelId, star);
		prefEditor.commit();
	}

	public void setLevelLock() {
		// Unlocks the level after the current one, so a levelId of 5 sets PREF_LEVEL_LOCK6 to
		// false.
		prefEditor.putBoolean(PREF_LEVEL_LOCK + (Utility.levelId + 1), false);
		prefEditor.commit();

	}

	public int[] getAllLevelStar() {
		int[] star = new int[24];
		// Array index i holds level i + 1, and a missing key reads as 0 stars.
		for (int i = 0; i < 24; i++)
			star[i] = gamePreferences.getInt(PREF_STAR + (i + 1), 0);
		return star;
	}

	public boolean[] getAllLevelLock() {
		boolean[] lock = new boolean[24];
		// A missing key reads as locked.
		for (int i = 0; i < 24; i++)
			lock[i] = gamePreferences.getBoolean(PREF_LEVEL_LOCK + (i + 1),
					true);
		return lock;
	}
}
