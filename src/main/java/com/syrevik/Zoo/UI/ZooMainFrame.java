/*
 * Main window of the zoo XML editor. It builds the menus, the toolbar, a tree on the left and a
 * property panel on the right, and it runs the file and edit commands. The open ZooXml is held in
 * document, its save path in filepath, and the current tree selection in m_TreeNode and
 * m_NodeInfo, while AppState.itemChanged marks unsaved edits. Each command changes the model, then
 * calls renderDocument to rebuild the tree and AppState.updateEnablements to refresh which actions
 * can be used. Selecting a node records it, refreshes enablements and shows the panel its UI
 * helper supplies, and commands that drop the document first pass through
 * saveOrDiscardCurrentDocument.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AnimalXml;
import com.syrevik.Zoo.ZooReader;
import com.syrevik.Zoo.ZooUIHelper;
import com.syrevik.Zoo.ZooWriter;
import com.syrevik.Zoo.ZooXml;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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

public class ZooMainFrame extends JFrame {
    private static final long serialVersionUID = 1L;
    /**
     * The open document, or null when none is open; updateEnablements and renderDocument both
     * branch on this.
     */
    ZooXml document = null;
    /**
     * Save target. It is empty after Close and null after New, and in either case Save falls
     * through to Save As.
     */
    String filepath = "";
    /**
     * Tree node of the current selection. Clone and Remove read its parent to find the ZooXml that
     * owns the selected animal.
     */
    DefaultMutableTreeNode m_TreeNode = null;
    /**
     * User object of the selected node. After the tree is rebuilt, renderDocument finds it again
     * by reference to restore the selection.
     */
    Object m_NodeInfo = null;

    //Construct the frame
    public ZooMainFrame() {
        // Window events must be enabled for processWindowEvent to see WINDOW_CLOSING, which routes
        // the close box through fileExit_action. The frame stays shown if that exit is cancelled.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        try {
            jbInit();
        }
        catch (Exception e) {
            // Setup failures are only printed, so the frame is still constructed.
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // Menus and buttons are filled in first so that setupOuterFrame can attach the finished
        // menu bar and toolbar.
        addMenusAndToolbarButtons();
        setupOuterFrame();
        statusBar.setText("Ready");
        // Registers this frame with AppState before the AppState.updateEnablements call that
        // fileClose_action makes on the next line.
        AppState.setMainFrame(this);
        // Puts the frame into its no-document state: tree hidden, document and path cleared, and
        // the actions that need a document disabled.
        fileClose_action(null);
    }

    /**
     * Derives the enabled state of the document and edit actions from document, itemChanged and
     * the runtime type of m_NodeInfo, then sets the status text from filepath. New, Open, Exit and
     * About are never touched. The selection checks run after the document check and override its
     * Add and Remove settings, so the final result for those depends only on the selection type.
     */
    public void updateEnablements() {
        if (document != null) {
            itemFileSaveAs.setEnabled(true);
            itemFileClose.setEnabled(true);
            // Save and its toolbar button follow the unsaved-changes flag, while Save As and Close
            // only need a document to exist.
            if (AppState.itemChanged) {
                itemFileSave.setEnabled(true);
                saveButton.setEnabled(true);
            }
            else {
                itemFileSave.setEnabled(false);
                saveButton.setEnabled(false);
            }
        }
        else {
            menuEditAdd.setEnabled(false);
            addButton.setEnabled(false);
            menuEditRemove.setEnabled(false);
            removeButton.setEnabled(false);
            itemFileSaveAs.setEnabled(false);
            itemFileSave.setEnabled(false);
            itemFileClose.setEnabled(false);
            saveButton.setEnabled(false);
        }

        // Add is enabled only when a ZooXml node is selected, and Clone and Remove only when an
        // AnimalXml node is selected.
        if (m_NodeInfo instanceof ZooXml) {
            menuEditAdd.setEnabled(true);
            addButton.setEnabled(true);
        }
        else {
            menuEditAdd.setEnabled(false);
            addButton.setEnabled(false);
        }

        if (m_NodeInfo instanceof AnimalXml) {
            menuEditClone.setEnabled(true);
            cloneButton.setEnabled(true);
        }
        else {
            menuEditClone.setEnabled(false);
            cloneButton.setEnabled(false);
        }

        if (m_NodeInfo instanceof AnimalXml) {
            menuEditRemove.setEnabled(true);
            removeButton.setEnabled(true);
        }
        else {
            menuEditRemove.setEnabled(false);
            removeButton.setEnabled(false);
        }
        // New sets filepath to null, so a new document shows Ready until Save As gives it a path.
        if ((filepath != null) && (filepath.length() > 0))
            statusBar.setText("Editing: " + filepath);
        else
            statusBar.setText("Ready");
    }

    /**
     * Filled by addMenusAndToolbarButtons and installed on the frame by setupOuterFrame.
     */
    JMenuBar mainMenu = new JMenuBar();
    /**
     * Labels each menu item and sets its mnemonic and accelerator. Menu items and toolbar buttons
     * are wired to the same *_action handlers, so both paths run identical code. Toolbar icons are
     * loaded as class-path resources relative to this class's package.
     */
    void addMenusAndToolbarButtons() {
        mainMenu.add(menuFile);
        mainMenu.add(menuEdit);
        mainMenu.add(menuHelp);
        menuFile.setText("File");
        menuFile.setMnemonic('F');
        itemFileNew.setText("New");
        itemFileNew.setMnemonic('N');
        itemFileNew.addActionListener(new ActionListener() {
                                          public void actionPerformed(
                                              ActionEvent e) {
                                              fileNew_action(e);
                                          }
                                      });
        itemFileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
            InputEvent.CTRL_MASK));

        itemFileOpen.setText("Open...");
        itemFileOpen.setMnemonic('O');
        itemFileOpen.addActionListener(new ActionListener() {
                                           public void actionPerformed(
                                               ActionEvent e) {
                                               fileOpen_action(e);
                                           }
                                       });
        itemFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
            InputEvent.CTRL_MASK));

        itemFileSave.setText("Save");
        itemFileSave.setMnemonic('S');
        itemFileSave.addActionListener(new ActionListener() {
                                           public void actionPerformed(
                                               ActionEvent e) {
                                               fileSave_action(e);
                                           }
                                       });
        itemFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
            InputEvent.CTRL_MASK));
        itemFileSaveAs.setText("Save As...");
        itemFileSaveAs.setMnemonic('A');
        itemFileSaveAs.addActionListener(new ActionListener() {
                                             public void actionPerformed(
                                                 ActionEvent e) {
                                                 fileSaveAs_action(e);
                                             }
                                         });

        itemFileClose.setText("Close");
        itemFileClose.setMnemonic('C');
        itemFileClose.addActionListener(new ActionListener() {
                                            public void actionPerformed(
                                                ActionEvent e) {
                                                fileClose_action(e);
                                            }
                                        });
        itemFileExit.setText("Exit");
        itemFileExit.setMnemonic('X');
        itemFileExit.addActionListener(new ActionListener() {
                                           public void actionPerformed(
                                               ActionEvent e) {
                                               fileExit_action(e);
                                           }
                                       });
        // Alt+F4 runs the same exit path as the window close box.
        itemFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
            InputEvent.ALT_MASK));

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
        menuEditAdd.addActionListener(new ActionListener() {
                                          public void actionPerformed(
                                              ActionEvent e) {
                                              editAddElement_action(e);
                                          }
                                      });
        // F3, F4 and F5 without modifiers drive Add, Clone and Remove. F4 carries no modifier
        // here, so it is a different keystroke from Alt+F4 for Exit.
        menuEditAdd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        menuEditClone.setText("Clone");
        menuEditClone.setMnemonic('C');
        menuEditClone.addActionListener(new ActionListener() {
                                            public void actionPerformed(
                                                ActionEvent e) {
                                                editCloneElement_action(e);
                                            }
                                        });
        menuEditClone.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        menuEditRemove.setText("Remove");
        menuEditRemove.setMnemonic('R');
        menuEditRemove.addActionListener(new ActionListener() {
                                             public void actionPerformed(
                                                 ActionEvent e) {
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
        menuHelpAbout.addActionListener(new ActionListener() {
                                            public void actionPerformed(
                                                ActionEvent e) {
                                                helpAbout_action(e);
                                            }
                                        });
        menuHelp.add(menuHelpAbout);

        // getResource resolves the image name relative to this class's package on the class path.
        openButton.setIcon(new ImageIcon(ZooMainFrame.class.getResource(
            "openFile.gif")));
        openButton.setToolTipText("Open File");
        openButton.addActionListener(new ActionListener() {
                                         public void actionPerformed(
                                             ActionEvent e) {
                                             fileOpen_action(e);
                                         }
                                     });

        saveButton.setIcon(new ImageIcon(ZooMainFrame.class.getResource(
            "closeFile.gif")));
        saveButton.setToolTipText("Save File");
        // The toolbar Save does exactly what File > Save does, including falling back to Save As
        // when no path is set.
        saveButton.addActionListener(new ActionListener() {
                                         public void actionPerformed(
                                             ActionEvent e) {
                                             fileSave_action(e);
                                         }
                                     });

        helpButton.setIcon(new ImageIcon(ZooMainFrame.class.getResource(
            "help.gif")));
        helpButton.setToolTipText("Help");
        helpButton.addActionListener(new ActionListener() {
                                         public void actionPerformed(
                                             ActionEvent e) {
                                             helpAbout_action(e);
                                         }
                                     });

        addButton.setIcon(new ImageIcon(ZooMainFrame.class.getResource(
            "add.gif")));
        addButton.setToolTipText("Add Element");
        addButton.addActionListener(new ActionListener() {
                                        public void actionPerformed(
                                            ActionEvent e) {
                                            editAddElement_action(e);
                                        }
                                    });

        cloneButton.setIcon(new ImageIcon(ZooMainFrame.class.getResource(
            "clone.gif")));
        cloneButton.setToolTipText("Clone Element");
        cloneButton.addActionListener(new ActionListener() {
                                          public void actionPerformed(
                                              ActionEvent e) {
                                              editCloneElement_action(e);
                                          }
                                      });

        removeButton.setIcon(new ImageIcon(ZooMainFrame.class.getResource(
            "remove.gif")));
        removeButton.setToolTipText("Remove Element");
        removeButton.addActionListener(new ActionListener() {
                                           public void actionPerformed(
                                               ActionEvent e) {
                                               editRemoveElement_action(e);
                                           }
                                       });

        toolBar.add(openButton);
        toolBar.add(saveButton);
        toolBar.add(addButton);
        toolBar.add(cloneButton);
        toolBar.add(removeButton);
        toolBar.add(helpButton);
    }

    /**
     * Places the toolbar at the top, the split pane in the centre and the status label at the
     * bottom. The split pane holds the tree scroll pane on the left and, on the right, a scroll
     * pane around rhsGridPanel. The NORTH slot of rhsGridPanel holds rhsViewPanel, where view
     * panels are swapped in.
     */
    private void setupOuterFrame() {
        setTitle("XML Editor Application");
        setSize(new Dimension(800, 450));
        setJMenuBar(mainMenu);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // "left" and "right" are the JSplitPane constraint names for its two sides.
        jSplitPane1.add(treePane, "left");
        jSplitPane1.add(rhsPane, "right");

        rhsGridPanel.setLayout(new BorderLayout());
        rhsGridPanel.add(rhsViewPanel, BorderLayout.NORTH);

        rhsViewPanel.setLayout(new BorderLayout());
        setupTreeView();
    }

    private void setupTreeView() {
        // Gives the tree side a preferred width of 250 pixels for the split pane to lay out
        // against.
        treePane.setPreferredSize(new Dimension(250, 324));
        elementTree.setShowsRootHandles(true);
        // "Angled" is the client property the Metal look and feel reads to draw connecting lines
        // between nodes.
        elementTree.putClientProperty("JTree.lineStyle", "Angled");
        DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
        // Leaves are drawn without an icon; nodes with children keep the default folder icons.
        rend.setLeafIcon(null);
        elementTree.setCellRenderer(rend);
        // With single selection, m_TreeNode and m_NodeInfo always describe at most one node.
        elementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.
            SINGLE_TREE_SELECTION);
        elementTree.addTreeSelectionListener(new TreeSelectionListener() {
            /** Called whenever the value of the selection changes.
             * @param e the event that characterizes the change.
             */
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    elementTree.getLastSelectedPathComponent();
                // A cleared selection fires with no node and leaves m_TreeNode and m_NodeInfo
                // unchanged.
                if (node == null)
                    // Nothing is selected.
                    return;

                Object nodeInfo = node.getUserObject();
                handleSelection(node, nodeInfo);
            }
        });
    }

    /**
     * updateUI is called so the panel redraws after its children change.
     */
    public void clearRhsViewPanel() {
        rhsViewPanel.removeAll();
        rhsViewPanel.updateUI();
    }

    /**
     * Replaces whatever view is shown. Anchoring at WEST in a BorderLayout keeps the panel at its
     * preferred width instead of stretching it across.
     */
    public void setRhsViewPanel(JPanel panel) {
        rhsViewPanel.removeAll();
        rhsViewPanel.add(panel, BorderLayout.WEST);
        rhsViewPanel.updateUI();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //JFrame variables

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
     * renderDocument replaces this label with the document itself, so selecting the root selects
     * the ZooXml and enables Add.
     */
    DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode("New Root");
    JTree elementTree = new JTree(treeRoot);
    JPanel rhsGridPanel = new JPanel();
    JPanel rhsViewPanel = new JPanel();
    /**
     * Tree and grid panel are wrapped here at construction, and setupOuterFrame only places these
     * scroll panes.
     */
    JScrollPane treePane = new JScrollPane(elementTree);
    JScrollPane rhsPane = new JScrollPane(rhsGridPanel);

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void renderDocument() {
        treeRoot.removeAllChildren();
        treeRoot.setUserObject(document);

        // With no document the tree is left with a bare root whose user object is null.
        if (document != null) {
            ZooXmlUIHelper helper = new ZooXmlUIHelper(document);
            document.setUIHelper(helper);

            helper.populateTreeView(treeRoot);
        }

        elementTree.setVisible(true);
        elementTree.updateUI();
        treePane.updateUI();

        Enumeration e = treeRoot.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if (node == null)
                continue;

            // Reference comparison, not equals. After New or Open m_NodeInfo is null, so a match
            // only happens on a node whose user object is null.
            if (m_NodeInfo == node.getUserObject()) {
                elementTree.expandPath(new TreePath(node.getPath()));
                // Example: after Remove, m_NodeInfo is the parent ZooXml. If animals remain, that
                // node is not a leaf, so its last child is selected. If none remain, the zoo node
                // itself is selected.
                DefaultMutableTreeNode sel_node = node.isLeaf() ? node : (DefaultMutableTreeNode)
                    node.getLastChild();

                TreePath path = new TreePath(sel_node.getPath());
                // Setting the selection fires valueChanged, so handleSelection runs again from
                // here and updates the right panel.
                elementTree.setSelectionPath(path);

                if (!sel_node.isLeaf())
                    elementTree.expandPath(path);
                break;
            }
        }
    }

    /**
     * Replaces the document with an empty ZooXml and clears the selection and the right panel;
     * callers render afterwards.
     */
    public void createNewDocument() {
        document = new ZooXml();
        m_NodeInfo = null;
        clearRhsViewPanel();
        populateWithDefaultContents();
        // A null path makes the next Save go through Save As.
        filepath = null;
    }

    /**
     * Only prompts when there are unsaved changes. Yes saves, and may go through Save As. No
     * leaves the changes to be dropped with the document. Closing the dialog returns
     * CLOSED_OPTION, which is handled like No. Returns false if the save was cancelled or
     * failed, so the caller keeps the document.
     */
    public boolean saveOrDiscardCurrentDocument() {
        if (AppState.itemChanged == true) {
            Object[] options = { "Yes", "No" };
            int n = JOptionPane.showOptionDialog(new JFrame(),
                                                 "Document modified. Save changes?",
                                                 "Save Confirmation",
                                                 JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.
                                                 QUESTION_MESSAGE,
                                                 null, options, options[0]);

            if (n == JOptionPane.YES_OPTION)
                fileSave_action(null);
            else
                return true;
        }
        // fileSave_action reports only through itemChanged, and that flag is read back here. A
        // successful save clears it and this returns true.
        return !AppState.itemChanged;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //event handlers

    public void fileNew_action(ActionEvent e) {
        // Each command prints a trace line to standard output.
        System.out.println("file | new action invoked...");

        if (!saveOrDiscardCurrentDocument())
            return;

        createNewDocument();
        renderDocument();

        // A new document is marked changed, so Save is enabled and New, Open, Close or Exit will
        // prompt before dropping it.
        AppState.itemChanged = true;
        AppState.updateEnablements();
    }

    public void fileOpen_action(ActionEvent e) {
        System.out.println("file | open action invoked...");

        if (!saveOrDiscardCurrentDocument())
            return;

        JFileChooser dialog = new JFileChooser();
        // Shows directories so the user can navigate, plus files whose names end in ".xml";
        // endsWith is case-sensitive, so ".XML" is hidden.
        dialog.setFileFilter(new FileFilter() {

            public boolean accept(File file) {
                if (file.isDirectory() || (file.isFile() && file.getName().endsWith(".xml")))
                    return true;

                return false;
            }

            public String getDescription() {
                return "xml files";
            }
        });

        // Any result other than APPROVE_OPTION is treated as a cancel.
        int returnVal = dialog.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = dialog.getSelectedFile();
            // filepath is set before reading, so a later Save writes back to the opened file.
            filepath = file.getAbsolutePath();

            // Selection and right panel are cleared first because they still refer to the old
            // document; the reader then fills the fresh ZooXml in place.
            document = new ZooXml();
            m_NodeInfo = null;
            clearRhsViewPanel();
            ZooReader reader = new ZooReader();
            reader.loadFromFile(filepath, document);

            renderDocument();

            // The loaded document starts unchanged, and the reader's outcome is not consulted.
            AppState.itemChanged = false;
            AppState.updateEnablements();
        }
        else {
            System.out.println("Open command cancelled by user.");
        }
    }

    public void fileSave_action(ActionEvent e) {
        System.out.println("file | save action invoked...");

        // With no path yet (null after New, empty after Close), this hands off to Save As, which
        // picks one.
        if ((filepath == null) || (filepath.length() == 0)) {
            fileSaveAs_action(e);
            return;
        }

        ZooWriter writer = new ZooWriter();
        writer.storeToFile(filepath, document);

        // A failed write leaves the document unsaved.
        AppState.itemChanged = writer.getErrorText().length() != 0;
        AppState.updateEnablements();
    }

    public void fileSaveAs_action(ActionEvent e) {
        System.out.println("file | save as action invoked...");

        JFileChooser dialog = new JFileChooser();
        dialog.setFileFilter(new FileFilter() {

            public boolean accept(File file) {
                if (file.isDirectory() || (file.isFile() && file.getName().endsWith(".xml")))
                    return true;

                return false;
            }

            public String getDescription() {
                return "xml files";
            }
        });

        // Cancelling here leaves filepath and itemChanged as they were, so a pending Yes in
        // saveOrDiscardCurrentDocument reports the save as cancelled.
        int returnVal = dialog.showSaveDialog(this);
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;

        File file = dialog.getSelectedFile();

        // Loops until the user picks a file that does not exist, agrees to overwrite, or cancels
        // the re-shown dialog.
        while (file.exists()) {
            if (okToOverwrite(file.getAbsolutePath()))
                break;

            returnVal = dialog.showSaveDialog(this);
            if (returnVal != JFileChooser.APPROVE_OPTION)
                return;

            file = dialog.getSelectedFile();
        }

        // filepath is updated before writing, so it keeps the new path even if the write fails.
        filepath = file.getAbsolutePath();
        ZooWriter writer = new ZooWriter();
        writer.storeToFile(filepath, document);

        // A failed write leaves the document unsaved.
        AppState.itemChanged = writer.getErrorText().length() != 0;
        AppState.updateEnablements();
    }

    /**
     * After the prompt, empties the tree and resets document, path, selection and the changed
     * flag. The tree stays hidden until renderDocument makes it visible again.
     */
    public void fileClose_action(ActionEvent e) {
        System.out.println("file | close action invoked...");

        if (!saveOrDiscardCurrentDocument())
            return;

        treeRoot.removeAllChildren();
        // The root shows an empty label instead of the last document.
        treeRoot.setUserObject("");
        elementTree.setVisible(false);
        elementTree.updateUI();
        treePane.updateUI();
        document = null;
        // Empty rather than null; updateEnablements and fileSave_action treat both as having no
        // path.
        filepath = "";
        m_NodeInfo = null;
        AppState.itemChanged = false;
        clearRhsViewPanel();

        AppState.updateEnablements();
    }

    /**
     * Shared by File > Exit, Alt+F4 and the window close box.
     */
    public void fileExit_action(ActionEvent e) {
        if (!saveOrDiscardCurrentDocument())
            return;

        // The program exits after the prompt unless the save was cancelled or failed.
        System.exit(0);
    }

    public void editCloneElement_action(ActionEvent e) {
        System.out.println("edit | clone action invoked...");

        // Clone needs a selected animal whose parent tree node holds a ZooXml; the copy is
        // appended to that zoo.
        if (m_NodeInfo instanceof AnimalXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ZooXml) {
            AnimalXml node_to_clone = (AnimalXml)m_NodeInfo;
            // m_NodeInfo is not changed, so the original animal stays selected after the rebuild.
            AnimalXml new_node = node_to_clone.makeDeepCopy();

            ZooXml collection_node = (ZooXml)((DefaultMutableTreeNode)m_TreeNode.
                                                    getParent()).
                getUserObject();
            collection_node.addToAnimals(new_node);

            AppState.itemChanged = true;
        }

        // The tree is rebuilt and enablements refreshed even when nothing was cloned.
        renderDocument();
        AppState.updateEnablements();
    }

    public void editAddElement_action(ActionEvent e) {
        System.out.println("edit | add action invoked...");

        // Add applies only while a ZooXml node is selected. It appends a new AnimalXml, and
        // renderDocument then selects the zoo node's last child.
        if (m_NodeInfo instanceof ZooXml) {
            ZooXml collection_node = (ZooXml)m_NodeInfo;

            AnimalXml new_item = new AnimalXml();
            collection_node.addToAnimals(new_item);

            AppState.itemChanged = true;
        }

        renderDocument();
        AppState.updateEnablements();
    }

    public void editRemoveElement_action(ActionEvent e) {
        System.out.println("edit | remove action invoked...");

        if (m_NodeInfo instanceof AnimalXml &&
            ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ZooXml) {
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)m_TreeNode.
                getParent();
            ZooXml container = (ZooXml)parentNode.getUserObject();
            container.removeFromAnimals( (AnimalXml)m_NodeInfo); // parent must always be ZooXml
            // Selection moves to the zoo, because the removed animal has no tree node after the
            // rebuild for renderDocument to find.
            m_NodeInfo = container;

            AppState.itemChanged = true;
        }

        renderDocument();
        AppState.updateEnablements();
    }

    /**
     * Centres the modal About box over this frame. For example, an 800x450 frame at (100, 50) with
     * a 300x200 dialog gives (350, 175).
     */
    public void helpAbout_action(ActionEvent e) {
        ZooUIAboutBox dlg = new ZooUIAboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x,
                        (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        // For a modal dialog, setVisible blocks until it is closed.
        dlg.setVisible(true);
    }

    /**
     * Any answer other than Yes, including closing the dialog, returns false.
     */
    public boolean okToOverwrite(String filepath) {
        Object[] options = { "Yes", "No" };
        int n = JOptionPane.showOptionDialog(new JFrame(),
                                             "The file " + filepath +
                                             " already exists.\nOverwrite?",
                                             "Overwrite Confirmation",
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE,
                                             null, options, options[0]);

        if (n == JOptionPane.YES_OPTION)
            return true;

        return false;
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The default close handling runs first and does nothing. fileExit_action then prompts and
        // exits, unless the save is cancelled or fails.
        super.processWindowEvent(e);
        // Only the closing event is intercepted; other window events just go through the
        // superclass.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            fileExit_action(null);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Main Logic Code

    static int docOrdinal = 1;
    static int featureOrdinal = 1;
    static int elementOrdinal = 1;

    /**
     * Leaves document as a new, empty ZooXml.
     */
    public void populateWithDefaultContents() {
        document = null;
        document = new ZooXml();
    }

    /**
     * Stores the selection for updateEnablements and the edit commands. nodeInfo must be non-null,
     * because its toString is printed.
     */
    public void saveSelectionInfo(DefaultMutableTreeNode treeNode,
                                  Object nodeInfo) {
        m_TreeNode = treeNode;
        m_NodeInfo = nodeInfo;
        System.out.println("Selected node - " + m_NodeInfo.toString());
    }

    /**
     * The selected user object must be a ZooUIHelper. Its helper object, when present, must
     * implement IViewPanelFactory, and the panel it builds replaces the right-hand view. A null
     * helper leaves the previous panel shown.
     */
    public void loadRhsViewPanel(DefaultMutableTreeNode treeNode,
                                 Object nodeInfo) {
        ZooUIHelper helper = (ZooUIHelper)nodeInfo;
        Object helperObject = helper.getUIHelper();
        if (helperObject != null) {
            IViewPanelFactory panelFactory = (IViewPanelFactory)helperObject;
            setRhsViewPanel(panelFactory.getViewPanel());
        }
    }

    /**
     * The order matters: the selection is stored first so updateEnablements sees the new type, and
     * only then is the right panel swapped.
     */
    public void handleSelection(DefaultMutableTreeNode treeNode,
                                Object nodeInfo) {
        saveSelectionInfo(treeNode, nodeInfo);
        AppState.updateEnablements();
        loadRhsViewPanel(treeNode, nodeInfo);
    }
}
