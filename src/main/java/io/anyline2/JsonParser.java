/*
 * Builds org.json objects from an app environment, a map or a raw string, reached through a
 * replaceable static accessor; every method logs JSON errors and returns an object instead of
 * throwing.
 */
package io.anyline2;

import io.anyline2.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class allows you to create JSON Objects helper methods.
 */
public class JsonParser {

    private static JsonParser instance;

    /**
     * Returns the instance set via {@link #setInstance}, or a new parser if none was set.
     */
    public static JsonParser getInstance() {
        // Without a set instance, each call returns a new parser that is not stored, so
        // setInstance is the only way to share one.
        JsonParser current = instance;
        return current == null ? new JsonParser() : current;
    }

    public static void setInstance(JsonParser instance) {
        JsonParser.instance = instance;
    }

    /**
     * Creates a JSONObject from AppEnvironment
     *
     * @param appEnvironment the {@link AppEnvironment} to serialize
     * @return the JSONObject
     */
    public JSONObject createJSONFromAppEnvironment(AppEnvironment appEnvironment) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("osVersion", appEnvironment.getOsVersion());
            jsonObject.put("deviceType", appEnvironment.getDeviceType());
            jsonObject.put("uuid", appEnvironment.getUuid());
            jsonObject.put("anylineBuildNumber", appEnvironment.getAnylineBuildNumber());
            jsonObject.put("anylineVersionNumber", appEnvironment.getAnylineVersionNumber());
            jsonObject.put("appBuildNumber", appEnvironment.getAppBuildNumber());
            jsonObject.put("appVersionNumber", appEnvironment.getAppVersionNumber());
            jsonObject.put("appBundleId", appEnvironment.getAppBundleId());
            jsonObject.put("platform", appEnvironment.getPlatform());
            // apiUrl is written as a fixed literal; nothing from appEnvironment affects it.
            jsonObject.put("apiUrl", "https://trainer-api-staging.example");
            jsonObject.put("envPath", appEnvironment.getEnvPath());
            jsonObject.put("maxRunMetricCollectionSize", appEnvironment.getMaxRunMetricCollectionSize());
            // getCacheConfig must return non-null, otherwise a NullPointerException escapes, since
            // only JSONException is caught.
            jsonObject.put("offlineLicenseCachingEnabled", appEnvironment.getCacheConfig().getOfflineLicenseCachingEnabled());

            WrapperConfig wrapperConfig = appEnvironment.getWrapperConfig();
            // The wrapper key is added only for the Wrapper subtype; any other config leaves it
            // absent.
            if (wrapperConfig instanceof WrapperConfig.Wrapper){
                jsonObject.put("wrapper",
                        ((WrapperConfig.Wrapper) wrapperConfig).getWrapperInfo().toJSONObject());
            }

        } catch (JSONException e) {
            // Keys put before the failure stay in the returned object, so callers may receive a
            // partial result.
            LogUtil.e("JsonParser", "Error serializing AppEnvironment.");
        }

        return jsonObject;
    }

    public JSONObject createJSONFromMap(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        try {
            for (String key : map.keySet()) {
                // A null value removes the key rather than storing it, so null entries are absent
                // from the result; an exception stops the loop with earlier entries kept.
                json.put(key, map.get(key));
            }
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
        }

        return json;
    }

    public JSONObject createJSONFromString(String data) {
        // If data does not parse, this empty object is what gets returned.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
        }
        return json;
    }
}
