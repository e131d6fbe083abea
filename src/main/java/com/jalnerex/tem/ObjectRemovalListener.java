package com.jalnerex.tem;

// #ElementKind[interface]
public interface ObjectRemovalListener {

	// #ElementKind[public]
	public void objectRemoved(Object o);

}
