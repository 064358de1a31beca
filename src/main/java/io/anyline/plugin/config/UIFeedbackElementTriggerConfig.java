/*
 * What changes a UI feedback element while scanning: triggers on the scan info the plug-in
 * reports (by name and value) and on skipped runs (by code).
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Both lists may be null when their key is absent from the JSON. Objects.equals treats a null list
 * and an empty list as different, so these two configs compare unequal.
 */
public class UIFeedbackElementTriggerConfig implements Serializable {

    private static final long serialVersionUID = 221999875595850570L;

    @Json(name = "scanInfo")
    @Nullable
    @Valid
    private List<UIFeedbackElementTriggerWhenScanInfoConfig> scanInfo;

    @Json(name = "runSkipped")
    @Nullable
    @Valid
    private List<UIFeedbackElementTriggerWhenRunSkippedConfig> runSkipped;

    /**
     * Returns the stored list itself, so changes made through it alter this config. The setter
     * likewise keeps the caller's list.
     */
    public List<UIFeedbackElementTriggerWhenScanInfoConfig> getScanInfo() {
        return scanInfo;
    }

    public void setScanInfo(List<UIFeedbackElementTriggerWhenScanInfoConfig> scanInfo) {
        this.scanInfo = scanInfo;
    }

    public List<UIFeedbackElementTriggerWhenRunSkippedConfig> getRunSkipped() {
        return runSkipped;
    }

    public void setRunSkipped(List<UIFeedbackElementTriggerWhenRunSkippedConfig> runSkipped) {
        this.runSkipped = runSkipped;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UIFeedbackElementTriggerConfig)) {
            return false;
        }
        UIFeedbackElementTriggerConfig rhs = (UIFeedbackElementTriggerConfig) other;
        // List equality depends on order, so the same triggers in a different order compare
        // unequal.
        return Objects.equals(scanInfo, rhs.scanInfo) && Objects.equals(runSkipped, rhs.runSkipped);
    }

    @Override
    public int hashCode() {
        // Uses the same two lists as equals.
        return Objects.hash(scanInfo, runSkipped);
    }
}
