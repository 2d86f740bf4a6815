/*
 * Binds new_find_fragment_game_center, a LinearLayout holding four ShapeButtons, a RecyclerView
 * and an XRecyclerView, all required. inflate creates the view tree and hands it to bind. bind
 * checks the six ids in field order and builds the binding only when every one is found, so
 * holders of an instance never need null checks on its fields. A layout that lacks one of the ids
 * fails at bind time with a NullPointerException naming it.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hjq.shape.view.ShapeButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.sy277.app.R;

/**
 * Binding for new_find_fragment_game_center: btn1, btn2, btn3, btn4, rlvGenre, recyclerView.
 */
public final class NewFindFragmentGameCenterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ShapeButton btn1;
  @NonNull public final ShapeButton btn2;
  @NonNull public final ShapeButton btn3;
  @NonNull public final ShapeButton btn4;
  @NonNull public final RecyclerView rlvGenre;
  @NonNull public final XRecyclerView recyclerView;

  private NewFindFragmentGameCenterBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btn1, @NonNull ShapeButton btn2, @NonNull ShapeButton btn3, @NonNull ShapeButton btn4, @NonNull RecyclerView rlvGenre, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.rlvGenre = rlvGenre;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFindFragmentGameCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFindFragmentGameCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. parent still
    // supplies layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.new_find_fragment_game_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFindFragmentGameCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before looking it up. A null result breaks out of the block with
    // that id kept and skips all later lookups; for example, a missing rlvGenre stops before
    // recyclerView is searched.
    missingId: {
      id = R.id.btn1;
      ShapeButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) break missingId;
      id = R.id.btn2;
      ShapeButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) break missingId;
      id = R.id.btn3;
      ShapeButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) break missingId;
      id = R.id.btn4;
      ShapeButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) break missingId;
      id = R.id.rlvGenre;
      RecyclerView rlvGenre = ViewBindings.findChildViewById(rootView, id);
      if (rlvGenre == null) break missingId;
      id = R.id.recyclerView;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      // The root cast requires a LinearLayout root. Views found with the wrong class would already
      // have failed with ClassCastException at their assignment.
      return new NewFindFragmentGameCenterBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4, rlvGenre, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
