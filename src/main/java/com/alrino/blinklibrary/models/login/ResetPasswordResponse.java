package com.alrino.blinklibrary.models.login;

/**
 * The backend's answer to a password reset; 200 means the code was right and the password changed.
 */
public class ResetPasswordResponse {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
