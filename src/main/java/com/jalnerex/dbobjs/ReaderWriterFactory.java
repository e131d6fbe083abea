package com.jalnerex.dbobjs;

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

 private static ThreadLocal tl_odbc_rw = new ThreadLocal();

 private static IDBReaderWriter getThreadLocalReaderWriter( String odbc_name )
 {
  if( tl_odbc_rw.get() == null )
  {
   ODBCReaderWriter rw = new ODBCReaderWriter( odbc_name );
   tl_odbc_rw.set( rw );
  }
  
  return (IDBReaderWriter) tl_odbc_rw.get();
 }


}
