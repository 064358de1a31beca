/*
 * Base of the detectors that run ML Kit on camera frames on a worker thread (run), with the
 * context they were made in.
 */
package io.anyline2.camera;

import android.content.Context;

abstract class AbstractMlKitDetector implements Runnable {
    protected final Context context;

    AbstractMlKitDetector(Context context) {
        this.context = context;
    }
}
