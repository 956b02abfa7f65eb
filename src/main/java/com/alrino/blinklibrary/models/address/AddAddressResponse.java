package com.alrino.blinklibrary.models.address;

/**
 * The backend's answer to saving an address: 200 with the saved address, or 400 when the point
 * lies outside the chosen area.
 */
public class AddAddressResponse {
    private String status;
    private AddressData data;

    public String getStatus() {
        return status;
    }

    public AddressData getData() {
        return data;
    }
}
