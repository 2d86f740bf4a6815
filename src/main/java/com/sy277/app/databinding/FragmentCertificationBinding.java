/*
 * Turns a LinearLayout-rooted tree into an object with final, typed references to nine descendant
 * views: buttons, edit texts, layouts and a text view. inflate produces the tree detached,
 * attaches it to parent only when asked, and passes it to bind. bind looks up each id in
 * declaration order and either builds the object or throws naming the first absent id. The object
 * only holds references and reads or writes nothing in the views.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

public final class FragmentCertificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCommit;

  @NonNull
  public final AppCompatButton btnGetVerifyCode;

  @NonNull
  public final AppCompatEditText etIDCard;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final AppCompatTextView tv2;

  /**
   * Private, and bind is its only caller, after every lookup has returned a non-null view.
   */
  private FragmentCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCommit, @NonNull AppCompatButton btnGetVerifyCode,
      @NonNull AppCompatEditText etIDCard, @NonNull AppCompatEditText etMobile,
      @NonNull AppCompatEditText etUsername, @NonNull AppCompatEditText etVerifyCode,
      @NonNull LinearLayout llContentLayout, @NonNull LinearLayout llMobile,
      @NonNull AppCompatTextView tv2) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.etIDCard = etIDCard;
    this.etMobile = etMobile;
    this.etUsername = etUsername;
    this.etVerifyCode = etVerifyCode;
    this.llContentLayout = llContentLayout;
    this.llMobile = llMobile;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the caller must add the root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind
    // expects. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificationBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out to the throw below and skips the
    // constructor, while success returns from inside the block.
    missingId: {
      id = R.id.btnCommit;
      AppCompatButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnGetVerifyCode;
      AppCompatButton btnGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.etIDCard;
      // The generic lookup casts on assignment, so if this id belongs to a view that is not an
      // AppCompatEditText, the code throws ClassCastException rather than reporting the view as
      // missing.
      AppCompatEditText etIDCard = ViewBindings.findChildViewById(rootView, id);
      if (etIDCard == null) {
        break missingId;
      }

      id = R.id.etMobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etUsername;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The given view is cast, not searched, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentCertificationBinding((LinearLayout) rootView, btnCommit, btnGetVerifyCode,
          etIDCard, etMobile, etUsername, etVerifyCode, llContentLayout, llMobile, tv2);
    }
    // id was set just before the lookup that broke out, so getResourceName names that first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
