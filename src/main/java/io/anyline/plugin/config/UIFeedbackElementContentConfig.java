/*
 * The content of a UI feedback element: its value (the text, the drawable's name or the sound's
 * asset path), how long it stays in milliseconds (0 or less: until replaced) and its priority
 * level (a content of a higher level does not replace a live one of a lower level).
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import java.io.Serializable;
import java.util.Objects;
import javax.annotation.Nullable;

public class UIFeedbackElementContentConfig implements Serializable {

    private static final long serialVersionUID = 543836995042171652L;

    @Json(name = "contentValue")
    @Nullable
    private String contentValue = "";

    @Json(name = "durationMills")
    @Nullable
    private Integer durationMills = 0;

    @Json(name = "priorityLevel")
    @Nullable
    private Integer priorityLevel = 0;

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public Integer getDurationMills() {
        return durationMills;
    }

    public void setDurationMills(Integer durationMills) {
        this.durationMills = durationMills;
    }

    public Integer getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(Integer priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UIFeedbackElementContentConfig)) {
            return false;
        }
        UIFeedbackElementContentConfig rhs = (UIFeedbackElementContentConfig) other;
        return Objects.equals(contentValue, rhs.contentValue) && Objects.equals(durationMills, rhs.durationMills) && Objects.equals(priorityLevel, rhs.priorityLevel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentValue, durationMills, priorityLevel);
    }
}
