package com.jx.recipels;

import android.content.Context;

import java.util.ArrayList;

/**
 * The saved recipes, for the recipe list and detail screens. Creating one binds the static calls
 * to the app's recipe store.
 */
public class RecipelManager {
    private static RecipelAdapter sAdapter = null;

    public RecipelManager(Context context) {
        sAdapter = new RecipelAdapter(context);
    }

    /** The names of all saved recipes, oldest first. */
    public ArrayList<String> getRecipelList() {
        ArrayList<String> names = new ArrayList<String>();
        for (NameItem item : sAdapter.getAllRecipelName()) {
            names.add(item.getName());
        }
        return names;
    }

    /** The detail rows of the recipe with this name. */
    public static ArrayList<DetailItem> loadRecipel(String name) {
        return sAdapter.getAllRecInRecipels(name);
    }

    /** One line a day: that day's acupoints, each followed by split. */
    public static ArrayList<String> formatItems(ArrayList<DetailItem> items, String split) {
        return sAdapter.resolveinArrayForPopWin(items, split);
    }
}
