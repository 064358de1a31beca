/*
 * Turns the public rectangle type ALRect into the scan controller's region of interest ROI, field
 * by field. getInstance hands out one shared mapper.
 */
package io.anyline2;

import io.anyline2.core.ROI;
import io.anyline2.model.ALRect;

public final class ALRectToROIMapper implements Mapper<ALRect, ROI> {

    private static ALRectToROIMapper instance;

    private ALRectToROIMapper() {
    }

    public static synchronized ALRectToROIMapper getInstance() {
        if (instance == null) {
            instance = new ALRectToROIMapper();
        }
        return instance;
    }

    @Override
    public ROI map(ALRect from) {
        ROI roi = new ROI();
        roi.setX(from.x);
        roi.setY(from.y);
        roi.setWidth(from.w);
        roi.setHeight(from.h);
        return roi;
    }
}
