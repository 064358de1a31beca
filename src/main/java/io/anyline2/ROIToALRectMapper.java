/*
 * Turns the scan controller's region of interest ROI into the public rectangle type ALRect.
 * getInstance hands out one shared mapper.
 */
package io.anyline2;

import io.anyline2.core.ROI;
import io.anyline2.model.ALRect;

public final class ROIToALRectMapper implements Mapper<ROI, ALRect> {

    private static ROIToALRectMapper instance;

    private ROIToALRectMapper() {
    }

    public static synchronized ROIToALRectMapper getInstance() {
        if (instance == null) {
            instance = new ROIToALRectMapper();
        }
        return instance;
    }

    @Override
    public ALRect map(ROI from) {
        return new ALRect(from.getX(), from.getY(), from.getWidth(), from.getHeight());
    }
}
