/*
 * Empty entry point; main takes its arguments and does nothing.
 */
package com.belranix.adapter;

public class Snippet {

	public static void main(String[] args) {
	}

}
