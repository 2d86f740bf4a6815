/*
 * Gives typed access to fourteen required child views of the item_game_collection layout, whose
 * root is a FrameLayout. inflate passes the unattached root to bind. bind looks up each child in
 * field order and stops at the first one missing, then throws with that view's resource name. A
 * binding is therefore only built when all fourteen are present.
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
 * Binding for item_game_collection: iv, tvTitle1, tvTitle2, tvCoupon, tvDiscount, vsSpeed, tvGenre, tvDes, tvTag1, tvTag2, tvTag3, vAction, tvDownload, llContainer.
 */
public final class ItemGameCollectionBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView iv;
  @NonNull public final TextView tvTitle1;
  @NonNull public final TextView tvTitle2;
  @NonNull public final TextView tvCoupon;
  @NonNull public final TextView tvDiscount;
  /**
   * This is a ViewStub reference. Once the stub is inflated it leaves the hierarchy, but this
   * field still points at the stub, not at the view that replaced it.
   */
  @NonNull public final ViewStub vsSpeed;
  @NonNull public final TextView tvGenre;
  @NonNull public final TextView tvDes;
  @NonNull public final TextView tvTag1;
  @NonNull public final TextView tvTag2;
  @NonNull public final TextView tvTag3;
  /**
   * Typed as plain View, so only View members are reachable without a cast.
   */
  @NonNull public final View vAction;
  @NonNull public final TextView tvDownload;
  @NonNull public final LinearLayout llContainer;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ItemGameCollectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvCoupon, @NonNull TextView tvDiscount, @NonNull ViewStub vsSpeed, @NonNull TextView tvGenre, @NonNull TextView tvDes, @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTag3, @NonNull View vAction, @NonNull TextView tvDownload, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvCoupon = tvCoupon;
    this.tvDiscount = tvDiscount;
    this.vsSpeed = vsSpeed;
    this.tvGenre = tvGenre;
    this.tvDes = tvDes;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.vAction = vAction;
    this.tvDownload = tvDownload;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout root for bind. Attaching is done by
    // hand below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCollectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.iv;
      // findChildViewById searches below rootView, so the root's own id would not match.
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) break missingId;
      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) break missingId;
      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) break missingId;
      id = R.id.tvCoupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) break missingId;
      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) break missingId;
      id = R.id.vsSpeed;
      // Finds the stub only while it is still in the hierarchy, that is, before it has been
      // inflated.
      ViewStub vsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vsSpeed == null) break missingId;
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
      // Because vAction is typed as View, a view of any class with this id passes.
      if (vAction == null) break missingId;
      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) break missingId;
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) break missingId;
      // The root must be a FrameLayout, or this cast throws.
      return new ItemGameCollectionBinding((FrameLayout) rootView, iv, tvTitle1, tvTitle2, tvCoupon, tvDiscount, vsSpeed, tvGenre, tvDes, tvTag1, tvTag2, tvTag3, vAction, tvDownload, llContainer);
    }
    // Example: with tvDes absent, id is R.id.tvDes here, and the message ends with a name of the
    // form package:id/tvDes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
