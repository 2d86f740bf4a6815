/*
 * Wraps a ConstraintLayout-rooted tree in an object holding the root and two typed descendants.
 * Both inflate overloads end in bind, which finds each id in turn and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

public final class DExchangeFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton iBtnClose;

  @NonNull
  public final AppCompatImageView iv;

  private DExchangeFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton iBtnClose, @NonNull AppCompatImageView iv) {
    this.rootView = rootView;
    this.iBtnClose = iBtnClose;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DExchangeFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DExchangeFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always gets the layout root. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.d_exchange_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DExchangeFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iBtnClose;
      // If this lookup fails, the second id is never searched, and the error reports this one.
      AppCompatImageButton iBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (iBtnClose == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Casting the given view assumes it is the layout root, so any other class throws
      // ClassCastException.
      return new DExchangeFailedBinding((ConstraintLayout) rootView, iBtnClose, iv);
    }
    // getResourceName formats the id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
