package com.jx.recipels;

import android.content.Context;

import java.util.ArrayList;

/**
 * Loads the acupoints of the current recipe for the recipe dialog. Creating one binds the static
 * calls to the app's recipe store.
 */
public class RecipelLoader {
    private static RecipelAdapter sAdapter = null;

    public RecipelLoader(Context context) {
        sAdapter = new RecipelAdapter(context);
    }

    /** The detail rows of the recipe with this name. */
    public static ArrayList<DetailItem> getTags(String name) {
        return sAdapter.getAllRecInRecipels(name);
    }

    /** One string a day, three acupoints a line. */
    public static ArrayList<String> formatTags(ArrayList<DetailItem> items, String split) {
        return sAdapter.resolveinArray(items, split);
    }
}
