/*
 * Wraps a response of any result type T with a success flag, an unauthorized flag and an
 * ErrorDetail of code, message and details. Callers read the flags to decide whether Result or
 * Error holds the useful data.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class HttpModel<T> {

    /**
     * 未授权请求
     */
    private boolean UnAuthorizedRequest;
    /**
     * 错误码/信息
     */
    private ErrorDetail Error;
    /**
     * 成功/失败
     */
    private boolean Success;
    /**
     * 结果
     */
    private T Result;

    public boolean isUnAuthorizedRequest() {
        return UnAuthorizedRequest;
    }

    public void setUnAuthorizedRequest(boolean unAuthorizedRequest) {
        UnAuthorizedRequest = unAuthorizedRequest;
    }


    public ErrorDetail getError() {
        return Error;
    }

    public void setError(ErrorDetail error) {
        Error = error;
    }

    /**
     * Success defaults to false, so a model whose flag was never set reads as a failure.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        Result = result;
    }


    /**
     * The Code of ErrorDetail is a primitive int that reads 0 when unset, while Message and
     * Details stay null.
     */
    public static class ErrorDetail {
        /**
         * 错误码
         */
        private int Code;
        private String Message;
        private String Details;

        public int getCode() {
            return Code;
        }

        public void setCode(int code) {
            Code = code;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getDetails() {
            return Details;
        }

        public void setDetails(String details) {
            Details = details;
        }
    }

}
