package com.jalnerex.dsm;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
* Visitor to support writing out a DSM model in DSM input text format. The model is written to one large file.
*/
class DsmWriterFilePerModel extends DsmWriterBase {
    /**
    * Whether objects are written nested within namespace blocks under their simple names (true),
    * or at top level under their qualified names (false).
    */
    protected boolean nestObjectsWithinNamespaces;

    /**
    * Constructs a writer whose output stream is the specified PrintWriter.
    */
    public DsmWriterFilePerModel(PrintWriter out) {
        super();
        this.out = out;
    }

    /**
    * Constructs a writer whose output stream is System.out.
    */
    public DsmWriterFilePerModel() {
        super();
        out = new PrintWriter(System.out);
    }

    // ModelVisitor methods

    public void visit(SnipClass item) {
        out.println();
        // Inside namespace blocks the simple name is enough. At top level the qualified name is
        // written so the namespace is not lost.
        emitObject(item, nestObjectsWithinNamespaces);
    }

    public void visit(SnipNamespace item) {
        if (nestObjectsWithinNamespaces) {
            out.println(margin() + "namespace \"" + item.getName() + "\"");
            // Must stay paired with the decrement in leave so the margin returns to its level
            // after each namespace.
            indent++;
        }
    }

    public void leave(SnipNamespace item) {
        if (nestObjectsWithinNamespaces) {
            indent--;
            out.println();
            out.println(margin() + "end ;");
        }
    }

    /**
    * Convenience method for single DSM file writing. 
    */
    public void saveToSingleFile(SnipDsm model, String filepath, boolean nestObjectsWithinNamespaces) throws Exception {
        out = new PrintWriter(new FileOutputStream(filepath));
        saveToSingleFile(model, nestObjectsWithinNamespaces);
    }

    /**
    * Write the specified model to the output file associated with the writer.
    */
    public void saveToSingleFile(SnipDsm model, boolean nestObjectsWithinNamespaces) throws Exception {
        use_indenting = true;
        // Sorting before the visit fixes the order in which items are written.
        model.sort();
        this.nestObjectsWithinNamespaces = nestObjectsWithinNamespaces;
        out.println();
        model.accept(this);
        // Closes the stream, so a second save needs a new output.
        out.close();
    }
}
