/*
 * Binds the views of the activity_wrapper_scan layout to typed fields so callers avoid repeated
 * lookups. Callers either inflate the layout, which then calls bind, or pass an already inflated
 * root to bind directly. bind looks up four child views by id, treats the root itself as the main
 * layout, and fails with the name of the first missing id.
 */
package at.bravalia.anyline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.bravalia.anyline.R;

import io.anyline2.view.ScanView;

public final class ActivityWrapperScanBinding implements ViewBinding {
  @NonNull
  public final ImageView changeOrientationImageview;

  @NonNull
  public final CoordinatorLayout changeOrientationLayout;

  @NonNull
  public final ScanView scanView;

  @NonNull
  public final RadioGroup segmentRadiogroup;

  @NonNull
  public final CoordinatorLayout wrapperScanMainLayout;

  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityWrapperScanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView changeOrientationImageview,
      @NonNull CoordinatorLayout changeOrientationLayout, @NonNull ScanView scanView,
      @NonNull RadioGroup segmentRadiogroup, @NonNull CoordinatorLayout wrapperScanMainLayout) {
    this.rootView = rootView;
    this.changeOrientationImageview = changeOrientationImageview;
    this.changeOrientationLayout = changeOrientationLayout;
    this.scanView = scanView;
    this.segmentRadiogroup = segmentRadiogroup;
    this.wrapperScanMainLayout = wrapperScanMainLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrapperScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrapperScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, so bind receives the
    // right view; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_wrapper_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrapperScanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each null lookup breaks out to the throw below, so a binding is returned only when all four
    // children exist.
    missingId: {
      id = R.id.change_orientation_imageview;
      ImageView changeOrientationImageview = ViewBindings.findChildViewById(rootView, id);
      if (changeOrientationImageview == null) {
        break missingId;
      }

      id = R.id.change_orientation_layout;
      CoordinatorLayout changeOrientationLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeOrientationLayout == null) {
        break missingId;
      }

      id = R.id.scan_view;
      ScanView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.segment_radiogroup;
      RadioGroup segmentRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentRadiogroup == null) {
        break missingId;
      }

      // The root is the main layout itself, so this field and getRoot return the same object; the
      // cast fails if the root is not a CoordinatorLayout.
      CoordinatorLayout wrapperScanMainLayout = (CoordinatorLayout) rootView;

      return new ActivityWrapperScanBinding((CoordinatorLayout) rootView,
          changeOrientationImageview, changeOrientationLayout, scanView, segmentRadiogroup,
          wrapperScanMainLayout);
    }
    // Reached only after a break, when id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
