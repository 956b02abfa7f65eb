package com.alrino.blinklibrary.models.login;

/**
 * The backend's answer to a request for a phone verification code by SMS or call.
 */
public class SendSmsResponse {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
