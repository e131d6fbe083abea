package com.jalnerex.dsm;

import java.io.PrintStream;
import java.util.Enumeration;

/**
 * PrintingVisitor is responsible for handling how we want to actually print
 * out the element information from the model.
 */

public class PrintingVisitor implements IModelVisitor {

	/**
	 * Defaults to standard output until setPrintStream replaces it.
	 */
	PrintStream out = System.out;

	public PrintingVisitor() {}
    /**
     * Takes effect for output written after the call, so set it before the traversal starts.
     */
    public void setPrintStream(PrintStream s) { out = s; }

    public void visit(SnipCtic item) { }

    /**
     * A reference with no target prints as EXTERNAL; otherwise the target's runtime class name is
     * shown, for example "(resolves to com.jalnerex.dsm.SnipClass)".
     */
    String resolvesTo(SnipReferenceObj item) {
        if(item.getRefObj() == null) {
            return("(resolves to EXTERNAL)");
        }
        return("(resolves to " + item.getRefObj().getClass().getName() + ")");
    }
    
    /**
     * Namespaces and classes print by qualified name, other SnipObjWithCtics owners by plain name,
     * e.g. "pkg.Foo (a com.jalnerex.dsm.SnipClass)". An owner of any other kind falls back to the
     * element's own file, not the owner's.
     */
    public String ownerName(SnipDsmElement obj) {

        SnipDsmElement owner = obj.getOwner();

        // An element with no owner prints the literal text "null".
        if(owner == null) {
            return("null");
        }

        if(owner instanceof SnipNamespace) {
            return (((SnipNamespace)owner).getQName() + " (a " + owner.getClass().getName() + ")");
        } else if (owner instanceof SnipClass) {
            return (((SnipClass)owner).getQName() + " (a " + owner.getClass().getName() + ")");
        } else if (owner instanceof SnipObjWithCtics) {
            return (((SnipObjWithCtics)owner).getName() + " (a " + owner.getClass().getName() + ")");
        }

        return obj.getFile();
    }
    
    public void visit(SnipNamespace item) {
        
        SnipNamespace ns = item;
        // Each top-level section opens with a rule; only done prints the final one.
        out.println("==================");
        out.println("Object: " + ns.getQName());		
        dumpCtics(ns.getCtics(), 1);
        out.println("       owner is: " + ownerName(item));
    }
    
	public void visit(SnipClass item) {

        SnipClass obj = item;
		out.println("==================");
		out.println("Object: " + obj.getQName());
		dumpCtics(obj.getCtics(), 1);
        out.println("       owner is: " + ownerName(item));
		
	}

    public void visit(SnipParent parent) {
        // Child elements of a class are indented one level, and their ctics two levels.
        out.println("    Parent: " + parent.getQName() + " " + resolvesTo(parent));
        dumpCtics(parent.getCtics(), 2);
        out.println("       owner is: " + ownerName(parent));
    }

    public void visit(SnipPragma item) {
        out.println("==================");
        out.println("Pragma: " + item.getName());
        Enumeration values = item.getValues();
        while(values.hasMoreElements()) {
            String val = (String)values.nextElement();
            out.println("    Value: " + val);
        }
        dumpCtics(item.getCtics(), 1);
    }

    public void visit(SnipForeignDef def) {

        out.println("==================");
        out.println("Foreign Def: " + def.getName());
        dumpCtics(def.getCtics(), 1);
        out.println("       owner is: " + ownerName(def));
		
    }
    
	public void visit(SnipAttr attr) {

		out.println("    Attribute: " + attr.getName() + " " + attr.getType() + " " + attr.getKind() + " " + attr.getDefaultValue() + " " + resolvesTo(attr));
		dumpCtics(attr.getCtics(), 2);
        out.println("       owner is: " + ownerName(attr));
		
	}

	public void visit(SnipMethod meth) {

		// Shows the kind of the return type element, followed by where the method's own reference
		// resolved.
		out.println("    Method: " + meth.getName() + " : " + meth.getReturnType().getKind() + " " + resolvesTo(meth));
		dumpCtics(meth.getCtics(), 2);
        out.println("       owner is: " + ownerName(meth));
		
	}

    public void visit(SnipMethodRType rtype) {
        out.println("        RType: " + rtype.getType() + " " + rtype.getKind() + " " + resolvesTo(rtype));
        dumpCtics(rtype.getCtics(), 3);
        out.println("           owner is: " + ownerName(rtype));
        
    }
    
	public void visit(SnipParam param) {

		out.println("        Param: " + param.getName() + " " + param.getType() + " " + param.getKind() + " " + resolvesTo(param));
		dumpCtics(param.getCtics(), 3);
		out.println("           owner is: " + ownerName(param));
	}

	public void visit(SnipObjInstance inst) {

		// Unlike the other elements, an instance prints no owner line, and its heading is not
		// indented even though its ctics are at level 3.
		out.println("Instance: " + inst.getName() + " " + inst.getKind() + " " + resolvesTo(inst));
		dumpCtics(inst.getCtics(), 3);
		
	}

    public void visit(SnipPropValue item)
    {
        // Only the name and value are printed; no ctics or owner follow.
        out.println("    Prop Value: " + item.getName() + " = " + item.getValue());
    }
    
    /**
     * These element types produce no output.
     */
    public void visit(SnipAction item) {
    }
    public void visit(SnipEvent item) {}
    public void visit(SnipFlow item) {}
    public void visit(SnipProcess item) {}
    public void visit(SnipState item) {}
    public void visit(SnipDsm item) { }
    public void visit(SnipLiteral item) { }

	/**
	 * Call once after the traversal; sections only open with a rule, so without this the last one
	 * stays unclosed.
	 */
	public void done() { out.println("=================="); }

	/**
	 * Prints four spaces per level before each ctic, so level 2 gives eight spaces; the
	 * enumeration is used up by the call.
	 */
	public void dumpCtics(Enumeration ctics, int level) {
		
		while(ctics.hasMoreElements()) {
			SnipCtic ctic = (SnipCtic)ctics.nextElement();
			for(int i = 0; i < level; i++) {
				out.print("    ");
			}
			out.println("Ctic: " + ctic.getName() + " " + ctic.getValue());
		}
		
	}

    /**
     * Nothing is printed on leave, so output order follows visit order alone.
     */
    public void leave(SnipCtic item) { }
    public void leave(SnipClass item) { }
    public void leave(SnipNamespace item) { }
    public void leave(SnipDsm item) { }
    
    public void leave(SnipAttr item) { }
    public void leave(SnipMethod item) { }
    public void leave(SnipParam item) { }
    public void leave(SnipParent item) { }
    public void leave(SnipForeignDef item) { }
    public void leave(SnipPragma item) { }
    public void leave(SnipEvent item) { }
    public void leave(SnipState item) { }
    public void leave(SnipAction item) { }
    public void leave(SnipProcess item) { }
    public void leave(SnipFlow item) { }
    public void leave(SnipStateTx item) { }
    public void visit(SnipStateTx item) { }
    public void leave(SnipLiteral item) { }
    public void leave(SnipMethodRType item) { }
    public void leave(SnipObjInstance item) { }
    public void leave(SnipPropValue item) { }
}
