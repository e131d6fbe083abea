package com.jalnerex.dbobjs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * This class dumps the content of a specified table.
 */
public class DumpTable
{
    /**
     * Main program.
     * @param args string array comprising the table name.
     *
     */
    public static void main(String args[])
    {
    // Table dumped when no argument is given.
    String tablename = "test";
    if (args.length > 0) tablename = args[0];

        try { ODBCReaderWriter.loadJdbcOdbcDriver();   // Load the jdbc-odbc bridge driver

            ODBCReaderWriter rw           = new ODBCReaderWriter();
            // SampleData is the ODBC data source name the connection is opened on.
            Connection       dbconnection = rw.getODBCConnection("SampleData");
            dumpTable(dbconnection, tablename);
            dbconnection.commit();
        }
        catch (Exception e) {
            print("Caught exception: "+e.getClass().getName()+"\n"+e.getMessage());
        }

        // Runs even after an exception, so the console stays open until ENTER is pressed.
        pauseForReturn();
    }

    /**
     * Dump table contents.
     * @param dbconnection database connection
     * @param tablename table name
     *
     */
    static void dumpTable(Connection dbconnection, String tablename) throws Exception
    {
        print("");
        print("Reading '" + tablename + "' table into result set...");

        Statement stmt = dbconnection.createStatement();

        // execute returns false when the statement yields an update count instead of a result set,
        // and that case is treated as failure.
        try {
        if (stmt.execute("select * from "+tablename)) {
            ResultSet rset = stmt.getResultSet();
            printResultSetMetadata(rset);
            printResultSetContents(rset);
            rset.close();
        } else
            throw new Exception("Statement execution failure.");
        } finally {
            stmt.close();
        }
    }
    
    /**
     * Dump table contents metadata.
     * @param rset result set
     *
     */
    static void printResultSetMetadata(ResultSet rset) throws Exception
    {
    int n_cols;

        print("");
        print("Reading result set metadata...");

        ResultSetMetaData metadata = rset.getMetaData();
        n_cols                     = metadata.getColumnCount();

        // JDBC column indexes start at 1, so the loop runs from 1 to n_cols inclusive.
        for (int i = 1; i <= n_cols; i++) {
            print(metadata.getColumnName(i) + "  " +
                  metadata.getColumnTypeName(i) + "  " +
                  metadata.getColumnDisplaySize(i));
        }
    }

    /**
     * Dump result set column values, one row per line.
     * @param rset result set
     *
     */
    static void printResultSetContents(ResultSet rset) throws Exception
    {
    int n_cols;

        print("");
        print("Reading result set column values...");

        ResultSetMetaData metadata = rset.getMetaData();
        n_cols                     = metadata.getColumnCount();

        // next() returns false at once on an empty result set, so an empty table prints only the
        // heading.
        for (boolean more = rset.next(); more; more = rset.next()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i <= n_cols; i++)
            {
                if (i > 1) sb.append(", ");
                // getString returns null for SQL NULL, and append writes it as the text null.
                sb.append(rset.getString(i));
            }
            print(sb.toString());
        }
    }

    /**
     * Print string.
     * @param msg message
     *
     */
    static void print(String msg)
    {
        System.out.println(msg);
    }

    /**
     * Wait for user intervention.
     *
     */
     static void pauseForReturn()
     {
         print("");
         print("Hit ENTER to exit...");

         // Any read error is ignored; the pause only delays exit.
         try {System.in.read();} catch (Exception e) {}
     }
}
