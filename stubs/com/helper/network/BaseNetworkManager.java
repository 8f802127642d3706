// Stand-in for the maker's helper library (not served): reads the server's answer envelope
// {"status":"success","data":...,"image_path":"<image url prefix>","pdf_path":"<pdf url prefix>"}.
package com.helper.network;

import com.helper.util.GsonParser;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class BaseNetworkManager {

    // Keys of the envelope that hold the image and pdf url prefixes.
    protected static String keyImagePath = "image_path";
    protected static String keyPdfPath = "pdf_path";

    public interface ParserConfigData {
        // baseUrl is the pdf url prefix, imagePath the image url prefix.
        void onSuccess(Object entity, String baseUrl, String imagePath);

        void onFailure(Exception e);
    }

    public interface ParserConfigDataSimple {
        void onSuccess(Object entity);

        void onFailure(Exception e);
    }

    // Parses the "data" field into type.
    public static void parseConfigData(String json, Type type, final ParserConfigDataSimple callback) {
        parseConfigData(json, "data", type, new ParserConfigData() {
            @Override
            public void onSuccess(Object entity, String baseUrl, String imagePath) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    // Parses the field named key into type; a status other than success, a missing field or a
    // parse error goes to onFailure.
    public static void parseConfigData(String json, String key, Type type, ParserConfigData callback) {
        Object entity;
        JSONObject envelope;
        try {
            envelope = new JSONObject(json);
            if (!"success".equalsIgnoreCase(envelope.optString("status")))
                throw new Exception("status: " + envelope.optString("status"));
            entity = GsonParser.getGson().fromJson(envelope.optString(key), type);
            if (entity == null)
                throw new Exception("No data");
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(entity, envelope.optString(keyPdfPath), envelope.optString(keyImagePath));
    }

    /**
     * Puts baseUrl before each item's relative pdf (getPdf/setPdf) and imagePath before its
     * relative image (getImage/setImage), where the item has them.
     */
    public static void addBaseUrlOnList(List<?> list, String baseUrl, String imagePath) {
        if (list == null) return;
        for (Object item : list) {
            addPrefix(item, "Pdf", baseUrl);
            addPrefix(item, "Image", imagePath);
        }
    }

    private static void addPrefix(Object item, String property, String prefix) {
        if (item == null || prefix == null || prefix.isEmpty()) return;
        try {
            Method getter = item.getClass().getMethod("get" + property);
            Method setter = item.getClass().getMethod("set" + property, String.class);
            Object value = getter.invoke(item);
            if (value instanceof String && !((String) value).isEmpty() && !((String) value).startsWith("http"))
                setter.invoke(item, prefix + value);
        } catch (NoSuchMethodException e) {
            // the item has no such property
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
