package com.jalnerex.dsm;

import com.jalnerex.tem.OutputManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

/**
* Visitor to support breaking a DSM model into files that correspond to each namespace.
*/
class DsmWriterFilePerNamespace extends DsmWriterBase {
    /**
    * The model just prior to it being saved. This is set when saveToNamespaceFiles method is called.
    */
    protected SnipDsm model = null;

    /**
    * The unqualified name of the model. This is set when saveToNamespaceFiles method is called. It's
    * used as the directory prefix in the import directives of the model file.
    */
    protected String modelName = "model";

    /**
    * The unqualified model file name. This is set from the filepath parameter name in the call to saveToNamespaceFiles.
    */
    protected String modelFileName = "model.dsm";

    /**
    * The dir in which the modelFile is located. This is needed to locate namespace files, and the model dir as well.
    */
    protected String modelDirPath = ".";

    /**
    * The dir containing the other package-based DSM files.
    */
    protected String modelFilesDirPath = ".\\model_files";

    /**
    * Used to gather the names of the namespace files created during the saveToNamespaceFiles process.
    */
    protected HashSet fileset = new HashSet();

    /**
    * The writers of the outer namespaces, kept while an inner namespace's file is written.
    */
    protected Stack outers = new Stack();

    // ModelVisitor methods
    public void visit(SnipClass item) {
        // Objects owned directly by the model are not in any namespace file. writeModelFile writes
        // them into the model file instead.
        if (item.getOwner() instanceof SnipDsm) {
            return;
        }
        // Qualified name, because each namespace file holds objects at top level.
        emitObject(item, false);
    }

    public void visit(SnipNamespace item) {
        // Only namespaces with objects open a file. The outer namespace's file is kept while an inner
        // one is written, and leave (same test) closes each file once and makes the outer current.
        if (item.getObjectsVector().size() > 0) setOutput(item.getQName());
    }

    public void leave(SnipNamespace item) {
        if (item.getObjectsVector().size() > 0) endOutput();
    }

    void createParentDirs(File filepath) throws Exception {
        File top = filepath.getParentFile();
        if (!top.exists()) top.mkdirs();
    }

    void setOutput(String qname) {
        outers.push(out);
        try {
            // Recorded as a name relative to the namespace directory, for the import lines.
            fileset.add(qname + ".dsm");
            File filepath = new File(modelFilesDirPath + "/" + qname + ".dsm");
            createParentDirs(filepath);
            // An existing file that cannot be written is reported, and the output goes to another
            // file so the run can continue.
            if (!filepath.canWrite() && filepath.exists()) {
                OutputManager.println("Can not write to " + filepath);
                out = new PrintWriter(new FileOutputStream("c:/temp/junk.out"));
            } else {
                out = new PrintWriter(new FileOutputStream(filepath));
            }
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
        }
    }

    void endOutput() {
        out.close();
        out = (PrintWriter) outers.pop();
    }

    /**
    * Write out the import directives for the namespace files.
    */
    public void writeModelFile() throws Exception {
        try {
            File model_file_path = new File(modelDirPath + "/" + modelFileName);
            if (!model_file_path.canWrite() && model_file_path.exists()) {
                OutputManager.println("Can not write to " + model_file_path);
                out = new PrintWriter(new FileOutputStream("c:/temp/junk.out"));
            } else {
                out = new PrintWriter(new FileOutputStream(model_file_path));
            }
            // HashSet order, so the order of import lines can differ between runs.
            for (Iterator filenames = fileset.iterator(); filenames.hasNext();) {
                String filename = (String)filenames.next();
                filename = filename.replace('\\', '/');
                // The import path modelName/qname.dsm matches modelFilesDirPath, which is the
                // model's directory plus modelName.
                out.println("import \"" + modelName + "/" + filename + "\";");
            }
            // There may be objects without namespaces, emit those.
            model.accept(new ModelVisitor() {
                public void visit(SnipClass item) {
                    if (item.getOwner() instanceof SnipDsm) DsmWriterFilePerNamespace.this.emitObject(item, false);
                }
            });
            out.close();
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
        }
    }

    /**
    * Write the model as one file per namespace, plus a top-level model file importing them.
    */
    public void saveToNamespaceFiles(SnipDsm model, String filepath) throws Exception {
        this.model = model;

        File model_file = new File(filepath);
        model_file = model_file.getAbsoluteFile();
        modelFileName = model_file.getName();
        // Drops the last four characters, expecting a ".dsm" extension. For example, "proj.dsm"
        // gives "proj", and namespace files go into a "proj" directory beside it. A name shorter
        // than four characters throws.
        modelName = modelFileName.substring(0, modelFileName.length() - 4);
        modelDirPath = model_file.getParent();
        modelFilesDirPath = modelDirPath + "/" + modelName;

        File model_file_path = new File(modelDirPath + "/" + modelFileName);

        // Checked before any namespace file is written, so an unwritable model file leaves
        // everything on disk unchanged.
        if (model_file_path.exists() && !model_file_path.canWrite()) {
            OutputManager.println("Can not write to: " + model_file_path);
            return;
        }
        use_indenting = true;

        model.sort();

        // Must run before writeModelFile, because the visit fills fileset.
        model.accept(this);

        writeModelFile();
    }
}
