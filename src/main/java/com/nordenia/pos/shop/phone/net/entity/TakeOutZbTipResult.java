/*
 * Holds the outcome of a call: a RequestId, a Code and Message, an OriginalCode and
 * OriginalMessage, and a Success flag, each stored and returned as-is.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutZbTipResult {

    private String RequestId;
    /**
     * Code and OriginalCode are independent fields; neither setter copies into the other, so both
     * must be set if both are read.
     */
    private String Code;
    private String Message;
    private String OriginalCode;
    private String OriginalMessage;
    /**
     * Primitive boolean, so an object whose Success was never set reports false, the same as an
     * explicit failure.
     */
    private boolean Success;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getOriginalCode() {
        return OriginalCode;
    }

    public void setOriginalCode(String originalCode) {
        OriginalCode = originalCode;
    }

    public String getOriginalMessage() {
        return OriginalMessage;
    }

    public void setOriginalMessage(String originalMessage) {
        OriginalMessage = originalMessage;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
