package com.jalnerex.appdelmgr;

import java.util.ArrayList;

/**
 * This class provides access to derived or aggregate properties associated to a Task object.
 */
public class TaskAO  {

    /**
     * This method returns a Person object assigned to a given Task, or the Person associated 
     * to the Deliverable to which the Task belongs.
     */
    static public Person getAssignedPerson(Task task) {

        Person assignee = new Person();
        ArrayList al    = task.reverseFindRelatedTasksForPerson(); // task assigned directly to a person
        if (al.isEmpty() == true) {
            // Falls back to the owner of the task's first deliverable; with neither a person nor a
            // deliverable that has an owner, get(0) throws IndexOutOfBoundsException.
            Deliverable deliv = (Deliverable)task.reverseFindRelatedTasksForDeliverable().get(0);
            assignee = (Person)deliv.findRelatedOwner().get(0);
        }
        else assignee = (Person)al.get(0);
        return(assignee);
    }
}
