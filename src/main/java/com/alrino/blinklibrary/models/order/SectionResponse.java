/*
 * Pairs the common status and message with a list of AllSection menu sections.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.models.StatusResponse;

import java.util.List;

/**
 * The backend's answer with menu sections.
 */
public class SectionResponse extends StatusResponse {
    private List<AllSection> data;

    public List<AllSection> getData() {
        return data;
    }
}
