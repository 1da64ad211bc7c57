/*
 * Holds a list of places and a selected distance index, and is the object PlaceSearch stores as
 * one JSON string.
 */
package vn.ca.hope.candidate.objects.nearby;

import java.util.ArrayList;

public class PlaceObj {
	
	private int distancePosition = 0;
	/**
	 * Starts as an empty list, so getPlaceList is non-null unless a setter passes null.
	 */
	private ArrayList<Place> placeList = new ArrayList<Place>();
	
	public int getDistancePosition() {
		return distancePosition;
	}
	public ArrayList<Place> getPlaceList() {
		return placeList;
	}
	public void setDistancePosition(int distancePosition) {
		this.distancePosition = distancePosition;
	}
	public void setPlaceList(ArrayList<Place> placeList) {
		this.placeList = placeList;
	}
	
	

}
