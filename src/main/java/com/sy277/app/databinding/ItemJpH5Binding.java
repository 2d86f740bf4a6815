/*
 * Wraps the inflated item_jp_h5 layout, a FrameLayout root holding one required JPH5Layout, so
 * callers reach that view as a typed field instead of looking it up by id. inflate builds the view
 * tree and hands it to bind, and bind can also wrap a tree built elsewhere. bind either returns a
 * complete binding or throws.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sy277.v26.widget.JPH5Layout;

import com.sy277.app.R;

/**
 * Binding for item_jp_h5: jp.
 */
public final class ItemJpH5Binding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final JPH5Layout jp;

  private ItemJpH5Binding(@NonNull FrameLayout rootView, @NonNull JPH5Layout jp) {
    this.rootView = rootView;
    this.jp = jp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJpH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJpH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from parent's layout params, while false
    // keeps the attaching under this method's control. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_jp_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJpH5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jp;
      JPH5Layout jp = ViewBindings.findChildViewById(rootView, id);
      if (jp == null) break missingId;
      return new ItemJpH5Binding((FrameLayout) rootView, jp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
