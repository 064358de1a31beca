/*
 * Reads a JSON document out of the app's bundled assets, and declares the lookup of a per-plugin
 * asset path that implementations supply.
 */
package io.anyline2;

import android.content.Context;

import io.anyline2.core.PluginType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public interface AssetUtil {

    String getAssetPathForPlugin(PluginType pluginType);

    static JSONObject getAnylineAssetsJson(Context context, String path) throws IOException {
        try (InputStream inputStream = context.getAssets().open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are appended without their terminators, so the parsed text contains no
            // newlines.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            try {
                return new JSONObject(sb.toString());
            } catch (JSONException e) {
                // Parse failures surface as IOException, so callers handle a single exception
                // type.
                throw new IOException("Invalid json file: " + path + " Error: " + e.getMessage());
            }
        }
    }

}
