package com.belranix.data.userhouse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the communities of the user; communityList is never null, so callers may add to it
 * directly.
 */
public class Communitys {
	/**
	 * Starts empty, so an object with no communities gives size 0.
	 */
	public List<Community> communityList = new ArrayList<Community>();
}
