/*
 * Pairs one connection with a stack of error messages recorded by the reader-writer. commit,
 * rollback and closeConnection end the unit of work and empty the stack when they succeed. A
 * failure is pushed onto the stack and reported as false instead of being thrown.
 */
package com.jalnerex.dbobjs;

import java.sql.Connection;
import java.util.Stack;

public class Transaction
{
  private Connection _dbconnection = null;
  private Stack      _errors       = new Stack();
  
	public void setConnection(Connection dbconnection)
  {
    _dbconnection = dbconnection;
  }
  
	public Connection getConnection()
  {
    return _dbconnection;
  }
  

  /**
   * Commits even when errors were recorded, and only prints a warning.
   */
  public synchronized boolean  commit() throws Exception
	{
    boolean success = true;
    try {
      if( !_errors.isEmpty() )
        System.out.println("Warning - commit performed in the face of reported errors");
      _dbconnection.commit();
      _errors.removeAllElements();
      }catch(Exception e){ recordError (e); success = false; }
  return success;
  }
  
  /**
   * Returns true and does nothing when there is no open connection. Otherwise it commits or rolls
   * back, then closes the connection in the finally block whether or not that step failed.
   */
  public synchronized boolean closeConnection(boolean doCommit) throws Exception
  {
    boolean success = true;
    
    if( (_dbconnection != null) && !_dbconnection.isClosed() )
    {
      try {
        if( doCommit )
          _dbconnection.commit();
        else
          _dbconnection.rollback();
          
        _errors.removeAllElements();
      }catch(Exception e){ recordError (e); success = false; }
      finally {
        try { _dbconnection.close(); }
        catch(Exception e){ recordError (e); success = false; }
      }
    }
    return success;
  }
  

  public synchronized boolean rollback()
  {
   boolean success = true;
   try {
       _dbconnection.rollback();
       _errors.removeAllElements();
       }catch(Exception e){ recordError (e); success = false; }
   return success;
  }
  
	/**
	 * Each message is printed, then kept until the next successful commit, rollback or close.
	 */
	public void recordError(String error)
  {
	   System.out.println( error );
     _errors.push( error );
  }
  
	public void recordError(Exception e)
  {
   recordError( e.getClass() + " " + e.getMessage() );
  }
  
	public Stack getErrors()
  {
   return _errors;
  }

}
