/*
 * Binds the item_boutique_game_list layout, whose root must be a LinearLayout, to six typed child
 * references. inflate builds the view tree and passes its root to bind. bind finds each child by
 * id in declaration order and throws a NullPointerException naming the first one missing;
 * otherwise it returns a holder whose final fields point at those views for its whole life.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

public final class ItemBoutiqueGameListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up under R.id.game_boutique_list; every field below also maps from a snake-case id
     * except ivTitle, whose id matches its name.
     */
    @NonNull
    public final HorizontalScrollView gameBoutiqueList;

    @NonNull
    public final AppCompatImageView ivTitle;

    @NonNull
    public final FrameLayout layoutBtBoutiqueList;

    /**
     * A LinearLayout child, separate from the LinearLayout root returned by getRoot; the two share
     * a type, so swapping them in the constructor call would still compile.
     */
    @NonNull
    public final LinearLayout llBoutiqueGamesList;

    @NonNull
    public final AppCompatTextView tvBoutiqueTitle;

    @NonNull
    public final AppCompatTextView tvCollectionPlay;

    private ItemBoutiqueGameListBinding(@NonNull LinearLayout rootView,
            @NonNull HorizontalScrollView gameBoutiqueList, @NonNull AppCompatImageView ivTitle,
            @NonNull FrameLayout layoutBtBoutiqueList, @NonNull LinearLayout llBoutiqueGamesList,
            @NonNull AppCompatTextView tvBoutiqueTitle,
            @NonNull AppCompatTextView tvCollectionPlay) {
        this.rootView = rootView;
        this.gameBoutiqueList = gameBoutiqueList;
        this.ivTitle = ivTitle;
        this.layoutBtBoutiqueList = layoutBtBoutiqueList;
        this.llBoutiqueGamesList = llBoutiqueGamesList;
        this.tvBoutiqueTitle = tvBoutiqueTitle;
        this.tvCollectionPlay = tvCollectionPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBoutiqueGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBoutiqueGameListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root and not the
        // parent; attaching, when asked for, is done by hand just after, and attachToParent true
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_boutique_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBoutiqueGameListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before its lookup, so a break leaves the first absent child's id; for
        // example, if only tv_collection_play is missing, the five earlier lookups pass and the
        // message names that id.
        missingId: {
            id = R.id.game_boutique_list;
            HorizontalScrollView gameBoutiqueList = ViewBindings.findChildViewById(rootView, id);
            if (gameBoutiqueList == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.layout_bt_boutique_list;
            FrameLayout layoutBtBoutiqueList = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtBoutiqueList == null) {
                break missingId;
            }

            id = R.id.ll_boutique_games_list;
            LinearLayout llBoutiqueGamesList = ViewBindings.findChildViewById(rootView, id);
            if (llBoutiqueGamesList == null) {
                break missingId;
            }

            id = R.id.tv_boutique_title;
            AppCompatTextView tvBoutiqueTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBoutiqueTitle == null) {
                break missingId;
            }

            id = R.id.tv_collection_play;
            AppCompatTextView tvCollectionPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectionPlay == null) {
                break missingId;
            }

            // The LinearLayout cast on the root runs only after all six children are found, so a
            // root of another class throws ClassCastException here.
            return new ItemBoutiqueGameListBinding((LinearLayout) rootView, gameBoutiqueList,
                    ivTitle, layoutBtBoutiqueList, llBoutiqueGamesList, tvBoutiqueTitle,
                    tvCollectionPlay);
        }
        // Reached only by a break; the resource name makes the exception message readable instead
        // of a bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
