package com.jalnerex.snip;

import com.jalnerex.dsm.SnipCtic;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipLiteral;
import com.jalnerex.dsm.SnipPragma;
import com.jalnerex.scanners.DsmConverterFactory;
import com.jalnerex.scanners.IDsmConverter;
import com.jalnerex.tem.OutputManager;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemBlockStmt;
import com.jalnerex.tem.SnipTemExecContext;
import com.jalnerex.tem.SnipTemScanner;
import com.jalnerex.tem.SnipTemSimpleStmt;
import com.jalnerex.tem.StrPartConstant;
import com.jalnerex.tem.StringExpr;
import com.jalnerex.utils.ArgHandler;

import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 This class provides a version of the Snip generator 
 that can be run from the command line.
 
 It is invoked either with a model file, a template file and a
 generation output directory as positional args, or with a single
 .spj project file. The named options -nb, -showfiles and
 -showsummary control the console output.
 */
public class Snip {

	private String proj_file = "";
	private String modelFile = "";
    private String tem_file = "";
    private String out_dir = "";

    private boolean opt_no_banner = false;
    private boolean opt_show_files = true;
    private boolean opt_show_summary = true;

	/**
	 * Static and shared: main fills it once, and setOptionsFromArgs reads from it.
	 */
	private static ArgHandler args = new ArgHandler();

    static final String mod_ext_names = ".dsm,.mof,.xmi,.xml,.xdsm"; 
    static final String tem_ext_names = ".tem,.bsh";

	public Snip() 
	{
	}
	
	/**
	 * Invoke as a runnable class on the command line,
	 */
	public static void main(String argv[])
	{
		args.parseArgs(argv);
		Snip engine = new Snip();
		if(setOptionsFromArgs(engine))
		    engine.execute();
	}

    public void setDsmFile(String file) {
    	modelFile = file;
    }
    
    public void setProjFile(String file) {
    	proj_file = file;
    }

	public void setOutDir(String dir) {
		out_dir = dir;
	}
	
	public void setTemFile(String file) {
		tem_file = file;
	}

    /**
     * An empty value keeps the default. Any value other than "true" turns the option off. The same
     * applies to the two setters below.
     */
    public void setNoBanner(String val) {
		if(val.length() > 0)
			opt_no_banner = val.equals("true");
    }    

    public void setShowSummary(String val) {
		if(val.length() > 0)
			opt_show_summary = val.equals("true");
    }    

    public void setShowFiles(String val) {
		if(val.length() > 0)
			opt_show_files = val.equals("true");
    }    
    
    /**
     * Shows help and stops if the input files fail the check. Otherwise it prints the banner
     * unless suppressed, runs the generator and prints the counters. Any throwable is printed, not
     * rethrown.
     */
    public void execute() {
		try 
		{
			boolean success = checkFileArgs();
			if( ! success ) {
				citeHelp();
				return;
			}
			
			// A found file without a Name property yields null here.
			String lic_name = "unknown";
			Properties p = SnipRuntime.getRuntimeProperties();
			if(p != null)
				lic_name = p.getProperty("Name");
			if (!opt_no_banner) {
				OutputManager.infoMessage("Copyright (c) 1993-2013 Northwind Code Labs.");
				OutputManager.infoMessage("All Right reserved.");
				OutputManager.infoMessage("This copy of SNIP for Java is licensed to " + lic_name + ".");
			}
			
			invokeGenerator();
			if (opt_show_summary) {
				OutputManager.infoMessage("Code Generation Is Finished.");
				OutputManager.println();
				OutputManager.println("               Files: " + OutputManager.files);
				OutputManager.println();
				OutputManager.println("               Lines: " + OutputManager.lines);
			}
        }
        catch (Throwable e) {
        	OutputManager.println(e.getClass().getName() + ": *** " + e.getMessage());
        }

    }

    void invokeGenerator() throws Exception, Throwable
	{
        OutputManager.setShowFiles(opt_show_files);
		// A model plus a template takes precedence over a project file. With neither set, nothing
		// runs.
		boolean twoFileRun = modelFile.length() > 0  &&  tem_file.length() > 0;
		boolean projRun = proj_file.length() > 0;
		if(twoFileRun) {
			SnipDsm dsm = new SnipDsm();
			dsm.setName("");
			
			File dsmFile = new File(modelFile);
			// The model path is made absolute; the template path is used as given.
			dsm.setFile(dsmFile.getAbsolutePath());
			
			loadDsm(dsm);
			
			SnipTem template = new SnipTem();
			template.setFile(tem_file);
			
			loadTemplate(template);			
			
			executeTemplate(dsm, template, out_dir);
		}
		else if(projRun) {
			runProjectFile();
		}
    }
    
    /**
     * Throws when the file is absent. The boolean returned by GenerateCode is not used; rule
     * failures are only printed.
     */
    private void runProjectFile() throws Exception {
    	OutputManager.infoMessage("Running proj file: " + proj_file);
    	
    	File pf = new File(proj_file);
    	if(pf.exists()) {
    		SnipProject proj = new SnipProject();
    		proj.loadFromFile(pf.getAbsolutePath());
    		proj.GenerateCode(this);    		
    	}
    	else {
        	throw new Exception("No such file '" + proj_file + "'");    		
    	}
    }
    
    /**
     * Populate the passed-in DSM model from the
     * model file.
     */
    public void loadDsm(SnipDsm dsm) throws Exception {
        // The converter is chosen from the model file name. A null converter means the type is
        // unsupported, which is reported and then thrown.
        IDsmConverter idc = DsmConverterFactory.getFileConverter(modelFile);
        if(idc != null) {
            idc.convertToDsm(modelFile, dsm);        	
        }
        else {
			OutputManager.errorMessage("The file " + modelFile + " can not be converted to a DSM model file");
			throw new Exception("Invalid model file type");
        }
    }


    private void loadTemplate(SnipTem template) throws Exception {
    	// The extension check ignores case.
    	if(tem_file.toLowerCase().endsWith(".tem")) {
    		SnipTemScanner.parse(tem_file, template);
    	}
    	else if(tem_file.toLowerCase().endsWith(".bsh")) {
    		loadTemplateWithBeanShellRunner(template);
    	}
    	else {
			OutputManager.errorMessage("The file " + tem_file + " can not be executed; requires .tem or .bsh");
			throw new Exception("Invalid template/script file");
    	}
    }


    /**
     * Wraps a .bsh script in a one-statement template, so both file kinds run through
     * executeTemplate.
     */
    private void loadTemplateWithBeanShellRunner(SnipTem template) {

    	// create a main block with a single statement within
    	//
    	SnipTemBlockStmt mainBlock = new SnipTemBlockStmt();
    	template.setMainBlock(mainBlock);
    	SnipTemSimpleStmt invokeBsh = new SnipTemSimpleStmt();
    	mainBlock.addToStatements(invokeBsh);
        StringExpr directive = new StringExpr();

        // the statement runs the script through the $$RunBeanShell directive
        tem_file = tem_file.replaceAll("[\\\\]+", "/");
		directive.addToStrParts(new StrPartConstant("$$RunBeanShell \"" + tem_file + "\""));
		invokeBsh.setBody(directive);
    }
    

    /**
     * <p>Run the passed-in tem or bsh script to
     * generate code in the given directory.
     */
    public void executeTemplate(SnipDsm dsm, SnipTem template, String baseDir) throws Throwable {

	    try
		{
		// The licence is checked first, so an unlicensed install fails before the counters reset
		// or any output directory is opened.
		SnipRuntime.checkLicensing();

		// Reset on every template run, so after a project run the summary shows only the last
		// rule.
		OutputManager.files = 0;
		OutputManager.lines = 0;

		File base = new File(baseDir);
		OutputManager.newDir(base.getAbsolutePath());
		SnipTemExecContext context = new SnipTemExecContext(dsm);

		// add any predefined symbols
		context.globalSymbols.put("out.path", base.getAbsolutePath());
		context.globalSymbols.put("template.path", template.getFile());
		context.globalSymbols.put("dsm.name", dsm.getName());
		GregorianCalendar cal = new GregorianCalendar();
		context.globalSymbols.put("date.year", cal.get(Calendar.YEAR) + "");
		// Calendar months start at 0, hence the +1: March is stored as 3.
		context.globalSymbols.put("date.month", (cal.get(Calendar.MONTH)+1) + "");
		context.globalSymbols.put("date.day", cal.get(Calendar.DAY_OF_MONTH) + "");
		// HOUR_OF_DAY is the 24-hour field, ranging 0 to 23.
		context.globalSymbols.put("date.hour", cal.get(Calendar.HOUR_OF_DAY) + "");
		context.globalSymbols.put("date.minute", cal.get(Calendar.MINUTE) + "");
		context.globalSymbols.put("date.second", cal.get(Calendar.SECOND) + "");

		// add any literals and pragmas
		Enumeration literals = dsm.getLiterals();
		while(literals.hasMoreElements()) {
		    SnipLiteral lit = (SnipLiteral)literals.nextElement();
		    context.globalSymbols.put("literal." + lit.getName(), lit.getBody());
		}
		Enumeration pragmas = dsm.getPragmas();
		while(pragmas.hasMoreElements()) {
		    SnipPragma p = (SnipPragma)pragmas.nextElement();
		    // Handle compiler options as a special case.
		    // Use the special name "options" to indicate that
		    // the various "options.xxxxx" variables should be
		    // initialized from the pragma.
		    if(p.getName().equals("options")) {
			Enumeration pvals = p.getValues();
			while(pvals.hasMoreElements()) {
			    String v = (String)pvals.nextElement();
			    context.globalSymbols.put("options." + v, "true");
			}
			Enumeration pctics = p.getCtics();
			while(pctics.hasMoreElements()) {
			    SnipCtic ctic = (SnipCtic)pctics.nextElement();
			    context.globalSymbols.put("options." + ctic.getName(), ctic.getValue());
			}
			continue;
		    }
		    // a pragma without values is defined as a flag
		    if(!p.getValues().hasMoreElements())
			context.globalSymbols.put(p.getName(), "true");
		}

		template.execute(context);
		}
	    catch (Throwable e) {
		throw e;
	    }
    }
    
    
	private static void citeHelp() {		
		OutputManager.println("\r\n" +
		"\tcom.ast.snip.Snip  model_file  tem_file  out_dir  [-nb] [-showfiles [no]] [-showsummary [no]]\r\n" +
		"\r\n" +
		"\t\tWhere:\r\n" +
		"\t\t\tmodel_file can be one of:\r\n" +
		"\t\t\t\t.dsm file (SNIP Domain Specific Metadata)\r\n" +
		"\t\t\t\t.xdsm file (SNIP DSM as XML)\r\n" +
		"\t\t\t\t.xmi file (OMG UML XML Metadata Interchange format)\r\n" +
		"\t\t\t\t.xml file (Arbitrary XML)\r\n" +
		"\t\t\t\t.mof file (DMTF MOF)\r\n" +
		"\t\t\ttem_file can be one of:\r\n" +
		"\t\t\t\t.tem file (Snip Template File)\r\n" +
		"\t\t\t\t.bsh file (BeanShell Script)\r\n" +
		"\r\n" +
        "           -nb             no banner\r\n" +
        "           -showfiles      show files as they are generated\r\n" +
        "           -showsummary    show generated file summary\r\n" +
		"\r\n");
	}

	/**
	 * Perform a simple check to not only ensure that the
	 * passed-in args array is the right length, but that
	 * the model and template file args have the correct
	 * extensions.
	 */
	private static boolean setOptionsFromArgs(Snip engine) {

		// Help takes precedence over every other argument.
		if(args.namedArg("help").equals("true")) {
			citeHelp();
			return false;
		}
		
		engine.setNoBanner(args.namedArg("nb"));
		engine.setShowFiles(args.namedArg("showfiles"));
		engine.setShowSummary(args.namedArg("showsummary"));

		boolean okProj = false;
		boolean okModel = false;
		// Three positional arguments mean model, template and output directory. One means a
		// project file. Any other count shows help.
		if(args.nPosArgs() == 3)
			okModel = ("," + mod_ext_names + ",").indexOf("," + extName(args.posArg(0)) + ",") >= 0
			&& ("," + tem_ext_names + ",").indexOf("," + extName(args.posArg(1)) + ",") >= 0;
		if(args.nPosArgs() == 1)
			okProj = args.posArg(0).toLowerCase().indexOf(".spj") > 0;
		if(okModel) {
            engine.setDsmFile(args.posArg(0));
            engine.setTemFile(args.posArg(1));			
            engine.setOutDir(args.posArg(2));
            return true;
		}
		else if(okProj) {
            engine.setProjFile(args.posArg(0));
            return true;
		}
		else {
			citeHelp();
		    return false;
		}
	}

	/**
	 * Returns the lowercased text from the last dot, e.g. "A.b.DSM" gives ".dsm". When the last dot
	 * is the first character it returns "".
	 */
	private static String extName(String fname) {
		return fname.lastIndexOf('.') > 0 ? fname.substring(fname.lastIndexOf('.')).toLowerCase() : "";
	}
	
	/**
	 * In project mode only the project file's existence counts. Otherwise both inputs must exist
	 * and be readable; each failure is printed, and the output directory is not checked.
	 */
	private boolean checkFileArgs() {
		boolean success = true;
		
		// If using the spj option, the only file to care about
		// is the spj file.
		//
		if(proj_file != null && proj_file.length() > 0) {
			File projFile = new File(proj_file);
			return projFile.exists();
		}
		
		File dsmFile = new File(modelFile);
		if( ! dsmFile.exists() || ! dsmFile.canRead() ) {
			OutputManager.println("*** The file " + modelFile + " can not be read");
			success = false;
		}

		File temFile = new File(tem_file);
		if( ! temFile.exists() || ! temFile.canRead() )
		{
			OutputManager.println("*** The file " + tem_file + " can not be read");
			success = false;
		}

		return success;
	}
}
