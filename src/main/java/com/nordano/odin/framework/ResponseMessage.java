/*
 * Plain bean holding one request's outcome; ActionSupport fills it in and json-lib turns it into
 * JSON through its getters. messageCode is "0" on success and "1" on failure. data carries the
 * payload, and detailMessage carries the wrapped cause's message.
 */
package com.nordano.odin.framework;

public class ResponseMessage {
    String messageCode;
    String mainMessage;
    String detailMessage;
    Object data;
    public String getMessageCode() {
        return messageCode;
    }
    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
    public String getMainMessage() {
        return mainMessage;
    }
    public void setMainMessage(String mainMessage) {
        this.mainMessage = mainMessage;
    }
    public String getDetailMessage() {
        return detailMessage;
    }
    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }
    public Object getData() {
        return data;
    }
    public void setData(Object data) {
        this.data = data;
    }


}
