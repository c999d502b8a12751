package com.galsaria.util;

/**
 * A buffer for text the game builds; the game only creates it.
 */
public class TextBuffer {
	public TextBuffer() {
	}
}
