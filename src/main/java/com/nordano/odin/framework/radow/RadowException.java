package com.nordano.odin.framework.radow;

/**
 * 异常
 */
public class RadowException extends Exception{
	
	
	/**
	 * Also passed to Throwable's own cause by the two-argument constructor, so getCause()
	 * returns it.
	 */
	Throwable cause;
	
	
	public RadowException(String msg){
		super(msg);
	}
	
	
	public RadowException(String msg, Exception exception){
		super(msg, exception);
		this.cause = exception;
	}
	
	public String getDetailMessage(){
		if (cause != null)
			return cause.getMessage();
		return null;
	}
	
	public String toString(){
		String s = this.getMessage();
		if (cause != null){
			s += "," + cause.getMessage();
		}
		return s;
	}
	
	/**
	 * Prints this exception's trace, together with the wrapped exception's trace.
	 */
	public void printStackTrace(){
		super.printStackTrace();
		if (cause != null && cause != super.getCause())
			cause.printStackTrace();
	}


	public Throwable getMyException() {
		return cause;
	}


	public void setMyException(Throwable exception) {
		this.cause = exception;
	}



	
}
