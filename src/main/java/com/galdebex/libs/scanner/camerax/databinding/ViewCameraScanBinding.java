/*
 * Wraps the camera scan container layout, whose root FrameLayout is itself the scan fragment
 * container. Both inflate overloads inflate view_camera_scan and pass the result to bind. bind
 * does no child lookup and only casts the given root.
 */
package com.galdebex.libs.scanner.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdebex.libs.scanner.camerax.R;

/**
 * @suppress
 */
/**
 * A view Binding object helps with generating convenient methods to access layout file's views.
 */
public final class ViewCameraScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout scanFragmentContainer;

  private ViewCameraScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout scanFragmentContainer) {
    this.rootView = rootView;
    this.scanFragmentContainer = scanFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_camera_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraScanBinding bind(@NonNull View rootView) {
    // Fails early with a named NullPointerException, because the cast below needs a real view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens. The root and scanFragmentContainer fields refer to the same
    // FrameLayout, and a non-FrameLayout root throws ClassCastException.
    FrameLayout scanFragmentContainer = (FrameLayout) rootView;

    return new ViewCameraScanBinding((FrameLayout) rootView, scanFragmentContainer);
  }
}
