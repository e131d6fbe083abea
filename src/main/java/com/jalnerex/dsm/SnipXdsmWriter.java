/*
 * Builds the XML as nested strings: each function returns the text of its subtree and the caller
 * splices it into the parent element, so the whole document is held in memory before
 * saveModelToSingleFile prints it. The indent string m grows by two spaces per level. group and
 * element drop empty sections, so an element with no ctics, parents, attributes or functions gets
 * none of those wrappers.
 */
package com.jalnerex.dsm;

import com.jalnerex.xml.CDataFilter;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * Writes a model as .xdsm, the XML that scanners.XdsmToDsm reads back. The ctics FixupVisitor
 * makes (uid, attr_uid, idref) are written only when keep_uids is set.
 */
public class SnipXdsmWriter {
    /**
     * A global switch that ctics reads on every call; set it before saving.
     */
    public static boolean keep_uids = false;

    public static void saveModelToSingleFile(SnipDsm model, String filepath) throws Exception {
        // The file uses the platform's default charset; att turns every character above 126 into a
        // numeric reference, so attribute values stay ASCII.
        PrintWriter out = new PrintWriter(new FileOutputStream(filepath));
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Model-level objects come before namespaces, and both recurse into nested namespaces and
        // objects.
        out.print(element("", "dsm", att("name", model.getName()),
                          ctics(model, "  ") + objects(model.getObjects(), "  ") + namespaces(model.getNamespaces(), "  ")));
        out.close();
    }

    static String namespaces(Enumeration items, String m) {
        StringBuilder b = new StringBuilder();
        while (items.hasMoreElements()) {
            SnipNamespace ns = (SnipNamespace)items.nextElement();
            String n = m + "  ";
            b.append(element(m, "namespace", att("name", ns.getName()),
                             ctics(ns, n) + objects(ns.getObjects(), n) + namespaces(ns.getNamespaces(), n)));
        }
        return b.toString();
    }

    static String objects(Enumeration items, String m) {
        StringBuilder b = new StringBuilder();
        String n = m + "  ", nn = n + "  ";
        while (items.hasMoreElements()) {
            SnipClass obj = (SnipClass)items.nextElement();
            StringBuilder parents = new StringBuilder(), attrs = new StringBuilder(), funcs = new StringBuilder();
            for (Enumeration e = obj.getParents(); e.hasMoreElements();) {
                SnipParent p = (SnipParent)e.nextElement();
                // Parents are written by their qualified name.
                parents.append(element(nn, "parent", att("name", p.getQName()), ctics(p, nn + "  ")));
            }
            for (Enumeration e = obj.getAttributes(); e.hasMoreElements();) {
                SnipAttr a = (SnipAttr)e.nextElement();
                // A data element's type is written as stereotype and its default value as init, or
                // as default for parameters.
                attrs.append(element(nn, "attribute", att("name", a.getName()) + att("kind", a.getKind())
                                     + att("stereotype", a.getType()) + att("init", a.getDefaultValue()), ctics(a, nn + "  ")));
            }
            for (Enumeration e = obj.getMethods(); e.hasMoreElements();) {
                SnipMethod f = (SnipMethod)e.nextElement();
                StringBuilder params = new StringBuilder();
                for (Enumeration pe = f.getParams(); pe.hasMoreElements();) {
                    SnipParam p = (SnipParam)pe.nextElement();
                    params.append(element(nn + "    ", "parameter", att("name", p.getName()) + att("kind", p.getKind())
                                          + att("stereotype", p.getType()) + att("default", p.getDefaultValue()), ctics(p, nn + "      ")));
                }
                // Only the return type's kind is written, as rtype; its type is not.
                funcs.append(element(nn, "function", att("name", f.getName()) + att("rtype", f.getReturnType().getKind()),
                                     ctics(f, nn + "  ") + group("parameters", params, nn + "  ")));
            }
            b.append(element(m, "object", att("name", obj.getName()), ctics(obj, n) + group("parents", parents, n)
                             + group("attributes", attrs, n) + group("functions", funcs, n) + objects(obj.getObjects(), n)));
        }
        return b.toString();
    }

    static String ctics(SnipObjWithCtics item, String m) {
        StringBuilder b = new StringBuilder();
        for (Enumeration e = item.getCtics(); e.hasMoreElements();) {
            SnipCtic c = (SnipCtic)e.nextElement();
            String name = c.getName();
            // Without keep_uids these three ctic names are skipped and every other ctic is
            // written.
            if (!keep_uids && (name.equals("uid") || name.equals("attr_uid") || name.equals("idref"))) continue;
            b.append(element(m + "  ", "ctic", att("name", name) + att("value", c.getValue()), ""));
        }
        return group("ctics", b, m);
    }

    static String group(String tag, StringBuilder body, String m) {
        // An empty body gives no text at all, not an empty wrapper element.
        return body.length() == 0 ? "" : m + "<" + tag + ">\n" + body + m + "</" + tag + ">\n";
    }

    static String element(String m, String tag, String atts, String body) {
        // With an empty body the tag closes itself, e.g. element("  ", "ctic", att, "") gives '
        // <ctic name="..." value="..."/>' and a newline.
        return m + "<" + tag + atts + (body.length() == 0 ? "/>\n" : ">\n" + body + m + "</" + tag + ">\n");
    }

    /**
     * Besides the four XML specials, newline, CR, tab and all non-ASCII characters become numeric
     * references, so values survive attribute normalisation and the reader's platform charset.
     */
    static String att(String name, String value) {
        String s = CDataFilter.encode(value);
        StringBuilder b = new StringBuilder(" " + name + "=\"");
        // Steps by code point, so a character outside the BMP becomes one reference for its whole
        // code point rather than one per surrogate; a tab gives &#9; and é gives &#233;.
        for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
            int c = s.codePointAt(i);
            if (c < 32 || c > 126) b.append("&#" + c + ";");
            else b.append((char)c);
        }
        return b.append('"').toString();
    }
}
