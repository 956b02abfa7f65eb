/*
 * Pairs the common status and message with the saved address, as an AddressData, the same shape
 * the address list uses.
 */
package com.alrino.blinklibrary.models.address;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to saving an address: 200 with the saved address. A point outside the
 * chosen area is refused with HTTP 400.
 */
public class AddAddressResponse extends StatusResponse {
    private AddressData data;

    public AddressData getData() {
        return data;
    }
}
