/*
 * Parses a level layout XML asset under game/ into a list of Child records, one per child element,
 * each holding position, size, type and rotation. The list is kept in a field that each level
 * element replaces, so every call whose file contains one returns a new list.
 */
package com.example.rollinghome.manager;

import com.example.rollinghome.RollingHome;
import com.example.rollinghome.parsing.Child;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class LevelManager {
	private RollingHome rollingHome;
	private ArrayList<Child> childList;

	public LevelManager(RollingHome rollingHome) {
		this.rollingHome = rollingHome;
	}

	public ArrayList<Child> loadLevel(String name) {
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("game/");

		levelLoader.registerEntityLoader("level",
				new LevelLoader.IEntityLoader() {

					@Override
					public void onLoadEntity(String pEntityName,
							Attributes pAttributes) {

						// A level element starts a new list, so child elements must come after it.
						childList = new ArrayList<Child>();
					}
				});

		levelLoader.registerEntityLoader("child",
				new LevelLoader.IEntityLoader() {

					@Override
					public void onLoadEntity(String pEntityName,
							Attributes pAttributes) {

						Child child = new Child();
						// Any missing numeric attribute reads as 0, and a missing type reads as
						// the default passed to getAttribute.
						child.setX(SAXUtils.getFloatAttribute(pAttributes, "x",
								0.0f));
						child.setY(SAXUtils.getFloatAttribute(pAttributes, "y",
								0.0f));
						child.setWidth(SAXUtils.getFloatAttribute(pAttributes,
								"width", 0.0f));
						child.setHeight(SAXUtils.getFloatAttribute(pAttributes,
								"height", 0.0f));
						child.setType(SAXUtils.getAttribute(pAttributes, "type",
								""));
						child.setRotation(SAXUtils.getFloatAttribute(pAttributes,
								"rotation", 0.0f));
						childList.add(child);
					}
				});
		try {
			levelLoader.loadLevelFromAsset(rollingHome, name);
		} catch (final IOException e) {
			// On an IOException the error is only logged, and the method returns whatever
			// childList already held, which may be an earlier level's list or null.
			Debug.e(e);
		}
		return childList;
	}
}
