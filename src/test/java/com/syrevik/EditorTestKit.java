package com.syrevik;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;

/** Drives an editor frame's tree, views and actions in code, as clicks and typing would. */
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

    /** For each type: Clone on the first node of it makes a second, then Remove leaves one. */
    public static void cloneAndRemove(JTree tree, Consumer<ActionEvent> clone, Consumer<ActionEvent> remove, Class<?>... types) {
        for (Class<?> c : types) {
            select(tree, c);
            clone.accept(null);
            assertEquals(2, count(tree, c));
            select(tree, c);
            remove.accept(null);
            assertEquals(1, count(tree, c));
        }
    }

    static void walk(Component c, List<Component> out) {
        out.add(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) walk(k, out);
    }

    /**
     * Selects every node and enters a distinct value ("v0.", "v1.", ...) into each field of its view, the final "." as
     * the keyboard delivers it: a KEY_TYPED event dispatched to the field.
     */
    static List<String> editAll(JTree tree, Container view) {
        List<String> values = new ArrayList<>();
        for (DefaultMutableTreeNode n : nodes(tree)) {
            select(tree, n);
            List<Component> all = new ArrayList<>();
            walk(view, all);
            for (Component c : all) {
                if (!(c instanceof JTextComponent)) continue;
                String v = "v" + values.size() + ".";
                values.add(v);
                ((JTextComponent) c).setText(v.substring(0, v.length() - 1));
                KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c,
                    new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '.'));
            }
        }
        return values;
    }

    /** Runs the frame's Help > About; once its dialog shows, presses the dialog's default button. Returns the labels. */
    static String about(JFrame f) throws Exception {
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
        act(f, "helpAbout");
        return text.toString();
    }

    /**
     * Runs the frame's action, answering each question with reply and each file chooser with the next of picks (null
     * cancels it). Returns whether every chooser's filter lists folders.
     */
    static boolean answer(JFrame f, String action, String reply, File... picks) throws Exception {
        int[] choosers = { 0 };
        boolean[] folders = { true };
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                List<Component> all = new ArrayList<>();
                walk(w, all);
                for (Component c : all)
                    if (c instanceof JOptionPane) ((JOptionPane) c).setValue(reply);
                    else if (c instanceof JFileChooser) {
                        JFileChooser fc = (JFileChooser) c;
                        folders[0] &= fc.getFileFilter().accept(fc.getCurrentDirectory());
                        fc.setSelectedFile(picks[choosers[0]++]);
                        if (fc.getSelectedFile() == null) fc.cancelSelection(); else fc.approveSelection();
                    }
            }
        });
        timer.start();
        act(f, action);
        timer.stop();
        assertEquals(picks.length, choosers[0]);
        return folders[0];
    }

    interface Step { void run() throws Exception; }

    static void onEventThread(Step step) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    public static File sample(String name) throws Exception {
        return new File(EditorTestKit.class.getResource("/editors/" + name).toURI());
    }

    /** Reads a file with the app's reader and writes it with its writer, twice; both writes must agree. Returns the first. */
    public static String roundTrip(Object reader, Object writer, Class<?> root, File in, File dir) throws Exception {
        File once = new File(dir, "once.xml"), twice = new File(dir, "twice.xml");
        String text = store(writer, load(reader, root, in), once);
        assertEquals(text, store(writer, load(reader, root, once), twice));
        return text;
    }

    /** Runs the test class's main with a new file's path in a JVM whose default charset is Latin-1; returns the file. */
    public static File storeInLatin1(Class<?> test, File dir) throws Exception {
        File out = new File(dir, "latin1.xml");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1",
            "-cp", System.getProperty("java.class.path"), test.getName(), out.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return out;
    }

    static Object load(Object reader, Class<?> root, File f) throws Exception {
        Object doc = root.getDeclaredConstructor().newInstance();
        assertTrue(f.getPath(), (Boolean) reader.getClass().getMethod("loadFromFile", String.class, root).invoke(reader, f.getPath(), doc));
        return doc;
    }

    static String store(Object writer, Object doc, File f) throws Exception {
        writer.getClass().getMethod("storeToFile", String.class, doc.getClass()).invoke(writer, f.getPath(), doc);
        return read(f);
    }

    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static boolean enabled(Class<?> type, Object frame, String button) throws Exception {
        return ((AbstractButton) field(type, frame, button)).isEnabled();
    }

    static void act(JFrame f, String action) throws Exception {
        f.getClass().getMethod(action + "_action", ActionEvent.class).invoke(f, (Object) null);
    }

    /**
     * On the event thread: a new frame, New, the app's own Add/Clone/Remove steps, a value typed into each of the
     * fields of every view (fields in all); then, as the next event, Save into a missing folder (the document stays
     * changed), Save to a file without moving the focus (the document is then clean and the file holds each whole
     * value), Save As declined onto another existing file and cancelled (the path stays), New with an item node
     * selected (nothing left to clone or remove, an empty pane), New with Yes to saving it and Save As cancelled, Open
     * with No and the chooser cancelled (the unsaved document stays, still changed; the choosers list folders), the
     * saved file reopened and rewritten with the same text, Open of that file with an item node selected (nothing left
     * to clone or remove), Close with No and an item node selected (nothing left to add, clone or remove, nothing
     * changed), Help > About naming app.
     */
    @SuppressWarnings("unchecked")
    public static <F extends JFrame> void driveFrame(Class<F> type, Consumer<F> edits, int fields, Class<?> item,
            String app, Object reader, Object writer, File dir) throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Field changed = Class.forName(type.getPackage().getName() + ".AppState").getField("itemChanged");
        List<Object> held = new ArrayList<>();
        onEventThread(() -> {
            changed.set(null, false);
            F f = type.getDeclaredConstructor().newInstance();
            act(f, "fileNew");
            edits.accept(f);
            held.add(f);
            held.add(editAll((JTree) field(type, f, "elementTree"), (Container) field(type, f, "rhsViewPanel")));
        });
        onEventThread(() -> {
            F f = type.cast(held.get(0));
            List<String> values = (List<String>) held.get(1);
            JTree tree = (JTree) field(type, f, "elementTree");
            Container pane = (Container) field(type, f, "rhsViewPanel");
            File out = new File(dir, "out.xml");
            Field path = type.getDeclaredField("filepath");
            path.setAccessible(true);
            path.set(f, new File(dir, "none/out.xml").getPath());
            act(f, "fileSave");
            assertTrue(changed.getBoolean(null));
            path.set(f, out.getPath());
            act(f, "fileSave");
            assertFalse(changed.getBoolean(null));
            String saved = read(out);
            assertEquals(values.toString(), fields, values.size());
            for (String v : values) assertTrue(saved, saved.contains("\"" + v + "\"") || saved.contains(">" + v + "<"));

            File declined = new File(dir, "declined.xml");
            Files.write(declined.toPath(), "kept".getBytes());
            assertTrue(answer(f, "fileSaveAs", "No", declined, null));
            assertEquals(out.getPath(), path.get(f));
            assertEquals("kept", read(declined));

            select(tree, item);
            changed.set(null, false);
            act(f, "fileNew");
            assertFalse(enabled(type, f, "cloneButton") || enabled(type, f, "removeButton"));
            assertEquals(0, pane.getComponentCount());
            Field doc = type.getDeclaredField("document");
            doc.setAccessible(true);
            Object unsaved = doc.get(f);
            answer(f, "fileNew", "Yes", (File) null);
            assertTrue(answer(f, "fileOpen", "No", (File) null));
            assertSame(unsaved, doc.get(f));
            assertTrue(changed.getBoolean(null));
            doc.set(f, load(reader, doc.getType(), out));
            type.getMethod("renderDocument").invoke(f);
            changed.set(null, false);
            assertEquals(saved, store(writer, doc.get(f), new File(dir, "again.xml")));

            select(tree, item);
            answer(f, "fileOpen", "No", out);
            assertFalse(enabled(type, f, "cloneButton") || enabled(type, f, "removeButton"));
            select(tree, item);
            changed.set(null, true);
            answer(f, "fileClose", "No");
            assertFalse(changed.getBoolean(null));
            for (String b : new String[] { "addButton", "cloneButton", "removeButton", "menuEditAdd", "menuEditClone", "menuEditRemove" })
                assertFalse(b, enabled(type, f, b));
            assertEquals("Ready", ((JLabel) field(type, f, "statusBar")).getText());

            assertEquals(app + "\nXML Editor Application\n", about(f));
            f.dispose();
        });
    }
}
