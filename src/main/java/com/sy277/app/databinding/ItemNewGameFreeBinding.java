/*
 * Gives typed access to the thirteen required views of the item_new_game_free layout, whose root
 * is a LinearLayout: images, text fields, a ViewPager2 and a plain view. inflate builds the tree
 * from R.layout.item_new_game_free and passes it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks each view up in a fixed order. At the first one it cannot find,
 * it throws instead of returning a partly filled binding, so every public field of a returned
 * instance is non-null.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sy277.app.R;

/**
 * Binding for item_new_game_free: icon, ivPic, tvName2, tvTitle, tvGenre, tvOnline, tvSong, vp, ivLeft, ivRight, tvGetAndDownload, tvDownload, vAction.
 */
public final class ItemNewGameFreeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView icon;
  @NonNull public final ImageView ivPic;
  @NonNull public final TextView tvName2;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvGenre;
  @NonNull public final TextView tvOnline;
  @NonNull public final TextView tvSong;
  @NonNull public final ViewPager2 vp;
  @NonNull public final ImageView ivLeft;
  @NonNull public final ImageView ivRight;
  @NonNull public final TextView tvGetAndDownload;
  @NonNull public final TextView tvDownload;
  @NonNull public final View vAction;

  /**
   * Private so that instances only come from bind, which has already checked every argument.
   */
  private ItemNewGameFreeBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull ImageView ivPic, @NonNull TextView tvName2, @NonNull TextView tvTitle, @NonNull TextView tvGenre, @NonNull TextView tvOnline, @NonNull TextView tvSong, @NonNull ViewPager2 vp, @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull TextView tvGetAndDownload, @NonNull TextView tvDownload, @NonNull View vAction) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivPic = ivPic;
    this.tvName2 = tvName2;
    this.tvTitle = tvTitle;
    this.tvGenre = tvGenre;
    this.tvOnline = tvOnline;
    this.tvSong = tvSong;
    this.vp = vp;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvGetAndDownload = tvGetAndDownload;
    this.tvDownload = tvDownload;
    this.vAction = vAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static ItemNewGameFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewGameFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: the inflater only uses parent for layout params, and the
    // add happens below. This way bind still receives the layout's own root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_game_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewGameFreeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the resource id that was not found. For example, if tvTitle is absent, id is
    // R.id.tvTitle when the break runs, and the lookups after it are skipped.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) break missingId;
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) break missingId;
      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) break missingId;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.tvGenre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) break missingId;
      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) break missingId;
      id = R.id.tvSong;
      TextView tvSong = ViewBindings.findChildViewById(rootView, id);
      if (tvSong == null) break missingId;
      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) break missingId;
      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) break missingId;
      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) break missingId;
      id = R.id.tvGetAndDownload;
      TextView tvGetAndDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvGetAndDownload == null) break missingId;
      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) break missingId;
      id = R.id.vAction;
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) break missingId;
      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ItemNewGameFreeBinding((LinearLayout) rootView, icon, ivPic, tvName2, tvTitle, tvGenre, tvOnline, tvSong, vp, ivLeft, ivRight, tvGetAndDownload, tvDownload, vAction);
    }
    // Turns the numeric id into its package:type/entry resource name for the message, so the error
    // names the view the layout lacks rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
