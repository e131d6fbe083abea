/*
 * Callback receiving an object after it has been removed.
 */
package com.jalnerex.dsm;

public interface ObjectRemovalListener {
    public void objectRemoved(Object obj);
}
