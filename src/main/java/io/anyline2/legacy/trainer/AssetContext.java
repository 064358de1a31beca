/*
 * Where a plug-in's assets (models, configs) come from for an update over the network: the
 * licence key the request is made with, the stage, an asset id and the plug-in it is for. The
 * subclasses name the source: a trainer project (ProjectContext) or an Anyline product
 * (ProductContext). toJSONObject writes the context with the key names of the native core's
 * TrainerUtil, for the native asset service and trainer calls.
 */
package io.anyline2.legacy.trainer;

import android.content.Context;

import io.anyline2.core.TrainerUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AssetContext {
    protected final Context context;
    private final String licenseKey;
    private final String stage;
    private String assetId;
    private String pluginId;

    protected AssetContext(Context context, String stage, String licenseKey) {
        this.context = context;
        this.stage = stage;
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getStage() {
        return stage;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(TrainerUtil.k_apiKey, licenseKey);
            if (stage != null) {
                json.put(TrainerUtil.k_stage, stage);
            }
            if (assetId != null) {
                json.put(TrainerUtil.k_assetID, assetId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
