package com.alrino.blinklibrary.models.address;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to saving an address: 200 with the saved address, or 400 when the point
 * lies outside the chosen area.
 */
public class AddAddressResponse extends StatusResponse {
    private AddressData data;

    public AddressData getData() {
        return data;
    }
}
