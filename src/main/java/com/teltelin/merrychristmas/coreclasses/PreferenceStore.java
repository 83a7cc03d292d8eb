/*
 * Gives the app one shared access point to its default SharedPreferences, created lazily by
 * getInstance from the static context, which must be assigned before the first call. The put
 * methods check the key and save with apply, so the write is queued rather than awaited. Integer
 * lists are stored as one string joined with a separator, then split and parsed back on read.
 */
package com.teltelin.merrychristmas.coreclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceStore {

    private static PreferenceStore instance;
    /**
     * Only the first getInstance call reads this; assigning it later has no effect on the instance
     * already made.
     */
    public static Context context;
    private SharedPreferences preferences;

    private PreferenceStore(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is NULL. Please set PreferenceStore.context first.");
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Throws NullPointerException for a null key; only the put methods call it.
     */
    public void requireKey(String key) {
        if (key == null) throw new NullPointerException();
    }


    public void putIntList(String key, ArrayList<Integer> intList) {
        requireKey(key);

        Integer[] myIntList = intList.toArray(new Integer[intList.size()]);
        preferences.edit()
                .putString(key, TextUtils.join("‚‗‚", myIntList))
                .apply();
    }

    public void putBoolean(String key, boolean value) {
        requireKey(key);
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        requireKey(key);
        preferences.edit().putLong(key, value).apply();
    }


    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public ArrayList<Integer> getIntList(String key) {
        // For example, [3, 7] is stored as 3, the separator, then 7, and reads back as [3, 7]; a
        // missing key reads as the empty string and yields an empty list.
        String[] myList = TextUtils.split(preferences.getString(key, ""), "‚‗‚");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<Integer>();

        // A null element was written as the text null, so parseInt throws NumberFormatException
        // here.
        for (String item : arrayToList) newList.add(Integer.parseInt(item));

        return newList;

    }


}
