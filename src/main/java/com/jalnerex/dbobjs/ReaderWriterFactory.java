/*
 * Hands out reader-writers from a per-thread map keyed by data source name, creating each one on
 * first request. Each thread therefore gets from here its own ODBCReaderWriter, with its own
 * connection and transaction, for every name.
 */
package com.jalnerex.dbobjs;

import java.util.HashMap;

public class ReaderWriterFactory
{
   
  public static IDBReaderWriter getReaderWriter( String odbc_name )
  {
   return getThreadLocalReaderWriter( odbc_name );
  }

  public static IDBReaderWriter getReaderWriter()
  {
   return getThreadLocalReaderWriter( "SampleData" );
  }

 // one reader-writer per thread and data source name
 private static ThreadLocal tl_odbc_rw = new ThreadLocal();

 private static IDBReaderWriter getThreadLocalReaderWriter( String odbc_name )
 {
  if( tl_odbc_rw.get() == null )
   tl_odbc_rw.set( new HashMap() );
  HashMap rws = (HashMap) tl_odbc_rw.get();
  if( rws.get( odbc_name ) == null )
  {
   rws.put( odbc_name, new ODBCReaderWriter( odbc_name ) );
  }
  
  return (IDBReaderWriter) rws.get( odbc_name );
 }


}
