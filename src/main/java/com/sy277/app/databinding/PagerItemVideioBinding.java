/*
 * Binds pager_item_videio, a FrameLayout root holding 24 required views: a JzvdStd player, a
 * DanmakuView, two LinearLayouts named coupon1 and coupon2, and many TextViews, ImageViews and
 * plain views. inflate builds the tree from R.layout.pager_item_videio and passes it to bind, and
 * bind can also wrap a tree built elsewhere. bind looks every id up in declaration order and
 * returns a binding only if all are present, so each public field of an instance is non-null. The
 * first absent id ends the search with a NullPointerException naming it.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.jzvd.JzvdStd;
import master.flame.danmaku.ui.widget.DanmakuView;

import com.sy277.app.R;

/**
 * Binding for pager_item_videio: player, dmView, tvActionLike, tvActionComment, tvActionShare, ivDanMuSwitch, vActionCoupon, coupon1, tvC2, tvC3, tvC4, coupon2, tvC22, tvC23, tvC24, ivIcon, tvName, tvGenre, tvDes, tvTag1, tvTag2, tvTag3, vAction, tvDownload.
 */
public final class PagerItemVideioBinding implements ViewBinding {
  /**
   * Held only to serve getRoot; each public field below is found among its descendants.
   */
  @NonNull private final FrameLayout rootView;
  @NonNull public final JzvdStd player;
  @NonNull public final DanmakuView dmView;
  @NonNull public final TextView tvActionLike;
  @NonNull public final TextView tvActionComment;
  @NonNull public final TextView tvActionShare;
  @NonNull public final ImageView ivDanMuSwitch;
  /**
   * vActionCoupon and vAction are typed as plain View, so a view of any class with those ids
   * satisfies bind.
   */
  @NonNull public final View vActionCoupon;
  @NonNull public final LinearLayout coupon1;
  @NonNull public final TextView tvC2;
  @NonNull public final TextView tvC3;
  @NonNull public final TextView tvC4;
  @NonNull public final LinearLayout coupon2;
  @NonNull public final TextView tvC22;
  @NonNull public final TextView tvC23;
  @NonNull public final TextView tvC24;
  @NonNull public final ImageView ivIcon;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvGenre;
  @NonNull public final TextView tvDes;
  @NonNull public final TextView tvTag1;
  @NonNull public final TextView tvTag2;
  @NonNull public final TextView tvTag3;
  @NonNull public final View vAction;
  @NonNull public final TextView tvDownload;

  /**
   * Private: the only caller is bind, which passes views it has already found, in the same order
   * as the fields.
   */
  private PagerItemVideioBinding(@NonNull FrameLayout rootView, @NonNull JzvdStd player, @NonNull DanmakuView dmView, @NonNull TextView tvActionLike, @NonNull TextView tvActionComment, @NonNull TextView tvActionShare, @NonNull ImageView ivDanMuSwitch, @NonNull View vActionCoupon, @NonNull LinearLayout coupon1, @NonNull TextView tvC2, @NonNull TextView tvC3, @NonNull TextView tvC4, @NonNull LinearLayout coupon2, @NonNull TextView tvC22, @NonNull TextView tvC23, @NonNull TextView tvC24, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvGenre, @NonNull TextView tvDes, @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTag3, @NonNull View vAction, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.player = player;
    this.dmView = dmView;
    this.tvActionLike = tvActionLike;
    this.tvActionComment = tvActionComment;
    this.tvActionShare = tvActionShare;
    this.ivDanMuSwitch = ivDanMuSwitch;
    this.vActionCoupon = vActionCoupon;
    this.coupon1 = coupon1;
    this.tvC2 = tvC2;
    this.tvC3 = tvC3;
    this.tvC4 = tvC4;
    this.coupon2 = coupon2;
    this.tvC22 = tvC22;
    this.tvC23 = tvC23;
    this.tvC24 = tvC24;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvGenre = tvGenre;
    this.tvDes = tvDes;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.vAction = vAction;
    this.tvDownload = tvDownload;
  }

  /**
   * Returns the root with its type narrowed from View to FrameLayout, as ViewBinding allows.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent, so the root receives no layout params until it is added to a
   * container.
   */
  @NonNull
  public static PagerItemVideioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemVideioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the FrameLayout root and not parent.
    // Attaching happens below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_item_videio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the only place that checks the views, so both inflate paths get the same
    // all-or-nothing result.
    return bind(root);
  }

  @NonNull
  public static PagerItemVideioBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup first stores its id, and a null result breaks out with that id
    // intact. With 24 lookups in order, a layout missing both tvC3 and tvTag1 reports tvC3, since
    // the block is left before tvTag1 is searched.
    missingId: {
      id = R.id.player;
      // The generic lookup casts to the variable's type, so a view with the right id but another
      // class throws ClassCastException here rather than breaking out.
      JzvdStd player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) break missingId;
      id = R.id.dmView;
      DanmakuView dmView = ViewBindings.findChildViewById(rootView, id);
      if (dmView == null) break missingId;
      id = R.id.tvActionLike;
      TextView tvActionLike = ViewBindings.findChildViewById(rootView, id);
      if (tvActionLike == null) break missingId;
      id = R.id.tvActionComment;
      TextView tvActionComment = ViewBindings.findChildViewById(rootView, id);
      if (tvActionComment == null) break missingId;
      id = R.id.tvActionShare;
      TextView tvActionShare = ViewBindings.findChildViewById(rootView, id);
      if (tvActionShare == null) break missingId;
      id = R.id.ivDanMuSwitch;
      ImageView ivDanMuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDanMuSwitch == null) break missingId;
      id = R.id.vActionCoupon;
      View vActionCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vActionCoupon == null) break missingId;
      id = R.id.coupon1;
      LinearLayout coupon1 = ViewBindings.findChildViewById(rootView, id);
      if (coupon1 == null) break missingId;
      id = R.id.tvC2;
      TextView tvC2 = ViewBindings.findChildViewById(rootView, id);
      if (tvC2 == null) break missingId;
      id = R.id.tvC3;
      TextView tvC3 = ViewBindings.findChildViewById(rootView, id);
      if (tvC3 == null) break missingId;
      id = R.id.tvC4;
      TextView tvC4 = ViewBindings.findChildViewById(rootView, id);
      if (tvC4 == null) break missingId;
      id = R.id.coupon2;
      LinearLayout coupon2 = ViewBindings.findChildViewById(rootView, id);
      if (coupon2 == null) break missingId;
      id = R.id.tvC22;
      TextView tvC22 = ViewBindings.findChildViewById(rootView, id);
      if (tvC22 == null) break missingId;
      id = R.id.tvC23;
      TextView tvC23 = ViewBindings.findChildViewById(rootView, id);
      if (tvC23 == null) break missingId;
      id = R.id.tvC24;
      TextView tvC24 = ViewBindings.findChildViewById(rootView, id);
      if (tvC24 == null) break missingId;
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) break missingId;
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) break missingId;
      id = R.id.tvGenre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) break missingId;
      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) break missingId;
      id = R.id.tvTag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) break missingId;
      id = R.id.tvTag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) break missingId;
      id = R.id.tvTag3;
      TextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) break missingId;
      id = R.id.vAction;
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) break missingId;
      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) break missingId;
      // The cast requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new PagerItemVideioBinding((FrameLayout) rootView, player, dmView, tvActionLike, tvActionComment, tvActionShare, ivDanMuSwitch, vActionCoupon, coupon1, tvC2, tvC3, tvC4, coupon2, tvC22, tvC23, tvC24, ivIcon, tvName, tvGenre, tvDes, tvTag1, tvTag2, tvTag3, vAction, tvDownload);
    }
    // Reached only by a break. getResourceName turns the stored id into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
