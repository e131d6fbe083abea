package com.jalnerex.utils.ui;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A convenience class to make using a GridBagLayout easier and more
 * logical. This class manages the creation and placement of
 * a GridBagLayout using an automated "add row of components" approach.
 * The developer limits his or her work to starting a new row and
 * "adding the next component to the row".
 * Usage example:
 * <pre>
 *  Container theContainer = theFrame.getContentPane();
 *  FlexGridLayout gl= new FlexGridLayout(2);
 *  gl.setFlexCol(1);
 *  gl.setFlexRow(3);
 *  theContainer.setLayout(gl);
 *  try {
 *      gl.addComponent(theContainer, firstName);
 *      gl.addComponent(theContainer, firstField);
 *      gl.addComponent(theContainer, middleName);
 *      gl.addComponent(theContainer, middleField);
 *      gl.addComponent(theContainer, lastName);
 *      gl.addComponent(theContainer, lastField);
 *      gl.addComponent(theContainer, addressName);
 *      gl.addComponent(theContainer, addressPane);
 *      gl.addComponent(theContainer, dobName);
 *      gl.addComponent(theContainer, dobField);
 *  } catch (Exception e) {
 *      e.printStackTrace();
 *  }
 *  theFrame.pack();
 *  theFrame.setVisible(true);
 *</pre>
 */
public class FlexGridLayout extends GridBagLayout {

    private static final long serialVersionUID = -3504214131540535608L;

    /**
     * The cursor for the next addComponent. It only moves forward, through addComponent, nextRow
     * and nextCol.
     */
    private int curRow = 0;
    private int curCol = 0;
    /**
     * Every component that starts in this row gets weighty 1.0, and every one that starts in
     * flexCol gets weightx 1.0. That is how extra space goes to that row and column.
     */
    private int flexRow = 0;
    private int flexCol = 0;
    /**
     * Once curCol reaches this value the cursor wraps to column 0 of the next row.
     */
    private int numCols;
    private Insets defaultInsets = new Insets(2, 2, 2, 2);
    private int defaultAnchor = GridBagConstraints.NORTHWEST;
    private int defaultFill = GridBagConstraints.BOTH;

    /**
     * Constructor. Note that numCols should tell the number of
     * *logical* columns per row and NOT necessarily the desired
     * number of columns to be shown -- for example, a label-and-text-field
     * pair may be used to represent only a single column in the logical
     * sense.
     *
     * @param columns number of *logical* columns per row.
     */
    public FlexGridLayout(int columns) {
        numCols = columns;
    }

    /**
     * Start a new row of components.
     */
    public void nextRow() {
        // Leaves any remaining cells of the current row empty.
        ++curRow;
        curCol = 0;
    }

    /**
     * Skip to next column. If curCol = numCols, then start new row.
     */
    public void nextCol() {
        // Leaves the current cell empty. This is how callers step past a cell filled by a taller
        // component from the row above.
        ++curCol;
        if (curCol >= numCols) {
            curCol = 0;
            ++curRow;
        }
    }

    /**
     * Set the new row index of the component "most likely to change (last {x | y}, busiest, etc.)
     */
    public void setFlexRow(int flex) {
        flexRow = flex;
    }

    /**
     * Set the new column index of the component "most likely to change (last {x | y}, busiest, etc.)
     */
    public void setFlexCol(int flex) {
        flexCol = flex;
    }

    /**
     * Set the default Insets to use for all subsequent addComponent calls. If this method
     * is never called, Insets(2,2,2,2) is used.
     */
    public void setDefaultInsets(Insets in) {
        defaultInsets = in;
    }

    /**
     * Set the default anchor to use for all subsequent addComponent calls. If this method
     * is never called, NORTHWEST is used.
     */
    public void setDefaultAnchor(int anchor) {
        defaultAnchor = anchor;
    }

    /**
     * Set the default Fill to use for all subsequent addComponent calls. If this method
     * is never called,  GridBagConstraints.BOTH is used.
     */
    public void setDefaultFill(int fill) {
        defaultFill = fill;
    }

    /**
     * Add the component to the layout "at the current position". Note that
     * gridwidth and gridheight can be used to make a component "span multiple
     * columns or rows", and care must be given
     * to NOT let oversized components overlap between rows/columns.
     *
     * @param theContainer The Container in question whose contentPane we are adding in.
     * @param theComponent the Component to add.
     * @param width        The number of columns to "take up".
     * @param height       The number of rows to "take up".
     */
    public void addComponent(Container theContainer, Component theComponent, int width, int height) throws AWTException {
        LayoutManager lm = theContainer.getLayout();
        // Throws before anything is added, so the cursor does not move. Any GridBagLayout passes,
        // not only this one.
        if (!(lm instanceof GridBagLayout)) {
            throw new AWTException("Container "
                    + theContainer + " has an invalid LayoutManager: " + lm);
        }
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = defaultInsets;
        gbc.anchor = defaultAnchor;
        gbc.fill = defaultFill;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.gridx = curCol;
        gbc.gridy = curRow;
        // Only the starting cell is tested. A wide component that starts left of flexCol and spans
        // over it gets weightx 0.
        if (curCol == flexCol) {
            gbc.weightx = 1.0;
        } else {
            gbc.weightx = 0.0;
        }
        if (curRow == flexRow) {
            gbc.weighty = 1.0;
        } else {
            gbc.weighty = 0.0;
        }
        if (curCol == flexCol && curRow == flexRow) {
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
        }
        theContainer.add(theComponent, gbc);
        // The cursor moves by width only; height reserves nothing in later rows. Overshoot is
        // dropped: with 5 columns, curCol 4 and width 2, the next component goes to column 0 of
        // the next row.
        curCol += width;
        if (curCol >= numCols) {
            curCol = 0;
            ++curRow;
        }
    }

    /**
     * Add the component to the layout "at the current position".
     *
     * @param theContainer The Container in question whose contentPane we are adding in.
     * @param theComponent the Component to add.
     */
    public void addComponent(Container theContainer, Component theComponent) throws AWTException {
        addComponent(theContainer, theComponent, 1, 1);
    }

    public static void main(String[] args) {
        test1();
        test2();
    }

    public static void test1() {
        JFrame theFrame = new JFrame("Test");
        // Hides and disposes only this frame, since main opens two.
        theFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Window w = e.getWindow();
                w.setVisible(false);
                w.dispose();
            }
        });

        // These three fields line up "naturally"/vertically,
        // so specific maximum sizes are not needed.
        JTextField firstField = new JTextField(10);
        JTextField middleField = new JTextField(10);
        JTextField lastField = new JTextField(10);

        // These three "boxes" are funky, so smaller is probably better.
        JTextArea addressArea = new JTextArea(5, 10);
        JScrollPane addressPane = new JScrollPane(addressArea);
        JTextField dobField = new JTextField(10);   // 10 chars. "2000-12-31"

        // Each label is linked to its field, so the mnemonic moves focus to that field.
        JLabel firstName = createLabel("First Name", firstField, 'F');
        JLabel middleName = createLabel("Middle Name", middleField, 'M');
        JLabel lastName = createLabel("Last Name", lastField, 'L');
        // Linked to the text area, not its scroll pane, so the mnemonic focuses the editable area.
        JLabel addressName = createLabel("Address", addressArea, 'A');
        JLabel dobName = createLabel("Date of Birth", dobField, 'D');

        FlexGridLayout gl = new FlexGridLayout(2);
        // Column 1 holds the fields, so they stretch with the frame width. Row 3 is the address
        // row, so the scroll pane takes the extra height.
        gl.setFlexCol(1);
        gl.setFlexRow(3);

        Container theContainer = theFrame.getContentPane();
        theContainer.setLayout(gl);
        try {
            gl.addComponent(theContainer, firstName);
            gl.addComponent(theContainer, firstField);
            gl.addComponent(theContainer, middleName);
            gl.addComponent(theContainer, middleField);
            gl.addComponent(theContainer, lastName);
            gl.addComponent(theContainer, lastField);
            gl.addComponent(theContainer, addressName);
            gl.addComponent(theContainer, addressPane);
            gl.addComponent(theContainer, dobName);
            gl.addComponent(theContainer, dobField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        theFrame.pack();
        theFrame.setVisible(true);
    }

    private static JLabel createLabel(String theName, Component theField, char theMnemonic) {
        JLabel theLabel = new JLabel(theName);
        theLabel.setDisplayedMnemonic(theMnemonic);
        // Without this link the displayed mnemonic has no component to focus.
        theLabel.setLabelFor(theField);
        return theLabel;
    }

    public static void test2() {
        JFrame theFrame = new JFrame("Test");
        theFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Window w = e.getWindow();
                w.setVisible(false);
                w.dispose();
            }
        });
        FlexGridLayout gl = new FlexGridLayout(5);
        gl.setFlexCol(3);
        gl.setFlexRow(2);

        Container theContainer = theFrame.getContentPane();
        theContainer.setLayout(gl);
        try {
            JButton b;
            b = new JButton("One");
            // "One" is two rows tall at (0,0), but "Two" to "Five" still fill columns 1 to 4 of
            // row 0. Then the cursor wraps to (0,1).
            gl.addComponent(theContainer, b,1,2);
            b = new JButton("Two");
            gl.addComponent(theContainer, b);
            b = new JButton("Three");
            gl.addComponent(theContainer, b);
            b = new JButton("Four");
            gl.addComponent(theContainer, b);
            b = new JButton("Five");
            gl.addComponent(theContainer, b);
            b = new JButton("Deliberate Overlap!");
            // Placed at (0,1), so it overlaps the lower half of "One".
            gl.addComponent(theContainer, b, 2, 1);
            gl.addComponent(theContainer, new JButton("six"), 2, 1);
            // "seven" at column 4 fills the row, so the cursor wraps to row 2.
            gl.addComponent(theContainer, new JButton("seven"), 1, 2);
            gl.addComponent(theContainer, new JLabel("Enter"));
            gl.addComponent(theContainer, new JTextField("Some Text!"), 2, 1);
            // After the text field the cursor is at (3,2). nextRow skips to row 3, column 0.
            gl.nextRow();
            gl.addComponent(theContainer, new JButton("tall"), 1, 2);
            // Skips column 1 of row 3. "eight" goes to column 2 of that row.
            gl.nextCol();
            gl.addComponent(theContainer, new JButton("eight"));
            gl.addComponent(theContainer, new JButton("nine"));
            gl.addComponent(theContainer, new JButton("ten"));
            // Steps past (0,4), the lower cell of "tall".
            gl.nextCol();
            gl.addComponent(theContainer, new JButton("eleven"));
            gl.addComponent(theContainer, new JButton("twelve"));
            gl.addComponent(theContainer, new JButton("thirteen"));
            gl.addComponent(theContainer, new JButton("fourteen"));
            gl.addComponent(theContainer, new JButton("fifteen"));
            gl.addComponent(theContainer, new JButton("sixteen"));
            // Starts at column 2 and spans 4 columns, past the 5 logical columns. The wrap test
            // only resets the cursor to column 0.
            gl.addComponent(theContainer, new JButton("seventeen"), 4, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        theFrame.pack();
        theFrame.setVisible(true);
    }
}
