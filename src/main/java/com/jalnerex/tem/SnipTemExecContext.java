/*
 * Holds the state that template statements share while generating from one model. It keeps an
 * index of classes and attributes by qualified name, global symbols (strings, sets or maps), loop
 * symbols, named model objects, a return value and a call depth. The constructor builds the index
 * and binds the model under both "model" and "dsm". Statements read symbols through getSym, fetch
 * elements through getCollection and getObject, and bind their loop variables directly in these
 * public maps, removing them afterwards. Every statement therefore works on one shared, mutable
 * state.
 */
package com.jalnerex.tem;

import com.jalnerex.dsm.SnipAction;
import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipCtic;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmElement;
import com.jalnerex.dsm.SnipEvent;
import com.jalnerex.dsm.SnipFlow;
import com.jalnerex.dsm.SnipForeignDef;
import com.jalnerex.dsm.SnipLiteral;
import com.jalnerex.dsm.SnipMethod;
import com.jalnerex.dsm.SnipNamespace;
import com.jalnerex.dsm.SnipObjInstance;
import com.jalnerex.dsm.SnipParam;
import com.jalnerex.dsm.SnipParent;
import com.jalnerex.dsm.SnipPragma;
import com.jalnerex.dsm.SnipProcess;
import com.jalnerex.dsm.SnipState;
import com.jalnerex.dsm.SnipStateTx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class SnipTemExecContext {
    public HashMap          elementIndex;        // snip entities are accessible by their qualified name
    public HashMap          moduleIndex;
    public HashMap          globalSymbols;       // symbols are values/sets or map objects
    public HashMap          symbols;             // symbols are values loaded during generation (e.g. loop position flags)
    public HashMap          objects;             // objects are dsm elements accessible for template expansion
    public String           returnVal;           // return value from the execution of a template script
    public SnipDsm          dsm;                 // snip model under generation
    public long             callStackLevel;

    public SnipTemExecContext(SnipDsm dsm) {
        this.elementIndex       = new HashMap();
        this.moduleIndex        = new HashMap();
        this.globalSymbols      = new HashMap();
        this.symbols            = new HashMap();
        this.objects            = new HashMap();
        this.returnVal          = "";
        this.dsm                = null;
        this.callStackLevel     = 0;
        this.dsm                = dsm;
        // The element index is filled here from the model as it stands at construction time.
        loadElementIndex(dsm);
        this.objects.put("model",dsm);
        this.objects.put("dsm",dsm);
    }

    /**
     * Only classes and attributes are indexed. If two of them share a qualified name, the later
     * one visited replaces the earlier.
     */
    private void loadElementIndex(SnipDsm dsm) {
        dsm.accept(new com.jalnerex.dsm.ModelVisitor() {
            public void visit(SnipClass obj)  { 
               elementIndex.put(obj.getQName(),obj);
            }
            public void visit(SnipAttr attr)  {
               elementIndex.put(attr.getQName(),attr); 
            }
        });
    }

    /**
     * Three forms are resolved. "colors{red}" splits into ["colors","red"] and returns the entry
     * "red" of the HashMap named colors. "tags[x]" splits into ["tags","x"] and returns "true" if
     * the Vector named tags contains "x". A plain name is looked up in the loop symbols first and
     * then in the globals. Any other split count, as in "a{b}c", gives null.
     */
    public String getSym(String symName) {
        String ret_str = null;
        if (symName.indexOf('{')>=0) {
            String[] nameAndKey = symName.split("[\\{\\}]");
            if (nameAndKey.length==2) {
                Object strMap = this.globalSymbols.get(nameAndKey[0]);
                // A map entry that is not a String throws ClassCastException here rather than
                // returning null.
                ret_str = (String)(strMap!=null&&(strMap instanceof HashMap)?((HashMap)strMap).get(nameAndKey[1]):null);            
            }        
        } else if (symName.indexOf('[')>=0) {
            String[] nameAndKey = symName.split("[\\[\\]]");
            if (nameAndKey.length==2) {
                Object strSet = this.globalSymbols.get(nameAndKey[0]);
                ret_str = strSet!=null&&(strSet instanceof Vector)?trueOrNull(((Vector)strSet).contains(nameAndKey[1])):null;        
            }
        } else {
            // Loop symbols shadow globals with the same name. A global is returned only when it is
            // a String, so a set or map asked for by its bare name gives null.
            ret_str = (String)this.symbols.get(symName);
            if (ret_str==null) {
                ret_str = (this.globalSymbols.get(symName) instanceof String)?(String)this.globalSymbols.get(symName):null;
            }
        }
        return ret_str;
    }
    
    /**
     * A missing member yields null instead of "false", so callers cannot tell it apart from an
     * undefined symbol.
     */
    private String trueOrNull(boolean b) {
        return b?"true":null;
    }
    
    /**
     * Returns null when nothing is bound under objName; otherwise the bound element resolves
     * attrName itself.
     */
    public String getSym(String objName, String attrName) {
        SnipDsmElement e = (SnipDsmElement)this.objects.get(objName);
        if (e != null) {
            return e.getSym(attrName);
        }
        return null;
    }
    
    public Vector getCollection(String objName, String colName) {
        // "all" is reserved, so an object bound under that name is never consulted here.
        if (objName.equals("all")) {
            return computeAllCollection(colName);
        }
        SnipDsmElement e = (SnipDsmElement)this.objects.get(objName);
        if (e != null) {
            return e.getCollection(colName);
        }
        return null;
    }

    public SnipDsmElement getObject(String objName, String itemName) {
        SnipDsmElement e = (SnipDsmElement)this.objects.get(objName);
        if (e != null) {
            return e.getObject(itemName);
        }
        return null;
    }
    
    /**
     * Walks the whole model and keeps each non-deleted element whose type matches colName; for
     * example, "states" collects every live SnipState in visit order. An unrecognised name gives
     * an empty Vector, whereas an unknown object in getCollection gives null.
     */
    private Vector computeAllCollection(final String colName) {
        final Vector all = new Vector();
        this.dsm.accept(new com.jalnerex.dsm.ModelVisitor() {
            public void visit(SnipCtic item) {
                if (!item.getIsDeleted()&&colName.equals("characteristics")) {
                    all.add(item);
                }
            }

            public void visit(SnipClass item) {
                if (!item.getIsDeleted()&&colName.equals("objects")) {
                    all.add(item);
                }
            }

            public void visit(SnipParent item) {
                if (!item.getIsDeleted()&&colName.equals("parents")) {
                    all.add(item);
                }
            }

            public void visit(SnipForeignDef item) {
                if (!item.getIsDeleted()&&colName.equals("foreign_defs")) {
                    all.add(item);
                }
            }

            public void visit(SnipPragma item) {
                if (!item.getIsDeleted()&&colName.equals("pragmas")) {
                    all.add(item);
                }
            }

            public void visit(SnipAttr item) {
                if (!item.getIsDeleted()&&colName.equals("attributes")) {
                    all.add(item);
                }
            }

            public void visit(SnipMethod item) {
                if (!item.getIsDeleted()&&colName.equals("functions")) {
                    all.add(item);
                }
            }

            public void visit(SnipParam item) {
                if (!item.getIsDeleted()&&colName.equals("parameters")) {
                    all.add(item);
                }
            }

            public void visit(SnipNamespace item) {
                if (!item.getIsDeleted()&&colName.equals("namespaces")) {
                    all.add(item);
                }
            }

            public void visit(SnipEvent item) {
                if (!item.getIsDeleted()&&colName.equals("events")) {
                    all.add(item);
                }
            }

            public void visit(SnipState item) {
                if (!item.getIsDeleted()&&colName.equals("states")) {
                    all.add(item);
                }
            }

            public void visit(SnipAction item) {
                if (!item.getIsDeleted()&&colName.equals("actions")) {
                    all.add(item);
                }
            }

            public void visit(SnipStateTx item) {
                if (!item.getIsDeleted()&&colName.equals("transitions")) {
                    all.add(item);
                }
            }

            public void visit(SnipProcess item) {
                if (!item.getIsDeleted()&&colName.equals("processes")) {
                    all.add(item);
                }
            }

            public void visit(SnipFlow item) {
                if (!item.getIsDeleted()&&colName.equals("flows")) {
                    all.add(item);
                }
            }

            public void visit(SnipLiteral item) {
                if (!item.getIsDeleted()&&colName.equals("literals")) {
                    all.add(item);
                }
            }

            public void visit(SnipObjInstance item) {
                if (!item.getIsDeleted()&&colName.equals("instances")) {
                    all.add(item);
                }
            }

            public void visit(SnipDsm item) {
                if (!item.getIsDeleted()&&colName.equals("models")) {
                    all.add(item);
                }
            }
        });
        return all;
    }
    
    /**
     * Lists globals, then loop symbols, then objects, one "name value" line each, ended with CRLF.
     * Order within each map follows HashMap iteration, and the same name may appear more than
     * once.
     */
    public String getSymList() {
        StringBuffer sb = new StringBuffer();
        addToSymList(sb,this.globalSymbols);
        addToSymList(sb,this.symbols);
        addToSymList(sb,this.objects);
        return sb.toString(); 
    }
    
    /**
     * String values are written directly and model elements write their own entries under the
     * binding name. Sets, maps and any other values are left out.
     */
    private void addToSymList(StringBuffer sb, HashMap map) {
        for (Iterator keys = map.keySet().iterator();keys.hasNext();) {
            String name = (String)keys.next();
            Object obj = map.get(name);
            if (obj instanceof String) {
                String value = (String)obj;
                sb.append(name + " " + value + "\r\n");                
            } else if (obj instanceof SnipDsmElement) {
                SnipDsmElement dsmObj = (SnipDsmElement)obj;
                dsmObj.addToSymList(sb, name);
            }
        }
    }
}
