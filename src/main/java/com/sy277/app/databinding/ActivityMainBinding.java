/*
 * Inflates or wraps a view tree rooted in a RelativeLayout and keeps final, typed references to
 * five of its descendants plus the root. Both inflate overloads end in bind, which looks up each
 * id in a fixed order and then either hands every view to the private constructor or throws naming
 * the first id it could not find. The root is stored twice, so getRoot and the public rootView
 * field always return the same object.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;
import com.sy277.app.core.DragView;
import com.sy277.app.core.DragView1;
import com.sy277.v26.widget.BottomNavigationLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final BottomNavigationLayout bnl;

  @NonNull
  public final DragView dragView;

  @NonNull
  public final DragView1 dragView1;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flMessageTips;

  @NonNull
  public final RelativeLayout rootView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationLayout bnl, @NonNull DragView dragView,
      @NonNull DragView1 dragView1, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flMessageTips, @NonNull RelativeLayout rootView1) {
    this.rootView_ = rootView;
    this.bnl = bnl;
    this.dragView = dragView;
    this.dragView1 = dragView1;
    this.flContainer = flContainer;
    this.flMessageTips = flMessageTips;
    this.rootView = rootView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params. If attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bnl;
      BottomNavigationLayout bnl = ViewBindings.findChildViewById(rootView, id);
      if (bnl == null) {
        break missingId;
      }

      id = R.id.dragView;
      DragView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.dragView1;
      DragView1 dragView1 = ViewBindings.findChildViewById(rootView, id);
      if (dragView1 == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_message_tips;
      FrameLayout flMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (flMessageTips == null) {
        break missingId;
      }

      // The root is cast, not looked up by id, so a view that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, bnl, dragView, dragView1,
          flContainer, flMessageTips, rootView1);
    }
    // id still holds the value set before the failed lookup, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
