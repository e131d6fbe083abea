/*
 * Builds the main window of a Swing editor for one SalesRegionXml document. The document is shown
 * as a tree on the left, with a view panel for the selected element on the right. Menu items and
 * toolbar buttons call the same *_action methods, which create, load, save, close or edit the
 * document, then call renderDocument to rebuild the tree and AppState.updateEnablements to refresh
 * the controls. The fields document, filepath, m_TreeNode and m_NodeInfo, together with the static
 * AppState.itemChanged flag, are the shared state these actions read and write. New, Open, Close
 * and Exit first call saveOrDiscardCurrentDocument and stop if it returns false, while tree
 * selection flows through handleSelection.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.Argo_modelUIHelper;
import com.syrevik.Argo_model.ContactXml;
import com.syrevik.Argo_model.ContactsXml;
import com.syrevik.Argo_model.OpportunitiesXml;
import com.syrevik.Argo_model.OpportunityXml;
import com.syrevik.Argo_model.ProspectXml;
import com.syrevik.Argo_model.ProspectsXml;
import com.syrevik.Argo_model.SalesRegionReader;
import com.syrevik.Argo_model.SalesRegionWriter;
import com.syrevik.Argo_model.SalesRegionXml;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class Argo_modelMainFrame extends JFrame
{
    private static final long serialVersionUID = 1L;
    /**
     * Null means no document is open; updateEnablements then switches off saving, closing and the
     * edit actions.
     */
    SalesRegionXml document = null;
    /**
     * Null after New and empty after Close or at start-up; in both cases Save falls through to
     * Save As and the status bar reads Ready.
     */
    String filepath = "";

    /**
     * The node and its user object from the last selection, set together by saveSelectionInfo.
     * Clone and remove walk from m_TreeNode to its parent to find the owning collection, and
     * renderDocument uses m_NodeInfo to restore the selection by identity.
     */
    DefaultMutableTreeNode m_TreeNode = null;
    Object m_NodeInfo = null;

    //GUI components
    JMenuBar mainMenu = new JMenuBar();
    JMenu menuFile = new JMenu();
    JMenuItem itemFileNew = new JMenuItem();
    JMenuItem itemFileOpen = new JMenuItem();
    JMenuItem itemFileSave = new JMenuItem();
    JMenuItem itemFileSaveAs = new JMenuItem();
    JMenuItem itemFileClose = new JMenuItem();
    JMenuItem itemFileExit = new JMenuItem();
    JMenu menuHelp = new JMenu();
    JMenuItem menuHelpAbout = new JMenuItem();
    JMenu menuEdit = new JMenu();
    JMenuItem menuEditAdd = new JMenuItem();
    JMenuItem menuEditClone = new JMenuItem();
    JMenuItem menuEditRemove = new JMenuItem();

    JToolBar toolBar = new JToolBar();
    JButton openButton = new JButton();
    JButton saveButton = new JButton();
    JButton addButton = new JButton();
    JButton cloneButton = new JButton();
    JButton removeButton = new JButton();
    JButton helpButton = new JButton();
    JLabel statusBar = new JLabel();

    JSplitPane jSplitPane1 = new JSplitPane();

    /**
     * This label is replaced: renderDocument puts the document in as user object, and
     * fileClose_action puts an empty string.
     */
    DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode("New Root");
    JTree elementTree = new JTree(treeRoot);
    /**
     * rhsGridPanel is what the right scroll pane shows, and it holds rhsViewPanel at its top.
     */
    JPanel rhsGridPanel = new JPanel();
    JPanel rhsViewPanel = new JPanel();
    JScrollPane treePane = new JScrollPane(elementTree);
    JScrollPane rhsPane = new JScrollPane(rhsGridPanel);

    //Construct the frame
    public Argo_modelMainFrame()
    {
        // Without this mask, processWindowEvent below would never see WINDOW_CLOSING, and closing
        // the window would skip the save prompt and System.exit. The frame stays shown if that
        // exit is cancelled.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // With this setting the close box itself neither hides nor disposes the frame, so what
        // happens on close is decided entirely by fileExit_action.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        try
        {
            // An exception here is only printed, so the frame is still constructed, possibly with
            // part of its menus or layout missing.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        addMenusAndToolbarButtons();
        setupOuterFrame();
        statusBar.setText("Ready");
        // Registered before the fileClose_action call below, which ends with
        // AppState.updateEnablements.
        AppState.setMainFrame(this);
        
        // The null event is fine because the action does not read it; its save prompt only appears
        // here if AppState.itemChanged is already set.
        fileClose_action(null); // start with no document loaded
    }

    //Enable, disable menu or toolbar buttons based on conditions
    public void updateEnablements()
    {
        // With a document open, Save As and Close are on and Save follows AppState.itemChanged;
        // with none, every document-dependent item is switched off.
        if (document != null)
        {
            itemFileSaveAs.setEnabled(true);
            itemFileClose.setEnabled(true);
            if (AppState.itemChanged)
            {
                itemFileSave.setEnabled(true);
                saveButton.setEnabled(true);
            }
            else
            {
                itemFileSave.setEnabled(false);
                saveButton.setEnabled(false);
            }
        }
        else
        {
            menuEditAdd.setEnabled(false);
            addButton.setEnabled(false);
            menuEditRemove.setEnabled(false);
            removeButton.setEnabled(false);
            itemFileSaveAs.setEnabled(false);
            itemFileSave.setEnabled(false);
            itemFileClose.setEnabled(false);
            saveButton.setEnabled(false);
        }

        // These selection tests run after the document branch and overwrite what it set for Add
        // and Remove. With no document they stay off only because fileClose_action also clears
        // m_NodeInfo. Example: a selected ProspectsXml enables Add and Remove but not Clone; a
        // selected ProspectXml enables Clone and Remove but not Add.
        if (m_NodeInfo instanceof ProspectsXml || m_NodeInfo instanceof ContactsXml || m_NodeInfo instanceof OpportunitiesXml)
        {
            menuEditAdd.setEnabled(true);
            addButton.setEnabled(true);
        }
        else
        {
            menuEditAdd.setEnabled(false);
            addButton.setEnabled(false);
        }
        if (m_NodeInfo instanceof ProspectXml || m_NodeInfo instanceof ContactXml || m_NodeInfo instanceof OpportunityXml)
        {
            menuEditClone.setEnabled(true);
            cloneButton.setEnabled(true);
        }
        else
        {
            menuEditClone.setEnabled(false);
            cloneButton.setEnabled(false);
        }
        if (m_NodeInfo instanceof ProspectXml || m_NodeInfo instanceof ContactXml || m_NodeInfo instanceof OpportunityXml ||
            m_NodeInfo instanceof ProspectsXml || m_NodeInfo instanceof ContactsXml || m_NodeInfo instanceof OpportunitiesXml)
        {
            menuEditRemove.setEnabled(true);
            removeButton.setEnabled(true);
        }
        else
        {
            menuEditRemove.setEnabled(false);
            removeButton.setEnabled(false);
        }
        // filepath is null after New and empty after Close, and both show Ready.
        if (filepath != null && filepath.length() > 0)
        {
            statusBar.setText("Editing: " + filepath);
        }
        else
        {
            statusBar.setText("Ready");
        }
    }

    //Create Menu and ToolBar items
    void addMenusAndToolbarButtons()
    {
        // Each menu item and its toolbar button forward to the same *_action method, so they
        // behave alike. Accelerators are Ctrl+N, Ctrl+O, Ctrl+S, Alt+F4 for Exit, and F3, F4, F5
        // for Add, Clone, Remove; Save As, Close and About have none.
        mainMenu.add(menuFile);
        mainMenu.add(menuEdit);
        mainMenu.add(menuHelp);

        menuFile.setText("File");
        menuFile.setMnemonic('F');
        itemFileNew.setText("New");
        itemFileNew.setMnemonic('N');
        itemFileNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileNew_action(e);
            }
        });
        itemFileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));

        itemFileOpen.setText("Open...");
        itemFileOpen.setMnemonic('O');
        itemFileOpen.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileOpen_action(e);
            }
        });
        itemFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));

        itemFileSave.setText("Save");
        itemFileSave.setMnemonic('S');
        itemFileSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileSave_action(e);
            }
        });
        itemFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
        itemFileSaveAs.setText("Save As...");
        itemFileSaveAs.setMnemonic('A');
        itemFileSaveAs.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileSaveAs_action(e);
            }
        });
        itemFileClose.setText("Close");
        itemFileClose.setMnemonic('C');
        itemFileClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileClose_action(e);
            }
        });
        itemFileExit.setText("Exit");
        itemFileExit.setMnemonic('X');
        itemFileExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileExit_action(e);
            }
        });
        itemFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));

        menuFile.add(itemFileNew);
        menuFile.add(itemFileOpen);
        menuFile.add(itemFileSave);
        menuFile.add(itemFileSaveAs);
        menuFile.add(itemFileClose);
        menuFile.add(itemFileExit);

        menuEdit.setText("Edit");
        menuEdit.setMnemonic('E');
        menuEditAdd.setText("Add");
        menuEditAdd.setMnemonic('A');
        menuEditAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editAddElement_action(e);
            }
        });
        menuEditAdd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));

        menuEditClone.setText("Clone");
        menuEditClone.setMnemonic('C');
        menuEditClone.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editCloneElement_action(e);
            }
        });
        menuEditClone.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));

        menuEditRemove.setText("Remove");
        menuEditRemove.setMnemonic('R');
        menuEditRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editRemoveElement_action(e);
            }
        });
        menuEditRemove.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

        menuEdit.add(menuEditAdd);
        menuEdit.add(menuEditClone);
        menuEdit.add(menuEditRemove);

        menuHelp.setText("Help");
        menuHelp.setMnemonic('H');
        menuHelpAbout.setText("About");
        menuHelpAbout.setMnemonic('A');
        menuHelpAbout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpAbout_action(e);
            }
        });

        menuHelp.add(menuHelpAbout);

        // Icons are looked up next to this class, in its package on the classpath.
        openButton.setIcon(new ImageIcon(Argo_modelMainFrame.class.getResource("openFile.gif")));
        openButton.setToolTipText("Open File");
        openButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileOpen_action(e);
            }
        });
        saveButton.setIcon(new ImageIcon(Argo_modelMainFrame.class.getResource("closeFile.gif")));
        saveButton.setToolTipText("Save File");
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileSave_action(e);
            }
        });
        helpButton.setIcon(new ImageIcon(Argo_modelMainFrame.class.getResource("help.gif")));
        helpButton.setToolTipText("Help");
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpAbout_action(e);
            }
        });
        addButton.setIcon(new ImageIcon(Argo_modelMainFrame.class.getResource("add.gif")));
        addButton.setToolTipText("Add Element");
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editAddElement_action(e);
            }
        });
        cloneButton.setIcon(new ImageIcon(Argo_modelMainFrame.class.getResource("clone.gif")));
        cloneButton.setToolTipText("Clone Element");
        cloneButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editCloneElement_action(e);
            }
        });
        removeButton.setIcon(new ImageIcon(Argo_modelMainFrame.class.getResource("remove.gif")));
        removeButton.setToolTipText("Remove Element");
        removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editRemoveElement_action(e);
            }
        });

        // Toolbar buttons appear left to right in the order they are added here.
        toolBar.add(openButton);
        toolBar.add(saveButton);
        toolBar.add(addButton);
        toolBar.add(cloneButton);
        toolBar.add(removeButton);
        toolBar.add(helpButton);
    }

    /**
     * Places the toolbar at the top, the split pane in the centre and the status label at the
     * bottom, then configures the tree.
     */
    private void setupOuterFrame()
    {
        setTitle("XML Editor Application");
        setSize(new Dimension(800, 450));
        setJMenuBar(mainMenu);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // The string constraints put the tree in the split pane's left slot and the view area in
        // its right slot.
        jSplitPane1.add(treePane, "left");
        jSplitPane1.add(rhsPane, "right");

        // rhsViewPanel sits at NORTH of the scrolled panel, so a shown view keeps its preferred
        // height at the top instead of stretching over the whole right side.
        rhsGridPanel.setLayout(new BorderLayout());
        rhsGridPanel.add(rhsViewPanel, BorderLayout.NORTH);
        rhsViewPanel.setLayout(new BorderLayout());
        setupTreeView();
    }

    private void setupTreeView()
    {
        // Sets the starting width of the tree side of the split.
        treePane.setPreferredSize(new Dimension(250, 324));
        elementTree.setShowsRootHandles(true);
        elementTree.putClientProperty("JTree.lineStyle", "Angled");
        DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
        // Leaves get no icon; nodes with children keep the default folder icons.
        rend.setLeafIcon(null);
        elementTree.setCellRenderer(rend);
        // With single selection, the last selected path component is the whole selection, which is
        // all that handleSelection and the edit actions work from.
        elementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        elementTree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)elementTree.getLastSelectedPathComponent();
                // Null when the selection is cleared; the previous m_NodeInfo and view panel are
                // then kept.
                if (node == null)
                    return;
                handleSelection(node, node.getUserObject());
            }
        });
    }

    public void clearRhsViewPanel()
    {
        // updateUI reapplies the look and feel to the panel, which also lays it out and repaints
        // it without the removed children.
        rhsViewPanel.removeAll();
        rhsViewPanel.updateUI();
    }

    public void setRhsViewPanel(JPanel panel)
    {
        rhsViewPanel.removeAll();
        // Any previous view is removed first, so at most one panel shows. WEST keeps it at its
        // preferred width on the left.
        rhsViewPanel.add(panel, BorderLayout.WEST);
        rhsViewPanel.updateUI();
    }

    /**
     * Rebuilds the tree from the current document and then tries to restore the selection held in
     * m_NodeInfo.
     */
    public void renderDocument()
    {
        // The tree is rebuilt from scratch on each call, so the old nodes, including the one
        // m_TreeNode points to, are no longer in it.
        treeRoot.removeAllChildren();
        treeRoot.setUserObject(document);
        if (document != null)
        {
            // A fresh helper is attached to the document on every render and fills treeRoot with
            // the document's elements.
            SalesRegionXmlUIHelper helper = new SalesRegionXmlUIHelper(document);
            document.setUIHelper(helper);
            helper.populateTreeView(treeRoot);
        }
        // Shows the tree again after fileClose_action hid it.
        elementTree.setVisible(true);
        elementTree.updateUI();
        treePane.updateUI();

        // Re-select the previously selected element in the rebuilt tree
        Enumeration e = treeRoot.breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if (node == null) continue;
            if (m_NodeInfo == node.getUserObject())
            {
                elementTree.expandPath(new TreePath(node.getPath()));

                // A leaf is selected itself, and a node with children has its last child selected
                // instead. Example: after Add, the collection node that now has children gets its
                // last child selected. Selecting fires the tree listener, so m_NodeInfo then
                // becomes that child's object.
                DefaultMutableTreeNode sel_node =
                    (DefaultMutableTreeNode)(node.isLeaf() ? node : node.getLastChild());
                TreePath path = new TreePath(sel_node.getPath());
                elementTree.setSelectionPath(path);
                // Expanding the chosen child as well shows its own children when it has any.
                if (!sel_node.isLeaf())
                    elementTree.expandPath(path);
                break;
            }
        }
    }

    //Create a new empty document
    public void createNewDocument()
    {
        // populateWithDefaultContents, called below, replaces this object with another fresh
        // SalesRegionXml.
        document = new SalesRegionXml();
        // With no stored selection, renderDocument matches no node, so the new tree starts
        // unselected.
        m_NodeInfo = null;
        clearRhsViewPanel();
        populateWithDefaultContents();
        // A null path makes the first Save go through Save As.
        filepath = null;
    }

    // Returns false if the save was cancelled or failed, so the caller keeps the document.
    public boolean saveOrDiscardCurrentDocument()
    {
        // Returns true at once when nothing is unsaved, since the final line gives !false.
        // Example: Yes, then a cancelled Save As dialog, leaves itemChanged true, so false is
        // returned and New, Open, Close or Exit stop.
        if (AppState.itemChanged)
        {
            Object[] options = {"Yes", "No"};
            // The dialog's owner is a new, separate JFrame, not this window.
            int n = JOptionPane.showOptionDialog(new JFrame(),
                                                 "Document modified. Save changes?",
                                                 "Save Confirmation",
                                                 JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.QUESTION_MESSAGE,
                                                 null,   //don't use a custom Icon
                                                 options, //the titles of buttons
                                                 options[0]); //default button title

            // showOptionDialog returns the index of the chosen option, so index 0 ("Yes") equals
            // YES_OPTION. Closing the dialog returns CLOSED_OPTION, which falls to the else branch,
            // and the changes are dropped with the document.
            if (n == JOptionPane.YES_OPTION)
            {
                //Saving code here
                fileSave_action(null);
            }
            else
                return true;
        }
        // Reached only after Yes: true only if fileSave_action cleared itemChanged by a successful
        // write.
        return !AppState.itemChanged;
    }

    //File | New action performed
    public void fileNew_action(ActionEvent e)
    {
        // Action traces go to standard output.
        System.out.println("file | new action invoked...");
        if (!saveOrDiscardCurrentDocument())
            return;

        createNewDocument();
        renderDocument();

        // A new document counts as unsaved, so Save is enabled and closing it prompts.
        AppState.itemChanged = true;
        AppState.updateEnablements();
    }

    //File | Open action performed
    public void fileOpen_action(ActionEvent e)
    {
        System.out.println("file | open action invoked...");

        if (!saveOrDiscardCurrentDocument())
            return;

        JFileChooser dialog = new JFileChooser();
        dialog.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                // Folders stay listed so the user can move between them; only names ending in
                // lower-case .xml are shown as files.
                if(file.isDirectory() || (file.isFile() && file.getName().endsWith(".xml")))
                    return true;
                return false;
            }
            public String getDescription()
            {
                return "xml files";
            }
        });
        int returnVal = dialog.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = dialog.getSelectedFile();
            // Set before loading, so later Saves write back to this same file.
            filepath = file.getAbsolutePath();

            document = new SalesRegionXml();
            // The old selection belongs to the discarded document, so it is cleared before the
            // tree is rebuilt.
            m_NodeInfo = null;
            clearRhsViewPanel();
            // The reader fills the empty document in place.
            new SalesRegionReader().loadFromFile(filepath, document);

            renderDocument();

            // Freshly loaded content matches the file, so Save starts disabled.
            AppState.itemChanged = false;
            AppState.updateEnablements();
        }
        else
        {
            // If the user answered No to the save prompt, the old document is kept with
            // itemChanged still set, so Save stays enabled.
            System.out.println("Open command cancelled by user.");
        }
    }

    //File | Save action performed
    public void fileSave_action(ActionEvent e)
    {
        System.out.println("file | save action invoked...");
        // A null or empty path means the document has no file yet, so the user is asked for a
        // name.
        if (filepath == null || filepath.length() == 0)
            fileSaveAs_action(e);
        else
        {
            SalesRegionWriter writer = new SalesRegionWriter();
            writer.storeToFile(filepath, document);
            // A failed write leaves the document unsaved.
            AppState.itemChanged = writer.getErrorText().length() != 0;
            AppState.updateEnablements();
        }
    }

    //File | Save As action performed
    public void fileSaveAs_action(ActionEvent e)
    {
        System.out.println("file | save as action invoked...");
        // Asks for a target file, confirms any overwrite, then writes the document there and makes
        // that file the current path.
        JFileChooser dialog = new JFileChooser();
        dialog.setFileFilter(new FileFilter()
        {
            public boolean accept(File file)
            {
                // Folders, and regular files whose name ends in lower-case ".xml", pass the filter.
                // The name the user types is used as is, with no extension added.
                if(file.isDirectory() || (file.isFile() && file.getName().endsWith(".xml")))
                    return true;
                return false;
            }
            public String getDescription()
            {
                return "xml files";
            }
        });
        // Cancelling leaves filepath and itemChanged as they were, so saveOrDiscardCurrentDocument
        // sees the document as still unsaved.
        int returnVal = dialog.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = dialog.getSelectedFile();
            // Asks again until the chosen file is new or overwriting is allowed. Example: pick an
            // existing a.xml and answer No, then pick a b.xml that does not exist; the loop ends
            // and b.xml is written. Cancelling a repeated dialog returns without saving.
            while (file.exists()) // check for file existence
            {
                if (okToOverwrite(file.getAbsolutePath()))
                    break;

                returnVal = dialog.showSaveDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    file = dialog.getSelectedFile();
                }
                else
                    return;
            }

            // The new path is kept even if the write then fails, so a later Save retries this
            // file.
            filepath = file.getAbsolutePath();
            SalesRegionWriter writer = new SalesRegionWriter();
            writer.storeToFile(filepath, document);
            // A failed write leaves the document unsaved.
            AppState.itemChanged = writer.getErrorText().length() != 0;
            AppState.updateEnablements();
        }
    }

    /**
     * Resets the frame to its empty state. jbInit also uses it at start-up.
     */
    public void fileClose_action(ActionEvent e)
    {
        System.out.println("file | close action invoked...");

        if (!saveOrDiscardCurrentDocument())
            return;

        treeRoot.removeAllChildren();

        // An empty string replaces the document as root object, and the tree stays hidden until
        // renderDocument shows it again.
        treeRoot.setUserObject("");
        elementTree.setVisible(false);
        elementTree.updateUI();
        treePane.updateUI();

        document = null;
        filepath = "";
        m_NodeInfo = null;
        // Cleared only after the prompt has been handled, so the dropped document no longer counts
        // as unsaved.
        AppState.itemChanged = false;
        clearRhsViewPanel();
        AppState.updateEnablements();
    }

    //File | Exit action performed
    public void fileExit_action(ActionEvent e)
    {
        // Exit is skipped when saving was chosen but cancelled or failed, and the window then
        // stays open.
        if (!saveOrDiscardCurrentDocument())
            return;

        // Ends the whole JVM, not just this frame.
        System.exit(0);
    }

    /**
     * Deep-copies the selected item into the collection held by its parent node, which must be of
     * the matching collection type. The selection is unchanged, so renderDocument selects the
     * original item again, or its last child if it has children. The tree is re-rendered even when
     * no branch applies.
     */
    public void editCloneElement_action(ActionEvent e)
    {
        System.out.println("edit | clone action invoked...");
        // The instanceof test comes first, and && skips the parent lookup when it fails.
        if (m_NodeInfo instanceof ProspectXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ProspectsXml)
        {
            ProspectXml node_to_clone = (ProspectXml)m_NodeInfo;
            ProspectXml new_node = node_to_clone.makeDeepCopy();

            ProspectsXml collection_node =
                ((ProspectsXml)((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject());
            collection_node.addToprospect(new_node);
            AppState.itemChanged = true;
        }

        if (m_NodeInfo instanceof ContactXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ContactsXml)
        {
            ContactXml node_to_clone = (ContactXml)m_NodeInfo;
            ContactXml new_node = node_to_clone.makeDeepCopy();

            ContactsXml collection_node =
                ((ContactsXml)((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject());
            collection_node.addTocontact(new_node);
            AppState.itemChanged = true;
        }

        if (m_NodeInfo instanceof OpportunityXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OpportunitiesXml)
        {
            OpportunityXml node_to_clone = (OpportunityXml)m_NodeInfo;
            OpportunityXml new_node = node_to_clone.makeDeepCopy();

            OpportunitiesXml collection_node =
                ((OpportunitiesXml)((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject());
            collection_node.addToopportunity(new_node);
            AppState.itemChanged = true;
        }

        renderDocument();
        AppState.updateEnablements();
    }

    /**
     * Adds a new empty item to the selected collection. renderDocument then finds the collection
     * node again and, since it has children, selects its last child.
     */
    public void editAddElement_action(ActionEvent e)
    {
        System.out.println("edit | add action invoked...");
        if (m_NodeInfo instanceof ProspectsXml)
        {
            ProspectsXml collection_node = (ProspectsXml)m_NodeInfo;
            ProspectXml new_item = new ProspectXml();
            collection_node.addToprospect(new_item);
            AppState.itemChanged = true;
        }
        if (m_NodeInfo instanceof ContactsXml)
        {
            ContactsXml collection_node = (ContactsXml)m_NodeInfo;
            ContactXml new_item = new ContactXml();
            collection_node.addTocontact(new_item);
            AppState.itemChanged = true;
        }
        if (m_NodeInfo instanceof OpportunitiesXml)
        {
            OpportunitiesXml collection_node = (OpportunitiesXml)m_NodeInfo;
            OpportunityXml new_item = new OpportunityXml();
            collection_node.addToopportunity(new_item);
            AppState.itemChanged = true;
        }
        renderDocument();

        AppState.updateEnablements();
    }

    /**
     * Removes the selected item from its parent collection and moves m_NodeInfo to that
     * collection, because the removed object is not in the rebuilt tree and could not be
     * re-selected. Example: if a ContactsXml has no children left, the collection itself is
     * selected; otherwise its last child is.
     */
    public void editRemoveElement_action(ActionEvent e)
    {
        System.out.println("edit | remove action invoked...");

        if (m_NodeInfo instanceof ProspectXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ProspectsXml)
        {
            DefaultMutableTreeNode parentNode =
                (DefaultMutableTreeNode)m_TreeNode.getParent();
            ProspectsXml container = (ProspectsXml)parentNode.getUserObject();
            container.removeFromprospect((ProspectXml)m_NodeInfo);
            // m_TreeNode still points to the removed item's node; the following tests run against
            // the container now held in m_NodeInfo.
            m_NodeInfo = container;
            AppState.itemChanged = true;
        }
        if (m_NodeInfo instanceof ContactXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ContactsXml)
        {
            DefaultMutableTreeNode parentNode =
                (DefaultMutableTreeNode)m_TreeNode.getParent();
            ContactsXml container = (ContactsXml)parentNode.getUserObject();
            container.removeFromcontact((ContactXml)m_NodeInfo);
            m_NodeInfo = container;
            AppState.itemChanged = true;
        }
        if (m_NodeInfo instanceof OpportunityXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OpportunitiesXml)
        {
            DefaultMutableTreeNode parentNode =
                (DefaultMutableTreeNode)m_TreeNode.getParent();
            OpportunitiesXml container = (OpportunitiesXml)parentNode.getUserObject();
            container.removeFromopportunity((OpportunityXml)m_NodeInfo);
            m_NodeInfo = container;
            AppState.itemChanged = true;
        }
        renderDocument();

        AppState.updateEnablements();
    }

    //Help | About action performed
    public void helpAbout_action(ActionEvent e)
    {
        Argo_modelUIAboutBox dlg = new Argo_modelUIAboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centres the box over the frame. Example: frame 800x450 at (100,50), box 300x200 gives x
        // = 250+100 = 350 and y = 125+50 = 175.
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                        (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Modal, so setVisible blocks until the box is closed.
        dlg.setModal(true);
        dlg.setVisible(true);
    }

    /**
     * The parameter hides the filepath field, which is left untouched. Closing the dialog returns
     * CLOSED_OPTION, which is not YES_OPTION, so it counts as No and Save As asks for another
     * file.
     */
    public boolean okToOverwrite(String filepath)
    {
        Object[] options = {"Yes", "No"};
        int n = JOptionPane.showOptionDialog(new JFrame(),
                                             "The file " + filepath + " already exists.\nOverwrite?",
                                             "Overwrite Confirmation",
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE,
                                             null,        //don't use a custom Icon
                                             options,     //the titles of buttons
                                             options[0]); //default button title

        if (n == JOptionPane.YES_OPTION)
            return true;
        else
            return false;
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        // super runs the frame's default close handling first, which does nothing. The exit path
        // then prompts for unsaved changes and ends the process, unless the save is cancelled or
        // fails.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // Takes the same path as File | Exit; the event argument is not read.
            fileExit_action(null);
        }
    }

    static int docOrdinal = 1;
    static int featureOrdinal = 1;
    static int elementOrdinal = 1;
    /**
     * Replaces the document with an empty SalesRegionXml. The tree is not touched, so callers must
     * render afterwards.
     */
    public void populateWithDefaultContents()
    {
        document = null;
        document = new SalesRegionXml();
    }

    /**
     * The node and its object are stored together so the edit actions can reach the selected
     * node's parent.
     */
    public void saveSelectionInfo(DefaultMutableTreeNode treeNode, Object nodeInfo)
    {
        m_TreeNode = treeNode;
        m_NodeInfo = nodeInfo;
        System.out.println("Selected node - " + m_NodeInfo.toString());
    }

    /**
     * The selected node's user object is cast to Argo_modelUIHelper, and its helper to
     * IViewPanelFactory; an object of another type throws ClassCastException. When the helper is
     * null, the previous view panel stays shown.
     */
    public void loadRhsViewPanel(DefaultMutableTreeNode treeNode, Object nodeInfo)
    {
        Argo_modelUIHelper helper = (Argo_modelUIHelper)nodeInfo;
        Object helperObject = helper.getUIHelper();
        if (helperObject != null)
        {
            IViewPanelFactory panelFactory = (IViewPanelFactory)helperObject;
            setRhsViewPanel(panelFactory.getViewPanel());
        }
    }

    /**
     * The selection is stored first, so AppState.updateEnablements runs with it in place, and the
     * view panel is loaded last.
     */
    public void handleSelection(DefaultMutableTreeNode treeNode, Object nodeInfo)
    {
        saveSelectionInfo(treeNode, nodeInfo);
        AppState.updateEnablements();
        loadRhsViewPanel(treeNode, nodeInfo);
    }
}
