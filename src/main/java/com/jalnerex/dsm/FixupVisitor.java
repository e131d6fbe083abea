/*
 * Checks a model tree for duplicate definitions and links its cross references, in two passes
 * driven by a single visit of the top SnipDsm node. The first pass indexes every class, attribute
 * and foreign def by qualified name and by any uid already in the model, generating uids for those
 * without one and recording duplicate names in errors. The second pass points each parent,
 * attribute, method, parameter, return type and instance at its target, looking it up by stored
 * idref first and by name second. The two maps and the pass flag are shared by all the visit
 * methods.
 */
package com.jalnerex.dsm;

import com.jalnerex.tem.OutputManager;

import java.rmi.server.UID;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * FixupVisitor is designed to scan through an entire model's SnipDsm top node
 * and fix up cross references.
 */
public class FixupVisitor implements IModelVisitor {

    /**
     * Qualified name to element, filled in the first pass: classes and foreign defs under their
     * qualified name, attributes under "ClassQName.attrName".
     */
    HashMap namemap = new HashMap();
    /**
     * Uid to element, holding only uids already present in the model; uids generated during the
     * first pass are not added here.
     */
    HashMap idmap = new HashMap();
    Vector errors = new Vector();
    /**
     * True only while the nested first-pass traversal started by visit(SnipDsm) is running.
     */
    boolean in_pre_scan = false;

    /**
     * True once any duplicate-definition message has been collected; unresolved references are not
     * counted here.
     */
    public boolean hasErrors() {

        if (errors.size() > 0) {
            return true;
        }
        
        return false;
    }

    /**
     * Returns the live vector of messages, not a copy.
     */
    public Vector getErrors() {
    
        return errors;
    }

    public void promoteCtics(SnipObjWithCtics to, SnipObjWithCtics from) {
    }

    public void visit(SnipCtic item) { }

    public void visit(SnipNamespace item) { }

    public void visit(SnipDsm item) {
	// The first call arrives with the flag clear, so it runs the indexing pass over the whole tree
	// before anything is resolved, and lookups never depend on traversal order.
	if(!in_pre_scan) {
	    // if our first entry, perform the same operation to a pre-scan
	    // so we can check for multiple defines etc.
	    in_pre_scan = true;
	    // This nested accept calls visit(SnipDsm) again, which does nothing while the flag is set;
	    // once it returns, the traversal that made the outer call goes on with the flag cleared
	    // and does the resolving.
	    item.accept(this);
	    in_pre_scan = false;
	}
    }

    /**
     * Indexing only; classes need nothing in the resolving pass.
     */
    public void visit(SnipClass item) {
	if(in_pre_scan) {
	    // first check for multiple definitions
	    if(namemap.get(item.getQName()) != null) {
		// The message is recorded, but the later class still replaces the earlier one in namemap
		// below.
		errors.add(new String("Object '" + item.getQName() + "' "
				      + "multiply defined"));
	    }
	    // A uid that is already present is indexed so that stored idrefs can find this class; a
	    // missing one is filled in so the resolving pass can copy it into idrefs.
	    if(item.uidSpecified()) {
		idmap.put(item.getUid(), item);
	    } else {
		item.setUid(new UID().toString());
	    }
	    namemap.put(item.getQName(), item);
	    // Attribute names seen so far in this class only, so two classes may each have an
	    // attribute with the same name; only presence of a key matters, not the stored value.
	    HashMap attrNames = new HashMap();
	    Enumeration attrEnumeration = item.getAttributes();
	    while(attrEnumeration.hasMoreElements()) {
		SnipAttr attr = (SnipAttr)attrEnumeration.nextElement();
		if(attr.uidSpecified()) {
		    idmap.put(attr.getUid(), attr);
		} else {
		    attr.setUid(new UID().toString());
		}
		// For example, attribute "size" on class "pkg.Foo" is stored under "pkg.Foo.size", which
		// keeps it apart from a class named "size".
		namemap.put(item.getQName() + "." + attr.getName(), attr);
		// The check runs after the put above, so with a duplicate the later attribute is the one
		// namemap keeps.
		if(attrNames.get(attr.getName()) != null) {
		    errors.add(new String("Attribute '" + item.getQName() 
					  + "." + attr.getName() + "' multiply "
					  + "defined"));
		} else {
		    attrNames.put(attr.getName(), item.getName());
		}
	    }

	}
    }

    /**
     * Indexed in the same way as a class but without attributes, so a foreign def can be the
     * target of a reference.
     */
    public void visit(SnipForeignDef item) {
	if(in_pre_scan) {
	    // first check for multiple definitions
	    if(namemap.get(item.getQName()) != null) {
		errors.add(new String("Foreign Def '" + item.getQName() + "' "
				      + "multiply defined"));
	    }
	    if(item.uidSpecified()) {
		idmap.put(item.getUid(), item);
	    } else {
		item.setUid(new UID().toString());
	    }
	    namemap.put(item.getQName(), item);
	}
    }

    /**
     * Resolving pass only; the first pass has no work for parents.
     */
    public void visit(SnipParent item) {

	if(!in_pre_scan) {

	    // resolve any references!
	    item.setRefObj((SnipObjWithCtics)idmap.get(item.getCtic("idref")));
	    // No stored idref matched, so the parent's name is looked up in namemap; a hit stores the
	    // target's uid as idref so later runs take the uid path.
	    if(item.getRefObj() == null) {
		item.setRefObj((SnipObjWithCtics)namemap.get(item.getName()));
		if(item.getRefObj() != null) {
		    // save the idref
		    item.setCtic("idref", item.getRefObj().getUid());
		} else {
		    // An unknown parent is only printed; it is not added to errors, so hasErrors stays
		    // false.
		    OutputManager.println(
			"Parent " + item.getName() + " not found in model."
			);
		}
	    }

	    // A parent may resolve to a foreign def, which has no children list; only a SnipClass
	    // parent records this parent's owner (a SnipClass) as a child.
	    if(item.getRefObj() != null) {

		promoteCtics(item, item.getRefObj());

		// add this class to the list of this parent's children
		if(item.getRefObj() instanceof SnipClass)
		    ((SnipClass)item.getRefObj()).addToChildren
			((SnipClass)item.getOwner());

	    }
	}
    }

    /**
     * Resolved by the attribute's kind, with the stored idref tried first.
     */
    public void visit(SnipAttr item) {

	if(!in_pre_scan) {

	    item.setRefObj((SnipObjWithCtics)idmap.get(item.getCtic("idref")));
	    if(item.getRefObj() == null) {
		item.setRefObj((SnipObjWithCtics)namemap.get(item.getKind()));
		if(item.getRefObj() != null) {
		    item.setCtic("idref", item.getRefObj().getUid());
		}
	    }
	    
	    if(item.getRefObj() != null) {
		// Marks the target with a flag named after the attribute's type; an attribute of type
		// "list" would set "in_list" to true on the class it refers to.
		item.getRefObj().setCtic("in_" + item.getType(), true);
		promoteCtics(item, item.getRefObj());
	    }
	}
    }

    /**
     * Resolved by the method's return type; unlike the other references, no promoteCtics call
     * follows.
     */
    public void visit(SnipMethod item) {

	if(!in_pre_scan) {

	    item.setRefObj((SnipObjWithCtics)idmap.get(item.getCtic("idref")));
	    if(item.getRefObj() == null) {
		item.setRefObj
		    ((SnipObjWithCtics)namemap.get(item.getReturnType()));
		if(item.getRefObj() != null) {
		    item.setCtic("idref", item.getRefObj().getUid());
		}
	    }
	}
    }

    /**
     * Same idref-then-kind lookup as for attributes, without marking the target.
     */
    public void visit(SnipParam item) {

	if(!in_pre_scan) {

	    item.setRefObj((SnipObjWithCtics)idmap.get(item.getCtic("idref")));
	    if(item.getRefObj() == null) {
		item.setRefObj((SnipObjWithCtics)namemap.get(item.getKind()));
		if(item.getRefObj() != null) {
		    item.setCtic("idref", item.getRefObj().getUid());
		}
	    }

	    if(item.getRefObj() != null) {
		promoteCtics(item, item.getRefObj());
	    }
	}
    }

    /**
     * Same idref-then-kind lookup, applied to a method's return type element.
     */
    public void visit(SnipMethodRType item) {

	if(!in_pre_scan) {

	    item.setRefObj((SnipObjWithCtics)idmap.get(item.getCtic("idref")));
	    if(item.getRefObj() == null) {
		item.setRefObj((SnipObjWithCtics)namemap.get(item.getKind()));
		if(item.getRefObj() != null) {
		    item.setCtic("idref", item.getRefObj().getUid());
		}
	    }

	    if(item.getRefObj() != null) {
		promoteCtics(item, item.getRefObj());
	    }
	}
    }

    /**
     * Same idref-then-kind lookup, applied to an object instance.
     */
    public void visit(SnipObjInstance item) {

	if(!in_pre_scan) {

	    item.setRefObj((SnipObjWithCtics)idmap.get(item.getCtic("idref")));
	    if(item.getRefObj() == null) {
		item.setRefObj((SnipObjWithCtics)namemap.get(item.getKind()));
		if(item.getRefObj() != null) {
		    item.setCtic("idref", item.getRefObj().getUid());
		}
	    }

	    if(item.getRefObj() != null) {
		promoteCtics(item, item.getRefObj());
	    }
	}
    }

    /**
     * These element types hold no names to index and no references to resolve.
     */
    public void visit(SnipPropValue item) {}

    public void visit(SnipPragma item) { }

    public void visit(SnipAction item) {}

    public void visit(SnipEvent item) {}

    public void visit(SnipFlow item) {}

    public void visit(SnipProcess item) {}

    public void visit(SnipState item) {}

    public void visit(SnipStateTx item) {}

    public void visit(SnipLiteral item) {}
    
    /**
     * All of the work happens on visit, so every leave call is a no-op.
     */
    public void leave(SnipCtic item) {}
    public void leave(SnipClass item) {}
    public void leave(SnipNamespace item) {}
    public void leave(SnipDsm item) {}

    public void leave(SnipAttr item) {}
    public void leave(SnipMethod item) {}
    public void leave(SnipParam item) {}
    public void leave(SnipParent item) {}
    public void leave(SnipForeignDef item) {}
    public void leave(SnipPragma item) {}
    public void leave(SnipAction item) {}
    public void leave(SnipEvent item) {}
    public void leave(SnipFlow item) {}
    public void leave(SnipProcess item) {}
    public void leave(SnipState item) {}
    public void leave(SnipStateTx item) {}
    public void leave(SnipLiteral item) {}
    public void leave(SnipMethodRType item) {}
    public void leave(SnipObjInstance item) {}
    public void leave(SnipPropValue item) {}
}
