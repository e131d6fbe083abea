/*
 * Holds a mutable name paired with an arbitrary object, both reachable only through
 * package-private accessors.
 */
package com.jalnerex.utils;

public class NamedObject {

	String _name = null;

	Object _obj = null;

	NamedObject(String name,Object obj) {
		_name = name;
		_obj  = obj;
	}

	String getName () {
		return _name;
	}

	void setName (String name) {
		_name= name;
	}

	Object getObject () {
		return _obj;
	}

	void setObject (Object obj) {
		_obj= obj;
	}

}
