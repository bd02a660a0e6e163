/*
 * Checked exception that keeps an optional wrapped cause in its own field; toString,
 * getDetailMessage and printStackTrace all read that field.
 */
package com.nordano.odin.framework.radow;

/**
 * 异常
 */
public class RadowException extends Exception{
	
	
	Throwable cause;
	
	
	public RadowException(String msg){
		super(msg);
	}
	
	
	public RadowException(String msg, Exception exception){
		super(msg);
		this.cause = exception;
	}
	
	public String getDetailMessage(){
		if (cause != null)
			return cause.getMessage();
		return null;
	}
	
	/**
	 * Adds the cause's message after a comma, e.g. "save failed,timeout"; without a cause only the
	 * own message is returned.
	 */
	public String toString(){
		String s = this.getMessage();
		if (cause != null){
			s += "," + cause.getMessage();
		}
		return s;
	}
	
	/**
	 * Prints the stored cause's trace only, so nothing prints when no cause is set.
	 */
	public void printStackTrace(){
		if (cause != null)
			cause.printStackTrace();
	}


	public Throwable getMyException() {
		return cause;
	}


	public void setMyException(Throwable exception) {
		this.cause = exception;
	}



	
}
