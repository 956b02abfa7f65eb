/*
 * Base of the backend answers here; subclasses add a data field. Status is kept as text, not a
 * number.
 */
package com.alrino.blinklibrary.models;

/**
 * A backend answer's status ("200" when it worked) and message.
 */
public class StatusResponse {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
