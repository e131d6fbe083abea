package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.GregorianCalendar;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Person extends Persistent {

	public static ArrayList getAll() {
		return getAll(Person.class, "", "");
	}
	public static ArrayList getAll(String where) {
		return getAll(Person.class, where, "");
	}
	public static ArrayList getAll(String where, String order) {
		return getAll(Person.class, where, order);
	}
	public static boolean exists(String oid) {
		return exists(Person.class, oid);
	}
	public static void remove(String oid) {
		remove(Person.class, oid);
	}
	public static void removeAll() {
		removeAll(Person.class, "");
	}
	public static void removeAll(String where) {
		removeAll(Person.class, where);
	}
	/** new transient instance */
	public Person() {
		initialize();
	}
	/** loads a persistent object */
	public Person(String oid) {
		initialize();
		load(oid);
	}
	/** initializes default values for class properties */
	public void initialize() {
		m_Name = "";
		m_Password = "";
		m_EMail = "";
	}
	public void remove() {
		remove(this);
	}
	protected String m_Name;
    public String getName() {
        return m_Name;
    }
    public void setName(String value) {
		m_Name = (value.length() > 32) ? value.substring(0,32) : value;
    	setModified(true);
    }
	protected String m_Password;
	/** the stored form of the password: a salted hash (see hashPassword), never the plain text */
    public String getPassword() {
        return m_Password;
    }
    public void setPassword(String value) {
		m_Password = hashPassword((value.length() > 32) ? value.substring(0,32) : value, null);
    	setModified(true);
    }
	/** PBKDF2 hash of a password, as "salt:hash" in Base64; a null salt draws a new random one */
	static String hashPassword(String value, String salt) {
		try {
			byte[] s = new byte[16];
			if (salt == null) new SecureRandom().nextBytes(s); else s = Base64.getDecoder().decode(salt);
			byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(value.toCharArray(), s, 600000, 256)).getEncoded();
			return Base64.getEncoder().encodeToString(s) + ":" + Base64.getEncoder().encodeToString(h);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	protected String m_EMail;
    public String getEMail() {
        return m_EMail;
    }
    public void setEMail(String value) {
		m_EMail = (value.length() > 32) ? value.substring(0,32) : value;
    	setModified(true);
    }

    /**
	 * find related Task objects for TasksForPerson relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedTasksForPerson() {
		return findRelated(Task.class, "TasksForPerson", "", "");
	}
    /**
	 * find related Task objects for TasksForPerson relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedTasksForPerson(String where) {
		return findRelated(Task.class, "TasksForPerson", where, "");
	}
    /**
	 * find related Task objects for TasksForPerson relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedTasksForPerson(String where, String order) {
		return findRelated(Task.class, "TasksForPerson", where, order);
	}
	/** add a related Task to the TasksForPerson relationship */
	public void addToTasksForPerson(Task obj) {
		addRelated(obj, "TasksForPerson");
	}
	/** remove a related Task from the TasksForPerson relationship */
	public void removeFromTasksForPerson(Task obj) {
		removeRelated(obj, "TasksForPerson");
	}

    /**
	 * find related Issue objects for IssuesForPerson relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedIssuesForPerson() {
		return findRelated(Issue.class, "IssuesForPerson", "", "");
	}
    /**
	 * find related Issue objects for IssuesForPerson relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedIssuesForPerson(String where) {
		return findRelated(Issue.class, "IssuesForPerson", where, "");
	}
    /**
	 * find related Issue objects for IssuesForPerson relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedIssuesForPerson(String where, String order) {
		return findRelated(Issue.class, "IssuesForPerson", where, order);
	}
	/** add a related Issue to the IssuesForPerson relationship */
	public void addToIssuesForPerson(Issue obj) {
		addRelated(obj, "IssuesForPerson");
	}
	/** remove a related Issue from the IssuesForPerson relationship */
	public void removeFromIssuesForPerson(Issue obj) {
		removeRelated(obj, "IssuesForPerson");
	}

    /**
	 * reverse find related Project objects for Manager relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedManager() {
		return reverseFindRelated(Project.class, "Manager", "", "");
	}
    /**
	 * reverse find related Project objects for Manager relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedManager(String where) {
		return reverseFindRelated(Project.class, "Manager", where, "");
	}
    /**
	 * reverse find related Project objects for Manager relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList reverseFindRelatedManager(String where, String order) {
		return reverseFindRelated(Project.class, "Manager", where, order);
	}

    /**
	 * reverse find related Project objects for Participants relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedParticipants() {
		return reverseFindRelated(Project.class, "Participants", "", "");
	}
    /**
	 * reverse find related Project objects for Participants relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedParticipants(String where) {
		return reverseFindRelated(Project.class, "Participants", where, "");
	}
    /**
	 * reverse find related Project objects for Participants relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList reverseFindRelatedParticipants(String where, String order) {
		return reverseFindRelated(Project.class, "Participants", where, order);
	}

    /**
	 * reverse find related Deliverable objects for Owner relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedOwner() {
		return reverseFindRelated(Deliverable.class, "Owner", "", "");
	}
    /**
	 * reverse find related Deliverable objects for Owner relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedOwner(String where) {
		return reverseFindRelated(Deliverable.class, "Owner", where, "");
	}
    /**
	 * reverse find related Deliverable objects for Owner relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList reverseFindRelatedOwner(String where, String order) {
		return reverseFindRelated(Deliverable.class, "Owner", where, order);
	}

	/** read class properties from a property reader */
	public void readPropertiesFrom(IPropertyReader reader) {
		try {
			super.readPropertiesFrom(reader);
			m_Name = reader.getStringProperty("Name");
			m_Password = reader.getStringProperty("Password");
			m_EMail = reader.getStringProperty("EMail");
		} catch (Exception e) {
			System.out.println("Exception - " + e.getMessage());
		}
	}
	/** write class properties to a property writer */
	public void writePropertiesTo(IPropertyWriter writer) {
		super.writePropertiesTo(writer);
		writer.setProperty("Name", m_Name);
		writer.setProperty("Password", m_Password);
		writer.setProperty("EMail", m_EMail);
	}
	/** returns a verbose list of object attributes */
	public String toString() {
		final StringBuffer attrlist = new StringBuffer();
		writePropertiesTo(new IPropertyWriter() {
			public void setProperty(String name, String value) {
				if (!name.equals("Password"))	// the password hash stays out of the listing
					attrlist.append(name+"="+value+"\n");
			}
			public void setProperty(String name, long value) {
				attrlist.append(name+"="+value+"\n");
			}
			public void setProperty(String name, double value) {
				attrlist.append(name+"="+value+"\n");
			}
			public void setProperty(String name, GregorianCalendar value) {
				attrlist.append(name+"="+value.toString()+"\n");
			}
		});
		return attrlist.toString();
	}
}
