/*
 * An asset context for a project of the Anyline trainer, named by its project id.
 */
package io.anyline2.legacy.trainer;

import android.content.Context;

import io.anyline2.core.TrainerUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectContext extends AssetContext {
    /**
     * May be null, in which case put leaves k_projectID out of the JSON instead of writing a null.
     */
    private final String projectId;

    public ProjectContext(Context context, String projectId, String stage, String licenseKey) {
        super(context, stage, licenseKey);
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Adds the project id under k_projectID after the base keys. The plugin id is not written, and
     * a JSONException is rethrown unchecked.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        try {
            json.put(TrainerUtil.k_projectID, projectId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
