/*
 * Global UI state: the main frame, registered through setMainFrame before any updateEnablements
 * call, and a changed flag.
 */
package com.syrevik.Customers.UI;

public class AppState {

    static CustomersMainFrame mainframe = null;
    public static void setMainFrame(CustomersMainFrame x) {
        mainframe = x;
    }

    public static void updateEnablements() {
        mainframe.updateEnablements();
    }
    static public boolean itemChanged = false;
}
