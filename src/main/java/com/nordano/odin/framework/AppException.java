/*
 * Checked application exception that carries a user-facing message plus an optional wrapped cause.
 * The cause's message serves as the detail text, and its trace is printed in place of this
 * exception's own. ActionSupport logs an error only when such a cause is present.
 */
package com.nordano.odin.framework;

public class AppException extends Exception {

    /**
     * Kept apart from Throwable's own cause; no constructor calls initCause, so getCause stays
     * null.
     */
    Throwable myException = null;
    /**
     * Defaults to true; only the (String, boolean) constructor or setError changes it.
     */
    boolean error = true;

    public AppException(String str) {
        super(str);
    }

	public AppException(String str,Exception ex){
		super(str);
        myException = ex;
	}

    public AppException(String str,boolean error){
        super(str);
        this.error = error;
    }

    /**
     * 获取真正的异常信息的message
     */
    public String getDetailMessage(){
        if(myException != null){
            return myException.getMessage();
        }
        else{
            return null;
        }
    }

    /**
     * With message "Save failed" and a cause whose message is "timeout", this gives "Save
     * failed,timeout"; a cause with no message adds ",null".
     */
    public String toString(){
        String msg = this.getMessage();
        if (null != myException)
            msg += "," + myException.getMessage();
        return msg;
    }

    /**
     * Prints the cause's trace; with no cause, its own.
     */
    public void printStackTrace(){
        if (null != myException) {
            myException.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }
    
    public Throwable getMyException() {
		return myException;
	}

	public void setMyException(Throwable myException) {
		this.myException = myException;
	}

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
