/*
 * Holds the list of BodyVertex objects for one polygon, passing the list reference through
 * unchanged.
 */
package com.example.rollinghome.parsing;

import java.util.ArrayList;

public class BodyPolygon {

	private ArrayList<BodyVertex> vertexList;

	public ArrayList<BodyVertex> getVertexList() {
		return vertexList;
	}
	public void setVertexList(ArrayList<BodyVertex> vertexList) {
		this.vertexList = vertexList;
	}

}
