package com.alrino.blinklibrary.models.login;

/**
 * The backend's answer to a forgot-password request; 200 means a reset code was sent.
 */
public class ForgotPasswordResponse {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
