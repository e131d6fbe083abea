/*
 * Builds, for one source file, a declaration-only tree that JavaAstToSnipClass walks.
 * compilationUnit parses the text held by the lexer and throws on the first error diagnostic. It
 * then adds one node for the package, each non-static import and each top-level class-like type
 * under a dummy root. classDef, variable, modifiers and type each append a fixed sequence of
 * children through node, so consumers can read children by position. src, cu and pos are set by
 * compilationUnit and read by variable to copy initializer source, so the helpers work only during
 * that call.
 */
package com.jalnerex.java_scanner;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.collections.AST;

import com.sun.source.tree.*;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Parses the lexer's text with the JDK's own parser (a JDK is needed at run time) and turns the
 * declarations into an antlr tree of JavaTokenTypes nodes: a sibling list of PACKAGE_DEF, IMPORT
 * and CLASS_DEF/INTERFACE_DEF nodes. Method bodies and initializer blocks are left out.
 */
public class JavaRecognizer implements JavaTokenTypes
{
	private JavaLexer lexer;
	private String filename = "";
	private AST ast;
	private String src;
	private CompilationUnitTree cu;
	private SourcePositions pos;

	public JavaRecognizer(JavaLexer lexer)
	{
		this.lexer = lexer;
	}

	public void setFilename(String f) { filename = f; }

	public AST getAST() { return ast; }

	public void compilationUnit() throws Exception
	{
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		if (javac == null) throw new IllegalStateException("no Java compiler in this runtime; a JDK is needed");
		src = lexer.getText();
		// The in-memory source gets a fixed URI; the real file name reaches errors only through
		// filename.
		JavaFileObject jfo = new SimpleJavaFileObject(URI.create("string:///Source.java"), JavaFileObject.Kind.SOURCE) {
			public CharSequence getCharContent(boolean ignoreErrors) { return src; }
		};
		DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<JavaFileObject>();
		// Only parsing runs, with no attribution, and -proc:none turns off annotation processing,
		// so type names stay as written in the source.
		JavacTask task = (JavacTask)javac.getTask(null, null, diags, List.of("-proc:none"), null, List.of(jfo));
		cu = task.parse().iterator().next();
		pos = Trees.instance(task).getSourcePositions();
		// The first error diagnostic is thrown with filename, line and column; warnings are
		// ignored.
		for (Diagnostic d : diags.getDiagnostics())
			if (d.getKind() == Diagnostic.Kind.ERROR)
				throw new RecognitionException(d.getMessage(null), filename, (int)d.getLineNumber(), (int)d.getColumnNumber());
		// The root is a dummy holder; only its children are kept.
		AST root = new CommonAST();
		if (cu.getPackageName() != null) node(root, PACKAGE_DEF, cu.getPackageName().toString());
		for (ImportTree i : cu.getImports())
			if (!i.isStatic()) node(root, IMPORT, i.getQualifiedIdentifier().toString());
		for (Tree t : cu.getTypeDecls())
			if (t instanceof ClassTree) classDef(root, (ClassTree)t);
		// ast is the first top-level node and its siblings are the rest; it is null when the file
		// declares nothing.
		ast = root.getFirstChild();
	}

	private AST node(AST parent, int type, String text)
	{
		CommonAST n = new CommonAST();
		n.initialize(type, text);
		parent.addChild(n);
		return n;
	}

	private void classDef(AST parent, ClassTree c)
	{
		// Only interfaces and annotation types become INTERFACE_DEF; enums and records are
		// CLASS_DEF, and the node text is the kind in lower case, e.g. "enum".
		boolean itf = c.getKind() == Tree.Kind.INTERFACE || c.getKind() == Tree.Kind.ANNOTATION_TYPE;
		AST n = node(parent, itf ? INTERFACE_DEF : CLASS_DEF, c.getKind().toString().toLowerCase());
		modifiers(n, c.getModifiers());
		node(n, IDENT, c.getSimpleName().toString());
		// javac keeps an interface's extends list as its implements clause
		AST ext = node(n, EXTENDS_CLAUSE, "extends");
		if (c.getExtendsClause() != null) type(ext, c.getExtendsClause());
		AST impl = node(n, IMPLEMENTS_CLAUSE, "implements");
		for (Tree t : c.getImplementsClause()) type(itf ? ext : impl, t);
		AST block = node(n, OBJBLOCK, "{");
		// Only nested types, fields (enum constants included) and methods are kept; initializer
		// blocks are dropped.
		for (Tree m : c.getMembers())
		{
			if (m instanceof ClassTree) classDef(block, (ClassTree)m);
			else if (m instanceof VariableTree) variable(block, VARIABLE_DEF, (VariableTree)m);
			else if (m instanceof MethodTree)
			{
				MethodTree mt = (MethodTree)m;
				// javac gives a constructor no return type and the name <init>, so the class's
				// simple name is used instead.
				boolean ctor = mt.getReturnType() == null;
				AST d = node(block, ctor ? CTOR_DEF : METHOD_DEF, "");
				modifiers(d, mt.getModifiers());
				if (!ctor) type(d, mt.getReturnType());
				node(d, IDENT, ctor ? c.getSimpleName().toString() : mt.getName().toString());
				AST ps = node(d, PARAMETERS, "(");
				for (VariableTree p : mt.getParameters()) variable(ps, PARAMETER_DEF, p);
			}
		}
	}

	private void modifiers(AST parent, ModifiersTree m)
	{
		AST n = node(parent, MODIFIERS, "");
		// Flags are javac modifier values such as public, static or non-sealed; annotations are
		// not included.
		for (Object f : m.getFlags()) node(n, MODIFIER, f.toString());
	}

	private void variable(AST parent, int type, VariableTree v)
	{
		// Children are MODIFIERS, TYPE, IDENT and, when an initializer exists, ASSIGN holding its
		// exact source text, e.g. "1 + 2" for int x = 1 + 2.
		AST d = node(parent, type, "");
		modifiers(d, v.getModifiers());
		type(d, v.getType());
		node(d, IDENT, v.getName().toString());
		Tree i = v.getInitializer();
		// an enum constant's implicit initializer has no end position
		if (i != null && pos.getEndPosition(cu, i) >= 0) node(d, ASSIGN, src.substring((int)pos.getStartPosition(cu, i), (int)pos.getEndPosition(cu, i)));
	}

	/**
	 * A TYPE node holds the type's name without type arguments; an ARRAY_DECLARATOR child per
	 * dimension and a TYPE child per type argument follow.
	 */
	private void type(AST parent, Tree t)
	{
		int dims = 0;
		List<? extends Tree> args = Collections.emptyList();
		// Peels annotations, array dimensions and wildcard bounds in any order; an unbounded '?'
		// or a missing type leaves null, which is written as "Object".
		while (true)
		{
			if (t instanceof AnnotatedTypeTree) t = ((AnnotatedTypeTree)t).getUnderlyingType();
			else if (t instanceof ArrayTypeTree) { t = ((ArrayTypeTree)t).getType(); dims++; }
			else if (t instanceof WildcardTree) t = ((WildcardTree)t).getBound();
			else break;
		}
		if (t instanceof ParameterizedTypeTree)
		{
			args = ((ParameterizedTypeTree)t).getTypeArguments();
			t = ((ParameterizedTypeTree)t).getType();
		}
		// For List<? extends Foo>[] this gives TYPE "List" with an ARRAY_DECLARATOR child and then
		// a TYPE "Foo" child.
		AST n = node(parent, TYPE, t == null ? "Object" : t.toString());
		for (int i = 0; i < dims; i++) node(n, ARRAY_DECLARATOR, "[]");
		for (Tree a : args) type(n, a);
	}
}
