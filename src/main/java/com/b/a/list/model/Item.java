package com.b.a.list.model;

/**
 * One row of an ItemAdapter: an icon resource and a label.
 */
public class Item {

    private final int icon;
    private final String label;

    public Item(int icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
