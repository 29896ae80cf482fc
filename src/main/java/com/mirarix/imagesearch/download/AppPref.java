/*
 * Keeps a search-query history as a JSON string array under a single key in a private
 * SharedPreferences file. addHistory reads the whole list, appends, trims and writes it back
 * through saveHistory. getHistory decodes the stored list and may reverse or shorten it for
 * display.
 */
package com.mirarix.imagesearch.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppPref {
    public static final String DATA_HISTORY = "data_history";
    public static final String PREFS_NAME = "IMAGE_SEARCH_APP";
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences settings;

    public AppPref(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.settings = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    /**
     * Returns the query when it is stored, or "" when it is empty or already present. A repeated
     * query is not moved to the end. Past 100 entries the oldest, at index 0, is dropped, so the
     * 101st query removes the first.
     */
    public String addHistory(String query) {
        if (query.isEmpty()) {
            return "";
        }
        // Mode 0 keeps the stored oldest-first order, which the append and the index-0 removal
        // rely on.
        ArrayList<String> history = getHistory(0);
        if (history == null) {
            history = new ArrayList<>();
        }
        if (history.contains(query)) {
            return "";
        }
        history.add(query);
        if (history.size() > 100) {
            history.remove(0);
        }
        saveHistory(history);
        return query;
    }

    // mode 1: newest first, at most 5 entries; mode 2: newest first; otherwise stored order
    public ArrayList<String> getHistory(int mode) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (this.settings.contains(DATA_HISTORY)) {
            // Decoded from preferences on every call; nothing is cached between calls.
            arrayList = new ArrayList<>(Arrays.asList(new Gson().fromJson(this.settings.getString(DATA_HISTORY, null), String[].class)));
            if (mode == 1) {
                Collections.reverse(arrayList);
                if (arrayList.size() > 5) {
                    // Copied so the result does not stay a view of the reversed list.
                    arrayList = new ArrayList<>(arrayList.subList(0, 5));
                }
            } else if (mode == 2) {
                Collections.reverse(arrayList);
            }
        }
        return arrayList;
    }

    public void saveHistory(List<String> list) {
        this.editor.putString(DATA_HISTORY, new Gson().toJson(list));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediately following getHistory sees the new list.
        this.editor.apply();
    }
}
