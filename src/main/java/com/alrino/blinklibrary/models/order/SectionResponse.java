package com.alrino.blinklibrary.models.order;

import java.util.List;

/**
 * The backend's answer with menu sections.
 */
public class SectionResponse {
    private String status;
    private String msg;
    private List<AllSection> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<AllSection> getData() {
        return data;
    }
}
