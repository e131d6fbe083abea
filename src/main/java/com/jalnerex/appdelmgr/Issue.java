package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class Issue extends Persistent {

	public static ArrayList getAll() {
		return getAll(Issue.class, "", "");
	}
	public static ArrayList getAll(String where) {
		return getAll(Issue.class, where, "");
	}
	public static ArrayList getAll(String where, String order) {
		return getAll(Issue.class, where, order);
	}
	public static boolean exists(String oid) {
		return exists(Issue.class, oid);
	}
	public static void remove(String oid) {
		remove(Issue.class, oid);
	}
	public static void removeAll() {
		removeAll(Issue.class, "");
	}
	public static void removeAll(String where) {
		removeAll(Issue.class, where);
	}
	/** new transient instance */
	public Issue() {
		initialize();
	}
	/** loads a persistent object */
	public Issue(String oid) {
		initialize();
		load(oid);
	}
	/** initializes default values for class properties */
	public void initialize() {
		m_Name = "";
		m_IssueState = "";
		m_NextAction = "";
	}
	public void remove() {
		remove(this);
	}
	protected String m_Name;
    public String getName() {
        return m_Name;
    }
    public void setName(String value) {
		m_Name = (value.length() > 128) ? value.substring(0,128) : value;
    	setModified(true);
    }
	protected String m_IssueState;
    public String getIssueState() {
        return m_IssueState;
    }
    public void setIssueState(String value) {
		m_IssueState = (value.length() > 32) ? value.substring(0,32) : value;
    	setModified(true);
    }
	protected String m_NextAction;
    public String getNextAction() {
        return m_NextAction;
    }
    public void setNextAction(String value) {
		m_NextAction = (value.length() > 32) ? value.substring(0,32) : value;
    	setModified(true);
    }

    /**
	 * find related Comment objects for CommentsForIssue relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedCommentsForIssue() {
		return findRelated(Comment.class, "CommentsForIssue", "", "");
	}
    /**
	 * find related Comment objects for CommentsForIssue relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedCommentsForIssue(String where) {
		return findRelated(Comment.class, "CommentsForIssue", where, "");
	}
    /**
	 * find related Comment objects for CommentsForIssue relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedCommentsForIssue(String where, String order) {
		return findRelated(Comment.class, "CommentsForIssue", where, order);
	}
	/** add a related Comment to the CommentsForIssue relationship */
	public void addToCommentsForIssue(Comment obj) {
		addRelated(obj, "CommentsForIssue");
	}
	/** remove a related Comment from the CommentsForIssue relationship */
	public void removeFromCommentsForIssue(Comment obj) {
		removeRelated(obj, "CommentsForIssue");
	}

    /**
	 * reverse find related Project objects for IssuesForProj relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedIssuesForProj() {
		return reverseFindRelated(Project.class, "IssuesForProj", "", "");
	}
    /**
	 * reverse find related Project objects for IssuesForProj relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedIssuesForProj(String where) {
		return reverseFindRelated(Project.class, "IssuesForProj", where, "");
	}
    /**
	 * reverse find related Project objects for IssuesForProj relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList reverseFindRelatedIssuesForProj(String where, String order) {
		return reverseFindRelated(Project.class, "IssuesForProj", where, order);
	}

    /**
	 * reverse find related Person objects for IssuesForPerson relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedIssuesForPerson() {
		return reverseFindRelated(Person.class, "IssuesForPerson", "", "");
	}
    /**
	 * reverse find related Person objects for IssuesForPerson relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList reverseFindRelatedIssuesForPerson(String where) {
		return reverseFindRelated(Person.class, "IssuesForPerson", where, "");
	}
    /**
	 * reverse find related Person objects for IssuesForPerson relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList reverseFindRelatedIssuesForPerson(String where, String order) {
		return reverseFindRelated(Person.class, "IssuesForPerson", where, order);
	}

	/** read class properties from a property reader */
	public void readPropertiesFrom(IPropertyReader reader) {
		try {
			super.readPropertiesFrom(reader);
			m_Name = reader.getStringProperty("Name");
			m_IssueState = reader.getStringProperty("IssueState");
			m_NextAction = reader.getStringProperty("NextAction");
		} catch (Exception e) {
			System.out.println("Exception - " + e.getMessage());
		}
	}
	/** write class properties to a property writer */
	public void writePropertiesTo(IPropertyWriter writer) {
		super.writePropertiesTo(writer);
		writer.setProperty("Name", m_Name);
		writer.setProperty("IssueState", m_IssueState);
		writer.setProperty("NextAction", m_NextAction);
	}
	/** returns a verbose list of object attributes */
	public String toString() {
		final StringBuffer attrlist = new StringBuffer();
		writePropertiesTo(new IPropertyWriter() {
			public void setProperty(String name, String value) {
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
