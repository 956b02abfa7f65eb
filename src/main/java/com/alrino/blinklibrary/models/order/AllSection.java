/*
 * A menu section whose list of sub-sections can be swapped in after the section is loaded.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A section of the menu; its sub-sections are null until loaded.
 */
public class AllSection implements Serializable {
    private String id;
    private String name;
    private ArrayList<AllSubSection> all_sub_section;
    /** Whether the sub-sections are in right-to-left order. */
    public boolean reversed;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AllSubSection> getAll_sub_section() {
        return all_sub_section;
    }

    public void setAll_sub_section(ArrayList<AllSubSection> all_sub_section) {
        this.all_sub_section = all_sub_section;
        // A new list arrives in the order given, so the flag is cleared; otherwise a caller would
        // treat the fresh list as already reversed.
        reversed = false;
    }
}
