package com.jalnerex.java_scanner;

/**
 * Node types of the antlr tree that JavaRecognizer builds and JavaAstToSnipClass walks.
 */
public interface JavaTokenTypes
{
	int PACKAGE_DEF = 4;
	int IMPORT = 5;
	int CLASS_DEF = 6;
	int INTERFACE_DEF = 7;
	int MODIFIERS = 8;
	int MODIFIER = 9;
	int IDENT = 10;
	int EXTENDS_CLAUSE = 11;
	int IMPLEMENTS_CLAUSE = 12;
	int OBJBLOCK = 13;
	int VARIABLE_DEF = 14;
	int METHOD_DEF = 15;
	int CTOR_DEF = 16;
	int PARAMETERS = 17;
	int PARAMETER_DEF = 18;
	int TYPE = 19;
	int ARRAY_DECLARATOR = 20;
	int ASSIGN = 21;
}
