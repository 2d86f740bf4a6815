/*
 * Turns an inflated or existing tree rooted in a LinearLayout into one object holding final, typed
 * references to fourteen of its descendant views. The one-argument inflate delegates to the
 * three-argument one, which inflates without attaching, optionally adds the result to parent, and
 * passes it to bind. bind checks the ids one at a time in declaration order. The first absent view
 * ends the search and is the one reported in the NullPointerException, and the later ids are never
 * looked up. Only bind calls the private constructor, so every instance has all fourteen fields
 * set.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sy277.app.R;

public final class BtGameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final AppCompatTextView titleBottomLine;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View v;

  @NonNull
  public final ShapeFrameLayout v1;

  @NonNull
  public final ShapeFrameLayout v2;

  @NonNull
  public final View vAction1;

  @NonNull
  public final View vAction2;

  private BtGameListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout llContentLayout, @NonNull LinearLayout llSearch,
      @NonNull XRecyclerView recyclerView, @NonNull RelativeLayout rlTitleBar,
      @NonNull AppCompatTextView titleBottomLine, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull AppCompatTextView tvTitle, @NonNull View v, @NonNull ShapeFrameLayout v1,
      @NonNull ShapeFrameLayout v2, @NonNull View vAction1, @NonNull View vAction2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llContentLayout = llContentLayout;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.rlTitleBar = rlTitleBar;
    this.titleBottomLine = titleBottomLine;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvTitle = tvTitle;
    this.v = v;
    this.v1 = v1;
    this.v2 = v2;
    this.vAction1 = vAction1;
    this.vAction2 = vAction2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching, so the root gets no layout params built from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, and attaching it by hand
    // below means bind always receives that root. Passing attachToParent as true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.bt_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtGameListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      // findChildViewById is generic, so a view that has this id but is of another class fails
      // with ClassCastException on assignment, not with the missing-view error.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.title_bottom_line;
      AppCompatTextView titleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomLine == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.v1;
      ShapeFrameLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      ShapeFrameLayout v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.vAction1;
      // Typed as plain View, so any view class carrying this id is accepted.
      View vAction1 = ViewBindings.findChildViewById(rootView, id);
      if (vAction1 == null) {
        break missingId;
      }

      id = R.id.vAction2;
      View vAction2 = ViewBindings.findChildViewById(rootView, id);
      if (vAction2 == null) {
        break missingId;
      }

      // The cast assumes bind got the layout root. A root that is not a LinearLayout throws
      // ClassCastException here, even after all lookups have succeeded.
      return new BtGameListBinding((LinearLayout) rootView, ivBack, llContentLayout, llSearch,
          recyclerView, rlTitleBar, titleBottomLine, tv1, tv2, tvTitle, v, v1, v2, vAction1,
          vAction2);
    }
    // Each step sets id before its lookup, so after a break id is the first missing one.
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
