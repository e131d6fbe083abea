package com.jalnerex.dsm;

import java.io.PrintWriter;
import java.util.Enumeration;

/**
* Base class to support writing out a DSM model in DSM input text format. 
*/
class DsmWriterBase extends ModelVisitor {
    /**
    * Stream on which the output file is written.
    */
    protected PrintWriter out = new PrintWriter(System.out);

    /**
    * The indentation level, used for generating indented output.
    */
    protected int indent = 0;

    /**
    * A StringBuffer used to generate blank space for indenting lines.
    */
    protected StringBuffer blanks = new StringBuffer();

 
    /**
    * Whether to generate indenting blank space at the beginning of output lines.
    */
    protected boolean use_indenting = true;

    /**
    * Generate the needed blank space required to format the line based on the indent level.
    */
    public String margin() {
        // The one `blanks` buffer is cleared and reused on each call, and four spaces are added
        // per level, so indent 2 gives eight spaces. The returned String is a copy, so later calls
        // do not change it.
        if (use_indenting) {
            blanks.setLength(0);
            for (int i = 0; i < indent; i++) blanks.append("    ");
            return blanks.toString();
        } else {
            return "";
        }
    }

    void emitCtics(Enumeration items) {
        boolean comma_needed = false;
        // This test is made before any filtering, so the brackets are printed whenever the
        // enumeration has any element, even if every element is then skipped.
        boolean has_items = items.hasMoreElements();
        if (has_items) out.print (" [");
        while (items.hasMoreElements()) {
            SnipCtic item = (SnipCtic)items.nextElement();
            // A characteristic whose value is "false" is left out entirely.
            if (item.getValue().equals("false")) continue;
            if (comma_needed) {
                // Each characteristic after the first goes on a new line, indented by the margin
                // plus twenty spaces.
                out.println(", ");
                out.print(margin() + "                    ");
            }
            out.print(item.getName());
            // An empty or "true" value prints only the name, so Obsolete=true is written as just
            // `Obsolete`. Values containing a newline are wrapped in {{ }} instead of quotes.
            if (item.getValue().length() > 0 && !item.getValue().equals("true")) {
                if (item.getValue().indexOf('\n') < 0) {
                    out.print("=\"" + item.getValue() + "\"");
                } else {
                    out.print("={{" + item.getValue() + "}}");
                }
            }
            comma_needed = true;
        }
        if (has_items) out.print ("]");
    }

    void emitParams(Enumeration items) {
        boolean comma_needed = false;
        while (items.hasMoreElements()) {
            SnipParam item = (SnipParam)items.nextElement();
            if (comma_needed) out.print(", ");
            out.print("\"" + item.getName() + "\"");
            out.print(" : ");
            // The type "simple" is the implied default, so it is printed only when it is some
            // other type.
            if (!item.getType().equals("simple")) out.print(item.getType() + " ");
            out.print("\"" + item.getKind() + "\"");
            if (item.getDefaultValue() != null && item.getDefaultValue().length() > 0) out.print(" = \"" + item.getDefaultValue() + "\"");
            emitCtics(item.getCtics());
            comma_needed = true;
        }
    }

    void emitMethods(Enumeration items) {
        while (items.hasMoreElements()) {
            SnipMethod item = (SnipMethod)items.nextElement();

            out.print(margin() + "    \"" + item.getName() + "\"");

            out.print("(");
            emitParams(item.getParams());
            out.print(")");

            // The colon is printed at most once. For type "list" and kind "int" the output is ` :
            // list "int"`, and for type "simple" with kind "int" it is ` : "int"`.
            String sep = " :";
            if (item.getReturnType() != null && item.getReturnType().getType().length() > 0
                && !item.getReturnType().getType().equals("simple")) {
                out.print(sep + " " + item.getReturnType().getType());
                sep = "";
            }
            // The kind "void" is treated as no return kind and is not printed.
            if (item.getReturnType() != null && item.getReturnType().getKind().length() > 0
                && !item.getReturnType().getKind().equals("void")) {
                out.print(sep + " " + "\"" + item.getReturnType().getKind() + "\"");
            }

            emitCtics(item.getCtics());

            if (item.getBodyText() != null && item.getBodyText().length() > 0) {
                // A method body is written raw between {{ and }} markers, with no escaping.
                out.print (" {{\n " + item.getBodyText() + "\n}}" );
            }

            out.println(" ;");
        }
    }

    void emitParents(Enumeration items) {
        boolean comma_needed = false;
        if (items.hasMoreElements()) {
            out.print(" parent ");
        }
        while (items.hasMoreElements()) {
            SnipParent item = (SnipParent)items.nextElement();
            if (comma_needed) out.print(", ");
            out.print(item.getQName());
            emitCtics(item.getCtics());
            comma_needed = true;
        }
    }

    void emitAttrs(Enumeration items) {
        while (items.hasMoreElements()) {
            SnipAttr item = (SnipAttr)items.nextElement();
            out.print(margin() + "    \"" + item.getName() + "\"");
            out.print("  :  ");
            if (!item.getType().equals("simple")) out.print(item.getType() + " ");
            out.print("\"" + item.getKind() + "\"");
            if (item.getDefaultValue().length() > 0) {
                // Escape double quotes that are not already escaped
                StringBuffer buf = new StringBuffer(item.getDefaultValue());
                // A backslash is inserted before each quote that is not already preceded by one.
                // The `i++` then skips past the shifted quote, so `a"b` becomes `a\"b`, while
                // `a\"b` is left unchanged.
                for (int i = 0; i < buf.length(); i++) {
                    if ((i == 0 && buf.charAt(i) == '\"') || (i > 0 && buf.charAt(i) == '\"' && buf.charAt(i - 1) != '\\')) {
                        buf.insert(i, '\\');
                        i++;
                    }
                }
                out.print(" = \"" + buf.toString() + "\" ");
            }
            emitCtics(item.getCtics());

            out.println(" ;");
        }
    }

    public void emitObject(SnipClass item) {
        emitObject(item, true);
    }

    public void emitObject(SnipClass item, boolean emit_simple_name) {
        out.println();
        // Spaces in the name are turned into underscores. `emit_simple_name` chooses between the
        // simple name and the qualified name.
        out.print(margin() + "object " + (emit_simple_name ? item.getName() : item.getQName()).replace(' ', '_'));

        emitParents(item.getParents());

        out.println();

        emitAttrs(item.getAttributes());

        emitMethods(item.getMethods());

        // The object's own characteristics are written after `end`, not in the object header.
        out.print(margin() + "end");
        emitCtics(item.getCtics());
        out.println(" ;");
    }

    public void emitPragma(SnipPragma item) {
        out.println();
        out.print(margin() + "pragma " + item.getName());
        if (!item.getValuesVector().isEmpty()) {
            boolean needs_comma = false;
            out.print(" (");
            for (Enumeration vals = item.getValues(); vals.hasMoreElements();) {
                String val = (String)vals.nextElement();
                if (needs_comma) out.print(", ");
                out.print("\"" + val + "\"");
                needs_comma = true;
            }
            out.print(") ");
        }
        emitCtics(item.getCtics());
        out.println(" ;");
    }
}
