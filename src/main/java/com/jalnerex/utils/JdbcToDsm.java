/*
 * Reads table, view, column, primary key and foreign key metadata over JDBC and prints a text
 * definition of each table and view to standard output, while progress and errors go to standard
 * error. main creates the single static instance. handleArgs fills the connection settings from
 * flags or a properties file. outputDSM then loads the driver, connects and walks the table list
 * returned by getTableNames. For each table, outputDSM combines the results of getColumns,
 * getPrimaryKeys and getForeignKeys into one line per column. Each of these metadata methods opens
 * and closes its own ResultSet and applies the shared dbSchema to its query.
 */
package com.jalnerex.utils;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Program to extract data from a relational database via jdbc and create a
 * valid PrintWriter DSM definition.
 */
public class JdbcToDsm {

	public JdbcToDsm() {
	}

	protected String outputFile;

	protected String dbUrl;

	protected String dbDriver;

	protected String dbUser;

	protected String dbPassword;

	/**
	 * Passed as the schema to every metadata query and also compared exactly against each row's
	 * schema in getTableNames; a null value keeps tables from every schema there.
	 */
	protected String dbSchema = "dbo";

	protected Hashtable primaryKeys;

	/**
	 * Static switch read by log; -quiet clears it, and the error paths in handleArgs and
	 * loadPropsFile set it back to true so their messages are still printed.
	 */
	static boolean doLog = true;

	public String getDbSchema() {
		return dbSchema;
	}

	public void setDbSchema(String schema) {
		dbSchema = schema;
	}

	/**
	 * Assigned by main before handleArgs runs; loadPropsFile stores its settings through this
	 * reference rather than through this, so it must already be set when -props is parsed.
	 */
	static JdbcToDsm me;

	/*
	 * Start of public methods
	 */
	public void setDbUrl(String url) {
		dbUrl = url;
	}

	public void setDbDriver(String driver) {
		dbDriver = driver;
	}

	public void setDbUser(String user) {
		dbUser = user;
	}

	public void setDbPassword(String password) {
		dbPassword = password;
	}

	public void setOutputFile(String file) {
		outputFile = file;
	}

	public static void log(String thing) {
		if (doLog)
			System.err.println(thing);
	}

	/**
	 * The definition goes to standard output while log writes to standard error, so redirecting
	 * standard output captures only the generated definition.
	 */
	public void output(String thing) {
		System.out.println(thing);
	}

	/**
	 * Printed through log, so the usage text is suppressed while doLog is false; both callers in
	 * handleArgs run it only when doLog is true.
	 */
	public static void tellHelp() {
		log("");
		log("cmd line:");
		log("");
		log("\tjava com.jalnerex.utils.JdbcToDsm");
		log("\t\t\t\t\t\t[-quiet]");
		log("\t\t\t\t\t\t[-props propertiesFilePath]");
		log("\t\t\t\t\t\t[ \t-driver\t\tdriverName\t(see below)");
		log("\t\t\t\t\t\t\t-url\t\turlSpec\t\t(see below)");
		log("\t\t\t\t\t\t\t-user\t\tusername");
		log("\t\t\t\t\t\t\t-password\tpassword\t(optional) ]");
		log("\t\t\t\t\t\t[-schema\tschemaName]\t(default dbo)");
		log("");
		log("");
		log("       e.g. java com.jalnerex.utils.JdbcToDsm -props vetDb.properties");
		log("");
		log("       where vetDb.properties contains:");
		log("           Driver=sun.jdbc.odbc.JdbcOdbcDriver");
		log("           URL=jdbc:odbc:PetsVets");
		log("           User=sa");
		log("           Password=");
		log("");
		log("-------------------------------------------------------------------");
		log("Summary Formats:");
		log("");
		log("Sun JDBC-ODBC driver");
		log("Driver: sun.jdbc.odbc.JdbcOdbcDriver ");
		log("URL Format: JDBC:ODBC:[data source name] ");
		log(" ");
		log("MS JDBC-ODBC Bridge");
		log("Driver: com.ms.jdbc.odbc.JdbcOdbcDriver ");
		log("URL Format: JDBC:ODBC:dsn=[data source name];UID=[user name];PWD=[password]; ");
		log("");
		log("Oracle Thin Driver  ");
		log("Driver: oracle.jdbc.driver.OracleDriver ");
		log("URL Format: jdbc:oracle:thin:@[host-url]:[port(e.g.1521)]:[database] ");
		log("");
		log("Inet Driver  ");
		log("Driver: com.inet.tds.TdsDriver ");
		log("URL Format: jdbc:inetdae:[host-url]:[port(e.g.1433)]?database=[databaseName] ");
		log(" ");
		log("Rmi Driver");
		log("Driver: RmiJdbc.RJDriver ");
		log("URL Format: jdbc:rmi://[host-url]/jdbc:odbc:[data source name] ");
		log(" ");
		log("MySQL ");
		log("Driver: org.gjt.mm.mysql.Driver ");
		log("URL Format: jdbc:mysql://[host-url]:[port(e.g.3306)]/[database name]  ");
		log("    ");
		log("UDB/DB2 ");
		log("Driver: com.ibm.db2.jdbc.net.DB2Driver");
		log("URL Format: jdbc:db2://[host-name]/[database name]  ");
		log("    ");
		log("Pervasive ");
		log("Driver: com.pervasive.jdbc.v2.Driver");
		log("URL Format: jdbc:pervasive://[host-name]:[port(e.g.1583)]/[database name]");
		log("");
	}

	/**
	 * Flags are applied left to right and each value flag consumes the following argument, so a
	 * later flag overrides an earlier one. -props replaces driver, URL, user and password but not
	 * the schema, and a key absent from the file sets its field to null. Returns false after
	 * printing a reason when there are no arguments, an unknown flag, or a properties file that
	 * fails to load.
	 */
	boolean handleArgs(String[] args) {
		if (args.length == 0) {
			tellHelp();
			return false;
		}

		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-quiet"))
				doLog = false;
			else if (args[i].equals("-driver"))
				dbDriver = args[++i];
			else if (args[i].equals("-url"))
				dbUrl = args[++i];
			else if (args[i].equals("-user"))
				dbUser = args[++i];
			else if (args[i].equals("-password"))
				dbPassword = args[++i];
			else if (args[i].equals("-schema"))
				dbSchema = args[++i];
			else if (args[i].equals("-props")) {
				if (!loadPropsFile(args[++i])) {
					doLog = true;
					log("\n\tproperties file '" + args[i]
							+ "' did not load correctly");
					return false;
				}
			} else {
				doLog = true;
				log("\n\targ name not recognized: '" + args[i] + "'\n");
				tellHelp();
				return false;
			}
		}
		// Checked only after every flag has been applied, so it makes no difference whether a
		// value came from a flag or from the file; only the first missing field is reported, and
		// an empty password merely logs a notice.
		if (dbDriver == null || dbDriver.length() == 0) {
			doLog = true;
			log("\n\tMissing required arg: driver");
			return false;
		} else if (dbUser == null || dbUser.length() == 0) {
			doLog = true;
			log("\n\tMissing required arg: user");
			return false;
		} else if (dbUrl == null || dbUrl.length() == 0) {
			doLog = true;
			log("\n\tMissing required arg: url");
			return false;
		} else if (dbPassword == null || dbPassword.length() == 0) {
			log("\n\tUsing blank password");
		}

		return true;
	}

	/**
	 * Reads the Driver, URL, User and Password keys and stores them on me; any exception, such as
	 * a missing file, is logged and turned into false.
	 */
	private boolean loadPropsFile(String filepath) {
		try {
			Properties props = new Properties();
			FileInputStream prop_file = new FileInputStream(filepath);
			props.load(prop_file);
			prop_file.close();
			if (doLog) {
				// list a copy so the password is not written to the log
				Properties shown = (Properties) props.clone();
				shown.remove("Password");
				shown.list(System.err);
			}

			me.setDbDriver(props.getProperty("Driver"));
			me.setDbUrl(props.getProperty("URL"));
			me.setDbUser(props.getProperty("User"));
			me.setDbPassword(props.getProperty("Password"));
		} catch (Exception e) {
			doLog = true;
			log("Failed to load properties: " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns silently when handleArgs fails, because the reason has already been printed; an
	 * exception from outputDSM, such as an SQL error during a metadata read, is logged with its
	 * stack trace instead of being rethrown.
	 */
	public static void main(String[] args) {

		me = new JdbcToDsm();

		if (!me.handleArgs(args))
			return;

		try {
			me.outputDSM();
		} catch (Exception e) {
			log(e.getMessage());
			e.printStackTrace(System.err);
		}

	}

	/**
	 * Class.forName loads the driver class so that it can register itself with DriverManager
	 * before connectToDb runs; a failure is logged and returned as false.
	 */
	public boolean loadDbDriver() {
		try {
			Class.forName(dbDriver);

			log(dbDriver + " loaded");
			return true;
		} catch (java.lang.Exception e) {
			log("Driver failed to load.  Check CLASSPATH");
			return false;
		}
	}

	/**
	 * Returns null instead of throwing when the connection fails, and outputDSM stops on that
	 * null.
	 */
	public Connection connectToDb() {
		try {
			return DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (java.lang.Exception e) {
			log("Connection failed for url=" + dbUrl + ", user=" + dbUser);
			return null;
		}
	}

	/**
	 * Stops after a logged message when the driver or the connection fails. Otherwise the
	 * connection is closed in the finally block even if a metadata call throws, and that exception
	 * then reaches main.
	 */
	public void outputDSM() throws Exception {

		boolean success = loadDbDriver();

		if (!success) {
			return;
		}

		Connection conn = connectToDb();
		if (conn == null)
			return;

		try {
			log("Connection established");

			DatabaseMetaData dbMetaData = conn.getMetaData();

			// Fetched once up front; each table in the list then triggers three more metadata
			// queries.
			List tableList = getTableNames(dbMetaData);

			output("-- Database: " + dbUrl);
			output("-- Tables and views in the database " + dbUrl);
			output("");

			// For each table in the database
			for (int tableIdx = 0; tableIdx < tableList.size(); tableIdx++) {
				String[] tableInfo = (String[]) tableList.get(tableIdx);
				String curTable = tableInfo[0];
				// The JDBC type "TABLE" (or "BASE TABLE") or "VIEW" becomes the end marker, e.g. "end [is_table] ;".
				String curTableType = tableInfo[1].toLowerCase().replace("base table", "table");

				log("Processing table: " + curTable);
				// Each table yields a block such as object "Owner", then lines like     "id" :
				// "INTEGER" [maxlen="10", pkey, required];, then end [is_table] ;, then a blank
				// line.
				output("object \"" + curTable + "\"");
				List columns = getColumns(dbMetaData, curTable);
				List primKeys = getPrimaryKeys(dbMetaData, curTable);
				Collection foreignKeys = getForeignKeys(dbMetaData, curTable);

				// For each column in the table
				for (int colIdx = 0; colIdx < columns.size(); colIdx++) {
					List col = (List) columns.get(colIdx);

					String name = (String) col.get(0);
					Integer type = (Integer) col.get(1);
					int size = ((Integer) col.get(2)).intValue();
					// A size above 1000000 or below 0 is written as -1, so a column reporting
					// 2147483647 prints maxlen="-1".
					if (size > 1000000 || size < 0) {
						size = -1;
					}
					Integer nullType = (Integer) col.get(3);
					String defValue = (String) col.get(4);

					String typename = toTypeName(type);

					// Strip surrounding parentheses or quotes from the default value
					if (defValue != null
							&& ((defValue.startsWith("(") && defValue.endsWith(")")) || (defValue
									.startsWith("'") && defValue.endsWith("'")))) {
						// Removes only one outer layer: "(0)" becomes 0, "'abc'" becomes abc, and
						// "((0))" becomes (0).
						defValue = defValue.substring(1, defValue.length() - 1);
					}

					// Scans every reference of every foreign key. If several match this column,
					// the match met last in iteration wins. A match replaces the type name with
					// table.column, for example Owner.id, and adds fkey.
					String fKey = null;
					Iterator fkIter = foreignKeys.iterator();
					while (fkIter.hasNext()) {
						Object[] forKey = (Object[]) fkIter.next();
						String foreignKeyTable = (String) forKey[0];
						List refs = (List) forKey[1];
						for (int refIdx = 0; refIdx < refs.size(); refIdx++) {
							String[] refData = (String[]) refs.get(refIdx);
							String localColName = refData[0];
							String foreignColName = refData[1];
							if (localColName.equals(name)) {
								fKey = foreignKeyTable + "." + foreignColName;
							}
						}
					}

					// nullType 0 is DatabaseMetaData.columnNoNulls, so only NOT NULL columns get
					// required; columns reported as nullable-unknown do not.
					output("    \"" + name + "\" : \""
							+ (fKey != null ? fKey : typename) + "\" " + "[maxlen=\""
							+ size + "\"" 
							+ (primKeys.contains(name) ? ", pkey" : "") 
							+ (nullType.intValue() == 0 ? ", required" : "")
							+ (fKey != null ? ", fkey" : "")
							+ (defValue != null ? (", default=\"" + defValue + "\"")
									: "") + "];");
				}

				output("end [is_" + curTableType + "] ;");

				output("");

			}

			System.out.flush();
		} finally {
			conn.close();
		}
	}

	/**
	 * Prints columns 1 to 30 of the current row to standard error and silently skips any index the
	 * result set rejects.
	 */
	void log_rs(ResultSet rs) {
		for (int i = 1; i <= 30; i++) {
			try {
				System.err.print(i);
				System.err.print(":" + rs.getString(i) + "  ");
			} catch (Exception e) {

			}
		}
		System.err.println();
	}

	/**
	 * Copies columns 1 to 30 into slots with the same index, so JDBC's 1-based column numbers
	 * index the array directly. Slot 0 holds a placeholder, and a column that cannot be read
	 * becomes an empty string.
	 */
	String[] rsToStrArray(ResultSet rs) {

		String[] cols = new String[31];

		cols[0] = "no-val";

		for (int i = 1; i <= 30; i++) {
			try {
				cols[i] = rs.getString(i);
			} catch (Exception e) {
				cols[i] = "";
			}
		}
		return cols;

	}

	/**
	 * Get a list of tables and view names in the database
	 * 
	 * @param dbMeta
	 *            The JDBC DatabaseMetaData object
	 * @return A List of String arrays, one entry per table holding its name
	 *         and type
	 */
	public List getTableNames(DatabaseMetaData dbMeta) throws SQLException {

		log("Getting table list...");

		List tables = new ArrayList();

		ResultSet tableNames = null;
		String[] types = { "TABLE", "VIEW" };
		try {
			// A null catalog and the pattern % request every table and view; columns 2, 3 and 4 of
			// each row are TABLE_SCHEM, TABLE_NAME and TABLE_TYPE.
			tableNames = dbMeta.getTables(null, this.dbSchema, "%", types);
			while (tableNames.next()) {
				String schema_name = tableNames.getString(2);
				String name = tableNames.getString(3);
				String type = tableNames.getString(4);
				// Only rows in schema dbSchema ("dbo" unless set) are kept, and system-style names
				// are dropped.
				if ((dbSchema == null || dbSchema.equals(schema_name))
						&& !name.startsWith("sys")
						&& !name.startsWith("spt")
						&& !name.equals("dtproperties")
						&& !name.equals("MSreplication_options")) {
					String[] name_and_type = { name, type };
					tables.add(name_and_type);
				}
			}
		} finally {
			if (tableNames != null) {
				tableNames.close();
			}
		}

		return tables;
	}

	/**
	 * Get a list of column metadata for the specified table
	 * 
	 * @param dbMeta
	 *            The JDBC DatabaseMetaData object
	 * @param tableName
	 *            The name of the table to process
	 * @return A list of List instances. One List per column, each List has 5
	 *         elements: 0-(String) column name 1-(Integer) JDBC Data type 2-(Integer)
	 *         Column size 3-(Integer) Null capable 4-(String) Default value
	 */
	public List getColumns(DatabaseMetaData dbMeta, String tableName)
			throws SQLException {
		List columns = new ArrayList();

		ResultSet columnSet = null;
		try {
			// A null column pattern requests all columns of the table; rows are kept in the order
			// the driver returns them, which becomes the output order.
			columnSet = dbMeta.getColumns(null, this.dbSchema, tableName, null);

			while (columnSet.next()) {
				// Name
				String name = columnSet.getString(4);

				// DATA_TYPE
				Integer sqlType = new Integer(columnSet.getString(5));

				// COLUMN_SIZE
				Integer size = new Integer(columnSet.getInt(7));

				// NULLABLE
				Integer nullType = new Integer(columnSet.getInt(11));

				// COLUMN_DEF
				String defValue = columnSet.getString(13);

				// outputDSM reads these positions by index 0 to 4, so changing the order here
				// means changing it there too.
				List col = new ArrayList(5);
				col.add(name);
				col.add(sqlType);
				col.add(size);
				col.add(nullType);
				col.add(defValue);

				columns.add(col);
			}
		} finally {
			if (columnSet != null) {
				columnSet.close();
			}
		}

		return columns;
	}

	/**
	 * Get a string list of primary key columns
	 * 
	 * @param dbMeta
	 *            The JDBC DatabaseMetaData object
	 * @param tableName
	 *            The name of the table to process
	 */
	public List getPrimaryKeys(DatabaseMetaData dbMeta, String tableName)
			throws SQLException {

		List pkList = new ArrayList();

		ResultSet parts = null;

		try {
			// Column 4 of each row is COLUMN_NAME; a key spanning several columns adds one entry
			// per column, which outputDSM tests with contains.
			parts = dbMeta.getPrimaryKeys(null, this.dbSchema, tableName);
			while (parts.next()) {
				pkList.add(parts.getString(4));
			}

		} finally {
			if (parts != null) {
				parts.close();
			}
		}

		return pkList;
	}

	/**
	 * Get the foreign keys of a table, grouped by key name. Each entry is an
	 * Object[2] holding the referenced table name and a List of
	 * {local column, referenced column} String pairs.
	 * 
	 * @param dbMeta
	 *            The JDBC DatabaseMetaData object
	 * @param tableName
	 *            The name of the table to process
	 */
	public Collection getForeignKeys(DatabaseMetaData dbMeta, String tableName)
			throws SQLException {

		// Keyed by foreign key name, so a multi-column key collects all of its column pairs in a
		// single entry.
		Hashtable fks = new Hashtable();

		ResultSet foreignKeys_rs = null;
		try {
			foreignKeys_rs = dbMeta
					.getImportedKeys(null, this.dbSchema, tableName);
			while (foreignKeys_rs.next()) {
				// Indices follow the getImportedKeys row layout: 3 is PKTABLE_NAME, 4
				// PKCOLUMN_NAME, 8 FKCOLUMN_NAME and 12 FK_NAME.
				String[] foreignKeys = rsToStrArray(foreignKeys_rs);
				String fkName = foreignKeys[12];

				if (fkName == null) {
					// When FK_NAME is null, grouping falls back to the referenced table name, so
					// two unnamed keys to the same table share one entry.
					fkName = foreignKeys[3];
				}

				Object[] fk = (Object[]) fks.get(fkName);
				List refs;
				if (fk == null) {
					fk = new Object[2];
					fk[0] = foreignKeys[3];
					refs = new ArrayList();
					fk[1] = refs;
					fks.put(fkName, fk);

				} else {
					refs = (ArrayList) fk[1];
				}

				String[] ref = new String[2];
				ref[0] = foreignKeys[8]; // local (FK) column
				ref[1] = foreignKeys[4]; // referenced (PK) column

				refs.add(ref);
			}
		} catch (Exception e) {
			// Printed rather than thrown, so outputDSM continues with whatever keys were collected
			// before the error, possibly none.
			System.err.println(e.getMessage());
			e.printStackTrace(System.err);
		} finally {
			if (foreignKeys_rs != null) {
				foreignKeys_rs.close();
			}
		}

		// The values come back in Hashtable order, not in the order the database listed the keys.
		return fks.values();
	}

	/**
	 * Examine a jdbc object type passed in from the JDBC DatabaseMetaData
	 * object and using the Types class to convert it to a database type string
	 */
	String toTypeName(Integer type) {
		// Compares the java.sql.Types code against each constant in turn; three negative codes
		// receive custom names, and any other unmatched code stays unknown and is reported on
		// standard error.
		String typename = "unknown";

		int typeval = type.intValue();

		if (typeval == Types.CHAR)
			typename = "CHAR";
		else if (typeval == Types.VARCHAR)
			typename = "VARCHAR";
		else if (typeval == Types.LONGVARCHAR)
			typename = "LONGVARCHAR";
		else if (typeval == Types.DECIMAL)
			typename = "DECIMAL";
		else if (typeval == Types.BLOB)
			typename = "BLOB";
		else if (typeval == Types.CLOB)
			typename = "CLOB";
		else if (typeval == Types.INTEGER)
			typename = "INTEGER";
		else if (typeval == Types.DATE)
			typename = "DATE";
		else if (typeval == Types.DOUBLE)
			typename = "DOUBLE";
		else if (typeval == Types.BIGINT)
			typename = "BIGINT";
		else if (typeval == Types.NUMERIC)
			typename = "NUMERIC";
		else if (typeval == Types.REAL)
			typename = "REAL";
		else if (typeval == Types.FLOAT)
			typename = "FLOAT";
		else if (typeval == Types.SMALLINT)
			typename = "SMALLINT";
		else if (typeval == Types.TIME)
			typename = "TIME";
		else if (typeval == Types.TIMESTAMP)
			typename = "TIMESTAMP";
		else if (typeval == Types.BINARY)
			typename = "BINARY";
		else if (typeval == Types.VARBINARY)
			typename = "VARBINARY";
		else if (typeval == Types.LONGVARBINARY)
			typename = "LONGVARBINARY";
		else if (typeval == Types.ARRAY)
			typename = "ARRAY";
		else if (typeval == Types.BIT)
			typename = "BIT";
		else if (typeval == Types.BOOLEAN)
			typename = "BOOLEAN";
		else if (typeval == Types.DATALINK)
			typename = "DATALINK";
		else if (typeval == Types.DISTINCT)
			typename = "DISTINCT";
		else if (typeval == Types.NULL)
			typename = "NULL";
		else if (typeval == Types.REF)
			typename = "REF";
		else if (typeval == Types.TINYINT)
			typename = "TINYINT";
		else if (typeval == Types.OTHER)
			typename = "OTHER";
		else if (typeval == -8)
			typename = "CHAR2";
		else if (typeval == -9)
			typename = "VARCHAR2";
		else if (typeval == -10)
			typename = "TEXT";

		if (typename.equals("unknown"))
			System.err.println("Unknown type id = " + typeval);

		return typename;
	}

}
