/*
 * Main window of a Swing editor for a region document of customers, orders, order items, contacts
 * and proposals, shown as a tree on the left with a detail panel for the selected node on the
 * right. Menu items and toolbar buttons call the *_action methods, which change the RegionXml
 * model, set AppState.itemChanged, rebuild the tree with renderDocument and refresh enablements.
 * Tree selection flows through handleSelection, which stores the selected node and model object in
 * m_TreeNode and m_NodeInfo; Add, Clone and Remove act on those, and renderDocument uses
 * m_NodeInfo to pick a row again after rebuilding. Files are read and written through RegionReader
 * and RegionWriter, and New, Open, Close and Exit first go through saveOrDiscardCurrentDocument.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ContactXml;
import com.syrevik.Customers.ContactsXml;
import com.syrevik.Customers.CustomerXml;
import com.syrevik.Customers.CustomersUIHelper;
import com.syrevik.Customers.CustomersXml;
import com.syrevik.Customers.OrderItemXml;
import com.syrevik.Customers.OrderItemsXml;
import com.syrevik.Customers.OrderXml;
import com.syrevik.Customers.OrdersXml;
import com.syrevik.Customers.ProposalXml;
import com.syrevik.Customers.ProposalsXml;
import com.syrevik.Customers.RegionReader;
import com.syrevik.Customers.RegionWriter;
import com.syrevik.Customers.RegionXml;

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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CustomersMainFrame extends JFrame {
  
private static final long serialVersionUID = 1L;

// My State Variables Go Here...
  RegionXml document = null;
  /**
   * Path of the open file: empty after Close and null for a new document, and both mean there is
   * no path, so Save goes to Save As and the status bar shows Ready. The document field above is
   * null whenever no document is open.
   */
  String filepath = "";
  
  /**
   * Selection state, set by saveSelectionInfo; m_NodeInfo is also cleared by the file actions and
   * pointed at the owning collection by Remove. m_TreeNode is the selected tree node and
   * m_NodeInfo its user object, the model element the Edit actions work on.
   */
  DefaultMutableTreeNode m_TreeNode = null;
  /**
   * Compared by identity in renderDocument to find the row to select after the tree is rebuilt.
   */
  Object m_NodeInfo = null;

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
   * While a document is open the root's user object is the RegionXml itself, so the root row
   * stands for the region; after Close it holds an empty string.
   */
  DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode("New Root");
  JTree elementTree = new JTree( treeRoot );
    
  JPanel rhsGridPanel = new JPanel();  
  JPanel rhsViewPanel = new JPanel();
  
  JScrollPane treePane = new JScrollPane( elementTree );
  JScrollPane rhsPane = new JScrollPane( rhsGridPanel );
  
  //Construct the frame
  public CustomersMainFrame() {
    // Window events must be enabled for processWindowEvent to receive WINDOW_CLOSING without a
    // listener. The frame stays shown if that close is cancelled.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds menus, toolbar and layout first, so that every field is in place before the closing
   * step resets state and enablements.
   */
  private void jbInit() throws Exception {
    addMenusAndToolbarButtons();
    setupOuterFrame();

    statusBar.setText("Ready");
    
    // The frame is registered with AppState before fileClose_action runs, since that method ends
    // in a call through AppState; together they leave the window in the no-document state.
    AppState.setMainFrame(this);
    fileClose_action(null);
  }

  /**
   * Sets menu items and buttons from two inputs, whether a document is open and the type of
   * m_NodeInfo, then writes the file path or Ready to the status bar. The type checks run after
   * the document check and overwrite Add, Clone and Remove; after Close m_NodeInfo is null, so
   * they stay off. Example: an OrderXml is both a collection of OrderItemsXml and an entry of
   * OrdersXml, so Add, Clone and Remove are all on, while a ContactsXml enables only Add.
   */
  public void updateEnablements() {
    
    if( document != null ) {

      itemFileSaveAs.setEnabled(true);
      itemFileClose.setEnabled(true);
      
      // Save is on only while there are unsaved changes; New sets the flag so a fresh document can
      // be saved straight away.
      if( AppState.itemChanged ) {
        itemFileSave.setEnabled(true);
        saveButton.setEnabled(true);       
      } else {
        itemFileSave.setEnabled(false);
        saveButton.setEnabled(false);
      }
      
    } else {
      menuEditAdd.setEnabled(false);
      addButton.setEnabled(false);

      menuEditRemove.setEnabled(false);
      removeButton.setEnabled(false);

      itemFileSaveAs.setEnabled(false);
      itemFileSave.setEnabled(false);
      itemFileClose.setEnabled(false);

      saveButton.setEnabled(false);      
    }

    
    // These are exactly the types editAddElement_action has a branch for; this list and those
    // branches must stay in step.
    if ((m_NodeInfo instanceof OrderXml) || (m_NodeInfo instanceof OrdersXml) || (m_NodeInfo instanceof OrderItemsXml) || (m_NodeInfo instanceof ContactsXml) || (m_NodeInfo instanceof CustomersXml) || (m_NodeInfo instanceof ProposalsXml) || (m_NodeInfo instanceof RegionXml)) {
      
      // User has selected a collection
      menuEditAdd.setEnabled(true);   
      addButton.setEnabled(true);
    } else {
      
      // User has not selected a collection
      menuEditAdd.setEnabled(false);  
      addButton.setEnabled(false);
    }
    
    // The types editCloneElement_action handles, each of which sits in a parent collection;
    // RegionXml is absent because the root has no parent.
    if ((m_NodeInfo instanceof OrderItemsXml) || (m_NodeInfo instanceof OrderXml) || (m_NodeInfo instanceof OrderItemXml) || (m_NodeInfo instanceof ContactXml) || (m_NodeInfo instanceof CustomerXml) || (m_NodeInfo instanceof ProposalXml) || (m_NodeInfo instanceof CustomersXml)) {
      
      // User has selected an element within a collection
      menuEditClone.setEnabled(true);  
      cloneButton.setEnabled(true);
    } else {
      
      // User has not selected an element within a collection
      menuEditClone.setEnabled(false); 
      cloneButton.setEnabled(false);  
    }

    // Same types as for Clone, matching the branches of editRemoveElement_action.
    if ((m_NodeInfo instanceof CustomerXml) || (m_NodeInfo instanceof OrderXml) || (m_NodeInfo instanceof OrderItemXml) || (m_NodeInfo instanceof OrderItemsXml) || (m_NodeInfo instanceof ContactXml) || (m_NodeInfo instanceof CustomersXml) || (m_NodeInfo instanceof ProposalXml)) {
      
      // User has selected an element within a collection
      menuEditRemove.setEnabled(true);   
      removeButton.setEnabled(true);
    } else {
      
      // User has not selected an element within a collection
      menuEditRemove.setEnabled(false);  
      removeButton.setEnabled(false);
    }
    
    // filepath is null for a new, unsaved document, so the null test has to come before length.
    if( filepath != null && filepath.length() > 0 ) {
      statusBar.setText("Editing: " + filepath);
    } else {
      statusBar.setText("Ready");      
    }
  }

  /**
   * Builds the File, Edit and Help menus and the toolbar; each item and button only forwards to an
   * *_action method, so a menu item and its button share one code path.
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
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileNew_action(e);
      }
    });
    // Shortcuts are Ctrl+N, Ctrl+O, Ctrl+S, Alt+F4 for Exit, and plain F3, F4 and F5 for Add,
    // Clone and Remove; Save As and Close have none.
    itemFileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
    itemFileOpen.setText("Open...");
    itemFileOpen.setMnemonic('O');
    itemFileOpen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileOpen_action(e);
      }
    });
    itemFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
    itemFileSave.setText("Save");
    itemFileSave.setMnemonic('S');
    itemFileSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileSave_action(e);
      }
    });
    itemFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    itemFileSaveAs.setText("Save As...");
    itemFileSaveAs.setMnemonic('A');
    itemFileSaveAs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileSaveAs_action(e);
      }
    });
    itemFileClose.setText("Close");
    itemFileClose.setMnemonic('C');
    itemFileClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileClose_action(e);
      }
    });
    itemFileExit.setText("Exit");
    itemFileExit.setMnemonic('X');
    itemFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileExit_action(e);
      }
    });
    itemFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
    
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
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.editAddElement_action(e);
      }
    });
    menuEditAdd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
    
    menuEditClone.setText("Clone");
    menuEditClone.setMnemonic('C');
    menuEditClone.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.editCloneElement_action(e);
      }
    });
    menuEditClone.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
    
    menuEditRemove.setText("Remove");
    menuEditRemove.setMnemonic('R');
    menuEditRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.editRemoveElement_action(e);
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
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.helpAbout_action(e);
      }
    });
    menuHelp.add(menuHelpAbout);
    
    // Toolbar icons are loaded as classpath resources located beside this class.
    openButton.setIcon(new ImageIcon(CustomersMainFrame.class.getResource("openFile.gif")));
    openButton.setToolTipText("Open File");
    openButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileOpen_action(e);
      }
    });
    saveButton.setIcon(new ImageIcon(CustomersMainFrame.class.getResource("closeFile.gif")));
    saveButton.setToolTipText("Save File");
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.fileSave_action(e);
      }
    });
    
    helpButton.setIcon(new ImageIcon(CustomersMainFrame.class.getResource("help.gif")));
    helpButton.setToolTipText("Help");
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CustomersMainFrame.this.helpAbout_action(e);
      }
    });
    
    addButton.setIcon(new ImageIcon(CustomersMainFrame.class.getResource("add.gif")));
    addButton.setToolTipText("Add Element");
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       CustomersMainFrame.this.editAddElement_action(e);
      }
    });
    
    cloneButton.setIcon(new ImageIcon(CustomersMainFrame.class.getResource("clone.gif")));
    cloneButton.setToolTipText("Clone Element");
    cloneButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       CustomersMainFrame.this.editCloneElement_action(e);
      }
    });
    
    removeButton.setIcon(new ImageIcon(CustomersMainFrame.class.getResource("remove.gif")));
    removeButton.setToolTipText("Remove Element");
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       CustomersMainFrame.this.editRemoveElement_action(e);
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
   * Toolbar on top, status bar at the bottom, and a split pane in the centre with the tree scroll
   * pane on the left and the detail area on the right. rhsViewPanel sits at the top of
   * rhsGridPanel, which the right scroll pane wraps, so a detail panel keeps its preferred height
   * instead of stretching.
   */
  private void setupOuterFrame() {
    setTitle("XML Editor Application");
    setSize(new Dimension(719, 400));
    
    setJMenuBar(mainMenu);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    getContentPane().add(statusBar, BorderLayout.SOUTH);
    
    jSplitPane1.add(treePane, JSplitPane.LEFT );
    jSplitPane1.add(rhsPane, JSplitPane.RIGHT);
    
    rhsGridPanel.setLayout( new BorderLayout() );
    rhsGridPanel.add( rhsViewPanel, BorderLayout.NORTH  );
    
    rhsViewPanel.setLayout( new BorderLayout() );
    
    setupTreeView();
  }

  /**
   * Single selection lets the listener treat getLastSelectedPathComponent as the one selected
   * node; it returns null when nothing is selected, and that case is ignored.
   */
  private void setupTreeView() {
    treePane.setPreferredSize( new Dimension(250, 324) );

    elementTree.setShowsRootHandles(true);
    elementTree.putClientProperty( "JTree.lineStyle", "Angled" );
    DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
    rend.setLeafIcon(null);
    
    elementTree.setCellRenderer(rend);
    elementTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
    elementTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = 
          (DefaultMutableTreeNode) elementTree.getLastSelectedPathComponent();
        if (node == null) return;

        Object nodeInfo = node.getUserObject();
        handleSelection( node, nodeInfo );
      }
    } );
  }
  
  /**
   * updateUI makes Swing lay out and repaint the panel after its children change.
   */
  public void clearRhsViewPanel() {
    rhsViewPanel.removeAll();
    rhsViewPanel.updateUI();
  }
  
  /**
   * Only one detail panel is shown at a time; WEST keeps it at its preferred width on the left of
   * the area.
   */
  public void setRhsViewPanel(JPanel panel) {
    rhsViewPanel.removeAll();
    rhsViewPanel.add( panel, BorderLayout.WEST );
    rhsViewPanel.updateUI();
  }
  
  /**
   * Rebuilds the whole tree from the model: the root takes the document, and a RegionXmlUIHelper
   * attached to the document fills in the child nodes. Then it searches breadth-first for the node
   * whose user object is the very object in m_NodeInfo and selects it, or its last child if it has
   * children. Selecting a row fires the tree listener, so m_TreeNode and m_NodeInfo move to the
   * new row. Example: after Add on an OrdersXml, the OrdersXml row is found, its last child row is
   * selected and m_NodeInfo becomes that child's object.
   */
  public void renderDocument() {
    // Render the model structure to the JTree hierarchy
    
    treeRoot.removeAllChildren();
    treeRoot.setUserObject(document);
    
    if( document != null ) {
      RegionXmlUIHelper helper = new RegionXmlUIHelper(document);
      document.setUIHelper(helper);
      helper.populateTreeView(treeRoot);
    }
    
    elementTree.setVisible(true);
    elementTree.updateUI();
    treePane.updateUI();
    
    // Select row associated with m_NodeInfo after rendering the tree
    // The tree was rebuilt above, so the old selection's nodes are gone; m_NodeInfo, which is a
    // model object, is what survives and is used to find the row again.
    Enumeration e = treeRoot.breadthFirstEnumeration();
    
    while( e.hasMoreElements() ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
      
      if( node == null )
        continue;
      
      // Identity, not equals, so only the same model object matches; if no node holds m_NodeInfo,
      // the loop ends with the selection left alone.
      if (m_NodeInfo == node.getUserObject()) {
       
        elementTree.expandPath(new TreePath(node.getPath()));
        
        // A node with children is expanded and its last child selected instead of the node itself;
        // that child is expanded too if it has children of its own.
        DefaultMutableTreeNode sel_node = 
          (DefaultMutableTreeNode)(node.isLeaf() ? node : node.getLastChild()); 
        
        TreePath path = new TreePath(sel_node.getPath());
        elementTree.setSelectionPath(path);
        
        if( !sel_node.isLeaf() ) {
          elementTree.expandPath( path );
        }
        
        break;
      }
    }    
  }
  
  /**
   * Resets to an empty document with no file; filepath becomes null, so the first Save goes
   * through Save As. The caller renders the tree.
   */
  public void createNewDocument() {
    document = new RegionXml();
    m_NodeInfo = null;
    clearRhsViewPanel();

    populateWithDefaultContents();    
    filepath = null;    
  }
  
  // Returns false if the save was cancelled or failed, so the caller keeps the document.
  public boolean saveOrDiscardCurrentDocument() {
    // With no changes this returns true at once. After Yes, the result depends on whether the save
    // cleared itemChanged: for a new document fileSave_action reroutes to Save As, and cancelling
    // that chooser leaves itemChanged true, so this returns false and New, Open, Close or Exit
    // stop.
    if( AppState.itemChanged ) {
      Object[] options = {"Yes", "No"};
      
      int n = JOptionPane.showOptionDialog( new JFrame(), "Document modified. Save changes?", "Save Confirmation",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null,
          options,
          options[0]);
      
      // Only index 0 ("Yes") saves. Closing the dialog returns -1 and counts as No, which leaves
      // the changes to be dropped with the document.
      if( n == JOptionPane.YES_OPTION ) {
        fileSave_action(null);
      } else {
        return true;
      }
    }
    return !AppState.itemChanged;
  }
  
  //File | New action performed
  public void fileNew_action(ActionEvent e) {
    // If the save prompt returns false, the current document stays open untouched.
    System.out.println("file | new action invoked...");
     
    if( !saveOrDiscardCurrentDocument() ) {
      return;
    }
    createNewDocument();    
    renderDocument();
    
    // Force Save-As for new files
    AppState.itemChanged = true;
    AppState.updateEnablements();
  }

  //File | Open action performed 
  public void fileOpen_action(ActionEvent e) {
    System.out.println("file | open action invoked...");
    
    // The save prompt comes before the file chooser, so cancelling the chooser still leaves the
    // previous document open, saved if the user chose Yes.
    if( !saveOrDiscardCurrentDocument() ) {
      return;
    }
    
    JFileChooser dialog = new JFileChooser();
    int returnVal = dialog.showOpenDialog( this );
    
    // On approval the old document is replaced before reading, and m_NodeInfo is cleared so
    // renderDocument selects no row.
    if(returnVal == JFileChooser.APPROVE_OPTION) {
      
      File file = dialog.getSelectedFile();
      filepath = file.getAbsolutePath();
    
      // Read the XML file
      document = new RegionXml();
      m_NodeInfo = null;
      clearRhsViewPanel();
  
      // RegionReader fills the empty RegionXml in place from the file; the loaded document then
      // starts with no unsaved changes.
      RegionReader reader = new RegionReader();
      reader.loadFromFile(filepath, document);
      
      renderDocument();      
      AppState.itemChanged = false;
      AppState.updateEnablements();  
      
    } else {
      System.out.println("Open command cancelled by user.");
    }
  }

  //File | Save action performed 
  public void fileSave_action(ActionEvent e) {
    System.out.println("file | save action invoked...");
    
    // With a known path Save writes in place without asking; an empty or null path hands the same
    // event to Save As.
    if ((filepath == null) || (filepath.length() == 0)) { 
       
      // Reroute unspecified paths to Save-As
      fileSaveAs_action(e);
    } else {       
       
      RegionWriter writer = new RegionWriter();
      writer.storeToFile(filepath, document);
      
      // A failed write leaves the document unsaved.
      AppState.itemChanged = writer.getErrorText().length() != 0;
      AppState.updateEnablements();
    }
  } 

  //File | Save As action performed
  public void fileSaveAs_action(ActionEvent e) {
    System.out.println("file | save as action invoked...");

    JFileChooser dialog = new JFileChooser();
    int returnVal = dialog.showSaveDialog( this );
    
    if(returnVal != JFileChooser.APPROVE_OPTION) {
      return; 
    }
      
    File file = dialog.getSelectedFile();

    // The chooser is shown again until the chosen file does not exist or overwriting is confirmed;
    // cancelling any chooser returns with filepath and itemChanged unchanged. Example: picking an
    // existing file and answering No reopens the chooser, and picking a new name then writes
    // there.
    while( file.exists() && !okToOverwrite(file.getAbsolutePath()) ) {
      returnVal = dialog.showSaveDialog( this );
      
      if(returnVal != JFileChooser.APPROVE_OPTION) {
        return; 
      }
      
      file = dialog.getSelectedFile();
    }
    
    // filepath is set before the write, so it keeps the new path even when the write fails and
    // later Save calls target this file.
    filepath = file.getAbsolutePath();
    RegionWriter writer = new RegionWriter();
    writer.storeToFile(filepath, document );
    
    // A failed write leaves the document unsaved.
    AppState.itemChanged = writer.getErrorText().length() != 0;
    AppState.updateEnablements();
  }

  //File | Close action performed  
  public void fileClose_action(ActionEvent e) {
    System.out.println("file | close action invoked...");
    if( !saveOrDiscardCurrentDocument() ) {
      return;
    }
    
    // Empties and hides the tree; the root takes an empty string so it no longer refers to the
    // model.
    treeRoot.removeAllChildren();
    treeRoot.setUserObject("");
    elementTree.setVisible(false);
    elementTree.updateUI();
    treePane.updateUI();
    
    document = null;
    filepath = "";
    m_NodeInfo = null;
    // Cleared because the document is gone; left set, the next New or Open would prompt to save a
    // document that no longer exists.
    AppState.itemChanged = false;
    
    clearRhsViewPanel();
    
    AppState.updateEnablements();
  }
  
  public void fileExit_action(ActionEvent e) {
    if( !saveOrDiscardCurrentDocument() ) {
      return;
    }
    // Reached from the menu and from the window close box, so both prompt before exiting; a
    // cancelled or failed save keeps the window open.
    System.exit(0);
  }

  /**
   * Deep-copies the selected element and appends the copy to the collection that owns it, found as
   * the user object of the selected tree node's parent, so the tree decides which collection gets
   * the copy. m_NodeInfo stays on the original, and renderDocument then reselects its row, or its
   * last child. Example: cloning a ContactXml under a ContactsXml adds a second ContactXml to that
   * ContactsXml.
   */
  public void editCloneElement_action(ActionEvent e) {

    System.out.println("edit | clone action invoked...");   
   
    // The parent's type is tested as well as the element's, so the cast to the collection type
    // inside the branch matches what the tree holds.
    if (m_NodeInfo instanceof OrderItemsXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OrderXml ) {
          
      OrderItemsXml node_to_clone = (OrderItemsXml)m_NodeInfo;
      OrderItemsXml new_node = node_to_clone.makeDeepCopy();
      
      OrderXml collection_node = (OrderXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      // addToorderItemss on OrderXml takes an OrderItemsXml, while addToorderItems on
      // OrderItemsXml takes an OrderItemXml; the two names differ by one letter.
      collection_node.addToorderItemss( new_node);
      AppState.itemChanged = true;
     
    }
   
    if (m_NodeInfo instanceof OrderXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OrdersXml ) {
          
      OrderXml node_to_clone = (OrderXml)m_NodeInfo;
      OrderXml new_node = node_to_clone.makeDeepCopy();
      
      OrdersXml collection_node = (OrdersXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      collection_node.addToorders( new_node);
      AppState.itemChanged = true;
     
    }
   
    if (m_NodeInfo instanceof OrderItemXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OrderItemsXml ) {
          
      OrderItemXml node_to_clone = (OrderItemXml)m_NodeInfo;
      OrderItemXml new_node = node_to_clone.makeDeepCopy();
      
      OrderItemsXml collection_node = (OrderItemsXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      collection_node.addToorderItems( new_node);
      AppState.itemChanged = true;
     
    }
   
    if (m_NodeInfo instanceof ContactXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ContactsXml ) {
          
      ContactXml node_to_clone = (ContactXml)m_NodeInfo;
      ContactXml new_node = node_to_clone.makeDeepCopy();
      
      ContactsXml collection_node = (ContactsXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      collection_node.addTocontacts( new_node);
      AppState.itemChanged = true;
     
    }
   
    if (m_NodeInfo instanceof CustomerXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof CustomersXml ) {
          
      CustomerXml node_to_clone = (CustomerXml)m_NodeInfo;
      CustomerXml new_node = node_to_clone.makeDeepCopy();
      
      CustomersXml collection_node = (CustomersXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      collection_node.addTocustomers( new_node);
      AppState.itemChanged = true;
     
    }
   
    if (m_NodeInfo instanceof ProposalXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ProposalsXml ) {
          
      ProposalXml node_to_clone = (ProposalXml)m_NodeInfo;
      ProposalXml new_node = node_to_clone.makeDeepCopy();
      
      ProposalsXml collection_node = (ProposalsXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      collection_node.addToproposals( new_node);
      AppState.itemChanged = true;
     
    }
   
    // A CustomersXml is both an entry of the RegionXml and a collection of CustomerXml, so it is
    // cloned here and, in Add, receives new customers.
    if (m_NodeInfo instanceof CustomersXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof RegionXml ) {
          
      CustomersXml node_to_clone = (CustomersXml)m_NodeInfo;
      CustomersXml new_node = node_to_clone.makeDeepCopy();
      
      RegionXml collection_node = (RegionXml) 
         ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject();
      collection_node.addTocustomerss( new_node);
      AppState.itemChanged = true;
     
    }
   
    // The tree is rebuilt even when no branch matched.
    renderDocument();
    AppState.updateEnablements();
  }

  /**
   * Adds one default-constructed child to the selected collection: RegionXml gets a new
   * CustomersXml, OrderXml a new OrderItemsXml, and so on. m_NodeInfo is not reassigned, so each
   * branch tests the same object, and renderDocument then selects the collection's last child row
   * if the row has children, moving the selection off the collection.
   */
  public void editAddElement_action(ActionEvent e) {

    System.out.println("edit | add action invoked...");   
  
    if (m_NodeInfo instanceof OrderXml) {
      
      OrderXml collection_node = (OrderXml) m_NodeInfo;
      OrderItemsXml new_item = new OrderItemsXml();
      collection_node.addToorderItemss( new_item);
      AppState.itemChanged = true;
     
    }
  
    if (m_NodeInfo instanceof OrdersXml) {
      
      OrdersXml collection_node = (OrdersXml) m_NodeInfo;
      OrderXml new_item = new OrderXml();
      collection_node.addToorders( new_item);
      AppState.itemChanged = true;
     
    }
  
    if (m_NodeInfo instanceof OrderItemsXml) {
      
      OrderItemsXml collection_node = (OrderItemsXml) m_NodeInfo;
      OrderItemXml new_item = new OrderItemXml();
      collection_node.addToorderItems( new_item);
      AppState.itemChanged = true;
     
    }
  
    if (m_NodeInfo instanceof ContactsXml) {
      
      ContactsXml collection_node = (ContactsXml) m_NodeInfo;
      ContactXml new_item = new ContactXml();
      collection_node.addTocontacts( new_item);
      AppState.itemChanged = true;
     
    }
  
    if (m_NodeInfo instanceof CustomersXml) {
      
      CustomersXml collection_node = (CustomersXml) m_NodeInfo;
      CustomerXml new_item = new CustomerXml();
      collection_node.addTocustomers( new_item);
      AppState.itemChanged = true;
     
    }
  
    if (m_NodeInfo instanceof ProposalsXml) {
      
      ProposalsXml collection_node = (ProposalsXml) m_NodeInfo;
      ProposalXml new_item = new ProposalXml();
      collection_node.addToproposals( new_item);
      AppState.itemChanged = true;
     
    }
  
    if (m_NodeInfo instanceof RegionXml) {
      
      RegionXml collection_node = (RegionXml) m_NodeInfo;
      CustomersXml new_item = new CustomersXml();
      collection_node.addTocustomerss( new_item);
      AppState.itemChanged = true;
     
    }
  
    renderDocument();
    AppState.updateEnablements();
  }
  
  /**
   * Removes the selected element from the collection held by its parent tree node and points
   * m_NodeInfo at that collection, so renderDocument reselects near the removed row instead of
   * finding nothing. m_TreeNode still refers to the removed node until that reselection fires the
   * tree listener.
   */
  public void editRemoveElement_action(ActionEvent e) {

    System.out.println("edit | remove action invoked...");
    
    if (m_NodeInfo instanceof OrderItemsXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OrderXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      OrderXml container = (OrderXml)parentNode.getUserObject();
      container.removeFromorderItemss((OrderItemsXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
    // The tests run in sequence after m_NodeInfo may have changed, but each also tests the parent
    // of m_TreeNode, the removed node, so a container assigned above never matches a later branch.
    if (m_NodeInfo instanceof OrderXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OrdersXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      OrdersXml container = (OrdersXml)parentNode.getUserObject();
      container.removeFromorders((OrderXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
    if (m_NodeInfo instanceof OrderItemXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof OrderItemsXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      OrderItemsXml container = (OrderItemsXml)parentNode.getUserObject();
      container.removeFromorderItems((OrderItemXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
    if (m_NodeInfo instanceof ContactXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ContactsXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      ContactsXml container = (ContactsXml)parentNode.getUserObject();
      container.removeFromcontacts((ContactXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
    if (m_NodeInfo instanceof CustomerXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof CustomersXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      CustomersXml container = (CustomersXml)parentNode.getUserObject();
      container.removeFromcustomers((CustomerXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
    if (m_NodeInfo instanceof ProposalXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof ProposalsXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      ProposalsXml container = (ProposalsXml)parentNode.getUserObject();
      container.removeFromproposals((ProposalXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
    if (m_NodeInfo instanceof CustomersXml && 
        ((DefaultMutableTreeNode)m_TreeNode.getParent()).getUserObject() instanceof RegionXml ) {
 
      DefaultMutableTreeNode parentNode =
        (DefaultMutableTreeNode)m_TreeNode.getParent();
      
      RegionXml container = (RegionXml)parentNode.getUserObject();
      container.removeFromcustomerss((CustomersXml)m_NodeInfo);
      m_NodeInfo = container;  // Point node info at tree parent
      AppState.itemChanged = true;
     
    } 
  
    renderDocument();
    AppState.updateEnablements();
  }
  
  //Help | About action performed
  public void helpAbout_action( ActionEvent e ) {
    // Centres the modal About box over the frame. Example: a 719x400 frame at (100, 50) and a
    // 300x200 dialog give x = 419/2 + 100 = 309 with integer division, and y = 100 + 50 = 150.
    CustomersUIAboutBox dlg = new CustomersUIAboutBox( this );
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
        (frmSize.height - dlgSize.height) / 2 + loc.y);
    
    dlg.setModal(true);
    dlg.setVisible(true);
  }
  
  public boolean okToOverwrite(String filepath) {
    Object[] options = {"Yes", "No"};
    
    int n = JOptionPane.showOptionDialog(
        new JFrame(),
        "The file " + filepath + " already exists.\nOverwrite?",
        "Overwrite Confirmation",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,
        options,
        options[0]);
    
    // Closing the dialog returns -1, which like No gives false, so Save As shows its chooser
    // again.
    if( n == JOptionPane.YES_OPTION ) {
      return true;
    } 
    
    return false;
  }
  
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first; with DO_NOTHING_ON_CLOSE it leaves the window shown for the save
    // prompt and exit.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      fileExit_action(null);
    }
  }
  
  static int docOrdinal = 1;
  static int featureOrdinal = 1;
  static int elementOrdinal = 1; 
  
  /**
   * Assigns a freshly constructed RegionXml, replacing the one createNewDocument made just before;
   * its content is whatever RegionXml's constructor creates.
   */
  public void populateWithDefaultContents() {
   
    document = null;
    document = new RegionXml();
  }
  
  
  public void saveSelectionInfo( DefaultMutableTreeNode treeNode, Object nodeInfo )
  {
    // nodeInfo must not be null, since toString is called on it below; the tree listener passes
    // the selected node's user object.
    m_TreeNode = treeNode;
    m_NodeInfo = nodeInfo;
    
    System.out.println( "Selected node - " +  m_NodeInfo.toString() );
  }
  
  
  public void loadRhsViewPanel( DefaultMutableTreeNode treeNode, Object nodeInfo )
  {
    // nodeInfo must implement CustomersUIHelper, and its UI helper, when present, an
    // IViewPanelFactory; with no helper attached, the previous detail panel stays on screen.
    CustomersUIHelper helper = (CustomersUIHelper)nodeInfo;
    Object helperObject = helper.getUIHelper();
    
    if( helperObject != null ) {
      IViewPanelFactory panelFactory = (IViewPanelFactory)helperObject;
      setRhsViewPanel( panelFactory.getViewPanel() );
    }
  }
  
  
  public void handleSelection( DefaultMutableTreeNode treeNode, Object nodeInfo )
  {
    // The selection is stored first, because this frame's updateEnablements decides what to enable
    // from m_NodeInfo.
    saveSelectionInfo(treeNode, nodeInfo);
    AppState.updateEnablements();
    loadRhsViewPanel(treeNode, nodeInfo);
  }
  
  }
