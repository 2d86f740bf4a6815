/*
 * Holds typed references to the back button and the pager of activity_preview. Both inflate
 * overloads inflate without attaching, add the root to the parent only when asked, and hand it to
 * bind. bind looks up each required child and throws if one is missing.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sy277.app.R;

/**
 * Binding for activity_preview: the back button iBtnBack and the pager vp.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton iBtnBack;

  @NonNull
  public final ViewPager2 vp;

  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton iBtnBack,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.iBtnBack = iBtnBack;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; attaching is
    // then done by hand. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this block with id still holding that child's id.
    missingId: {
      id = R.id.iBtnBack;
      ImageButton iBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (iBtnBack == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, iBtnBack, vp);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
