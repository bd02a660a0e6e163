package com.nordano.odin.framework.util;

/**
 * A <code>StopWatchException</code> is thrown for
 * {@link StopWatch} to indicate that the requested operation cannot be
 * performed because it is invalid.
 * 
 */
public class StopWatchException extends Exception {

	// exception Constructor
	public StopWatchException(String msg) { 
		// Carries only a message. StopWatch catches this and logs it, so it never reaches callers.
		super(msg);
	}

	// exception Constructor with cause
	public StopWatchException(String msg, Throwable t) { 
		super(msg, t);
	}

}
