package com.syrevik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Drives an editor frame's tree and views in code, as clicks and typing would. Call on the EDT. */
public class EditorTestKit {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static List<DefaultMutableTreeNode> nodes(JTree tree) {
        return (List) Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration());
    }

    static void select(JTree tree, DefaultMutableTreeNode node) {
        tree.clearSelection();
        tree.setSelectionPath(new TreePath(node.getPath()));
    }

    /** Selects the first node (breadth first) holding an object of the type. */
    public static void select(JTree tree, Class<?> type) {
        for (DefaultMutableTreeNode n : nodes(tree))
            if (type.isInstance(n.getUserObject())) { select(tree, n); return; }
        throw new AssertionError("no " + type.getSimpleName() + " node");
    }

    public static int count(JTree tree, Class<?> type) {
        int c = 0;
        for (DefaultMutableTreeNode n : nodes(tree))
            if (type.isInstance(n.getUserObject())) c++;
        return c;
    }

    static void walk(Component c, List<Component> out) {
        out.add(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) walk(k, out);
    }

    /** Selects every node and types a distinct value ("v0.", "v1.", ...) into each field of its view. */
    public static List<String> editAll(JTree tree, Container view) {
        List<String> values = new ArrayList<>();
        for (DefaultMutableTreeNode n : nodes(tree)) {
            select(tree, n);
            List<Component> all = new ArrayList<>();
            walk(view, all);
            for (Component c : all) {
                if (!(c instanceof JTextComponent)) continue;
                String v = "v" + values.size() + ".";
                values.add(v);
                ((JTextComponent) c).setText(v);
                for (KeyListener l : c.getKeyListeners())
                    l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
            }
        }
        return values;
    }

    /** Runs a Help > About action; once its dialog shows, presses the dialog's default button. Returns the labels. */
    public static String about(Runnable action) {
        StringBuilder text = new StringBuilder();
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    timer.stop();
                    List<Component> all = new ArrayList<>();
                    walk(w, all);
                    for (Component c : all)
                        if (c instanceof JLabel) text.append(((JLabel) c).getText()).append('\n');
                    ((JDialog) w).getRootPane().getDefaultButton().doClick();
                }
        });
        timer.start();
        action.run();
        return text.toString();
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    public static File sample(String name) throws Exception {
        return new File(EditorTestKit.class.getResource("/editors/" + name).toURI());
    }
}
