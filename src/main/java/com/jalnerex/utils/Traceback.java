package com.jalnerex.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * This little class is used to format a stack traceback.
 */
public class Traceback {

    /**
     * makeStackTrace
     *
     * @param t Throwable to print.
     * @return the stack trace of the given throwable as a String.
     */
    public static String makeStackTrace(Throwable t) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        PrintWriter printer = new PrintWriter(outstream);
        t.printStackTrace(printer);
        // PrintWriter buffers output, so without the flush the byte array may be missing part of
        // the trace.
        printer.flush();
        return new String(outstream.toByteArray());
    }

}
