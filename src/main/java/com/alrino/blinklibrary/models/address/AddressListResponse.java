/*
 * Pairs the common status and message with the list of AddressData entries, in the order the
 * backend sent them.
 */
package com.alrino.blinklibrary.models.address;

import com.alrino.blinklibrary.models.StatusResponse;

import java.util.List;

/**
 * The backend's answer with the signed-in account's saved addresses.
 */
public class AddressListResponse extends StatusResponse {
    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }
}
