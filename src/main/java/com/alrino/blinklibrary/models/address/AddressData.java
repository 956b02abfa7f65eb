/*
 * Holder of one saved address; it has getters and no setters, so only the JSON mapping fills it.
 */
package com.alrino.blinklibrary.models.address;

/**
 * A saved delivery address: its unit (or whole street address) and the name of its area.
 */
public class AddressData {
    private String id;
    private String unit;
    private String area_name;

    public String getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getArea_name() {
        return area_name;
    }
}
