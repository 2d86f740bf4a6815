/*
 * Binds a ConstraintLayout-rooted tree to an object with final, typed references to eleven
 * descendant views found by id. inflate builds the tree detached, adds it to parent only on
 * request, and passes it to bind. bind looks up each id in a fixed order and stops at the first
 * null, throwing with that id's resource name; otherwise it calls the private constructor with
 * every view. Instances therefore never hold a null field.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

public final class DExchangeDuoSucceedBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is the view bind was given and is never
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton iBtnClose;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final TableRow tr1;

  @NonNull
  public final TableRow tr2;

  @NonNull
  public final TableRow tr3;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  /**
   * Private, so bind is the only caller. It only stores the arguments in the same order.
   */
  private DExchangeDuoSucceedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton iBtnClose, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView iv1, @NonNull AppCompatImageView iv2,
      @NonNull AppCompatImageView iv3, @NonNull TableRow tr1, @NonNull TableRow tr2,
      @NonNull TableRow tr3, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3) {
    this.rootView = rootView;
    this.iBtnClose = iBtnClose;
    this.iv = iv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.tr1 = tr1;
    this.tr2 = tr2;
    this.tr3 = tr3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DExchangeDuoSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. If the caller needs the root in a view
    // hierarchy, it must add getRoot there itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DExchangeDuoSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params but is never attached by the inflater, since
    // attachToRoot is false. Attaching happens below only when asked, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.d_exchange_duo_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DExchangeDuoSucceedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iBtnClose;
      // The generic lookup casts on assignment, so a view with this id but of another class throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageButton iBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (iBtnClose == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.tr1;
      TableRow tr1 = ViewBindings.findChildViewById(rootView, id);
      if (tr1 == null) {
        break missingId;
      }

      id = R.id.tr2;
      TableRow tr2 = ViewBindings.findChildViewById(rootView, id);
      if (tr2 == null) {
        break missingId;
      }

      id = R.id.tr3;
      TableRow tr3 = ViewBindings.findChildViewById(rootView, id);
      if (tr3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // All lookups have succeeded at this point, but a root that is not a ConstraintLayout still
      // fails with ClassCastException at this cast.
      return new DExchangeDuoSucceedBinding((ConstraintLayout) rootView, iBtnClose, iv, iv1, iv2,
          iv3, tr1, tr2, tr3, tv1, tv2, tv3);
    }
    // id keeps the value from the step that broke out, so the message reports the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
