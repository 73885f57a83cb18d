/*
 * Checked exception carrying only a message; fillInStackTrace returns itself, so no stack trace is
 * captured.
 */
package com.zenralio.sdk.entities;

public class DefiException extends Exception {
	
	private static final long serialVersionUID = 7563478606819197982L;

	// Constructors
    public DefiException() {
    }

    public DefiException(String msg) {
    	super(msg);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
