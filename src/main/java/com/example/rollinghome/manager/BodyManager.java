/*
 * Builds Box2D bodies from shape outlines described in an XML asset. The XML is parsed on the
 * first createBody call into a map from body name to a tree of fixtures, polygons and vertices,
 * and later calls reuse that map. createBody turns one named entry into a body that has one
 * fixture per polygon, dividing pixel coordinates by 32 to get world units.
 */
package com.example.rollinghome.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.example.rollinghome.RollingHome;
import com.example.rollinghome.parsing.BodyFixture;
import com.example.rollinghome.parsing.BodyOrgan;
import com.example.rollinghome.parsing.BodyPolygon;
import com.example.rollinghome.parsing.BodyVertex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class BodyManager {

	private RollingHome rollingHome;
	/**
	 * Each of these three lists is the one being filled during parsing: a parent element's loader
	 * replaces it, and the child element's loader appends to it. The XML must therefore list each
	 * child element after its parent.
	 */
	private ArrayList<BodyFixture> bodyFixtureList;
	private ArrayList<BodyPolygon> bodyPolygonList;
	private ArrayList<BodyVertex> bodyVertexList;
	/**
	 * Null until loading runs; createBody treats null as the signal that the data is not yet
	 * loaded.
	 */
	private HashMap<String, BodyOrgan> bodyDataMap;

	public BodyManager(RollingHome rollingHome) {
		this.rollingHome = rollingHome;

	}

	private void loadBodyData(String path) {
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.registerEntityLoader("bodies",new LevelLoader.IEntityLoader() {

					@Override
					public void onLoadEntity(String pEntityName,Attributes pAttributes) {

						// A bodies element starts a fresh map and drops any earlier entries.
						bodyDataMap = new HashMap<String, BodyOrgan>();
					}
				});
		levelLoader.registerEntityLoader("body", new LevelLoader.IEntityLoader() {

			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				bodyFixtureList = new ArrayList<BodyFixture>();
				final String name = SAXUtils.getAttribute(pAttributes, "name",
						"");
				BodyOrgan bodyOrgan = new BodyOrgan();
				bodyOrgan.setName(name);
				bodyOrgan.setFixtureList(bodyFixtureList);
				// A repeated body name replaces the earlier entry in the map.
				bodyDataMap.put(name, bodyOrgan);
			}
		});

		levelLoader.registerEntityLoader("fixture", new LevelLoader.IEntityLoader() {

			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				BodyFixture bodyFixture = new BodyFixture();
				bodyPolygonList = new ArrayList<BodyPolygon>(); // for polygon
				// creation
				bodyFixture.setPolygonList(bodyPolygonList);
				bodyFixtureList.add(bodyFixture); // for fixture creation

			}
		});

		levelLoader.registerEntityLoader("polygon", new LevelLoader.IEntityLoader() {

			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				bodyVertexList = new ArrayList<BodyVertex>(); // for vertex
				// creation
				BodyPolygon bodyPolygon = new BodyPolygon();
				bodyPolygon.setVertexList(bodyVertexList);
				bodyPolygonList.add(bodyPolygon); // for polygon creation
			}
		});

		levelLoader.registerEntityLoader("vertex", new LevelLoader.IEntityLoader() {

			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				BodyVertex bodyVertex = new BodyVertex();
				// A missing x or y attribute reads as 0.
				bodyVertex.setX(SAXUtils.getFloatAttribute(pAttributes, "x",
						0.0f));
				bodyVertex.setY(SAXUtils.getFloatAttribute(pAttributes, "y",
						0.0f));
				bodyVertexList.add(bodyVertex);
			}
		});

		try {
			levelLoader.loadLevelFromAsset(rollingHome, path);
		} catch (final IOException e) {
			// The IOException is only logged, so bodyDataMap can stay null and the next createBody
			// call tries to load again.
			Debug.e(e);
		}

	}

	public Body createBody(Vector2 position, String bodyName,
			String bodydataPath, float angle, PhysicsWorld mPhysicsWorld,
			FixtureDef FIXTURE_DEF, BodyDef.BodyType bodyType) {

		// Only the first successful load reads bodydataPath; later calls ignore it, even when a
		// different path is passed.
		if (bodyDataMap == null) {
			loadBodyData(bodydataPath);
		}

		// creating a body definition and body with it
		BodyDef bodyDef = new BodyDef();
		bodyDef.angle = (float) Math.toRadians(angle);
		bodyDef.type = bodyType;
		// Pixels become world units at 32 per unit, so (320, 64) becomes (10, 2). Vertex
		// coordinates below are scaled the same way.
		bodyDef.position.set(position.x / 32, position.y / 32);
		// bodyName must be a key loaded from the XML; for an unknown name get returns null and the
		// fixture loop cannot run.
		BodyOrgan bodyOrgan = bodyDataMap.get(bodyName);
		Body body = mPhysicsWorld.createBody(bodyDef);

		// creating fixture to attached with body
		for (BodyFixture bodyFixture : bodyOrgan.getFixtureList()) {
			// creating polygon to attached with fixture
			for (BodyPolygon bodyPolygon : bodyFixture.getPolygonList()) {
				// creating vertex to attached with polygon
				Vector2[] point = new Vector2[bodyPolygon.getVertexList()
						.size()];
				// i fills point in the order the vertices appear in the file, and that becomes the
				// polygon's vertex order.
				int i = 0;
				for (BodyVertex bodyVertex : bodyPolygon.getVertexList()) {
					point[i++] = new Vector2(bodyVertex.getX() / 32,
							bodyVertex.getY() / 32);
				}
				PolygonShape polygonShape = new PolygonShape();
				polygonShape.set(point);
				// The shared FIXTURE_DEF is changed here, so after the call its shape is the last
				// polygon, already disposed.
				FIXTURE_DEF.shape = polygonShape;

				// Each polygon becomes its own fixture on the same body, which keeps a copy of the
				// shape.
				body.createFixture(FIXTURE_DEF);// setting fixture with body
				polygonShape.dispose();
			}
		}
		return body;
	}
}
