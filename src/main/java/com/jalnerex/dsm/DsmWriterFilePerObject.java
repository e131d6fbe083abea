package com.jalnerex.dsm;

import com.jalnerex.tem.OutputManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;

/**
* Visitor to support breaking a DSM model into a directory tree made up of individual files. One file for each object.
*/
class DsmWriterFilePerObject extends DsmWriterBase {
    /**
    * The path of the directory where the files will be written.
    */
    protected String root_directory = ".";

    /**
    * Used to gather the set of absolute paths created during the saveToDirectoryTree process.
    */
    protected HashSet fileset = new HashSet();

    // ModelVisitor methods
    public void visit(SnipClass item) {
        // Each object gets its own file, opened and closed around it.
        setOutput(item.getQName());
        emitObject(item);
        endOutput();
    }

    void createParentDirs(File filepath) throws Exception {
        File top = filepath.getParentFile();
        if (!top.exists()) top.mkdirs();
    }

    void setOutput(String qname) {
        // Dots become directories: a.b.C is written to root/a/b/C.dsm.
        String dname = qname.replace('.', '/');
        try {
            File filepath = new File(root_directory + "/" + dname + ".dsm");
            // Absolute paths are recorded, so the root file's imports do not depend on where it is
            // read from.
            fileset.add(filepath.getAbsolutePath());
            createParentDirs(filepath);
            out = new PrintWriter(new FileOutputStream(filepath));
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
        }
    }

    void endOutput() {
        out.close();
    }

    /**
    * Write out the import directives for the object files.
    */
    public void writeModelFile(String filepath) throws Exception {
        try {
            out = new PrintWriter(new FileOutputStream(filepath));
            for (Iterator filenames = fileset.iterator(); filenames.hasNext();) {
                String filename = (String)filenames.next();
                // Backslashes become forward slashes so the import paths use one separator.
                filename = filename.replace('\\', '/');
                out.println("import \"" + filename + "\";");
            }
            out.close();
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
            // Rethrown so saveToDirectoryTree's caller sees the failure.
            throw e;
        }
    }

    /**
    * Write the object files, and the file importing them at the root of the file tree.
    */
    public void saveToDirectoryTree(SnipDsm model, String dirpath) throws Exception {
        // Indenting is off because each file holds a single object at top level.
        use_indenting = false;
        root_directory = dirpath;
        model.sort();
        model.accept(this);

        // Written after the visit, when fileset holds every object file.
        writeModelFile(root_directory + "/" + model.getName() + ".dsm");
    }
}
