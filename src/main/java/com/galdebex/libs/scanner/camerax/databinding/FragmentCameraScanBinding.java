/*
 * Gives typed access to the views of the camera scan fragment layout. Both inflate overloads build
 * the tree from fragment_camera_scan and pass it to bind. bind finds the preview and focus views
 * once and stores them, with the ConstraintLayout root, in final fields so callers need no further
 * lookups.
 */
package com.galdebex.libs.scanner.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdebex.libs.scanner.camerax.R;

/**
 * @suppress
 */
/**
 * A view Binding object helps with generating convenient methods to access layout file's views.
 */
public final class FragmentCameraScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final ImageView focusView;

  private FragmentCameraScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreviewView, @NonNull ImageView focusView) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.focusView = focusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so bind gets the layout's own
    // root rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_camera_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraScanBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup, so breaking out of this block lets the message
    // below name exactly the child view that was not found.
    missingId: {
      id = R.id.cameraPreviewView;
      PreviewView cameraPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.focusView;
      ImageView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      // Casting assumes the layout's root element is a ConstraintLayout. Any other root type
      // throws ClassCastException here.
      return new FragmentCameraScanBinding((ConstraintLayout) rootView, cameraPreviewView,
          focusView);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
