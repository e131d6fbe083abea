package com.jalnerex.dsm;

import com.jalnerex.tem.OutputManager;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
* This class is intended to provide a simple file-driven method of setting characteristics on a set of 
* class and/or attribute objects in a DSM model. The input file must contain lines like the following:
* <pre><tt>
*   object,lis.error,Obsolete,true
*   object,lis.file,Obsolete,false
*   attr,lis.file.open,Obsolete,true
* </tt></pre>
* 
* Where obj is 'object' or 'attr' depending on whether the first token matches an object name or an attribute
* name in the model, then the next token is object/attribute name, then the name of the characteristic to set for that
* object/attr, followed by a value for the characteristic.
* 
* If value is literally "null" then the characteristic is removed from the object, if value is * then nothing
* is done, otherwise the characteristic is explicitly set.
*/
public class CharacteristicBatchLoader {
    /**
     * Uses comma, space and tab as delimiters, so a value containing a space is cut to its first
     * word. Changes are logged.
     */
    public static void loadCharacteristics(String filepath, SnipDsm model) {
        loadCharacteristics(filepath, model, ", \t", true);
    }

    /**
     * Each line needs four tokens. A shorter line, including a blank one, makes nextToken throw.
     * The catch below then ends the whole load, and the lines already applied stay applied.
     */
    public static void loadCharacteristics(String filepath, SnipDsm model, String value_delimiters, boolean logchanges) {
        try {
            // Built once, before reading, so each line is a single lookup by qualified name. If a
            // class and an attribute share a name, the one visited last is kept.
            final HashMap namemap = new HashMap();
            model.accept(new ModelVisitor() {
                public void visit(SnipClass item) {
                    namemap.put(item.getQName(), item);
                }

                public void visit(SnipAttr item) {
                    namemap.put(item.getQName(), item);
                }
            });
            BufferedReader reader = new BufferedReader(new FileReader(filepath));
            int linenum = 0;
            // Lines are applied in file order, so a later line for the same element and
            // characteristic overrides an earlier one.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                linenum++;
                StringTokenizer t = new StringTokenizer(line, value_delimiters, false);

                // The first token ('object' or 'attr') is ignored; the element is looked up by name only.
                t.nextToken();

                String qname = t.nextToken();
                String cticname = t.nextToken();
                String value = t.nextToken();
                SnipObjWithCtics obj = (SnipObjWithCtics)namemap.get(qname);
                if (obj != null && cticname != null && cticname.length() > 0) {
                    if (value != null) {
                        if (value.equals("null")) {
                            if (logchanges) OutputManager.println("Removing " + cticname + " from " + obj.getQName());
                            // Setting null removes the characteristic.
                            obj.setCtic(cticname, null);
                        } else if (value.equals("*")) {
                            // do nothing
                        } else {
                            if (logchanges) OutputManager.println("Setting " + obj.getQName() + "[" + cticname + "=" + value + "]");
                            obj.setCtic(cticname, value);
                        }
                    } else {
                        // Reported whether or not logchanges is set, and the line is skipped.
                        OutputManager.println("Unrecognizable line in input file " + filepath + " - line " + linenum);
                    }
                } else {
                    OutputManager.println("Unknown element name in input file " + filepath + " - line " + linenum);
                }
            }
            reader.close();
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
        }
    }

    public static void writeCharacteristicFile(String filepath, SnipDsm model, final String ctic_name) {
        try {
            final PrintStream out = new PrintStream(new FileOutputStream(filepath));
            model.accept(new ModelVisitor() {
                public void visit(SnipClass item) {
                    // An empty value is written as "*", which loadCharacteristics treats as no
                    // change. An exported file can therefore be re-imported without clearing
                    // anything. A value containing a delimiter will not read back whole.
                    out.println("object," + item.getQName() + "," + ctic_name + "," + (item.getCtic(ctic_name).length() == 0 ? "*" : item.getCtic(ctic_name)));
                }

                public void visit(SnipAttr item) {
                    out.println("attr," + item.getQName() + "," + ctic_name + "," + (item.getCtic(ctic_name).length() == 0 ? "*" : item.getCtic(ctic_name)));
                }
            });
            out.flush();
            out.close();
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
        }
    }

    public static void main(String[] argv) {
        try {
            if (argv.length < 3) {
                OutputManager.println("\ncom.ast.dsm.CharacteristicBatchLoader modelfile batchfile (import | export ctic_name)");
                return;
            }
            String modelfile = argv[0];
            OutputManager.println("Model: " + modelfile);
            String batchfile = argv[1];
            OutputManager.println("Batchfile: " + batchfile);
            String imp_exp = argv[2];
            OutputManager.println("Cmd: " + imp_exp);

            // The characteristic name is only required for export.
            String ctic_name = argv.length > 3 ? argv[3] : null;
            if (ctic_name != null && ctic_name.length() > 0) {
                OutputManager.println("Ctic name: " + ctic_name);
            }

            SnipDsm model = new SnipDsm();
            SnipDsmLoader.loadDsmFromFile(modelfile, model);

            if (imp_exp.equals("export")) {
                if (ctic_name == null) {
                    OutputManager.println("\ncom.ast.dsm.CharacteristicBatchLoader modelfile batchfile (import | export ctic_name)");
                    return;
                }
                OutputManager.println("\nWriting file " + batchfile + "...");
                writeCharacteristicFile(batchfile, model, ctic_name);
            } else if (imp_exp.equals("import")) {
                OutputManager.println("\nSetting characteristics...");
                loadCharacteristics(batchfile, model);
                OutputManager.println("\nSaving model...");
                // The model is saved back under modelfile, split into one file per namespace.
                SnipDsmWriter.saveModelToNamespaceFiles(model, modelfile);
            } else {
                OutputManager.println("\ncom.ast.dsm.CharacteristicBatchLoader modelfile batchfile (import | export ctic_name)");
            }
        } catch (Exception e) {
            OutputManager.println("*** " + e.getMessage());
            e.printStackTrace();
        }
    }
}
