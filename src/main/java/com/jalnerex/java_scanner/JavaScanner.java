package com.jalnerex.java_scanner;

import antlr.collections.AST;

import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDsm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public class JavaScanner
{
  /**
   * Parses the Java file at filepath and feeds its tree into element, model and classInfoModel.
   * Errors inside the try are printed and not rethrown.
   */
  public static void updateElementAndModelFromSource(SnipClass element, SnipDsm model, SnipDsm classInfoModel, String filepath) throws Exception 
  {
    // open specified file
    File f = new File(filepath);
    AST syntax_tree = null;
    try 
    {
      // Only the file's name, not its full path, is handed to the lexer and parser as their
      // filename.
      syntax_tree = parseFile(f.getName(), new BufferedReader(new FileReader(f)));
    
      if (syntax_tree != null)
      {
        updateEntityAndModel(filepath, syntax_tree, element, model, classInfoModel);
      }
    } catch(Exception e) 
    {
      System.err.println("*** error opening file:" + e.getMessage());
    }
  }

  /**
   * Returns null after printing the error when lexing or parsing fails, so callers must check for
   * null.
   */
  public static AST parseFile(String filepath, Reader reader)
  {
    try {
      // Create a scanner that reads from the input stream passed to us
      JavaLexer lexer = new JavaLexer(reader);
      lexer.setFilename(filepath);
      
      // Create a parser that reads from the scanner
      JavaRecognizer parser = new JavaRecognizer(lexer);
      parser.setFilename(filepath);
  
  
      // start parsing at the compilationUnit rule
      parser.compilationUnit();
      reader.close();
    	return parser.getAST();
    }
  	catch(Exception e) 
	  {
	    System.err.println("*** parser exception: " + e);
	    try { reader.close(); } catch (Exception x) { }
	    return null;
	  }
  }

  public static void updateEntityAndModel(String filepath, AST syntax_tree, SnipClass element, SnipDsm model, SnipDsm classInfoModel)
  {
   	if (syntax_tree == null) return;

    JavaAstToSnipClass modelProcessor = new JavaAstToSnipClass();
    // find the parent directory of com

    File f = new File(filepath);
    // Walks up to the nearest enclosing directory named com and takes its parent as the source
    // root, e.g. /src/com/jalnerex/X.java gives /src. Without a com directory nothing is updated.
    while ((f != null) && (! f.getName().equals("com")))
    {
      f = f.getParentFile();
    }
    if (f == null) {
      System.out.println("could not find com dir in path " + filepath);
      return;
    }
    f = f.getAbsoluteFile().getParentFile();
    // Backslashes become forward slashes, e.g. C:\src gives C:/src.
    String com_parent_dir = f.getAbsolutePath().replace('\\','/');
    modelProcessor.setComParentDir(com_parent_dir);
    modelProcessor.setElement(element);
    modelProcessor.setModel(model);    
    modelProcessor.setClassInfoModel(classInfoModel);
  	try 
  	{
      modelProcessor.compilationUnit(syntax_tree);
    } catch (Exception e) 
    {
      System.err.println("*** error while executing tree walker:" + e.getMessage());
      e.printStackTrace();
    }
  }
}
