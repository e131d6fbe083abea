package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class Project extends Persistent {

	public static ArrayList getAll() {
		return getAll(Project.class, "", "");
	}
	public static ArrayList getAll(String where) {
		return getAll(Project.class, where, "");
	}
	public static ArrayList getAll(String where, String order) {
		return getAll(Project.class, where, order);
	}
	public static boolean exists(String oid) {
		return exists(Project.class, oid);
	}
	public static void remove(String oid) {
		remove(Project.class, oid);
	}
	public static void removeAll() {
		removeAll(Project.class, "");
	}
	public static void removeAll(String where) {
		removeAll(Project.class, where);
	}
	/** new transient instance */
	public Project() {
		initialize();
	}
	/** loads a persistent object */
	public Project(String oid) {
		initialize();
		load(oid);
	}
	/** initializes default values for class properties */
	public void initialize() {
		m_Name = "";
	}
	public void remove() {
		remove(this);
	}
	protected String m_Name;
    public String getName() {
        return m_Name;
    }
    public void setName(String value) {
		m_Name = (value.length() > 50) ? value.substring(0,50) : value;
    	setModified(true);
    }

    /**
	 * find related Person objects for Manager relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedManager() {
		return findRelated(Person.class, "Manager", "", "");
	}
    /**
	 * find related Person objects for Manager relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedManager(String where) {
		return findRelated(Person.class, "Manager", where, "");
	}
    /**
	 * find related Person objects for Manager relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedManager(String where, String order) {
		return findRelated(Person.class, "Manager", where, order);
	}
	/** add a related Person to the Manager relationship */
	public void addToManager(Person obj) {
		addRelated(obj, "Manager");
	}
	/** remove a related Person from the Manager relationship */
	public void removeFromManager(Person obj) {
		removeRelated(obj, "Manager");
	}

    /**
	 * find related Deliverable objects for DeliverablesForProj relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedDeliverablesForProj() {
		return findRelated(Deliverable.class, "DeliverablesForProj", "", "");
	}
    /**
	 * find related Deliverable objects for DeliverablesForProj relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedDeliverablesForProj(String where) {
		return findRelated(Deliverable.class, "DeliverablesForProj", where, "");
	}
    /**
	 * find related Deliverable objects for DeliverablesForProj relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedDeliverablesForProj(String where, String order) {
		return findRelated(Deliverable.class, "DeliverablesForProj", where, order);
	}
	/** add a related Deliverable to the DeliverablesForProj relationship */
	public void addToDeliverablesForProj(Deliverable obj) {
		addRelated(obj, "DeliverablesForProj");
	}
	/** remove a related Deliverable from the DeliverablesForProj relationship */
	public void removeFromDeliverablesForProj(Deliverable obj) {
		removeRelated(obj, "DeliverablesForProj");
	}

    /**
	 * find related Person objects for Participants relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedParticipants() {
		return findRelated(Person.class, "Participants", "", "");
	}
    /**
	 * find related Person objects for Participants relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedParticipants(String where) {
		return findRelated(Person.class, "Participants", where, "");
	}
    /**
	 * find related Person objects for Participants relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedParticipants(String where, String order) {
		return findRelated(Person.class, "Participants", where, order);
	}
	/** add a related Person to the Participants relationship */
	public void addToParticipants(Person obj) {
		addRelated(obj, "Participants");
	}
	/** remove a related Person from the Participants relationship */
	public void removeFromParticipants(Person obj) {
		removeRelated(obj, "Participants");
	}

    /**
	 * find related Feature objects for FeaturesForProj relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedFeaturesForProj() {
		return findRelated(Feature.class, "FeaturesForProj", "", "");
	}
    /**
	 * find related Feature objects for FeaturesForProj relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedFeaturesForProj(String where) {
		return findRelated(Feature.class, "FeaturesForProj", where, "");
	}
    /**
	 * find related Feature objects for FeaturesForProj relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedFeaturesForProj(String where, String order) {
		return findRelated(Feature.class, "FeaturesForProj", where, order);
	}
	/** add a related Feature to the FeaturesForProj relationship */
	public void addToFeaturesForProj(Feature obj) {
		addRelated(obj, "FeaturesForProj");
	}
	/** remove a related Feature from the FeaturesForProj relationship */
	public void removeFromFeaturesForProj(Feature obj) {
		removeRelated(obj, "FeaturesForProj");
	}

    /**
	 * find related Issue objects for IssuesForProj relationship
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedIssuesForProj() {
		return findRelated(Issue.class, "IssuesForProj", "", "");
	}
    /**
	 * find related Issue objects for IssuesForProj relationship satisfying filter
     * sorted by unspecified attribute, ascending. */
	public ArrayList findRelatedIssuesForProj(String where) {
		return findRelated(Issue.class, "IssuesForProj", where, "");
	}
    /**
	 * find related Issue objects for IssuesForProj relationship satisfying filter
     * sorted by specified column list, ascending. */
	public ArrayList findRelatedIssuesForProj(String where, String order) {
		return findRelated(Issue.class, "IssuesForProj", where, order);
	}
	/** add a related Issue to the IssuesForProj relationship */
	public void addToIssuesForProj(Issue obj) {
		addRelated(obj, "IssuesForProj");
	}
	/** remove a related Issue from the IssuesForProj relationship */
	public void removeFromIssuesForProj(Issue obj) {
		removeRelated(obj, "IssuesForProj");
	}

	/** read class properties from a property reader */
	public void readPropertiesFrom(IPropertyReader reader) {
		try {
			super.readPropertiesFrom(reader);
			m_Name = reader.getStringProperty("Name");
		} catch (Exception e) {
			System.out.println("Exception - " + e.getMessage());
		}
	}
	/** write class properties to a property writer */
	public void writePropertiesTo(IPropertyWriter writer) {
		super.writePropertiesTo(writer);
		writer.setProperty("Name", m_Name);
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
