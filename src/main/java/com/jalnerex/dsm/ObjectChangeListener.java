/*
 * Callback receiving an object after it has changed.
 */
package com.jalnerex.dsm;

public interface ObjectChangeListener {
	void objectChanged(Object obj);
}
