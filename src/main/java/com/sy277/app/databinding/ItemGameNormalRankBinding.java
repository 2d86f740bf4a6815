/*
 * Gives typed access to twelve required child views of item_game_normal_rank, whose root is a
 * FrameLayout. Both inflate overloads hand the unattached root to bind. bind looks up the children
 * in order from icon to tvGameIntro and throws on the first one missing, so a returned binding has
 * all twelve set.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Binding for item_game_normal_rank: icon, ivRank, tvRank, vsSpeed, tvName2, tvGameName, tvGameType, tvCouponTag, tvDiscount, vAction, flex, tvGameIntro.
 */
public final class ItemGameNormalRankBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView icon;
  @NonNull public final ImageView ivRank;
  @NonNull public final TextView tvRank;
  /**
   * This field still refers to the stub after it is inflated; the inflated layout is a different
   * view in the hierarchy.
   */
  @NonNull public final ViewStub vsSpeed;
  @NonNull public final TextView tvName2;
  @NonNull public final TextView tvGameName;
  @NonNull public final TextView tvGameType;
  @NonNull public final TextView tvCouponTag;
  @NonNull public final TextView tvDiscount;
  @NonNull public final View vAction;
  /**
   * Bound as a LinearLayout; a view of another class under this id fails the cast during lookup.
   */
  @NonNull public final LinearLayout flex;
  @NonNull public final TextView tvGameIntro;

  /**
   * Private: the only way to get an instance is bind, after every child has been found.
   */
  private ItemGameNormalRankBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull ImageView ivRank, @NonNull TextView tvRank, @NonNull ViewStub vsSpeed, @NonNull TextView tvName2, @NonNull TextView tvGameName, @NonNull TextView tvGameType, @NonNull TextView tvCouponTag, @NonNull TextView tvDiscount, @NonNull View vAction, @NonNull LinearLayout flex, @NonNull TextView tvGameIntro) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivRank = ivRank;
    this.tvRank = tvRank;
    this.vsSpeed = vsSpeed;
    this.tvName2 = tvName2;
    this.tvGameName = tvGameName;
    this.tvGameType = tvGameType;
    this.tvCouponTag = tvCouponTag;
    this.tvDiscount = tvDiscount;
    this.vAction = vAction;
    this.flex = flex;
    this.tvGameIntro = tvGameIntro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameNormalRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameNormalRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item root for bind. The manual addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_normal_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameNormalRankBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id that failed, and the error message reports it.
    int id;
    missingId: {
      id = R.id.icon;
      // Only descendants of rootView are searched, not rootView itself.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) break missingId;
      id = R.id.ivRank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) break missingId;
      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) break missingId;
      id = R.id.vsSpeed;
      // Matches only while the stub is still in the hierarchy, before it has been inflated.
      ViewStub vsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vsSpeed == null) break missingId;
      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) break missingId;
      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) break missingId;
      id = R.id.tvGameType;
      TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) break missingId;
      id = R.id.tvCouponTag;
      TextView tvCouponTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTag == null) break missingId;
      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) break missingId;
      id = R.id.vAction;
      // Because vAction is typed as View, a view of any class with this id is accepted.
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) break missingId;
      id = R.id.flex;
      LinearLayout flex = ViewBindings.findChildViewById(rootView, id);
      if (flex == null) break missingId;
      id = R.id.tvGameIntro;
      TextView tvGameIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvGameIntro == null) break missingId;
      // The root must be a FrameLayout, or this cast throws.
      return new ItemGameNormalRankBinding((FrameLayout) rootView, icon, ivRank, tvRank, vsSpeed, tvName2, tvGameName, tvGameType, tvCouponTag, tvDiscount, vAction, flex, tvGameIntro);
    }
    // Example: with flex absent, id is R.id.flex, and the message names it in the form
    // package:id/flex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
