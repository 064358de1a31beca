/*
 * Stand-in for androidx.viewbinding:viewbinding (the view-binding runtime of the Android Gradle
 * plugin), which Maven Central does not serve: the interface every generated binding implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
