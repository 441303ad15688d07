package com.jx.recipels;

/**
 * A row of the recipe name table.
 */
public class NameItem {
    private final int id;
    private final String name;
    private final int index;

    public NameItem(int id, String name, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }
}
