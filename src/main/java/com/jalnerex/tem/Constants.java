package com.jalnerex.tem;

// #ElementKind[interface]
public interface Constants {

	// #ElementKind[public]
	public static final int default_int = 0;
	// #ElementKind[public]
	public static final double default_double = 0.0;
	// #ElementKind[public]
	public static final String default_String = "";
	// #ElementKind[public]
	public static final boolean default_boolean = false;

}
