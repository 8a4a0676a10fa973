/*
 * Stores JsonValue objects in preferences as JSON strings under their keys, using the Gson set
 * through setGson. The gson field starts null, so setGson must run before any get or put. Reading
 * parses the stored string back with the class the caller passes.
 */
package com.baijiahulian.commonutils.store;

import android.content.Context;

import com.baijiahulian.commonutils.preferences.PreferenceStore;
import com.google.gson.Gson;

public class GsonObjectStore extends PreferenceStore implements ObjectStore {

    private Gson gson = null;

    public GsonObjectStore(Context context, String storageName) {
        super(context, storageName);
    }


    @SuppressWarnings("unchecked")
    @Override
    public JsonValue get(String key, Class clazz) {


        // A null key throws, unlike put, which only returns false.
        if (key == null) {
            throw new NullPointerException("key must not null.");
        }

        String json = getString(key, null);
        if (json != null) {
            // The parsed object is cast to JsonValue, so clazz must name a JsonValue type or the
            // cast throws.
            return (JsonValue) gson.fromJson(json, clazz);
        }
        return null;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    @Override
    public boolean put(String key, JsonValue value) {

        // A null key or value stores nothing and removes nothing; it only reports false.
        if (value == null || key == null) {
            return false;
        }

        return putString(key, gson.toJson(value));

    }
}
