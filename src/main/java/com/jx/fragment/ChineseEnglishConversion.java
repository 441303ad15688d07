/*
 * Reads a JSON object from an app asset and flattens it into a map of string keys to string
 * values. Both methods read the whole asset into one string, parse it with org.json, and copy each
 * top-level key with its value cast to String. file2JsonStr passes read and parse errors to the
 * caller, while fileJson catches them and prints the stack trace.
 */
package com.jx.fragment;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ChineseEnglishConversion {

    public HashMap<String, String> file2JsonStr(Context context, String fileName) throws IOException, JSONException {
        // Lines are joined with no separator, which JSON tolerates because line breaks only ever
        // sit between tokens.
        StringBuilder sb = new StringBuilder();
        InputStreamReader inputstreamReader = new InputStreamReader(context.getAssets().open(
                fileName));
        BufferedReader bf = new BufferedReader(inputstreamReader);
        String line = bf.readLine();
        while (line != null) {
            sb.append(line);
            line = bf.readLine();
        }
        bf.close();
        inputstreamReader.close();
        JSONObject jsonObj = new JSONObject(sb.toString());
        Iterator<String> i = jsonObj.keys();
        HashMap<String, String> hm = new HashMap<String, String>();
        while (i.hasNext()) {
            String key = i.next();
            // Every value must be a JSON string; a number, boolean, object or array makes this
            // cast throw ClassCastException.
            String value = (String) jsonObj.get(key);
            hm.put(key, value);
        }
        return hm;
    }

    public HashMap<String, String> fileJson(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("azbz_data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close(); json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace(); json = null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> i = jsonObj.keys();
            HashMap<String, String> hm = new HashMap<String, String>();
            while (i.hasNext()) {
                String key = i.next();
                String value = (String) jsonObj.get(key);
                hm.put(key, value);
            }
            return hm;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when parsing fails, so callers must handle a null map.
        return null;
    }
}
