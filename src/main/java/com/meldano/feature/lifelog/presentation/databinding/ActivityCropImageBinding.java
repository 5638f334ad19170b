/*
 * Holds typed references to the crop-image layout's views: a root ConstraintLayout, two
 * ComposeView slots and a CropImageView. Both inflate overloads create the layout and pass its
 * root to bind, which finds the three children by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.meldano.feature.lifelog.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.meldano.feature.lifelog.presentation.R;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomContainer;

  @NonNull
  public final ComposeView iconBar;

  @NonNull
  public final CropImageView ivCrop;

  private ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomContainer, @NonNull ComposeView iconBar,
      @NonNull CropImageView ivCrop) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.iconBar = iconBar;
    this.ivCrop = ivCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a view with no parent, so the caller must put getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the returned view is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // The return inside this block runs only when all three lookups succeed, and any break skips
    // it with id still set.
    missingId: {
      id = R.id.bottom_container;
      ComposeView bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.icon_bar;
      ComposeView iconBar = ViewBindings.findChildViewById(rootView, id);
      if (iconBar == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      CropImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityCropImageBinding((ConstraintLayout) rootView, bottomContainer, iconBar,
          ivCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
