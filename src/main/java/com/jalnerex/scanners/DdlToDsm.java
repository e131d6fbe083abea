package com.jalnerex.scanners;

import com.jalnerex.dsm.FixupVisitor;
import com.jalnerex.dsm.SnipDsm;

import java.io.Reader;

/**
 * Imports DDL into the model, then runs the fixup pass, so the pass sees every object the import
 * added.
 */
public class DdlToDsm implements IDsmConverter
{
  public void convertToDsm(String ddl_filepath, SnipDsm model)
  {
    com.jalnerex.scanners.DDLScanner.importDDL(ddl_filepath, model);
    // run the fixup pass over the imported model
	  model.accept(new FixupVisitor());
  }

  public void convertToDsm(Reader ddl_reader, SnipDsm model)
  {
    com.jalnerex.scanners.DDLScanner.importDDL(ddl_reader, model);
    // run the fixup pass over the imported model
	  model.accept(new FixupVisitor());
  }

}
