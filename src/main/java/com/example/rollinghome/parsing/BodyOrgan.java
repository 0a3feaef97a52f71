/*
 * Groups a name with a list of BodyFixture objects, and the setters store the caller's references
 * directly, so callers share the lists they pass in.
 */
package com.example.rollinghome.parsing;

import java.util.ArrayList;

public class BodyOrgan {
	
	private ArrayList<BodyFixture> fixtureList;
	private String name;
	
	public ArrayList<BodyFixture> getFixtureList() {
		return fixtureList;
	}
	public void setFixtureList(ArrayList<BodyFixture> fixtureList) {
		this.fixtureList = fixtureList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
