/*
 * Parses JSON into the type captured by a TypeToken, using a lenient Gson. It returns null both
 * for null or empty input and for any parse failure, so callers cannot tell these cases apart.
 */
package letest.ncertbooks.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class JsonParser {
    public static <T> T fromJson(String json, TypeToken<T> token) {
        try {
            if (TextUtils.isEmpty(json))
                return null;
            Gson gson = new GsonBuilder().serializeNulls().setLenient().create();
            return gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

}
