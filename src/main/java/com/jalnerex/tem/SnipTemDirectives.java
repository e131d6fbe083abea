/*
 * Runs one template directive: execute strips the two-character marker, splits the rest into a
 * directive name and an argument string, and executeDirective sends it to a built-in handler by
 * name, ignoring case. A name that is not built in runs a template module from
 * context.moduleIndex, or else the static default module. Handlers read and write state kept in
 * the shared SnipTemExecContext: local symbols, globalSymbols, named model objects, the model in
 * dsm, returnVal and callStackLevel. execModule installs fresh local symbol and object maps for
 * the call, binds the arguments into them, then restores the caller's maps, while globalSymbols
 * stays shared by every call level.
 */
package com.jalnerex.tem;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.util.JConsole;

import com.jalnerex.dsm.ModelVisitor;
import com.jalnerex.dsm.SnipAction;
import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipCtic;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmElement;
import com.jalnerex.dsm.SnipDsmWriter;
import com.jalnerex.dsm.SnipEvent;
import com.jalnerex.dsm.SnipFlow;
import com.jalnerex.dsm.SnipForeignDef;
import com.jalnerex.dsm.SnipLiteral;
import com.jalnerex.dsm.SnipMethod;
import com.jalnerex.dsm.SnipNamespace;
import com.jalnerex.dsm.SnipParam;
import com.jalnerex.dsm.SnipParent;
import com.jalnerex.dsm.SnipPragma;
import com.jalnerex.dsm.SnipProcess;
import com.jalnerex.dsm.SnipState;
import com.jalnerex.dsm.SnipStateTx;
import com.jalnerex.dsm.SnipXdsmWriter;
import com.jalnerex.utils.FileUtils;
import com.jalnerex.utils.StrUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

public class SnipTemDirectives 
{
    /**
     * Fallback module for names that are neither built-in directives nor keys in moduleIndex. It
     * is static, so a SetDefaultModule in one context applies to every later call in any context;
     * while it is null, unknown names are only reported.
     */
    private static SnipTemModule defaultModule = null;
    /**
     * Token pattern used with StrUtils.extract to split directive arguments; each handler then
     * passes the tokens through StrUtils.removeQuotes before counting or using them.
     */
    static Pattern nonWsOrQuotedLiteral = Pattern.compile("(\\S+|\"([^\"]|\\.)*\")");
    
    /**
     * Indexes into a split "owner.collection" name: slot 0 is the object name in context.objects
     * and slot 1 is the collection or symbol name on that object.
     */
    static final int OBJ_NAME = 0, COLLECTION_NAME =1;
    /**
     * Indexes into the token array of the collection directives: token 0 is the qualified
     * "owner.collection" name and token 1 is the element's object name.
     */
    static final int COLLECTION_QNAME = 0, ELEMENT_NAME =1;
    /**
     * Slot numbers shared by several arrays: vName and opName are the name and value in
     * getNameAndValue and the name and operator in EditVar's arguments; nChars and pos are both
     * slot 2 (count for left/right, start for substr), and len is slot 3 (substr length).
     */
    static final int vName=0, opName=1, nChars=2, pos=2, len=3;

    /**
     * Example: "$$SetVar x=1" trims to that text, findWs yields 8, so the name is "SetVar" and the
     * args are "x=1". A negative findWs result falls back to the first '('. If neither is found,
     * everything after the marker is the name and the args are empty.
     */
    public static void execute (String call, SnipTemExecContext context) {
        call = call.trim();
        // Fewer than three characters leaves nothing after the two-character marker, so there is
        // no name to run.
        if (call.length() < 3) return;
        String directiveName = call.substring(2);
        String  args = "";
        int posWs = StrUtils.findWs(call, 0);
        if (posWs < 0) posWs = call.indexOf('(');
        if (posWs > 0) {
            directiveName = call.substring(2, posWs);
            args = call.substring(posWs+1).trim();
        }
        executeDirective (directiveName, args, context);
    }

    private static void executeDirective(String directiveName, String args, SnipTemExecContext context) {
        // The module is looked up before the name tests but is used only after every built-in name
        // fails, so a module can never hide a built-in directive. The built-in tests ignore case,
        // while this lookup uses the name exactly as written.
        SnipTemModule module = (SnipTemModule) context.moduleIndex.get(directiveName);
        if (directiveName.equalsIgnoreCase("SetVar")) {
            doSetvar (args, context);
        }
        else if (directiveName.equalsIgnoreCase("SetGVar")) {
            doSetgvar (args, context);
        }
        else if (directiveName.equalsIgnoreCase("EditVar")) {
            doEditvar (args, context);
        }
        else if (directiveName.equalsIgnoreCase("SearchVar")) {
            doSearchvar (args, context);
        }
        else if (directiveName.equalsIgnoreCase("ClearVar")) {
            doClearvar (args, context);
        }
        else if (directiveName.equalsIgnoreCase("Set")) {
            doSet (args, context);
        }
        else if (directiveName.equalsIgnoreCase("SetCtic")) {
            doSetCtic (args, context);
        }
        else if (directiveName.equalsIgnoreCase("ExecModule")) {
            doExecModule (args, context);
        }
        else if (directiveName.equalsIgnoreCase("SetDefaultModule")) {
            doSetDefaultModule (args, context);
        }
        else if (directiveName.equalsIgnoreCase("Set_Return_Value")) {
            doSetReturnValue (args, context);
        }
        else if (directiveName.equalsIgnoreCase("Indent")) {
            doIndent (args, context);
        }
        else if (directiveName.equalsIgnoreCase("Undent")) {
            doUndent (args, context);
        }
        else if (directiveName.equalsIgnoreCase("NewFile")) {
            doNewFile(args, context);
        }
        else if (directiveName.equalsIgnoreCase("AppendFile")) {
            doAppendFile(args, context);
        }
        else if (directiveName.equalsIgnoreCase("NewDir")) {
            doNewDir(args, context);
        }
        else if (directiveName.equalsIgnoreCase("SetDir")) {
            // SetDir goes to the same handler as NewDir.
            doNewDir(args, context);
        }
        else if (directiveName.equalsIgnoreCase("FileExists")) {
            doFileExists(args, context);
        }
        else if (directiveName.equalsIgnoreCase("DirExists")) {
            doDirExists(args, context);
        }
        else if (directiveName.equalsIgnoreCase("ReadFile")) {
            doReadFile(args, context);
        }
        else if (directiveName.equalsIgnoreCase("InsertFile")) {
            doInsertFile(args, context);
        }
        else if (directiveName.equalsIgnoreCase("SaveModel")) {
            doSaveModel(args, context);
        }
        else if (directiveName.equalsIgnoreCase("SaveXdsm")) {
            doSaveXdsm(args, context);
        }
        else if (directiveName.equalsIgnoreCase("Delete")) {
            doDelete(args, context);
        }
        else if (directiveName.equalsIgnoreCase("AddToCollection")) {
            doAddToCollection(args, context);
        }
        else if (directiveName.equalsIgnoreCase("RemoveFromCollection")) {
            doRemoveFromCollection(args, context);
        }
        else if (directiveName.equalsIgnoreCase("ClearCollection")) {
            doClearCollection(args, context);
        }
        else if (directiveName.equalsIgnoreCase("RunBeanShell")) {
            doRunBeanShell(args, context);
        }
        else if (directiveName.equalsIgnoreCase("ShellCmd")) {
            doShellCmd(args, context);
        }
        else if (directiveName.equalsIgnoreCase("SymDump")) {
            doSymDump(args, context);
        }
        else if (module != null) {
            execModule (module, args, context);
        }
        else if (defaultModule != null) {
            execModule (defaultModule, args, context);
        }        
        else {
            OutputManager.println ("*** ignoring call to missing module or directive - " + directiveName);
        }
    }
    
    /**
     * Turns "obj attr value" into "obj.attr value" by replacing the first whitespace character
     * with a dot, then lets doSet handle the qualified name.
     */
    private static void doSetCtic(String args, SnipTemExecContext context) {
        args = args.replaceFirst("\\s", ".");
        doSet (args, context);
    }

    /**
     * Splits at the first whitespace into a qualified name and a trimmed value. The name must have
     * exactly two dot-separated parts, an object name in context.objects and a symbol name on that
     * element. Example: "cls.prefix m_" sets symbol "prefix" of object "cls" to "m_". No
     * whitespace, any other number of parts, or an unknown object does nothing.
     */
    private static void doSet(String args, SnipTemExecContext context) {
        int posWs = StrUtils.findWs(args, 0);
        if (posWs > 0) {
            String[] setArgs = new String[2];
            setArgs[OBJ_NAME]    = args.substring(0, posWs);
            setArgs[opName] = args.substring(posWs+1).trim();
            String[] qName = setArgs[OBJ_NAME].split("\\.");
            if (qName.length == 2) {
                SnipDsmElement element = (SnipDsmElement) context.objects.get(qName[OBJ_NAME]);
                if (element != null) element.setSym(qName[1], setArgs[opName]);
            }
        }
    }

    /**
     * Empty args start an interactive session on standard input. Otherwise the argument is
     * expanded into a path and that script file is evaluated with the variable "context" bound. A
     * missing or unreadable file is skipped without a message. Any Throwable, script errors
     * included, is only printed, so template processing continues.
     */
    private static void doRunBeanShell(String args, SnipTemExecContext context) {
        try {
            if (args.length() == 0) {
                invokeBeanShellWithStdIO(context);
            }
            else {
                String filepath = Evaluator.expandFilepathArg(args, context);
                File file = new File(filepath);
                if (file.exists() && file.canRead ()) {
                    Interpreter interp = new Interpreter();
                    interp.set("context", context);
                    // The script works on the live context, so symbols or model changes it makes
                    // are seen by later directives.
                    interp.eval(new InputStreamReader(new FileInputStream(file)));
                }
            }
        }
        catch (Throwable ex) {
            OutputManager.println("doRunBeanShell: " + ex.getMessage());
        }
    }

    /**
     * Blocks until standard input ends. If evaluation fails, the message is printed and a
     * brand-new interpreter keeps reading from the same input. Variables defined before the error
     * are therefore lost, and only "context" is bound again.
     */
    private static void invokeBeanShellWithStdIO(SnipTemExecContext context) throws EvalError {
        OutputManager.println ("\r\nRunning BeanShell with 'SnipTemExecContext context' object");
        OutputManager.println ("defined. Run javap(context); or javap(context.dsm); to show");
        OutputManager.println ("fields for accessing model elements.  Hit ctrl-z to end.\r\n");
        boolean tryAgain=true;
        while (tryAgain) {
            try {
                Interpreter interp = new Interpreter();
                interp.set("context", context);
                // eval consumes the whole stream, so a normal return means the input has ended and
                // the loop stops.
                interp.eval(new InputStreamReader(System.in));
                tryAgain = false;
            }
            catch (EvalError ex) {
                tryAgain = true;
                OutputManager.println(ex.getMessage());
            }
        }
    }

    /**
     * Shows a Swing console window with "context" bound and runs the interpreter on its own
     * thread. join makes the caller wait until that thread ends; errors from the window or the
     * wait are printed rather than thrown.
     */
    private static void invokeBeanShellWindow(SnipTemExecContext context) {
        JFrame bshFrame = new JFrame ("BeanShell with 'SnipTemExecContext context' object defined");
        bshFrame.setSize (400, 200);
        JConsole console = new JConsole ();
        bshFrame.getContentPane().add (console);
        bshFrame.setVisible (true);
        try {
            Interpreter interp = new Interpreter (console);
            interp.set("context", context);
            Thread t = new Thread (interp);
            t.start ();
            t.join ();
        }
        catch (Throwable ex) {
            OutputManager.println ("Iterpreter exited with exception - " + ex.getMessage());
        }
    }

    /**
     * The first whitespace-delimited token is the module name and the trimmed rest become the
     * module's arguments. An unknown name runs the default module with those arguments instead; if
     * there is none, nothing happens and no message is printed.
     */
    private static void doExecModule(String args, SnipTemExecContext context) {
        String moduleArgs = "";
        String moduleName = args;
        int posWs = StrUtils.findWs(args, 0);
        if (posWs > 0) {
            moduleName = args.substring(0, posWs);
            moduleArgs = args.substring(posWs+1).trim();
        }
        SnipTemModule module = (SnipTemModule) context.moduleIndex.get (moduleName);
        if (module != null) {
            execModule (module, moduleArgs, context);
        }        
        else if (defaultModule != null) {
            execModule (defaultModule, moduleArgs, context);
        }        
    }

    private static void doSetDefaultModule(String args, SnipTemExecContext context) {
        // The args must match a moduleIndex key exactly; a lookup that yields null clears the
        // fallback for every later call.
        defaultModule = (SnipTemModule) context.moduleIndex.get (args);
    }

    private static void doSetReturnValue(String args, SnipTemExecContext context) {
        // The raw argument text is stored; no symbol expansion or quote removal happens here.
        context.returnVal = args;
    }

    /**
     * Needs exactly two tokens: a variable name read through context.getSym and a pattern
     * converted by StrUtils.toJavaPattern. Only the first match counts. Example: content "abcdef"
     * and a pattern matching "cd" give search.pos 2, search.len 2 and search.rest 4, the index
     * just after the match. If the variable is missing or empty, no search.* symbol is written and
     * older values remain.
     */
    private static void doSearchvar(String args, SnipTemExecContext context) {
        String[] tokens = StrUtils.extract(args, nonWsOrQuotedLiteral);
        if (tokens.length==2) {
            StrUtils.removeQuotes(tokens);
            Pattern p = Pattern.compile (StrUtils.toJavaPattern(tokens[1]));
            String content = context.getSym(tokens[vName]);
            if (content != null && content.length() > 0) {
                Matcher m = p.matcher(content);
                if (m.find ()) {
                    context.symbols.put("search.found", "true");
                    context.symbols.put("search.pos", ""+m.start());
                    context.symbols.put("search.len", ""+(m.end() - m.start()));
                    context.symbols.put("search.rest", ""+(m.end()));
                }
                else {
                    context.symbols.put("search.found", "false");
                    context.symbols.put("search.pos", "0");
                    context.symbols.put("search.len", "0");
                    context.symbols.put("search.rest", "0");
                }
            }
        }
    }

    private static void doClearvar(String args, SnipTemExecContext context) {
        // Removing brackets and braces lets "list[]" name the same global key "list" that SetVar
        // uses for collections.
        args = args.replaceAll("\\[|\\]|\\{|\\}", "");
        Object val = context.globalSymbols.get (args);
        if (val != null) {
            // A global Collection such as a SetVar vector is emptied in place, so the binding
            // stays and anyone holding the vector sees it empty. A HashMap is not a Collection, so
            // a map binding is removed entirely.
            if (val instanceof Collection) {
                ((Collection)val).clear();
            }
            else {
                context.globalSymbols.remove (args);
            }
        }
        else {
            // Only when no global of that name exists is the local symbol removed.
            context.symbols.remove (args);
        }
    }

    /**
     * Expands the argument into a path and writes the whole model with SnipDsmWriter when the file
     * does not exist yet or is writable. Empty args, or an existing read-only file, skip the
     * export without a message. Write errors are printed.
     */
    private static void doSaveModel(String args, SnipTemExecContext context) {
        if (args != null && args.length() != 0) {
            String fspec = Evaluator.expandFilepathArg(args, context);
            File file = new File (fspec);
            if (! file.exists() || file.canWrite ()) {
                OutputManager.println ("Exporting model to: " + file.getAbsolutePath ());
                try {
                    SnipDsmWriter.saveModelToSingleFile(context.dsm, file.getAbsolutePath());
                }catch (Exception ex) {
                    OutputManager.println("doSaveModel: " + ex.getMessage());
                }
            }
        }
    }
    private static void doSaveXdsm(String args, SnipTemExecContext context) {
        if (args != null && args.length() != 0) {
            String fspec = Evaluator.expandFilepathArg(args, context);
            // The flag is set on every call, true or false, so it applies only to writes after
            // this directive. Example: "out.xdsm -keep_uids" sets it to true and leaves the path
            // "out.xdsm".
            SnipXdsmWriter.keep_uids = fspec.contains("-keep_uids");
            if (SnipXdsmWriter.keep_uids) {
                fspec = fspec.replaceAll("-keep_uids", "").trim();
            }
            File file = new File (fspec);
            if (! file.exists() || file.canWrite ()) {
                OutputManager.println ("Exporting model to: " + file.getAbsolutePath ());
                try {
                    SnipXdsmWriter.saveModelToSingleFile(context.dsm, file.getAbsolutePath());
                }catch (Exception ex) {
                    OutputManager.println("doSaveModel: " + ex.getMessage());
                }
            }
        }
    }

    private static void doIndent(String args, SnipTemExecContext context) {
        final int defaultAmount = 4;
        int amount;
        try {
            // Anything that is not a plain integer, including empty args, falls back to 4 columns.
            amount = Integer.parseInt(args);
        }catch (NumberFormatException ex) {
            amount = defaultAmount;
        }
        OutputManager.indent(amount);
    }

    private static void doUndent(String args, SnipTemExecContext context) {
        final int defaultAmount = 4;
        int amount;
        try {
            // Same parsing as Indent: a non-integer argument undents by 4.
            amount = Integer.parseInt(args);
        }catch (NumberFormatException ex) {
            amount = defaultAmount;
        }
        OutputManager.undent(amount);
    }

    private static void doAppendFile(String cmdLineArgs, SnipTemExecContext context) {
        // The path is expanded with symbols before OutputManager opens the file for appending; a
        // failure is printed and processing goes on.
        String filepath = Evaluator.expandFilepathArg(cmdLineArgs, context);
        try {
            OutputManager.appendFile (filepath, context);
        }catch (Exception ex) {
            OutputManager.println("doAppendFile: " + ex.getMessage());
        }
    }

    private static void doFileExists(String cmdLineArgs, SnipTemExecContext context) {
        String filepath = Evaluator.expandFilepathArg(cmdLineArgs, context);
        // The result goes to the local symbol "file.exists" as the string "true" or "false", for
        // later template tests.
        context.symbols.put("file.exists", (OutputManager.fileExists (filepath))?"true":"false");
    }

    private static void doDirExists(String cmdLineArgs, SnipTemExecContext context) {
        String dirPath = Evaluator.expandFilepathArg(cmdLineArgs, context);
        // Stored as "true" or "false" under the local symbol "dir.exists".
        context.symbols.put("dir.exists", (OutputManager.dirExists (dirPath))?"true":"false");
    }

    /**
     * @param args = x "f:\xyz\foo.txt", or x filename
     * @param context
     */
    private static void doReadFile(String args, SnipTemExecContext context) {
        // Needs exactly two tokens: the target variable, then a file name that goes straight to
        // OutputManager.getFile without the Evaluator path expansion the other file directives
        // use. The whole file content becomes a local symbol.
        String[] tokens = StrUtils.extract(args, nonWsOrQuotedLiteral);
        if (tokens.length==2) {
            StrUtils.removeQuotes(tokens);
            File f = OutputManager.getFile(tokens[1]);
            String content = FileUtils.getFileContents(f.getAbsolutePath());
            context.symbols.put(tokens[vName], content);
        }
    }

    private static void doInsertFile(String cmdLineArgs, SnipTemExecContext context) {
        if (cmdLineArgs != null && cmdLineArgs.length() != 0) {
            String filepath = Evaluator.expandFilepathArg(cmdLineArgs, context);
            File f = OutputManager.getFile(filepath);
            // The file's contents go to the current output stream as they are, without symbol
            // expansion here; empty args do nothing.
            OutputManager.output(FileUtils.getFileContents(f.getAbsolutePath ()));
        }
    }

    private static void doDelete(String args, SnipTemExecContext context) {
        // The name is looked up only among the current call level's objects, and an unknown name
        // does nothing.
        SnipDsmElement element = (SnipDsmElement) context.objects.get(args);
        if (element != null) {
            // Each visit method only sets the deleted flag on the node it receives, so the element
            // is marked rather than removed from the model.
            element.accept (new ModelVisitor(){
                public void visit(SnipCtic node) {node.setIsDeleted(true);}
                public void visit(SnipMethod node) {node.setIsDeleted(true);}
                public void visit(SnipAttr node) {node.setIsDeleted(true);}
                public void visit(SnipClass node) {node.setIsDeleted(true);}
                public void visit(SnipParam node) {node.setIsDeleted(true);}
                public void visit(SnipDsm node) {node.setIsDeleted(true);}
                public void visit(SnipNamespace node) {node.setIsDeleted(true);}
                public void visit(SnipParent node) {node.setIsDeleted(true);}
                public void visit(SnipForeignDef node) {node.setIsDeleted(true);}
                public void visit(SnipPragma node) {node.setIsDeleted(true);}
                public void visit(SnipEvent node) {node.setIsDeleted(true);}
                public void visit(SnipState node) {node.setIsDeleted(true);}
                public void visit(SnipAction node) {node.setIsDeleted(true);}
                public void visit(SnipProcess node) {node.setIsDeleted(true);}
                public void visit(SnipFlow node) {node.setIsDeleted(true);}
                public void visit(SnipStateTx node) {node.setIsDeleted(true);}
                public void visit(SnipLiteral node) {node.setIsDeleted(true);}
            });
        }
    }

    /**
     * Expects "owner.collection element". Example: "cls.attrs a" finds object "a" and adds it to
     * collection "attrs" of object "cls". Both objects come from the current level's objects map.
     * A wrong token count, a name without exactly one dot, or an unknown object returns without a
     * message.
     */
    private static void doAddToCollection(String args, SnipTemExecContext context) {
        String[] tokens = StrUtils.extract(args, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(tokens);
        if (tokens.length != 2) return;
        SnipDsmElement element = (SnipDsmElement) context.objects.get(tokens[ELEMENT_NAME]);
        if (element == null) return;
        String[] collectionName = tokens[COLLECTION_QNAME].split ("\\.");
        if (collectionName.length != 2) return;
        SnipDsmElement owner = (SnipDsmElement) context.objects.get(collectionName[OBJ_NAME]);
        if (owner == null) return;
        owner.addToCollection(collectionName[COLLECTION_NAME], element);
    }

    /**
     * Same argument form and silent early returns as AddToCollection, but calls
     * removeFromCollection on the owner.
     */
    private static void doRemoveFromCollection(String args, SnipTemExecContext context) {
        String[] tokens = StrUtils.extract(args, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(tokens);
        if (tokens.length != 2) return;
        SnipDsmElement element = (SnipDsmElement) context.objects.get(tokens[ELEMENT_NAME]);
        if (element == null) return;
        String[] collectionName = tokens[COLLECTION_QNAME].split ("\\.");
        if (collectionName.length != 2) return;
        SnipDsmElement owner = (SnipDsmElement) context.objects.get(collectionName[OBJ_NAME]);
        if (owner == null) return;
        owner.removeFromCollection(collectionName[COLLECTION_NAME], element);
    }

    /**
     * Takes a single "owner.collection" token, fetches the Vector through context.getCollection
     * and empties it in place. Anything else holding that Vector also sees it empty.
     */
    private static void doClearCollection(String args, SnipTemExecContext context) {
        String[] tokens = StrUtils.extract(args, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(tokens);
        if (tokens.length != 1) return;
        String[] collectionName = tokens[COLLECTION_QNAME].split ("\\.");
        if (collectionName.length != 2) return;
        Vector collection = context.getCollection(collectionName[OBJ_NAME], collectionName[COLLECTION_NAME]);
        if (collection == null) return;
        collection.clear();
    }

    private static void doShellCmd (String args, SnipTemExecContext context) {
        try {
            OutputManager.println("doShellCmd args: " + args);
            // The argument text is passed to the Windows command interpreter with /c, so the
            // directive depends on cmd.exe being present. Everything the command prints is
            // discarded.
            Process p = Runtime.getRuntime().exec("cmd.exe /c "+args);
            // Both pipes are read to their end, so a command with much output can not block on a full pipe.
            new Thread(() -> { try { p.getErrorStream().transferTo(OutputStream.nullOutputStream()); } catch (IOException ex) { } }).start();
            // Standard output is drained on this thread while the helper thread drains standard
            // error, then waitFor blocks until the command exits. The exit code is not checked.
            p.getInputStream().transferTo(OutputStream.nullOutputStream());
            p.waitFor();
        }catch (Exception ex) {
            OutputManager.println("doShellCmd: " + ex.getMessage());
        }
    }
    
    private static void doSymDump(String args, SnipTemExecContext context) {
        // Writes the context's symbol listing into the current output, which helps when debugging
        // a template.
        OutputManager.output (context.getSymList()); 
    }

    private static void doEditvar(String args, SnipTemExecContext context) {
        // Arguments are split on whitespace: slot 0 is the variable, slot 1 the operator, and any
        // later slots are operator arguments. Quoted arguments for the text operators are taken
        // again from the raw args below, so spaces inside quotes survive.
        String[] editArgs = args.split("\\s+");
        if (editArgs.length >= 2) {
            Object object = null;
            boolean isCticSymbol = false;
            SnipDsmElement editCtic = null;
            String vName = editArgs[0];
            // Lookup order: context.getSym on the full name first, then, if that is null and the
            // name is "obj.sym", the symbol "sym" on that model object. After the fallback, vName
            // holds only the symbol part, and that is what is written back.
            String content = context.getSym(vName);
            if (content == null) {
                String[] qName = vName.split("\\.");
                if (qName.length == 2) {
                    vName = qName[1];
                    isCticSymbol = true;
                    editCtic = ((SnipDsmElement) context.objects.get(qName[OBJ_NAME]));
                    content = (editCtic != null)?editCtic.getSym(vName):null;
                }
            }
            if (content == null) {
                return;
            }
            // Splits an element reference into container and item. Example: "list[foo]" gives
            // ["list","foo"] and "m{k}" gives ["m","k"].
            String[] nk = vName.split("[\\[\\]{}]");
            // For a vector element, the text being edited is the element named inside the
            // brackets. Example: "list[foo] uppercase" edits "foo" and stores "FOO" in its place
            // in the vector.
            if (vName.indexOf('[') > 0) content = nk[1];
            try {
                if (editArgs[opName].equals("lowercase")) {
                    content = content.toLowerCase();
                }else if (editArgs[opName].equals("uppercase")) {
                    content = content.toUpperCase();
                }else if (editArgs[opName].equals("capitalize")) {
                    content = StrUtils.capitalize(content);
                }else if (editArgs[opName].equals("flatcase")) {
                    content = StrUtils.flatcase(content);
                }else if (editArgs[opName].equals("camelcase")) {
                    content = StrUtils.camelcase(content);
                }else if (editArgs[opName].equals("headline")) {
                    content = StrUtils.headline(content);
                }else if (editArgs[opName].equals("singularize")) {
                    content = StrUtils.singularize(content);
                }else if (editArgs[opName].equals("pluralize")) {
                    content = StrUtils.pluralize(content);
                }else if (editArgs[opName].equals("substr")) {
                    // Example: "v substr 1 3" on "abcdef" gives "bcd".
                    content =  substrOf (content, editArgs);
                }else if (editArgs[opName].equals("left")) {
                    // Example: "v left 3" on "filename.txt" gives "fil"; a count larger than the
                    // text throws, and the catch below reports it.
                    content =  content.substring(0, Integer.parseInt(editArgs[nChars]));
                }else if (editArgs[opName].equals("right")) {
                    // Example: "v right 3" on "filename.txt" gives "txt".
                    content =  content.substring(content.length()-Integer.parseInt(editArgs[nChars]), content.length());
                }else if (editArgs[opName].equals("replace")) {
                    // The operator's arguments are taken from the raw args after the first
                    // occurrence of the operator word, so quoted arguments keep their spaces.
                    content =  replace(content, args.substring(args.indexOf("replace")+"replace".length()).trim(), context);
                }else if (editArgs[opName].equals("substitute")) {
                    content =  substitute(content,args.substring(args.indexOf("substitute")+"substitute".length()).trim(), context);
                }else if (editArgs[opName].equals("remove")) {
                    content =  remove(content,args.substring(args.indexOf("remove")+"remove".length()).trim(), context);
                }else if (editArgs[opName].equals("remove_all")) {
                    content =  remove_all(content,args.substring(args.indexOf("remove_all")+"remove_all".length()).trim(), context);
                }else if (editArgs[opName].equals("keep")) {
                    content =  keep(content,args.substring(args.indexOf("keep")+"keep".length()).trim(), context);
                }else {
                    // An unknown operator goes to the same catch as number or range errors. That
                    // catch only prints a message, and the write-back below still runs with the
                    // content unedited.
                    throw new Exception ("bad operator to editar (1)");
                }
            }catch (Throwable ex) {
                OutputManager.println("doEditvar: " + ex.getMessage());
            }
            // Write-back target: the model element when the name was resolved through an object,
            // else the map or vector for keyed or bracketed names, else the local symbol if one
            // exists, else the global symbol.
            if (isCticSymbol) {
                editCtic.setSym (vName, content);
            }
            else if (vName.indexOf('{') > 0) {
                ((HashMap) context.globalSymbols.get(nk[0])).put(nk[1], content);
            }
            else if (vName.indexOf('[') > 0) {
                Vector set = (Vector) context.globalSymbols.get(nk[0]);
                set.set(set.indexOf(nk[1]), content);
            }
            else if (context.symbols.get(vName) != null) {
                context.symbols.put(vName, content);
            }
            else {
                context.globalSymbols.put(vName, content);
            }
        }
    }

    private static String substrOf(String content, String[] editargs) {
        if (editargs.length==3) {
            // Three arguments keep everything from the start index to the end; four take length
            // characters from start; any other count returns the content unchanged.
            content = content.substring(Integer.parseInt(editargs[pos]));
        }
        else if (editargs.length==4) {
            int start = Integer.parseInt(editargs[pos]);
            int length = Integer.parseInt(editargs[len]);
            content = content.substring(start, start+length);
        }
        return content;
    }

    private static String replace(String content, String s, SnipTemExecContext context) {
        String[] extract = StrUtils.extract(s, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(extract);
        if (extract.length == 2) {
            // Two tokens are needed, the text to find and its replacement, both given to
            // StrUtils.replace; any other count leaves the content as it was.
            content = StrUtils.replace(content, extract[0], extract[1]);
        }
        return content;
    }

    private static String substitute(String content, String s, SnipTemExecContext context) {
        String[] extract = StrUtils.extract(s, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(extract);
        if (extract.length == 2) {
            // The first token becomes a Java regex through StrUtils.toJavaPattern and is used by
            // String.replaceAll, so "$" and "\" in the replacement token have their regex
            // replacement meanings.
            content = content.replaceAll (StrUtils.toJavaPattern(extract[0]), extract[1]);
        }
        return content;
    }

    private static String remove(String content, String s, SnipTemExecContext context) {
        String[] extract = StrUtils.extract(s, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(extract);
        // Only the first match is removed. With no pattern token, extract[0] throws and
        // doEditvar's catch reports it.
        content = content.replaceFirst (StrUtils.toJavaPattern(extract[0]), "");
        return content;
    }

    private static String remove_all(String content, String s, SnipTemExecContext context) {
        String[] extract = StrUtils.extract(s, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(extract);
        // Like remove, but every match of the converted pattern is deleted.
        content = content.replaceAll (StrUtils.toJavaPattern(extract[0]), "");
        return content;
    }

    private static String keep(String content, String s, SnipTemExecContext context) {
        String[] extract = StrUtils.extract(s, nonWsOrQuotedLiteral);
        StrUtils.removeQuotes(extract);
        // The first token is the only argument given to StrUtils.keep; later tokens are ignored.
        content = StrUtils.keep(content, extract[0]);
        return content;
    }

    private static void doNewDir(String cmdLineArgs, SnipTemExecContext context) {
        // The raw argument text goes straight to OutputManager, without the Evaluator path
        // expansion that AppendFile and FileExists apply.
        OutputManager.newDir(cmdLineArgs);
    }

    private static void doNewFile(String cmdLineArgs, SnipTemExecContext context) {
        try {
            // The context is passed along so OutputManager can resolve the file argument itself;
            // failures are printed instead of thrown.
            OutputManager.newFile(cmdLineArgs, context);
        }catch (Exception ex) {
            OutputManager.println("doNewFile: " + ex.getMessage());
        }
    }

    private static void execModule(SnipTemModule module, String cmdLineArgs, SnipTemExecContext context) {
        // Create Vectors of strings for the formal and actual params,
        // and pass the lists to the symbol table of module.
        Vector formalParamNames = module.getFormalParamsVector();
        Vector actualParamNames = new Vector ();
        // The actual parameters are parsed and expanded in the caller's scope, before the maps are
        // swapped, so string literals see the caller's symbols.
        loadActualParams (actualParamNames, cmdLineArgs, context);
        // Argument and parameter counts must match exactly; a parse failure that leaves fewer
        // arguments also lands in the mismatch branch.
        if (formalParamNames.size() == actualParamNames.size()) {
            HashMap current_symbols = context.symbols;
            // Fresh maps give the module its own locals and object names; passArguments reads from
            // the saved caller maps and writes into the new ones, so this order is needed.
            context.symbols = new HashMap();
            HashMap current_objects = context.objects;
            context.objects = new HashMap();
            passArguments (context, formalParamNames, actualParamNames, current_symbols, current_objects);
            // A level above zero makes SetVar write locals instead of globals while the module
            // runs.
            context.callStackLevel ++;
            module.execute (context);
            context.callStackLevel --;
            // Restoring the saved maps discards the module's locals and bound objects. Globals it
            // set, and any changes it made to shared objects, remain.
            context.symbols = current_symbols;
            context.objects = current_objects;
        }
        else {
            OutputManager.println("Call to module " + module.getName() + " - number of parameters do not match");
        }
    }

    /**
     * Binds each formal parameter by position. A quoted literal becomes a local string; otherwise
     * the name is resolved first as a caller object, then a caller local symbol, then a global
     * symbol. A name found nowhere leaves the formal unbound, and no message is printed.
     */
    private static void passArguments(SnipTemExecContext context, Vector formalParamNames, Vector actualParamNames, HashMap current_symbols, HashMap current_objects) {
        // Note that a context object can hold symbol - object pairs.  For example
        //    $$=context, $$=myctic
        // would let the called module access the "context" object using
        // the local name of "myctic".  But context also holds global symbols
        // so any symbol may be accessed in the called module.
        for (int i=0; i < formalParamNames.size(); ++i) {
            String formalParam = (String)formalParamNames.get(i);
            String actualParam = (String)actualParamNames.get(i);
            if (actualParam.charAt(0)=='\"') {   // A string literal.
                // Example: the actual "\"abc\"" binds the formal to abc, the outer quotes removed
                // by dropping the first and last characters.
                actualParam = actualParam.substring(1, actualParam.length()-1);
                context.symbols.put(formalParam, actualParam);
            }else {
                Object obj = current_objects.get(actualParam);
                if (obj != null) {
                    context.objects.put(formalParam, obj);
                }
                else {
                    Object symVal = current_symbols.get(actualParam);
                    if (symVal == null) symVal = context.globalSymbols.get(actualParam);
                    if (symVal != null) context.symbols.put(formalParam, symVal);
                }
            }
        }
    }

    /**
     * Parses the argument text with SnipTemScanner.call_params into a vector of parameter strings,
     * with quoted literals still quoted, then expands symbols inside every non-empty literal and
     * re-wraps it in quotes. A parse error is printed and the vector keeps whatever was parsed
     * before the failure.
     */
    private static void loadActualParams(Vector actualParams, String cmdLineArgs, SnipTemExecContext context) {
        if (cmdLineArgs != null && cmdLineArgs.length() != 0) {
            // Replaces every three-character sequence quote-backslash-quote with
            // quote-backslash-backslash-quote, doubling a backslash that directly follows a quote,
            // before the scanner sees the text.
            cmdLineArgs = cmdLineArgs.replace ("\"\\\"", "\"\\\\\"");
            ByteArrayInputStream s = new ByteArrayInputStream (cmdLineArgs.getBytes());
            SnipTemTokens tokens = new SnipTemTokens (s);
            SnipTemScanner p = new SnipTemScanner (tokens);
            try {
                p.call_params (actualParams);
                // Expand any symbols contained in string literals.
                for (int i=0; i < actualParams.size(); ++i) {
                    String param = (String)actualParams.get(i);
                    // Length above two skips the empty literal "", which has nothing to expand.
                    if (param.charAt(0)=='\"' && param.length() > 2) {
                        actualParams.set(i, "\""+
                            Evaluator.expandStr(param.substring(1, param.length()-1), context)+
                            "\""
                        );
                    }
                }
            }catch (Exception ex) {
                OutputManager.println("loadActualParams: " + ex.getMessage());
            }
        }
    }

    // --- The following methods are for updating symbol values for variables and collections of variables.

    /**
     * doSetvar assigns new values to symbolic variables.  args provided to
     * doSetvar is of the form varname=value.  varname is the name of the
     * symbolic variable who's value is to be set.  If varname is in the
     * form foo[], then varName is treated as vector of symbols and
     * value will be added or removed from the vector depending on
     * the operator found in value.  If value is in the form
     *   =foo, bar, foobar, doSetvar will make a vector of symbols and
     * add those values to the vector that will be bound to the variable
     * varname.  If value begins with either '+=', '-=', or = and is followed
     * by a single symbol name, then the single symbol is removed or added
     * to the collection.  If value is of the form =[foo, bar], then the bracketed
     * list of symbols is added to the vector bound to varname.
     * If varname is in the form foo{key}, then value is put into the
     * HashMap bound to foo under key.
     *
     * @param args - of the form varname=value
     * @param context for storing symbol-value bindings.
     */
    private static void doSetvar(String args, SnipTemExecContext context) {
        // At the top level, outside any module call, SetVar behaves exactly like SetGVar.
        if (context.callStackLevel == 0) {
            doSetgvar(args, context);
            return;
        }
        // Example: "n=2" gives name "n" and value "=2"; "x hello" gives name "x" and value
        // "hello".
        String[] nameValue = getNameAndValue(args);
        String name = nameValue[vName]; String value = nameValue[opName];
        if (name.length() > 0) {
            if (name.indexOf('[') > 0) {
                // Collections always live in globalSymbols, even inside a module. Example:
                // "list[]+=foo" names key "list" and adds "foo".
                String collectionName = name.replaceAll("[\\[\\]]", "");  // remove brackets.
                Object obj = context.globalSymbols.get(collectionName);
                // A missing binding, or one holding a non-Vector, is replaced by a new empty
                // Vector before the operation runs.
                if (obj == null || ! (obj instanceof Vector)) {
                    obj = new Vector();  // Vector(s) built from = operator.
                    context.globalSymbols.put(collectionName, obj);   // Vector is empty for now.
                }
                Vector symbolCollection = (Vector)obj;
                doSetOperation(symbolCollection, value);
            }
            else if (name.indexOf('{') > 0) {
                String[] collectionNameAndKey = getNameAndKey(name);
                String collectionName = collectionNameAndKey[0];                  // {}. Map
                String collectionKey = collectionNameAndKey[1];
                Object obj = context.globalSymbols.get(collectionName);
                if (obj == null || ! (obj instanceof HashMap)) {
                    obj = new HashMap();
                    context.globalSymbols.put(collectionName, obj);   // Map is empty for now.
                }
                HashMap symbolCollection = (HashMap)obj;
                // A value starting with '=' is evaluated by Evaluator.evalNumericExpr; other
                // values are stored as given. Example: "m{k}=3" stores the result for "3" under
                // key "k" of map "m".
                if (value.startsWith("=")) {
                    value = Evaluator.evalNumericExpr(value.substring(1));
                }
                symbolCollection.put(collectionKey, value);
            }
            else {
                if (value.startsWith("=")) {
                    value = Evaluator.evalNumericExpr(value.substring(1));
                }
                // Only plain names are local to the current module call, and the call ends by
                // discarding them.
                context.symbols.put(name, value);
            }
        }
    }

    /**
     * doSetgvar assigns new values to symbolic variables.  args provided to
     * doSetgvar is of the form varname=value.  varname is the name of the
     * symbolic variable who's value is to be set.  If varname is in the
     * form foo[], then varName is treated as vector of symbols and
     * value will be added or removed from the vector depending on
     * the operator found in value.  If value is in the form
     *   =foo, bar, foobar, doSetgvar will make a vector of symbols and
     * add those values to the vector that will be bound to the variable
     * varname.  If value begins with either '+=', '-=', or = and is followed
     * by a single symbol name, then the single symbol is removed or added
     * to the collection.  If value is of the form =[foo, bar], then the bracketed
     * list of symbols is added to the vector bound to varname.
     * If varname is in the form foo{key}, then value is put into the
     * HashMap bound to foo under key.
     *
     * @param args - of the form varname=value
     * @param context for storing symbol-value bindings.
     */
    private static void doSetgvar(String args, SnipTemExecContext context) {
        // Same parsing and collection handling as SetVar; the difference is that plain names are
        // written to globalSymbols, so they outlive the current module call.
        String[] nameValue = getNameAndValue(args);
        String name = nameValue[vName]; String value = nameValue[opName];
        if (name.length() > 0) {
            if (name.indexOf('[') > 0) {
                String collectionName = name.replaceAll("[\\[\\]]", "");  // remove brackets.
                Object obj = context.globalSymbols.get(collectionName);
                if (obj == null || ! (obj instanceof Vector)) {
                    obj = new Vector();  // Vector(s) built from = operator.
                    context.globalSymbols.put(collectionName, obj);   // Vector is empty for now.
                }
                Vector symbolCollection = (Vector)obj;
                doSetOperation(symbolCollection, value);
            }
            else if (name.indexOf('{') > 0) {
                String[] collectionNameAndKey = getNameAndKey(name);
                String collectionName = collectionNameAndKey[0];
                String collectionKey = collectionNameAndKey[1];
                Object obj = context.globalSymbols.get(collectionName);
                if (obj == null || ! (obj instanceof HashMap)) {
                    obj = new HashMap();
                    context.globalSymbols.put(collectionName, obj);   // Map is empty for now.
                }
                HashMap symbolCollection = (HashMap)obj;
                if (value.startsWith("=")) {
                    value = Evaluator.evalNumericExpr(value.substring(1));
                }
                symbolCollection.put(collectionKey, value);
            }
            else {
                if (value.startsWith("=")) {
                    value = Evaluator.evalNumericExpr(value.substring(1));
                }
                // Example: "count=1" evaluates "1" and binds the result globally under "count".
                context.globalSymbols.put(name, value);
            }
        }
    }

    /**
     * The operator is chosen by the value's prefix: "+=" adds one element, "-=" removes one, and a
     * lone "=" takes a comma-separated list, with or without brackets. rightOfEquals is the
     * trimmed text after the first '='.
     */
    private static void doSetOperation(Vector symbolCollection, String value) {
        String rightOfEquals = value.substring(value.indexOf('=') + 1).trim();
        if (value.startsWith("+=")) {
            addUnique(symbolCollection, rightOfEquals);
        }
        else if (value.startsWith("-=")) {
            // Vector.remove compares with equals, so any element equal to the text is removed; an
            // absent element changes nothing.
            symbolCollection.remove(rightOfEquals.intern());
        }
        else if (value.startsWith("=")) {
            // If = [..., ..., ...] then treat contents as Vector of strings.
            // If = foo then foo is added as a single element.
            String[] elements = value.replaceAll("=\\s*|\\[\\s*|\\s*\\]", "").split(",\\s*");
            for (int i=0; i < elements.length; ++i) {
                addUnique(symbolCollection, elements[i]);
            }
        }
        else {
            // The collection itself was already created by the caller, so an unknown operator
            // still leaves an empty binding behind.
            System.err.println ("$$setvar found with unknown right hand side operator: " + value);
        }
    }

    private static void addUnique(Vector symbolCollection, String element) {
        // Duplicates are checked with equals, so each distinct string is stored once and insertion
        // order is kept.
        String intern = element.intern();
        if (! symbolCollection.contains(intern)) {
            symbolCollection.add(intern);
        }
    }

    private static String[] getNameAndValue(String args) {
        String[] nameValue = new String[]{"","",};
        args = args.trim();
        int posWs = StrUtils.findWs(args, 0);
        {
            // find takes the first match of varPat; the matched text is the name, and everything
            // after it, trimmed and unquoted, is the value. If nothing matches, both stay empty
            // and callers skip the assignment.
            Matcher m = varPat.matcher(args);
            if (m.find()) {
                nameValue[vName] = args.substring(m.start(), m.end());
                nameValue[opName] = args.substring(m.end()).trim();
                nameValue[opName] = StrUtils.removeQuotes(nameValue[opName]);
            }
        }
        return nameValue;
    }

    private static String[] getNameAndKey(String nameAndKey) {
        // Example: "m{k}" splits into ["m","k"]; String.split drops the empty trailing piece after
        // "}".
        return nameAndKey.split("[{}]");
    }

    /**
     * A name is word characters or dots, optionally followed by one brace key such as {k} or by an
     * empty []. Dots let "obj.attr" match as a single name, while "list[3]" matches only "list".
     */
    static Pattern varPat = Pattern.compile("(\\w|\\d|\\.|_)+((\\{[^}]+\\})|(\\[\\]))?");
}
