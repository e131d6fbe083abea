/*
 * Parses an Oracle-style DDL script with an ANTLR LL(1) parser and records tables, views, indexes,
 * columns, keys and comments as classes and attributes in a "tables" namespace of a SnipDsm
 * metamodel. importDDL and main wrap the input in a DDLTokenizer, create that namespace and call
 * mainrule, which loops over inputitem; inputitem uses syntactic predicates to choose a statement
 * rule. Rules that build the schema write through getTable, setPrimaryKeyCol and setForeignKeyCol,
 * while the rest skip tokens up to the statement terminator. Key clauses only mark columns that
 * already exist, so ALTER TABLE ... ADD constraints must come after the CREATE TABLE that defines
 * those columns. Each rule reports and resyncs on its own errors unless a predicate is guessing,
 * in which case it rethrows.
 */
package com.jalnerex.scanners;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmWriter;
import com.jalnerex.dsm.SnipNamespace;
import com.jalnerex.dsm.SnipParent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Enumeration;

/*
 * An ANTLR parser to load   a Oracle DDL schema into the metamodel.
 */

public class DDLScanner extends LLkParser       implements DDLTokenizerTokenTypes

{

    // constraint name prefix marking a foreign key to a parent (super type) table
    static  String subtype_prefix = new String("FKSubType");

    /**
     * Return the comment id enclosed with # as #{id}#dfdfdsfdsdf
     */
    public  String   getId          (String c)
    {   if (c==null)        return null;
    // A single-character or null remark has no id. Example: "#abc#rest" yields "abc"; "#abc" with
    // no closing '#' yields null.
    if (c.length()<=1)      return null;
    if (c.charAt(0)!='#')   return null;
    if (c.indexOf('#',1) <= 0)  return null;
    else return c.substring(1,c.indexOf('#',1));
    }

    /**
     * Counterpart of getId: strips a leading "#id#" tag and trims the rest, so "#abc#  some text"
     * gives "some text". Any string without a complete tag, including one of length 0 or 1, comes
     * back unchanged, and null stays null.
     */
    public  String   getComment          (String c)
    {   if (c==null)        return null;
    if (c.length()<=1)      return c;
    if (c.charAt(0)!='#')   return c;
    if (c.indexOf('#',1) <= 0)  return c;
    else {
        c = c.substring(c.indexOf('#',1)+1);
        c = c.trim();
        return c;
    }
    }

    /**
     * Flattens a remark to one line after trimming: carriage returns are dropped, newlines become
     * '^', double quotes become '*', and a single quote becomes '~'.
     */
    public String fixstring(String str)
    {
        if (str==null)
            return null;
        else {
            str = str.trim();
            int      len = str.length();
            StringBuffer sbuf = new StringBuffer(len);
            for(int i=0;i<len;i++)
            {  char c = str.charAt(i);
                if   (c=='\r')
                    ;
                else if  (c=='\n')
                    sbuf.append('^');
                else if  (c=='"')
                    sbuf.append('*');
                else if (c=='\'' )
                { sbuf.append('~');
                    // Skips the character after a single quote, so a doubled quote collapses to
                    // one mark: "it''s" gives "it~s".
                    i++;
                }
                else
                    sbuf.append(c);
            }
            return sbuf.toString();
        }
    }



    //
    // return the name of the primary key of a table
    //
    // TODO: need to improve it to handle multi-column primary keys
    //

    public  String primaryKeyName(SnipClass table )
    {
        // Returns the first column flagged "pkey", so for a composite key only one of its columns
        // is returned; with no flagged column the fixed name IMPLIED_PRIMARY_KEY is used.
        for (Enumeration cols = table.getAttributes(); cols.hasMoreElements();)
        {
            com.jalnerex.dsm.SnipAttr col = (com.jalnerex.dsm.SnipAttr) cols.nextElement();
            if (col.getCticAsBool("pkey"))
                return col.getName() ;
        }
        return "IMPLIED_PRIMARY_KEY";
    }
    /**************************************************************************
     * Marks a column of the table as a foreign key to the given target table and column.
     *
     */
    public  void setForeignKeyCol(SnipClass table, String col_name, String to_tablename, String to_colname, String constraintName)
    {
        // The target table is looked up in the namespace that owns the source table, so it is
        // found only if a CREATE TABLE or earlier reference already put it there.
        SnipClass  target_table = ( (SnipNamespace) table.getOwner()).getObjectByName(to_tablename);

        if   (target_table != null)
        {
            // When the target exists, its stored names replace the ones given, so the recorded
            // ftable and fcol match the case used in the model.
            to_tablename = target_table.getName();  //n.b. to_tablename maybe lower case...
            if   (to_colname != null)
            {
                SnipAttr target_column = target_table.getAttrByName(to_colname);
                if   (target_column != null)
                    to_colname = target_column.getName(); //n.b. to_colname v.likely to be lower case
            }
            else
            to_colname = primaryKeyName(target_table);
        }

        // Only the first column whose name matches, ignoring case, gets the four foreign-key
        // characteristics; if no column matches, nothing is recorded and no message is printed.
        for (Enumeration cols = table.getAttributes(); cols.hasMoreElements();)
        {
            com.jalnerex.dsm.SnipAttr col = (com.jalnerex.dsm.SnipAttr) cols.nextElement();
            if  (col.getName().equalsIgnoreCase(col_name))
            {
                col.setCtic("fkey", true);
                col.setCtic("ftable", to_tablename);
                col.setCtic("fcol", to_colname);
                col.setCtic("constraintname", constraintName);
                return;
            }
        }
    }  //end setForeignKeyCol

    public  void setPrimaryKeyCol(SnipClass table, String colname)
    {

        // The column must already exist, so this depends on CREATE TABLE having run first for the
        // table.
        com.jalnerex.dsm.SnipAttr attr = table.getAttrByName(colname);
        if  (attr != null)
        {
            attr.setCtic("pkey", true);
            return;
        }
        else
        {
            // A missing column is reported on standard output and otherwise ignored, so parsing
            // continues.
            System.out.println("Cannot find attr " + colname + " in table " + table.getName());
            return;
        }
    }

    /**
     * Returns the class with this name or creates it; only a newly created class gets is_table set
     * here, which is why create_table sets it again for classes first created by another
     * statement.
     */
    SnipClass getTable(SnipNamespace ns, String tname)
    {
        SnipClass   table = ns.getObjectByName(tname);
        if (table==null )
        {   table = ns.makeClass(tname);
            table.setCtic("is_table",true);
        }
        return table;
    }


    /**
     * Opens the file and delegates; an exception from opening the file is printed to standard
     * error rather than thrown.
     */
    public  static void  importDDL(String filepath, SnipDsm metamodel)
    {   try
    {
        importDDL(new FileReader(new File(filepath)), metamodel);
    }
    catch (Exception e)
    {
        System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
    }  //end import main


    /**
     * Parses the reader into a "tables" namespace of the given model and renames the model. The
     * reader is closed here, also when the parse fails.
     */
    public  static void  importDDL(Reader r, SnipDsm metamodel)
    {
        try
        {

            // The metamodel is renamed and a "tables" namespace made before parsing; index rules
            // build their "table" references with this same "tables." prefix.
            DDLTokenizer lexer = new DDLTokenizer (r);
            DDLScanner s = new DDLScanner(lexer);
            metamodel.setName("ModelFromDDL");
            SnipNamespace ns = metamodel.makeNamespace("tables");
            s.mainrule(ns);
            // Closes the reader after a parse that did not throw; the catch below closes it on
            // failure.
            r.close();
        }
        catch (Exception e)
        {
            System.err.println(e.getClass().getName() + ": " + e.getMessage());
            // An error while closing after a failure is discarded so the original error stays the
            // one reported.
            try { r.close(); } catch (Exception x) { }
        }
    }  //end import


    /**
     * Command-line entry: parses the first argument and writes the whole model to the second
     * argument via SnipDsmWriter.
     */
    public  static void  main(String[] args)
    {

        try
        {   if (args.length < 2) {
                System.err.println("USAGE: java com.jalnerex.scanners.DDLScanner inFilePath outFilePath");
                return;
            }
            String inFile = args[0];
            String outFile = args[1];
            // The reader is built here rather than through importDDL so the model object stays in
            // scope for the save below.
            BufferedReader r = new BufferedReader(new FileReader(inFile));
            DDLTokenizer lexer = new DDLTokenizer (r);
            DDLScanner s = new DDLScanner(lexer);
            SnipDsm metamodel = new SnipDsm();
            metamodel.setName("ModelFromDDL");
            SnipNamespace ns = metamodel.makeNamespace("tables");

            s.mainrule(ns);
            SnipDsmWriter.saveModelToSingleFile(metamodel, outFile);
        }
        catch (Exception e)
        {
            System.out.println("EXCEPTION ISSUED - HALTING - " + e.getMessage());
            e.printStackTrace();
        }
    }  //end main
/**
 * Every constructor sets tokenNames so that reported errors can show token names; the public ones
 * fix lookahead at one token.
 */
protected DDLScanner(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public DDLScanner(TokenBuffer tokenBuf) {
  this(tokenBuf,1);
}

protected DDLScanner(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public DDLScanner(TokenStream lexer) {
  this(lexer,1);
}

public DDLScanner(ParserSharedInputState state) {
  super(state,1);
  tokenNames = _tokenNames;
}

	/**
	 * Top rule: reads statements while the next token can begin one, then requires end of input.
	 */
	public final void mainrule(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			{
			_loop3:
			do {
				// Membership in _tokenSet_0 decides whether another statement follows; any other
				// token ends the loop and must then be EOF.
				if ((_tokenSet_0.member(LA(1)))) {
					inputitem(ns);
				}
				else {
					break _loop3;
				}
				
			} while (true);
			}
			match(Token.EOF_TYPE);
		}
		catch (RecognitionException ex) {
			// guessing is nonzero only inside a syntactic predicate; there errors are rethrown so
			// the predicate fails, while outside it the error is reported, one token is skipped
			// and input is skipped to _tokenSet_1.
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_1);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Picks a statement rule. Several statements begin with "create", which one token of lookahead
	 * cannot tell apart, so each create form is tested in turn by a predicate that matches a short
	 * prefix and then rewinds.
	 */
	public final void inputitem(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
				boolean synPredMatched39 = false;
				// First predicate: "create table". mark and rewind restore the input whether or
				// not the prefix matched, and the guessing counter keeps rule actions from running
				// during the trial.
				if (((LA(1)==LITERAL_create))) {
					int _m39 = mark();
					synPredMatched39 = true;
					inputState.guessing++;
					try {
						{
						match(LITERAL_create);
						match(LITERAL_table);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched39 = false;
					}
					rewind(_m39);
			inputState.guessing--;
				}
				if ( synPredMatched39 ) {
					create_table(ns);
				}
				else {
					boolean synPredMatched42 = false;
					// Second predicate: "create view", optionally with "or replace"; the switch
					// accepts only those two continuations after "create".
					if (((LA(1)==LITERAL_create))) {
						int _m42 = mark();
						synPredMatched42 = true;
						inputState.guessing++;
						try {
							{
							match(LITERAL_create);
							{
							switch ( LA(1)) {
							case LITERAL_or:
							{
								{
								match(LITERAL_or);
								match(LITERAL_replace);
								}
								break;
							}
							case LITERAL_view:
							{
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							 }
							}
							match(LITERAL_view);
							}
						}
						catch (RecognitionException pe) {
							synPredMatched42 = false;
						}
						rewind(_m42);
					inputState.guessing--;
					}
					if ( synPredMatched42 ) {
						create_view(ns);
					}
					else {
						boolean synPredMatched45 = false;
						// Third predicate: "create index" or "create unique index".
						if (((LA(1)==LITERAL_create))) {
							int _m45 = mark();
							synPredMatched45 = true;
							inputState.guessing++;
							try {
								{
								match(LITERAL_create);
								{
								switch ( LA(1)) {
								case LITERAL_unique:
								{
									match(LITERAL_unique);
									break;
								}
								case LITERAL_index:
								{
									break;
								}
								default:
								{
									throw new NoViableAltException(LT(1), getFilename());
								}
								 }
								}
								match(LITERAL_index);
								}
							}
							catch (RecognitionException pe) {
								synPredMatched45 = false;
							}
							rewind(_m45);
						inputState.guessing--;
						}
						if ( synPredMatched45 ) {
							create_index(ns);
						}
						else {
							boolean synPredMatched49 = false;
							// Fourth predicate: a trigger, procedure, function or package,
							// optionally "or replace", which is handed to code_block.
							if (((LA(1)==LITERAL_create))) {
								int _m49 = mark();
								synPredMatched49 = true;
								inputState.guessing++;
								try {
									{
									match(LITERAL_create);
									{
									switch ( LA(1)) {
									case LITERAL_or:
									{
										{
										match(LITERAL_or);
										match(LITERAL_replace);
										}
										break;
									}
									case LITERAL_trigger:
									case LITERAL_procedure:
									case LITERAL_function:
									case LITERAL_package:
									{
										break;
									}
									default:
									{
										throw new NoViableAltException(LT(1), getFilename());
									}
									 }
									}
									{
									switch ( LA(1)) {
									case LITERAL_trigger:
									{
										match(LITERAL_trigger);
										break;
									}
									case LITERAL_procedure:
									{
										match(LITERAL_procedure);
										break;
									}
									case LITERAL_function:
									{
										match(LITERAL_function);
										break;
									}
									case LITERAL_package:
									{
										match(LITERAL_package);
										break;
									}
									default:
									{
										throw new NoViableAltException(LT(1), getFilename());
									}
									 }
									}
									}
								}
								catch (RecognitionException pe) {
									synPredMatched49 = false;
								}
								rewind(_m49);
							inputState.guessing--;
							}
							if ( synPredMatched49 ) {
								code_block();
							}
							else {
								boolean synPredMatched51 = false;
								// Last create predicate: "create" followed by a plain identifier,
								// meaning any other object type, which create_other skips.
								if (((LA(1)==LITERAL_create))) {
									int _m51 = mark();
									synPredMatched51 = true;
									inputState.guessing++;
									try {
										{
										match(LITERAL_create);
										match(IDENT);
										}
									}
									catch (RecognitionException pe) {
										synPredMatched51 = false;
									}
									rewind(_m51);
								inputState.guessing--;
								}
								if ( synPredMatched51 ) {
									create_other();
								}
								else if ((LA(1)==LITERAL_show)) {
									show();
								}
								else if ((LA(1)==LITERAL_select)) {
									select();
								}
								else if ((LA(1)==LITERAL_alter)) {
									alter_table_clause(ns);
								}
								else if ((LA(1)==LITERAL_grant)) {
									grant();
								}
								else if ((LA(1)==LITERAL_execute)) {
									execute();
								}
								else if ((LA(1)==LITERAL_set)) {
									set();
								}
								else if ((LA(1)==LITERAL_drop)) {
									dropclause();
								}
								else if ((LA(1)==LITERAL_comment)) {
									comment(ns);
								}
								else {
									throw new NoViableAltException(LT(1), getFilename());
								}
								}}}}
							}
							catch (RecognitionException ex) {
								// Same recovery as every rule: outside a predicate, report, skip
								// one token, then skip to _tokenSet_2, the resync set shared by
								// the statement rules.
								if (inputState.guessing==0) {
									reportError(ex);
									consume();
									consumeUntil(_tokenSet_2);
								} else {
								  throw ex;
								}
							}
						}
						
	/**
	 * Parses "create table NAME ( col, col, ... ) ;" and adds one attribute per column to the
	 * table class.
	 */
	public final void create_table(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		Token  name = null;
		
			SnipClass   table = null;
		
		
		try {      // for error handling
			match(LITERAL_create);
			match(LITERAL_table);
			name = LT(1);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				
				// Table names are upper-cased; an existing class with that name, for example one
				// created by an earlier ALTER or foreign-key reference, is reused rather than
				// duplicated.
				table = getTable(ns, name.getText().toUpperCase());
				table.setCtic("is_table", true);
				
			}
			match(LPAREN);
			// column_desc resyncs on its own errors, so one bad column does not abort the rest of
			// the table.
			column_desc(table);
			{
			_loop21:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					column_desc(table);
				}
				else {
					break _loop21;
				}
				
			} while (true);
			}
			match(RPAREN);
			match(SEMI);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses "create [or replace] view NAME [ (col, ...) ] as ..." and records only the name and
	 * any listed columns; the query text is not analysed.
	 */
	public final void create_view(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		Token  name = null;
		Token  colName = null;
		Token  colName2 = null;
		
				SnipClass table = null;
		
		
		try {      // for error handling
			match(LITERAL_create);
			{
			switch ( LA(1)) {
			case LITERAL_or:
			{
				match(LITERAL_or);
				match(LITERAL_replace);
				break;
			}
			case LITERAL_view:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			match(LITERAL_view);
			name = LT(1);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				table = getTable(ns, name.getText().toUpperCase());
				// A view created through getTable also carries is_table, since getTable sets that
				// on any new class.
				table.setCtic("is_view", true);
			}
			{
			switch ( LA(1)) {
			case LPAREN:
			{
				match(LPAREN);
				colName = LT(1);
				match(IDENT);
				if ( inputState.guessing==0 ) {
					// Listed view columns keep their original case, unlike table columns, and get
					// "VIEWCOL" as the second argument.
					table.makeAttr(colName.getText(), "VIEWCOL");
				}
				{
				_loop27:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						colName2 = LT(1);
						match(IDENT);
						if ( inputState.guessing==0 ) {
							table.makeAttr(colName2.getText(), "VIEWCOL");
						}
					}
					else {
						break _loop27;
					}
					
				} while (true);
				}
				match(RPAREN);
				break;
			}
			case LITERAL_as:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			match(LITERAL_as);
			if ( inputState.guessing==0 ) {
				
				// The whole view query is skipped up to and including its semicolon; during a
				// predicate this block does not run.
				consumeUntil(SEMI);
				consume();
				  
				
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Builds an index class in the same namespace as the tables; the unique form is tried first
	 * because both forms start with "create".
	 */
	public final void create_index(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		Token  n1 = null;
		Token  n2 = null;
		Token  n3 = null;
		Token  n4 = null;
		
					SnipClass idx = null;
		
		
		try {      // for error handling
			{
			boolean synPredMatched107 = false;
			if (((LA(1)==LITERAL_create))) {
				int _m107 = mark();
				synPredMatched107 = true;
				inputState.guessing++;
				try {
					{
					match(LITERAL_create);
					match(LITERAL_unique);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched107 = false;
				}
				rewind(_m107);
			inputState.guessing--;
			}
			if ( synPredMatched107 ) {
				match(LITERAL_create);
				match(LITERAL_unique);
				match(LITERAL_index);
				n1 = LT(1);
				match(IDENT);
				match(LITERAL_on);
				n2 = LT(1);
				match(IDENT);
				if ( inputState.guessing==0 ) {
					// Example: "create unique index IX_A on emp (...)" makes class IX_A with table
					// "tables.EMP" and is_unique true.
					idx = ns.makeClass(n1.getText().toUpperCase());
					idx.setCtic("is_index", true);
					idx.setCtic("table", "tables." + n2.getText().toUpperCase());
				     idx.setCtic("is_unique",true);
				}
				// Called outside the guessing check; while guessing idx stays null, and
				// index_fields and ident_pair touch it only in their own guessing==0 blocks.
				index_fields(idx);
			}
			else {
				boolean synPredMatched109 = false;
				if (((LA(1)==LITERAL_create))) {
					int _m109 = mark();
					synPredMatched109 = true;
					inputState.guessing++;
					try {
						{
						match(LITERAL_create);
						match(LITERAL_index);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched109 = false;
					}
					rewind(_m109);
				inputState.guessing--;
				}
				if ( synPredMatched109 ) {
					match(LITERAL_create);
					match(LITERAL_index);
					n3 = LT(1);
					match(IDENT);
					match(LITERAL_on);
					n4 = LT(1);
					match(IDENT);
					if ( inputState.guessing==0 ) {
						// The plain form sets the same characteristics without is_unique.
						idx = ns.makeClass(n3.getText().toUpperCase());
						idx.setCtic("is_index", true);
						idx.setCtic("table", "tables." + n4.getText().toUpperCase());
					}
					index_fields(idx);
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
			}
			}
			catch (RecognitionException ex) {
				if (inputState.guessing==0) {
					reportError(ex);
					consume();
					consumeUntil(_tokenSet_2);
				} else {
				  throw ex;
				}
			}
		}
	
	/**
	 * Skips a trigger, procedure, function or package definition. Its body holds statements ending
	 * in semicolons, so it is skipped to the SLASH_ALONE token instead of the first SEMI.
	 */
	public final void code_block() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_create);
			{
			switch ( LA(1)) {
			case LITERAL_or:
			{
				match(LITERAL_or);
				match(LITERAL_replace);
				break;
			}
			case LITERAL_trigger:
			case LITERAL_procedure:
			case LITERAL_function:
			case LITERAL_package:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			{
			switch ( LA(1)) {
			case LITERAL_trigger:
			{
				match(LITERAL_trigger);
				break;
			}
			case LITERAL_procedure:
			{
				match(LITERAL_procedure);
				break;
			}
			case LITERAL_function:
			{
				match(LITERAL_function);
				break;
			}
			case LITERAL_package:
			{
				match(LITERAL_package);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			if ( inputState.guessing==0 ) {
				// Consumes the terminator too, so the next statement starts cleanly.
				consumeUntil(SLASH_ALONE); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Any "create" of an unlisted object type is skipped through its semicolon without touching
	 * the model.
	 */
	public final void create_other() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_create);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Top-level DROP statements are skipped through their semicolon; the model is not changed.
	 */
	public final void dropclause() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_drop);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses "alter table NAME <action> ;". Each sub-clause leaves the semicolon unconsumed so the
	 * match below can close the statement.
	 */
	public final void alter_table_clause(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		Token  name = null;
		
			SnipClass table= null;
		
		
		try {      // for error handling
			match(LITERAL_alter);
			match(LITERAL_table);
			name = LT(1);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				// The table is fetched or created, so an ALTER before the CREATE still yields a
				// class, but it has no columns for key clauses to mark.
				table = getTable(ns, name.getText().toUpperCase());
			}
			{
			switch ( LA(1)) {
			case LITERAL_nologging:
			{
				match(LITERAL_nologging);
				if ( inputState.guessing==0 ) {
					// Appends to the existing "alter" characteristic with a leading comma.
					table.setCtic("alter", table.getCtic("alter")+",nologging");
				}
				break;
			}
			case LITERAL_add:
			{
				addclause(table);
				break;
			}
			case LITERAL_drop:
			{
				alterdropclause();
				break;
			}
			case LITERAL_move:
			{
				moveclause();
				break;
			}
			case LITERAL_tablespace:
			{
				tablespace_clause();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			match(SEMI);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Handles "comment on table|index|column NAME is 'text' ;". A leading "#id#" tag in the text
	 * can set the object's uid, and the rest becomes its description.
	 */
	public final void comment(
		SnipNamespace  ns
	) throws RecognitionException, TokenStreamException {
		
		Token  col_name = null;
		Token  col_remark = null;
		Token  table_name = null;
		Token  table_remark = null;
		Token  idx_name = null;
		Token  idx_remark = null;
		
			
		
		try {      // for error handling
			match(LITERAL_comment);
			match(LITERAL_on);
			{
			switch ( LA(1)) {
			case LITERAL_table:
			{
				match(LITERAL_table);
				table_name = LT(1);
				match(IDENT);
				match(LITERAL_is);
				table_remark = LT(1);
				match(LITERAL);
				if ( inputState.guessing==0 ) {
					
					// getTable creates the table if absent, so a comment on an unknown table still
					// produces a table class.
					SnipClass table = getTable(ns, table_name.getText().toUpperCase());
					String id = getId(table_remark.getText());
					String c = getComment(table_remark.getText());
					
					if (table != null)
					{  if (id != null && id.length() > 16) table.setUid(id);
					table.setCtic("description", fixstring(c));
					}
					  
					
				}
				break;
			}
			case LITERAL_index:
			{
				match(LITERAL_index);
				idx_name = LT(1);
				match(IDENT);
				match(LITERAL_is);
				idx_remark = LT(1);
				match(LITERAL);
				if ( inputState.guessing==0 ) {
					// Indexes are looked up without creating one, so a comment on an unknown index
					// is ignored; only a uid is taken from an index comment.
					SnipClass idx = ns.getObjectByName(idx_name.getText().toUpperCase());
					String id = getId(idx_remark.getText());
					getComment(idx_remark.getText());
					
					if (idx != null && id != null && id.length()>16) idx.setUid(id);
					  
					
				}
				break;
			}
			case LITERAL_column:
			{
				match(LITERAL_column);
				col_name = LT(1);
				match(IDENT);
				match(LITERAL_is);
				col_remark = LT(1);
				match(LITERAL);
				if ( inputState.guessing==0 ) {
					
					// The column must be written as TABLE.COLUMN; the text before the first dot
					// names the table and the rest names the column.
					int dotpos = col_name.getText().indexOf('.');
					String t_name = col_name.getText().substring(0, dotpos);
					String c_name = col_name.getText().substring(dotpos + 1);
					
					SnipClass table = getTable(ns, t_name.toUpperCase());
					if (table != null) {
						// Column names are matched upper-cased, the case column_desc stores them
						// in; an unknown column leaves the comment unused.
						SnipAttr column = table.getAttrByName(c_name.toUpperCase());
						String id = getId(col_remark.getText());
						String c = getComment(col_remark.getText());
						if (column!=null) {
							if (id != null && id.length() > 16) column.setUid(id);
							column.setCtic("description", fixstring(c));
						}
					}
					  
					
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			match(SEMI);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * GRANT statements are skipped through their semicolon.
	 */
	public final void grant() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_grant);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * EXECUTE statements are skipped through their semicolon.
	 */
	public final void execute() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_execute);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * SET statements are skipped through their semicolon.
	 */
	public final void set() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_set);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Unlike the other skip rules, this one stops before the semicolon and then matches it, which
	 * gives the same result.
	 */
	public final void show() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_show);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI);
			}
			match(SEMI);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * SELECT statements are skipped through their semicolon.
	 */
	public final void select() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_select);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses one column definition: a name then a type specification.
	 */
	public final void column_desc(
		SnipClass  table
	) throws RecognitionException, TokenStreamException {
		
		
		com.jalnerex.dsm.SnipAttr column = null;
		String name;
		
		
		try {      // for error handling
			// The name goes through tokenStrValue, so an identifier, a literal, a number or the
			// keyword "key" is accepted as a column name.
			name=tokenStrValue();
			if ( inputState.guessing==0 ) {
				// Columns are stored upper-cased with an empty second argument; typespec then sets
				// the kind.
				column = table.makeAttr(name.toUpperCase(), "");
			}
			typespec(column);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Recovery skips to _tokenSet_3 so create_table can carry on with the next comma
				// or the closing parenthesis.
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Returns the text of the next identifier, literal or integer token, or "key" for that
	 * keyword; the result stays "" while guessing or after a reported error.
	 */
	public final String  tokenStrValue() throws RecognitionException, TokenStreamException {
		String x;
		
		Token  id = null;
		Token  lit = null;
		Token  intval = null;
		x="";
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENT:
			{
				id = LT(1);
				match(IDENT);
				if ( inputState.guessing==0 ) {
					x=id.getText();
				}
				break;
			}
			case LITERAL:
			{
				lit = LT(1);
				match(LITERAL);
				if ( inputState.guessing==0 ) {
					x=lit.getText();
				}
				break;
			}
			case INT:
			{
				intval = LT(1);
				match(INT);
				if ( inputState.guessing==0 ) {
					x=intval.getText();
				}
				break;
			}
			case LITERAL_key:
			{
				match(LITERAL_key);
				if ( inputState.guessing==0 ) {
					x = "key";
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_4);
			} else {
			  throw ex;
			}
		}
		return x;
	}
	
	/**
	 * Parses the type name, an optional length, any mix of DEFAULT / NOT NULL / NULL / RAW
	 * modifiers, and an optional CHECK ... IN list.
	 */
	public final void typespec(
		com.jalnerex.dsm.SnipAttr  column
	) throws RecognitionException, TokenStreamException {
		
		Token  name = null;
		Token  v1 = null;
		
			StringBuffer domain = new StringBuffer();
		
		
		try {      // for error handling
			name = LT(1);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				// The kind is the upper-cased type name, e.g. "varchar2" gives VARCHAR2.
				column.setKind(name.getText().toUpperCase());
			}
			{
			switch ( LA(1)) {
			case LPAREN:
			{
				length(column);
				break;
			}
			// These tokens may follow a type with no length; anything else is a syntax error.
			case SEMI:
			case RPAREN:
			case COMMA:
			case LITERAL_default:
			case LITERAL_not:
			case LITERAL_null:
			case LITERAL_raw:
			case LITERAL_constraint:
			case LITERAL_check:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			{
			// Modifiers may repeat in any order until a token that is not one of them ends the
			// loop.
			_loop33:
			do {
				switch ( LA(1)) {
				case LITERAL_default:
				{
					match(LITERAL_default);
					String token_val = tokenStrValue();
					if ( inputState.guessing==0 ) {
						column.setDefaultValue(token_val);
					}
					break;
				}
				case LITERAL_not:
				{
					match(LITERAL_not);
					match(LITERAL_null);
					if ( inputState.guessing==0 ) {
						column.setCtic("required", true);
					}
					break;
				}
				case LITERAL_null:
				{
					match(LITERAL_null);
					// A plain NULL is accepted and records nothing.
					break;
				}
				case LITERAL_raw:
				{
					match(LITERAL_raw);
					if ( inputState.guessing==0 ) {
						// RAW replaces the kind with the type name as written followed by " RAW".
						column.setKind(name.getText()+" RAW");
					}
					break;
				}
				default:
				{
					break _loop33;
				}
				}
			} while (true);
			}
			{
			switch ( LA(1)) {
			case SEMI:
			case RPAREN:
			case COMMA:
			{
				break;
			}
			case LITERAL_constraint:
			case LITERAL_check:
			{
				{
				// An optional "constraint NAME" may precede CHECK; that name is matched but not
				// kept.
				switch ( LA(1)) {
				case LITERAL_constraint:
				{
					match(LITERAL_constraint);
					match(IDENT);
					break;
				}
				case LITERAL_check:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				match(LITERAL_check);
				match(LPAREN);
				match(IDENT);
				match(LITERAL_in);
				match(LPAREN);
				v1 = LT(1);
				// The first value in the list must be an integer; later values may be any
				// tokenStrValue token.
				match(INT);
				if ( inputState.guessing==0 ) {
					domain.append(v1.getText());
				}
				{
				_loop37:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
					   String i1= tokenStrValue();
						if ( inputState.guessing==0 ) {
							domain.append("," + i1);
						}
					}
					else {
						break _loop37;
					}
					
				} while (true);
				}
				match(RPAREN);
				match(RPAREN);
				if ( inputState.guessing==0 ) {
					// Example: "check (status in (1,2,3))" stores domain "1,2,3".
					column.setCtic("domain", domain.toString());
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Reads "(n)" or "(n,m)". Both values are stored as text: NUMBER(10,2) gives maxlen "10" and
	 * declen "2".
	 */
	public final void length(
		com.jalnerex.dsm.SnipAttr  column
	) throws RecognitionException, TokenStreamException {
		
		Token  len = null;
		Token  len2 = null;
		
		
		try {      // for error handling
			match(LPAREN);
			len = LT(1);
			match(INT);
			if ( inputState.guessing==0 ) {
				column.setCtic("maxlen", len.getText());
			}
			{
			switch ( LA(1)) {
			case RPAREN:
			{
				break;
			}
			case COMMA:
			{
				match(COMMA);
				len2 = LT(1);
				match(INT);
				if ( inputState.guessing==0 ) {
					column.setCtic("declen", len2.getText());
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			match(RPAREN);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Recovery skips to _tokenSet_5 so typespec can continue with its modifiers.
				consumeUntil(_tokenSet_5);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses the action of "alter table T add ...": an optional opening parenthesis, an optional
	 * "constraint NAME", then a column, a primary key or a foreign key, and an optional closing
	 * parenthesis.
	 */
	public final void addclause(
		SnipClass  table
	) throws RecognitionException, TokenStreamException {
		
		Token  cname = null;
		
		String constraint_name=null;
		
		
		try {      // for error handling
			match(LITERAL_add);
			{
			switch ( LA(1)) {
			case LPAREN:
			{
				match(LPAREN);
				break;
			}
			case IDENT:
			case LITERAL:
			case INT:
			case LITERAL_key:
			case LITERAL_constraint:
			case LITERAL_constraints:
			case LITERAL_primary:
			case LITERAL_foreign:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			{
			switch ( LA(1)) {
			case IDENT:
			case LITERAL:
			case INT:
			case LITERAL_key:
			case LITERAL_primary:
			case LITERAL_foreign:
			{
				break;
			}
			case LITERAL_constraint:
			case LITERAL_constraints:
			{
				{
				switch ( LA(1)) {
				case LITERAL_constraint:
				{
					match(LITERAL_constraint);
					break;
				}
				case LITERAL_constraints:
				{
					match(LITERAL_constraints);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				cname = LT(1);
				match(IDENT);
				if ( inputState.guessing==0 ) {
					// Example: "add constraint PK_EMP primary key (ID)" passes "PK_EMP" to pkey;
					// without a constraint clause the name stays null.
					constraint_name = cname.getText();
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			{
			switch ( LA(1)) {
			case IDENT:
			case LITERAL:
			case INT:
			case LITERAL_key:
			{
				// A new column added by ALTER goes through the same column_desc path as in CREATE
				// TABLE.
				column_desc(table);
				break;
			}
			case LITERAL_primary:
			{
				pkey(table, constraint_name);
				break;
			}
			case LITERAL_foreign:
			{
				fkey(table, constraint_name);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			{
			switch ( LA(1)) {
			case RPAREN:
			{
				match(RPAREN);
				break;
			}
			case SEMI:
			{
				// The semicolon is left for alter_table_clause to match.
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Recovery stops at _tokenSet_6 so alter_table_clause can still match the end of
				// the statement.
				consumeUntil(_tokenSet_6);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Skips the rest of a MOVE action, leaving the semicolon for alter_table_clause.
	 */
	public final void moveclause() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_move);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI);
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_6);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Skips the rest of a TABLESPACE action, leaving the semicolon for alter_table_clause.
	 */
	public final void tablespace_clause() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_tablespace);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI);
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_6);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Skips the rest of an ALTER ... DROP action, leaving the semicolon for alter_table_clause,
	 * unlike the top-level dropclause.
	 */
	public final void alterdropclause() throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LITERAL_drop);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI);
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_6);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Marks each listed column as a primary key and records the list in order: "primary key (a,
	 * b)" sets pkey on A and B and pkey_fields "A,B".
	 */
	public final void pkey(
		SnipClass  table, String cname
	) throws RecognitionException, TokenStreamException {
		
		Token  colname1 = null;
		Token  colname2 = null;
		
					StringBuffer pkey_order= new StringBuffer();
		
		
		try {      // for error handling
			match(LITERAL_primary);
			match(LITERAL_key);
			match(LPAREN);
			colname1 = LT(1);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				setPrimaryKeyCol(table, colname1.getText().toUpperCase());
										pkey_order.append(colname1.getText().toUpperCase());
										// Stores the constraint name, which is null when no
										// constraint clause preceded the key.
										table.setCtic("pconstraintname",cname);
			}
			{
			_loop75:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					colname2 = LT(1);
					match(IDENT);
					if ( inputState.guessing==0 ) {
						setPrimaryKeyCol(table, colname2.getText().toUpperCase());
								   pkey_order.append("," + colname2.getText().toUpperCase());
								   table.setCtic("pconstraintname",cname);
					}
				}
				else {
					break _loop75;
				}
				
			} while (true);
			}
			match(RPAREN);
			if ( inputState.guessing==0 ) {
				table.setCtic("pkey_fields", pkey_order.toString());
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_7);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses "foreign key (COL) references T [(TCOL)]"; only one source column is accepted.
	 */
	public final void fkey(
		SnipClass  table, String cname
	) throws RecognitionException, TokenStreamException {
		
		Token  colname = null;
		Token  ttablename = null;
		Token  tcolname = null;
		Token  ttablename2 = null;
		
		
		try {      // for error handling
			match(LITERAL_foreign);
			match(LITERAL_key);
			match(LPAREN);
			colname = LT(1);
			match(IDENT);
			match(RPAREN);
			{
			boolean synPredMatched95 = false;
			// The form with a target column is tried first; both forms begin with "references
			// IDENT", so one token of lookahead cannot choose.
			if (((LA(1)==LITERAL_references))) {
				int _m95 = mark();
				synPredMatched95 = true;
				inputState.guessing++;
				try {
					{
					match(LITERAL_references);
					match(IDENT);
					match(LPAREN);
					match(IDENT);
					match(RPAREN);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched95 = false;
				}
				rewind(_m95);
			inputState.guessing--;
			}
			if ( synPredMatched95 ) {
				match(LITERAL_references);
				ttablename = LT(1);
				match(IDENT);
				match(LPAREN);
				tcolname = LT(1);
				match(IDENT);
				match(RPAREN);
				if ( inputState.guessing==0 ) {
					
					        // A constraint whose name starts with subtype_prefix also makes the
					        // target table a parent of this table; getTable creates the target if
					        // needed, so setForeignKeyCol then finds it.
					        if (cname != null && cname.startsWith(subtype_prefix))
					        {
					  SnipClass  parent_table = getTable((SnipNamespace) table.getOwner(), ttablename.getText().toUpperCase());
					 SnipParent parent = new SnipParent();
					parent.setRefObj( parent_table);
					parent.setName(parent_table.getQName());
					table.addToParents(parent);
					        }
					        // Names are upper-cased before matching; the constraint name is passed
					        // as written.
					        setForeignKeyCol(table, colname.getText().toUpperCase(), ttablename.getText().toUpperCase(), tcolname.getText().toUpperCase(), cname);
					      
					
				}
			}
			else {
				boolean synPredMatched97 = false;
				if (((LA(1)==LITERAL_references))) {
					int _m97 = mark();
					synPredMatched97 = true;
					inputState.guessing++;
					try {
						{
						match(LITERAL_references);
						match(IDENT);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched97 = false;
					}
					rewind(_m97);
				inputState.guessing--;
				}
				if ( synPredMatched97 ) {
					match(LITERAL_references);
					ttablename2 = LT(1);
					match(IDENT);
					if ( inputState.guessing==0 ) {
						
						     if (cname != null && cname.startsWith(subtype_prefix))
					        {
					   SnipClass  parent_table = getTable((SnipNamespace) table.getOwner(), ttablename2.getText().toUpperCase());
					 SnipParent parent = new SnipParent();
					parent.setRefObj( parent_table);
					parent.setName(parent_table.getQName());
					table.addToParents(parent);
					        }
					     // No target column is given here, so setForeignKeyCol uses the target's
					     // primary key column when the target table exists.
					     setForeignKeyCol(table, colname.getText().toUpperCase(), ttablename2.getText().toUpperCase(), null, cname);
					  
					}
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
			}
			}
			catch (RecognitionException ex) {
				if (inputState.guessing==0) {
					reportError(ex);
					consume();
					// Recovery stops at _tokenSet_7, leaving addclause its optional closing
					// parenthesis or the semicolon.
					consumeUntil(_tokenSet_7);
				} else {
				  throw ex;
				}
			}
		}
	
	/**
	 * Reads the parenthesised column list of an index, then skips any storage options through the
	 * semicolon.
	 */
	public final void index_fields(
		SnipClass  idx
	) throws RecognitionException, TokenStreamException {
		
		
		try {      // for error handling
			match(LPAREN);
			ident_pair(idx);
			{
			_loop101:
			do {
				if ((LA(1)==COMMA)) {
					match(COMMA);
					ident_pair(idx);
				}
				else {
					break _loop101;
				}
				
			} while (true);
			}
			match(RPAREN);
			if ( inputState.guessing==0 ) {
				consumeUntil(SEMI); consume();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Reads a column name and one following identifier; the second identifier is matched but not
	 * kept.
	 */
	public final void ident_pair(
		SnipClass  idx
	) throws RecognitionException, TokenStreamException {
		
		Token  id1 = null;
		
		try {      // for error handling
			id1 = LT(1);
			match(IDENT);
			match(IDENT);
			if ( inputState.guessing==0 ) {
				// The second argument joins the index's "table" value with the column: column name
				// on table EMP gives NAME with "tables.EMP.NAME".
				idx.makeAttr(id1.getText().toUpperCase(), idx.getCtic("table")+"."+id1.getText().toUpperCase());
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_8);
			} else {
			  throw ex;
			}
		}
	}
	
	
	/**
	 * Token names indexed by token type; used by the ANTLR runtime when reporting errors, with
	 * keywords shown in quotes.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"SEMI",
		"LPAREN",
		"RPAREN",
		"LBRACK",
		"RBRACK",
		"LCURLY",
		"RCURLY",
		"COLON",
		"COMMA",
		"IDENT",
		"LITERAL",
		"INT",
		"SLASH_ALONE",
		"IGNORE",
		"\"create\"",
		"\"table\"",
		"\"or\"",
		"\"replace\"",
		"\"view\"",
		"\"unique\"",
		"\"index\"",
		"\"trigger\"",
		"\"procedure\"",
		"\"function\"",
		"\"package\"",
		"\"show\"",
		"\"key\"",
		"\"default\"",
		"\"not\"",
		"\"null\"",
		"\"raw\"",
		"\"constraint\"",
		"\"check\"",
		"\"in\"",
		"\"as\"",
		"\"grant\"",
		"\"select\"",
		"\"alter\"",
		"\"nologging\"",
		"\"add\"",
		"\"constraints\"",
		"\"drop\"",
		"\"primary\"",
		"\"foreign\"",
		"\"references\"",
		"\"move\"",
		"\"tablespace\"",
		"\"comment\"",
		"\"on\"",
		"\"column\"",
		"\"is\"",
		"\"execute\"",
		"\"set\""
	};
	
	/**
	 * Lookahead set tested by mainrule to decide whether another statement starts.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 110377224070496256L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	/**
	 * Resync set used by mainrule after a reported error.
	 */
	private static final long[] mk_tokenSet_1() {
		long[] data = { 2L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	/**
	 * Resync set shared by the statement rules, create_index and index_fields.
	 */
	private static final long[] mk_tokenSet_2() {
		long[] data = { 110377224070496258L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	/**
	 * Resync set used by column_desc and typespec.
	 */
	private static final long[] mk_tokenSet_3() {
		long[] data = { 4176L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	/**
	 * Resync set used by tokenStrValue.
	 */
	private static final long[] mk_tokenSet_4() {
		long[] data = { 135291482192L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	/**
	 * Resync set used by length.
	 */
	private static final long[] mk_tokenSet_5() {
		long[] data = { 135291474000L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	/**
	 * Resync set used by addclause and by the MOVE, TABLESPACE and DROP sub-clauses of ALTER
	 * TABLE.
	 */
	private static final long[] mk_tokenSet_6() {
		long[] data = { 16L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	/**
	 * Resync set used by pkey and fkey.
	 */
	private static final long[] mk_tokenSet_7() {
		long[] data = { 80L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	/**
	 * Resync set used by ident_pair.
	 */
	private static final long[] mk_tokenSet_8() {
		long[] data = { 4160L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	
	}
