/*
 * Possible states of a Card.
 */
package com.gallanex.matchthem;

public enum CardState {
	/**
	 * Card's constructor gives each new card ALL_GONE.
	 */
	HIDDEN, VISIBLE, VISIBLE_WRONG, VISIBLE_RIGHT, ALL_GONE
}
