/*
 * Shared constants: the camera size in scene units, string tags stored as user data on sprites and
 * Box2D bodies so contact code can tell what collided, and integer ids for the scenes RollingHome
 * switches between.
 */
package com.example.rollinghome.common;

public class Constants {

	public static final int CAMERA_WIDTH=1024;
	public static final int CAMERA_HEIGHT=600;
	
	/**
	 * Tags are matched with equals against the toString of a body's user data, so each one must
	 * differ from all the others.
	 */
	public static final String USERDATA_ROLLING="ROLLING";
	public static final String USERDATA_ENEMY_ROLLING="ENEMY_ROLLING";
	public static final String USERDATA_ROTATOR="ROTATOR";
	public static final String USERDATA_BASE="BASE";
	public static final String USERDATA_SQUARE="SQUARE";
	public static final String USERDATA_BALLOON="BALLOON";
	public static final String USERDATA_LEFT_HAMMER="LEFT_HAMMER";
	public static final String USERDATA_RIGHT_HAMMER="RIGHT_HAMMER";
	public static final String USERDATA_HOME="HOME";
	public static final String USERDATA_BOX="BOX";
	public static final String USERDATA_BAR="BAR";
	public static final String USERDATA_WALL="WALL";
	public static final String USERDATA_STAR="STAR";
	public static final String USERDATA_TARGET="TARGET";
	public static final String USERDATA_HAMMER="HAMMER";
	public static final String USERDATA_STEAL_BOX="STEAL_BOX";
	
	/**
	 * setScene has no case for LOADING_SCENE, and onKeyDown parses a scene's user data into one of
	 * these ids.
	 */
	public static final int LOADING_SCENE=0;
	public static final int MENU_SCENE=1;
	public static final int LEVEL_SELECT_SCENE=2;
	public static final int GAME_SCENE=3;
	public static final int GAME_OVER_SCENE=4;
}
