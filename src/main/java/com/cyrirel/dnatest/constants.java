/*
 * Static strings shared across the app: mood and position are preference keys, while SharedP's
 * getters overwrite current_mood and current_position.
 */
package com.cyrirel.dnatest;

public class constants {
	
	public static String mood="mood";
	public static String current_mood="current_mood";
	public static String position="position";
	public static String current_position="current_position";


}
