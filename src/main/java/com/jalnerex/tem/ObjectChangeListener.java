package com.jalnerex.tem;

// #ElementKind[type][abstract]
public interface ObjectChangeListener {

	// #ElementKind[public]
	public void objectChanged(Object o);

}
