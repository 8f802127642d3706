// Stand-in for the maker's helper library (not served): one shared Gson.
package com.helper.util;

import com.google.gson.Gson;

public class GsonParser {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }
}
