/*
 * Builds and runs the main editing window for a customer document: a tree of the document's
 * elements on the left, a view panel for the selected element on the right, plus menus, toolbar
 * and status bar. Menu items and toolbar buttons route to the *_action methods. These change the
 * fields document and filepath, the selection pair m_TreeNode/m_NodeInfo and the shared dirty flag
 * AppState.itemChanged. Edit actions change the model first, then renderDocument rebuilds the tree
 * from it and reselects the node holding the element in m_NodeInfo. New, Open, Close and Exit each
 * go through saveOrDiscardCurrentDocument before dropping the current document.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.CustomerReader;
import com.syrevik.Customerinfo.CustomerWriter;
import com.syrevik.Customerinfo.CustomerXml;
import com.syrevik.Customerinfo.CustomerinfoUIHelper;
import com.syrevik.Customerinfo.DestinationXml;
import com.syrevik.Customerinfo.FavoriteDestinationsXml;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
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

/**
 * The main UI frame for the application.
 */
public class CustomerinfoMainFrame extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The document being edited, or null when none is open; updateEnablements keys the file items
	 * on this null check.
	 */
	CustomerXml                  document   = null;
	/**
	 * Path of the backing file. It is empty after Close and null after New; either way
	 * fileSave_action treats it as "no file yet" and falls through to Save As.
	 */
	String                  filepath    = ""; 
	
    /**
     * Tree node of the current selection; clone and remove read its parent node to find the
     * element that holds the selected one.
     */
    DefaultMutableTreeNode  m_TreeNode  = null;
    /**
     * Model element of the current selection, the node's user object. It decides which edit items
     * are enabled and which node renderDocument reselects after a rebuild.
     */
    Object                  m_NodeInfo  = null;
    
    JMenuBar                mainMenu     = new JMenuBar();    
    JMenu                   menuFile     = new JMenu();
    JMenuItem               itemFileNew  = new JMenuItem();
    JMenuItem               itemFileOpen = new JMenuItem();
    JMenuItem               itemFileSave = new JMenuItem();
    JMenuItem               itemFileSaveAs = new JMenuItem();
    JMenuItem               itemFileClose = new JMenuItem();
    JMenuItem               itemFileExit = new JMenuItem();
    
    JMenu                   menuHelp     = new JMenu();
    JMenuItem               menuHelpAbout= new JMenuItem();
    
    JMenu                   menuEdit     = new JMenu();
    JMenuItem               menuEditAdd  = new JMenuItem();
    JMenuItem               menuEditClone= new JMenuItem();
    JMenuItem               menuEditRemove= new JMenuItem();
    
    JToolBar                toolBar     = new JToolBar();
    
    JButton                 openButton   = new JButton();
    JButton                 saveButton   = new JButton();
    JButton                 addButton    = new JButton();
    JButton                 cloneButton  = new JButton();
    JButton                 removeButton = new JButton();
    JButton                 helpButton   = new JButton();
    
    JLabel                  statusBar    = new JLabel();

    JSplitPane              jSplitPane1 = new JSplitPane();
    
    /**
     * renderDocument sets the root's user object to the document itself, so selecting the root
     * yields a CustomerXml and enables Add.
     */
    DefaultMutableTreeNode  treeRoot    = new DefaultMutableTreeNode("New Root");
    JTree                   elementTree = new JTree(treeRoot);

    /**
     * rhsViewPanel sits at BorderLayout.NORTH here, so the element view keeps its preferred height
     * inside the scroll pane instead of being stretched.
     */
    JPanel                  rhsGridPanel= new JPanel();
    JPanel                  rhsViewPanel= new JPanel();

    JScrollPane             treePane    = new JScrollPane(elementTree);
    JScrollPane             rhsPane     = new JScrollPane(rhsGridPanel);
    
    /**
     * Create the frame.
     *
     */
    public CustomerinfoMainFrame()
    {
        // Without this mask, processWindowEvent would not receive window events unless a
        // WindowListener were registered, and the close handling below would never run. The frame
        // stays shown if that close is cancelled.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // Errors during UI construction are only printed; the constructor still returns, possibly
        // with a partly built frame.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Initialize the UI controls.
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        addMenusAndToolbarButtons();
        
        setupOuterFrame();
        
        statusBar.setText("Ready");
        
        // Registers this frame with AppState before the first AppState.updateEnablements call,
        // which is made by fileClose_action just below.
        AppState.setMainFrame(this);
        
        // Reuses the close path to put the frame into its empty state: hidden tree, empty view
        // panel, null document and a cleared dirty flag.
        fileClose_action(null);
    }
    
    /**
     * Handle UI enablement for the application.
     */
    public void updateEnablements()
    {
        // With a document open, Save As and Close only need the document; Save and its button also
        // need the dirty flag.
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
            // With no document, edit and file items are switched off here, though Add and Remove
            // are recomputed from m_NodeInfo below; Close and Open reset that to null.
            menuEditAdd.setEnabled(false);
            addButton.setEnabled(false);

            menuEditRemove.setEnabled(false);
            removeButton.setEnabled(false);

            itemFileSaveAs.setEnabled(false);
            itemFileSave.setEnabled(false);
            itemFileClose.setEnabled(false);
            saveButton.setEnabled(false);
        }            
        
        // Add creates a child of the selection: a destination under a favorite-destinations
        // element, or a favorite-destinations element under the customer root, matching
        // editAddElement_action.
        if ((m_NodeInfo instanceof FavoriteDestinationsXml) || (m_NodeInfo instanceof CustomerXml))
        {
             menuEditAdd.setEnabled(true);
             addButton.setEnabled(true);
        }
        else
        {
             menuEditAdd.setEnabled(false);
             addButton.setEnabled(false);
        }

        // Clone and Remove need a selected element that has a holding collection, a destination or
        // a favorite-destinations element; the customer root can be neither cloned nor removed.
        if ((m_NodeInfo instanceof DestinationXml) || (m_NodeInfo instanceof FavoriteDestinationsXml))
        {
             menuEditClone.setEnabled(true);
             cloneButton.setEnabled(true);
        }
        else
        {
             menuEditClone.setEnabled(false);
             cloneButton.setEnabled(false);
        }
        
        if ((m_NodeInfo instanceof DestinationXml) || (m_NodeInfo instanceof FavoriteDestinationsXml))
        {
             menuEditRemove.setEnabled(true);
             removeButton.setEnabled(true);
        }
        else
        {
             menuEditRemove.setEnabled(false);
             removeButton.setEnabled(false);
        }

        // filepath is null after New, so the null check must come before length().
        if (filepath != null && filepath.length() > 0)
            statusBar.setText("Editing: " + filepath);
        else
            statusBar.setText("Ready");
    }
    
    /**
     * Add menus and toolbar buttons.
     */
    void addMenusAndToolbarButtons()
    {
        mainMenu.add(menuFile);
        mainMenu.add(menuEdit);
        mainMenu.add(menuHelp);
        
        // File menu
        menuFile.setText("File");
        menuFile.setMnemonic('F');
        
        itemFileNew.setText("New");
        itemFileNew.setMnemonic('N');
        // Each menu item and its toolbar button call the same *_action handler, so both paths
        // behave alike.
        itemFileNew.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    fileNew_action(e);
                }
            });
        itemFileNew.setAccelerator
         (KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        
        itemFileOpen.setText("Open...");
        itemFileOpen.setMnemonic('O');
        itemFileOpen.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    fileOpen_action(e);
                }
            });
        itemFileOpen.setAccelerator
         (KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        
        itemFileSave.setText("Save");
        itemFileSave.setMnemonic('S');
        itemFileSave.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    fileSave_action(e);
                }
            });
        itemFileSave.setAccelerator
          (KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        
        itemFileSaveAs.setText("Save As...");
        itemFileSaveAs.setMnemonic('A');
        itemFileSaveAs.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    fileSaveAs_action(e);
                }
            });
        
        itemFileClose.setText("Close");
        itemFileClose.setMnemonic('C');
        itemFileClose.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    fileClose_action(e);
                }
            });
        
        itemFileExit.setText("Exit"); 
        itemFileExit.setMnemonic('X');
        itemFileExit.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    fileExit_action(e);
                }
            });
        // Alt+F4 on Exit goes through fileExit_action, the same handler processWindowEvent uses
        // when the window is closed.
        itemFileExit.setAccelerator
         (KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        
        menuFile.add(itemFileNew);
        menuFile.add(itemFileOpen);
        menuFile.add(itemFileSave);
        menuFile.add(itemFileSaveAs);
        menuFile.add(itemFileClose);
        menuFile.add(itemFileExit);
        
        // Edit menu
        menuEdit.setText("Edit"); 
        menuEdit.setMnemonic('E');
        
        menuEditAdd.setText("Add");
        menuEditAdd.setMnemonic('A');
        menuEditAdd.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    editAddElement_action(e);
                }
            });
        // Edit accelerators are bare function keys (modifier 0): F3 adds, F4 clones, F5 removes.
        // Plain F4 is distinct from the Alt+F4 used by Exit.
        menuEditAdd.setAccelerator
            (KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));

        menuEditClone.setText("Clone");
        menuEditClone.setMnemonic('C');
        menuEditClone.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    editCloneElement_action(e);
                }
            });
        menuEditClone.setAccelerator
            (KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));

        menuEditRemove.setText("Remove");
        menuEditRemove.setMnemonic('R');
        menuEditRemove.addActionListener(new java.awt.event.ActionListener() 
            {  
                public void actionPerformed(ActionEvent e) 
                {
                    editRemoveElement_action(e);
                }
            });
        menuEditRemove.setAccelerator
            (KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

        menuEdit.add(menuEditAdd);
        menuEdit.add(menuEditClone);
        menuEdit.add(menuEditRemove);
        
        // help menu
        menuHelp.setText("Help");
        menuHelp.setMnemonic('H');
        menuHelpAbout.setText("About");
        menuHelpAbout.setMnemonic('A');
        menuHelpAbout.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    helpAbout_action(e);
                }
            });
        menuHelp.add(menuHelpAbout);
        
        // toolbar buttons
        openButton.setIcon (new ImageIcon(CustomerinfoMainFrame.class.getResource("openFile.gif")));
        openButton.setToolTipText("Open File");
        openButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    fileOpen_action(e);
                }
            });
        
        saveButton.setIcon (new ImageIcon(CustomerinfoMainFrame.class.getResource("closeFile.gif")));
        saveButton.setToolTipText("Save File");
        saveButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    fileSave_action(e);
                }
            });
        
        helpButton.setIcon (new ImageIcon(CustomerinfoMainFrame.class.getResource("help.gif")));
        helpButton.setToolTipText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    helpAbout_action(e);
                }
            });
        
        addButton.setIcon (new ImageIcon(CustomerinfoMainFrame.class.getResource("add.gif")));
        addButton.setToolTipText("Add Element");
        addButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    editAddElement_action(e);
                }
            });
        
        cloneButton.setIcon (new ImageIcon(CustomerinfoMainFrame.class.getResource("clone.gif")));
        cloneButton.setToolTipText("Clone Element");
        cloneButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    editCloneElement_action(e);
                }
            });
        
        removeButton.setIcon (new ImageIcon(CustomerinfoMainFrame.class.getResource("remove.gif")));
        removeButton.setToolTipText("Remove Element");
        removeButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    editRemoveElement_action(e);
                }
            });
        
        // Toolbar order is open, save, add, clone, remove, help; New, Save As and Close have no
        // button.
        toolBar.add (openButton);
        toolBar.add (saveButton);
        toolBar.add (addButton);
        toolBar.add (cloneButton);
        toolBar.add (removeButton);
        toolBar.add (helpButton);
    }
    
    /**
     * Lay out the frame's menu bar, toolbar, split pane and status bar.
     */
    private void setupOuterFrame()
    {
        // frame
        setTitle("XML Editor Application");
        setSize(new Dimension(800, 450));
        setJMenuBar(mainMenu);
        
        // content pane
        getContentPane().setLayout(new BorderLayout());
        
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        
        // The tree's scroll pane goes on the left of the split and the element view on the right.
        jSplitPane1.add(treePane, JSplitPane.LEFT);
        jSplitPane1.add(rhsPane, JSplitPane.RIGHT);
        
        rhsGridPanel.setLayout(new BorderLayout());
        rhsGridPanel.add(rhsViewPanel, BorderLayout.NORTH);
        
        rhsViewPanel.setLayout(new BorderLayout());
        
        // The tree is configured last, once its scroll pane is already placed in the split pane.
        setupTreeView();
    }
    
    
    /**
     * Configure the element tree and its selection handling.
     */
    private void setupTreeView()
    {
        // The split pane uses this preferred width of 250 to place the divider at first layout.
        treePane.setPreferredSize(new Dimension(250, 324));

        elementTree.setShowsRootHandles(true);
        // A Swing client property that asks the Metal look and feel to draw angled lines between
        // nodes; other looks ignore it.
        elementTree.putClientProperty("JTree.lineStyle", "Angled");
        DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
        // Leaves are drawn without an icon, only their text.
        rend.setLeafIcon(null);
        elementTree.setCellRenderer (rend);
        // Single selection keeps m_TreeNode/m_NodeInfo to one element, which the edit actions
        // depend on.
        elementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        elementTree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e) 
            {
                DefaultMutableTreeNode node = 
                    (DefaultMutableTreeNode)elementTree.getLastSelectedPathComponent();

                // The last selected component is null when the selection is cleared; the stored
                // selection is then left as it was.
                if (node == null) return;

                handleSelection(node, node.getUserObject());
           }
        });
    }
    
    
    public void clearRhsViewPanel()
    {
        rhsViewPanel.removeAll();
        // updateUI is used to get the panel laid out and repainted after its children are removed.
        rhsViewPanel.updateUI();
    }
    
    public void setRhsViewPanel(JPanel panel)
    {
        rhsViewPanel.removeAll();
        // WEST keeps the supplied view at its preferred width against the left edge instead of
        // stretching it across the pane.
        rhsViewPanel.add(panel, BorderLayout.WEST);
        rhsViewPanel.updateUI();
    }
    
    /**
     * renders the current document
     *
     */
    public void renderDocument()
    {
        // The tree is rebuilt from scratch on each call, so expansion state is lost; the loop
        // below re-expands the path to the remembered element.
        treeRoot.removeAllChildren();
        treeRoot.setUserObject (document);
        
        if (document != null)
        {
        	// The helper is attached to the document before it fills the tree, so loadRhsViewPanel
        	// can later get a view for the root through getUIHelper.
        	CustomerXmlUIHelper helper = new CustomerXmlUIHelper(document);
            document.setUIHelper(helper);
            helper.populateTreeView(treeRoot);
        }
        
        elementTree.setVisible(true);
        elementTree.updateUI();
        treePane.updateUI();
        
        // Breadth-first search finds the shallowest node whose user object is the remembered
        // element.
        Enumeration e = treeRoot.breadthFirstEnumeration(); 
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            
            if (node == null)
                continue;
            
            // The match compares references, not equals, so it only finds the exact object held in
            // m_NodeInfo.
            if (m_NodeInfo == node.getUserObject())
            {
                elementTree.expandPath(new TreePath(node.getPath()));
                
                // A non-leaf match moves the selection to its last child, while a leaf is selected
                // itself. After Add on a favorite-destinations element, for example, that
                // element's node is expanded and its last child becomes selected.
                DefaultMutableTreeNode sel_node = (DefaultMutableTreeNode)
                    (node.isLeaf() ? node : node.getLastChild());
                
                TreePath path = new TreePath(sel_node.getPath());
                // When the path changes, this fires the tree's selection listener, so
                // handleSelection then stores the newly selected node as m_TreeNode/m_NodeInfo and
                // loads its view.
                elementTree.setSelectionPath(path);
                if (!sel_node.isLeaf())
                    elementTree.expandPath(path);
                
                break;
            }
        }
    }
    
    /**
     * create a new document
     *
     */
    public void createNewDocument()
    {
        document = new CustomerXml();
        // The selection is cleared so renderDocument does not search for an element of the old
        // document.
        m_NodeInfo = null;
        clearRhsViewPanel();

        populateWithDefaultContents();
        // A null filepath makes the first Save go through Save As.
        filepath = null;
    }
    
    /**
     * if dirty, prompt user to save or discard current document
     * @return false if the save was cancelled or failed, so the caller keeps the document
     */
    public boolean saveOrDiscardCurrentDocument()
    {
        // A clean document needs no prompt, so the method returns true at the end.
        if (AppState.itemChanged)
        {
             Object[] options = {"Yes", "No"};
             int n = JOptionPane.showOptionDialog(new JFrame(),
                 "Document modified. Save changes?", 
                  "Save Confirmation", 
                  JOptionPane.YES_NO_OPTION, 
                  JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

             // Index 0 is "Yes". Closing the dialog returns -1, which counts as "No": the edits
             // are dropped with the document.
             if (n == JOptionPane.YES_OPTION)
             {
                 // Saving can fail or, for a document without a file, turn into a cancelled Save
                 // As; either leaves itemChanged true, so the final check returns false and the
                 // caller keeps the document.
                 fileSave_action(null);
             }
             else
             {
                 return true;
             }
        }
        return !AppState.itemChanged;
    }

    /**
     * handle file new
     * @param e
     */
    public void fileNew_action(ActionEvent e) 
    {
        System.out.println("file | new action invoked...");
        
        // Stops here if the user chose to save and that save was cancelled or failed.
        if (!saveOrDiscardCurrentDocument())
            return;
        
        createNewDocument();
        renderDocument();
        
        // A new document counts as unsaved, so replacing or closing it prompts to save first.
        AppState.itemChanged = true;
        AppState.updateEnablements();
    }
    
    @SuppressWarnings("serial")
	public void fileOpen_action(ActionEvent e)  
    {
        System.out.println("file | open action invoked...");
        
        if (!saveOrDiscardCurrentDocument())
            return;
        
        // The filter only limits which files are listed; it does not stop a typed name from being
        // used.
        JFileChooser dialog = new JFileChooser();
        dialog.setFileFilter(new FileFilter()  
            {
                public boolean accept(File file)
                {
                    // The suffix match is case-sensitive, so "data.XML" is not listed. Directories
                    // are listed so the user can browse into them.
                    if (file.isDirectory() || (file.isFile ()&& file.getName().endsWith(".xml")))
                        return true;
                 else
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
           // filepath is set before loading, so a later Save writes back to the opened file.
           filepath = file.getAbsolutePath();
           document = new CustomerXml();
           // Selection is reset so renderDocument does not look for an element of the previous
           // document.
           m_NodeInfo = null;
           clearRhsViewPanel();
           
           new CustomerReader().loadFromFile(filepath, document);
           
           renderDocument();        
           
           // A document that has just been loaded starts out clean.
           AppState.itemChanged = false;
           AppState.updateEnablements();
        } 
        else 
        {
           System.out.println("Open command cancelled by user.");
        }
        
        return;
    }
 
    public void fileSave_action(ActionEvent e)  
    {
        System.out.println("file | save action invoked...");
        
        // A null or empty filepath, meaning a new or closed document, is handled as Save As.
        if (filepath == null || filepath.length() == 0)
        {
            fileSaveAs_action(e);
            return;
         }
        
        CustomerWriter writer = new CustomerWriter();
        writer.storeToFile(filepath, document);
        
        // A failed write leaves the document unsaved.
        AppState.itemChanged = writer.getErrorText().length() != 0;
        AppState.updateEnablements();
    }
    
    @SuppressWarnings("serial")
	public void fileSaveAs_action(ActionEvent e)  
    {
        System.out.println("file | save as action invoked...");

        // As in Open, the filter only affects the listing; a name typed without .xml is saved as
        // typed.
        JFileChooser dialog = new JFileChooser();
        dialog.setFileFilter(new FileFilter()  
        {
            public boolean accept(File file)
            {
                if (file.isDirectory() || (file.isFile ()&& file.getName().endsWith(".xml")))
                    return true;
                else
                    return false;
            }

            public String getDescription()
            {
                return "xml files";
            }
        });

        int returnVal = dialog.showSaveDialog(this);
        
        if (returnVal != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        
        File file = dialog.getSelectedFile();
        
        // An existing target is written only after confirmation. Answering No reopens the chooser,
        // and cancelling it returns with filepath and the dirty flag unchanged.
        while (file.exists() && !okToOverwrite(file.getAbsolutePath()))
        {
            returnVal = dialog.showSaveDialog(this);
            
            if (returnVal != JFileChooser.APPROVE_OPTION)
                return;
            
            file = dialog.getSelectedFile();
        }
            
        // filepath switches to the new target before writing, so later Saves go there even if this
        // write fails.
        filepath = file.getAbsolutePath();
        CustomerWriter writer = new CustomerWriter();
        writer.storeToFile(filepath, document);
        
        // A failed write leaves the document unsaved.
        AppState.itemChanged = writer.getErrorText().length() != 0;
        AppState.updateEnablements();
    }

    public void fileClose_action(ActionEvent e)  
    {
        System.out.println("file | close action invoked...");
        
        if (!saveOrDiscardCurrentDocument())
            return;
        
        treeRoot.removeAllChildren();
        // An empty-string user object and a hidden tree leave nothing shown for the root.
        treeRoot.setUserObject ("");
        elementTree.setVisible(false);
        elementTree.updateUI();
        treePane.updateUI();
        
        document = null;
        // Empty rather than null; updateEnablements shows "Ready" in both cases.
        filepath = "";
        m_NodeInfo = null;
        // The flag is cleared only after the prompt, once the user has chosen to save or discard
        // the edits.
        AppState.itemChanged = false;
        clearRhsViewPanel();
        
        AppState.updateEnablements();
    }
    
    public void fileExit_action(ActionEvent e)  
    {
        if (!saveOrDiscardCurrentDocument())
            return;
        
        // Exits with status 0 whether or not a save took place.
        System.exit(0);
    }

    public void editCloneElement_action(ActionEvent e)  
    {
        System.out.println("edit | clone action invoked...");
        
        // A destination is cloned only when its tree parent holds a favorite-destinations element;
        // the deep copy is added to that same parent.
        if ((m_NodeInfo instanceof DestinationXml) &&
            (((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof FavoriteDestinationsXml))
        {
        	DestinationXml node_to_clone = (DestinationXml)m_NodeInfo;
        	
        	DestinationXml new_node = node_to_clone.makeDeepCopy();
        	
        	FavoriteDestinationsXml collection_node = (FavoriteDestinationsXml)
        	 ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
        	
        	collection_node.addTodestinations(new_node);
        	AppState.itemChanged = true;
        	
        }
        // A favorite-destinations element whose parent is the customer root is deep-copied, and
        // the copy is added to the root.
        if ((m_NodeInfo instanceof FavoriteDestinationsXml) &&
       		    (((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof CustomerXml))
        {
        	FavoriteDestinationsXml node_to_clone = (FavoriteDestinationsXml)m_NodeInfo;
        	
        	FavoriteDestinationsXml new_node = node_to_clone.makeDeepCopy();
        	
        	CustomerXml collection_node = (CustomerXml)
        	 ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
        	
        	collection_node.addTofavoriteDestinationss(new_node);
        	AppState.itemChanged = true;
        	
        }

        // m_NodeInfo still names the original element, so renderDocument reselects its node, or
        // that node's last child if it has children.
        renderDocument();
        AppState.updateEnablements();
    }
    
    public void editAddElement_action(ActionEvent e)
    {
        System.out.println("edit | add action invoked...");
        
        // Adds an empty destination to the selected favorite-destinations element.
        if (m_NodeInfo instanceof FavoriteDestinationsXml)
        {
        	FavoriteDestinationsXml collection_node = (FavoriteDestinationsXml)m_NodeInfo;
        	DestinationXml new_item = new DestinationXml();
        	collection_node.addTodestinations(new_item);
        	AppState.itemChanged = true;
        	
        }
        // Adds an empty favorite-destinations element to the customer root.
        if (m_NodeInfo instanceof CustomerXml)
        {
        	CustomerXml collection_node = (CustomerXml)m_NodeInfo;
        	FavoriteDestinationsXml new_item = new FavoriteDestinationsXml();
          collection_node.addTofavoriteDestinationss(new_item);
        	AppState.itemChanged = true;
        	
        }
        
        // m_NodeInfo stays on the container, so renderDocument expands it and selects its last
        // child.
        renderDocument(); 
        AppState.updateEnablements();
    }

    public void editRemoveElement_action(ActionEvent e) 
    {
        System.out.println("edit | remove action invoked...");

        // A destination is removed from the favorite-destinations element held by its tree parent.
        if ((m_NodeInfo instanceof DestinationXml) &&
            (((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof FavoriteDestinationsXml))
        {
        	DefaultMutableTreeNode parentNode =  
        	 ((DefaultMutableTreeNode)m_TreeNode.getParent());      		
        	FavoriteDestinationsXml container = (FavoriteDestinationsXml)parentNode.getUserObject();
        	container.removeFromdestinations ((DestinationXml)m_NodeInfo);
        	// The selection moves to the container, so renderDocument expands it and selects its
        	// last remaining child, or the container itself if it is now empty and so a leaf.
        	m_NodeInfo = container;
        	AppState.itemChanged = true;
        	
        }
        // A favorite-destinations element is removed from the customer root that holds it, and the
        // root then becomes the remembered selection.
        if ((m_NodeInfo instanceof FavoriteDestinationsXml) &&
       		    (((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof CustomerXml))
        {
        	DefaultMutableTreeNode parentNode =  
        	 ((DefaultMutableTreeNode)m_TreeNode.getParent());      		
        	CustomerXml container = (CustomerXml)parentNode.getUserObject();
        	container.removeFromfavoriteDestinationss ((FavoriteDestinationsXml)m_NodeInfo);
        	m_NodeInfo = container;
        	AppState.itemChanged = true;
        	
        }

        renderDocument();
        AppState.updateEnablements();
    }    
    
    public void helpAbout_action(ActionEvent e) 
    {
        CustomerinfoUIAboutBox dlg = new CustomerinfoUIAboutBox(this);
        
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        
        // Centers the dialog over this frame. For example, a frame of 800x450 at (100,50) and a
        // dialog of 300x200 give (350,175).
        dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x,
                         (frmSize.height - dlgSize.height) / 2 + loc.y );
        // Modal, so setVisible blocks until the box is closed.
        dlg.setModal(true);
        
        dlg.setVisible(true);
    }
    
    public boolean okToOverwrite(String filepath)
    {
        Object[] options = {"Yes", "No"};
        
        int n = JOptionPane.showOptionDialog(new JFrame(),
            "The file " + filepath +  " already exists.\nOverwrite?", 
             "Overwrite Confirmation", 
             JOptionPane.YES_NO_OPTION, 
             JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    
        // Closing the dialog returns -1, which counts as No.
        if (n == JOptionPane.YES_OPTION)
           return true; // user clicked Yes
        else
           return false; // No -- do not overwrite
    }
    
    /** Overridden so we can exit when window is closed. */
    protected void processWindowEvent(WindowEvent e) 
    {
        // The default handling runs first; the close operation is DO_NOTHING_ON_CLOSE, so the
        // window stays shown. fileExit_action then prompts to save and ends the process, unless
        // the save is cancelled or fails.
        super.processWindowEvent(e);
        
        if (e.getID() == WindowEvent.WINDOW_CLOSING) 
        {
            fileExit_action(null);
        }
    }

    static int docOrdinal = 1;
    static int featureOrdinal = 1;
    static int elementOrdinal = 1;
    
    /**
     * replaces the document with a fresh, empty one
     *
     */
    public void populateWithDefaultContents()
    {
        document = null;
       
        // Only a new, empty document is created; no default elements are added to it.
        document = new CustomerXml();
    }
    
    /**
     * save the tree node and corresponding info.
     * @param treeNode
     * @param nodeInfo
     */
    public void saveSelectionInfo(DefaultMutableTreeNode treeNode, Object nodeInfo)
    {
        m_TreeNode = treeNode;
        m_NodeInfo = nodeInfo;
        
        // Logs the selected element's toString to standard output.
        System.out.println("Selected node - " + m_NodeInfo.toString());
    }
    
    /**
     * loads the rhs grid on node selection
     * @param treeNode
     * @param nodeInfo
     */
    public void loadRhsViewPanel(DefaultMutableTreeNode treeNode, Object nodeInfo)
    {
        // The selected user object is cast to CustomerinfoUIHelper; when its getUIHelper result is
        // present, it is cast to IViewPanelFactory to supply the view.
        CustomerinfoUIHelper helper = (CustomerinfoUIHelper) nodeInfo;
        
        Object helperObject = helper.getUIHelper();
        
        // With no helper, the previous view is left on screen.
        if (helperObject != null)
        {
            IViewPanelFactory panelFactory = (IViewPanelFactory)helperObject;
            
            setRhsViewPanel (panelFactory.getViewPanel());
        }
    }
    
    /**
     * handle tree selection change notification
     * @param treeNode
     * @param nodeInfo
     */
    public void handleSelection(DefaultMutableTreeNode treeNode, Object nodeInfo)
    {
        // The selection is stored first so that enablements computed from m_NodeInfo see the new
        // element; the view is swapped after that.
        saveSelectionInfo(treeNode, nodeInfo);
        AppState.updateEnablements();
        loadRhsViewPanel(treeNode, nodeInfo);
    }
}
