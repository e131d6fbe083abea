package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the JDBC-ODBC bridge that Java 8 dropped. It accepts jdbc:odbc:DSN URLs and hands
 * the connection on to the JDBC URL in system property odbc.dsn.DSN; without one, to an H2 file
 * database DSN in the working folder that the schema script sets up on first use.
 */
public class JdbcOdbcDriver implements Driver
{
	static final String PREFIX = "jdbc:odbc:";

	static
	{
		try { DriverManager.registerDriver(new JdbcOdbcDriver()); }
		catch (SQLException e) { throw new ExceptionInInitializerError(e); }
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url)) return null;
		String dsn = url.substring(PREFIX.length()).split(";")[0];
		String target = System.getProperty("odbc.dsn." + dsn,
			"jdbc:h2:./" + dsn + ";INIT=RUNSCRIPT FROM 'classpath:com/jalnerex/dbobjs/schema.sql'");
		return DriverManager.getConnection(target, info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
	public int getMajorVersion() { return 1; }
	public int getMinorVersion() { return 0; }
	public boolean jdbcCompliant() { return false; }
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
