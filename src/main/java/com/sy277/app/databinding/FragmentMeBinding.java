/*
 * Connects the fragment_me layout to typed Java references, so calling code can reach 52 child
 * views without doing its own lookups. The two inflate methods turn the layout resource into a
 * view tree and hand its root to bind. bind looks up every required child by id in a fixed order.
 * It then either builds a holder of them or throws, naming the first id it could not find. The
 * root must be a NestedScrollView, which getRoot returns, and each public field is final, so it
 * points at the same view for the life of the binding.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.CircleImage;

import com.sy277.app.R;

/**
 * Implements ViewBinding, whose getRoot contract lets shared code handle this binding without
 * knowing its layout; instances come only from bind, because the constructor is private.
 */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot; its
     * NestedScrollView type comes from the cast that bind applies to the view it receives.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout cl;

    /**
     * Typed as AppCompatEditText rather than a text view, so callers get the editable text API on
     * this field.
     */
    @NonNull
    public final AppCompatEditText etExchange;

    /**
     * The field name differs from its layout id: bind looks this view up under R.id.guide_top, so
     * searching the layout for guideTop finds nothing.
     */
    @NonNull
    public final Guideline guideTop;

    @NonNull
    public final AppCompatImageView ivActive;

    @NonNull
    public final AppCompatImageView ivAd;

    /**
     * The only field whose type comes from app.ui; bind assigns its lookup result to CircleImage,
     * so the view under R.id.ivIcon must be that class or a subclass, or the assignment throws
     * ClassCastException.
     */
    @NonNull
    public final CircleImage ivIcon;

    @NonNull
    public final AppCompatImageView ivKefu;

    @NonNull
    public final AppCompatImageView ivPlus;

    @NonNull
    public final AppCompatImageView ivSetting;

    @NonNull
    public final AppCompatImageView ivWelfareAction;

    @NonNull
    public final AppCompatTextView t1;

    @NonNull
    public final AppCompatTextView tvCS;

    @NonNull
    public final AppCompatTextView tvCZTC;

    @NonNull
    public final AppCompatTextView tvCoupon;

    @NonNull
    public final AppCompatTextView tvCouponCount;

    @NonNull
    public final AppCompatTextView tvDaibi;

    @NonNull
    public final AppCompatTextView tvDotMessage;

    @NonNull
    public final AppCompatTextView tvDotTips;

    @NonNull
    public final AppCompatTextView tvDownload;

    @NonNull
    public final AppCompatTextView tvExchange;

    @NonNull
    public final AppCompatTextView tvExchangeRecord;

    @NonNull
    public final AppCompatTextView tvGameCard;

    @NonNull
    public final AppCompatTextView tvGuide;

    @NonNull
    public final AppCompatTextView tvJFSC;

    @NonNull
    public final AppCompatTextView tvLang;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvMobile;

    @NonNull
    public final AppCompatTextView tvNickname;

    @NonNull
    public final AppCompatTextView tvPlus;

    @NonNull
    public final AppCompatTextView tvPlusActive;

    @NonNull
    public final AppCompatTextView tvPlusStatus;

    @NonNull
    public final AppCompatTextView tvPlusT2;

    @NonNull
    public final AppCompatTextView tvReal;

    @NonNull
    public final AppCompatTextView tvRecord;

    @NonNull
    public final AppCompatTextView tvShare;

    @NonNull
    public final AppCompatTextView tvTask;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvUserHomePage;

    @NonNull
    public final AppCompatTextView tvUsername;

    @NonNull
    public final AppCompatTextView tvVipCardAction;

    @NonNull
    public final AppCompatTextView tvWelfare;

    @NonNull
    public final AppCompatTextView tvWelfareAction;

    /**
     * This field and the seven after it are typed only as View, so callers get just the base View
     * API and must cast for anything more specific.
     */
    @NonNull
    public final View vIntegral;

    @NonNull
    public final View vLeft;

    @NonNull
    public final View vMid;

    @NonNull
    public final View vPlus;

    @NonNull
    public final View vRecharge;

    @NonNull
    public final View vRight;

    @NonNull
    public final View vUserAction;

    @NonNull
    public final View vWelfare;

    /**
     * Takes the root followed by the 52 child views, in the same order as the field declarations.
     * Most parameters share the AppCompatTextView type, so two swapped arguments in the call from
     * bind would still compile and silently attach a field to the wrong view.
     */
    private FragmentMeBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout cl,
            @NonNull AppCompatEditText etExchange, @NonNull Guideline guideTop,
            @NonNull AppCompatImageView ivActive, @NonNull AppCompatImageView ivAd,
            @NonNull CircleImage ivIcon, @NonNull AppCompatImageView ivKefu,
            @NonNull AppCompatImageView ivPlus, @NonNull AppCompatImageView ivSetting,
            @NonNull AppCompatImageView ivWelfareAction, @NonNull AppCompatTextView t1,
            @NonNull AppCompatTextView tvCS, @NonNull AppCompatTextView tvCZTC,
            @NonNull AppCompatTextView tvCoupon, @NonNull AppCompatTextView tvCouponCount,
            @NonNull AppCompatTextView tvDaibi, @NonNull AppCompatTextView tvDotMessage,
            @NonNull AppCompatTextView tvDotTips, @NonNull AppCompatTextView tvDownload,
            @NonNull AppCompatTextView tvExchange, @NonNull AppCompatTextView tvExchangeRecord,
            @NonNull AppCompatTextView tvGameCard, @NonNull AppCompatTextView tvGuide,
            @NonNull AppCompatTextView tvJFSC, @NonNull AppCompatTextView tvLang,
            @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvMobile,
            @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvPlus,
            @NonNull AppCompatTextView tvPlusActive, @NonNull AppCompatTextView tvPlusStatus,
            @NonNull AppCompatTextView tvPlusT2, @NonNull AppCompatTextView tvReal,
            @NonNull AppCompatTextView tvRecord, @NonNull AppCompatTextView tvShare,
            @NonNull AppCompatTextView tvTask, @NonNull AppCompatTextView tvTip,
            @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvUserHomePage, @NonNull AppCompatTextView tvUsername,
            @NonNull AppCompatTextView tvVipCardAction, @NonNull AppCompatTextView tvWelfare,
            @NonNull AppCompatTextView tvWelfareAction, @NonNull View vIntegral, @NonNull View vLeft,
            @NonNull View vMid, @NonNull View vPlus, @NonNull View vRecharge,
            @NonNull View vRight, @NonNull View vUserAction, @NonNull View vWelfare) {
        // Each field is final and is assigned once here, so a binding never changes which view it
        // points at; binding a new view tree means calling bind again and using the new instance.
        this.rootView = rootView;
        this.cl = cl;
        this.etExchange = etExchange;
        this.guideTop = guideTop;
        this.ivActive = ivActive;
        this.ivAd = ivAd;
        this.ivIcon = ivIcon;
        this.ivKefu = ivKefu;
        this.ivPlus = ivPlus;
        this.ivSetting = ivSetting;
        this.ivWelfareAction = ivWelfareAction;
        this.t1 = t1;
        this.tvCS = tvCS;
        this.tvCZTC = tvCZTC;
        this.tvCoupon = tvCoupon;
        this.tvCouponCount = tvCouponCount;
        this.tvDaibi = tvDaibi;
        this.tvDotMessage = tvDotMessage;
        this.tvDotTips = tvDotTips;
        this.tvDownload = tvDownload;
        this.tvExchange = tvExchange;
        this.tvExchangeRecord = tvExchangeRecord;
        this.tvGameCard = tvGameCard;
        this.tvGuide = tvGuide;
        this.tvJFSC = tvJFSC;
        this.tvLang = tvLang;
        this.tvMessage = tvMessage;
        this.tvMobile = tvMobile;
        this.tvNickname = tvNickname;
        this.tvPlus = tvPlus;
        this.tvPlusActive = tvPlusActive;
        this.tvPlusStatus = tvPlusStatus;
        this.tvPlusT2 = tvPlusT2;
        this.tvReal = tvReal;
        this.tvRecord = tvRecord;
        this.tvShare = tvShare;
        this.tvTask = tvTask;
        this.tvTip = tvTip;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvUserHomePage = tvUserHomePage;
        this.tvUsername = tvUsername;
        this.tvVipCardAction = tvVipCardAction;
        this.tvWelfare = tvWelfare;
        this.tvWelfareAction = tvWelfareAction;
        this.vIntegral = vIntegral;
        this.vLeft = vLeft;
        this.vMid = vMid;
        this.vPlus = vPlus;
        this.vRecharge = vRecharge;
        this.vRight = vRight;
        this.vUserAction = vUserAction;
        this.vWelfare = vWelfare;
    }

    /**
     * Returns the same NestedScrollView on every call, with the narrower return type, so callers
     * need no cast to use it as the scroll container.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. By the usual LayoutInflater rule, the root's
     * own layout_ attributes are then not turned into layout params, so the root gets none until
     * something adds it to a container.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true requires a non-null parent, because the root is then added
     * with parent.addView and a null parent throws NullPointerException; parent may be null when
     * attachToParent is false.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as attachToRoot, so inflate returns the layout's own root rather
        // than the parent, and that root is the view bind needs to search; a non-null parent still
        // supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        // Attaching happens here, after inflation and before bind, so the added view is the same
        // root that bind then searches; if a child id is then missing, bind throws while the root
        // is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up all 52 required children beneath rootView and returns a binding holding them, or
     * throws a NullPointerException naming the first id that yields no view; no binding is ever
     * returned with a field left unset.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Labeled block used as a jump target: each failed lookup breaks out of it to the throwing
        // code below, and finishing the block means the method has already returned. Because id is
        // set before each lookup, after a break it still holds the id that failed.
        missingId: {
            // Lookups run in field declaration order starting here, so when several ids are absent
            // the error reports the earliest one in this order; for example, with cl present but
            // etExchange absent, the break leaves id at R.id.etExchange.
            id = R.id.cl;
            // findChildViewById searches the descendants of rootView for this id and returns null
            // when none matches. The result is cast to the declared local type at assignment, so a
            // view of another class under the id throws ClassCastException rather than taking the
            // break.
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            // Null means no view with this id exists below the root; breaking here leaves id at
            // R.id.cl for the error message.
            if (cl == null) {
                break missingId;
            }

            id = R.id.etExchange;
            AppCompatEditText etExchange = ViewBindings.findChildViewById(rootView, id);
            if (etExchange == null) {
                break missingId;
            }

            id = R.id.guide_top;
            Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
            if (guideTop == null) {
                break missingId;
            }

            id = R.id.ivActive;
            AppCompatImageView ivActive = ViewBindings.findChildViewById(rootView, id);
            if (ivActive == null) {
                break missingId;
            }

            id = R.id.ivAd;
            AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            CircleImage ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivKefu;
            AppCompatImageView ivKefu = ViewBindings.findChildViewById(rootView, id);
            if (ivKefu == null) {
                break missingId;
            }

            id = R.id.ivPlus;
            AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }

            id = R.id.ivSetting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.ivWelfareAction;
            AppCompatImageView ivWelfareAction = ViewBindings.findChildViewById(rootView, id);
            if (ivWelfareAction == null) {
                break missingId;
            }

            id = R.id.t1;
            AppCompatTextView t1 = ViewBindings.findChildViewById(rootView, id);
            if (t1 == null) {
                break missingId;
            }

            id = R.id.tvCS;
            AppCompatTextView tvCS = ViewBindings.findChildViewById(rootView, id);
            if (tvCS == null) {
                break missingId;
            }

            id = R.id.tvCZTC;
            AppCompatTextView tvCZTC = ViewBindings.findChildViewById(rootView, id);
            if (tvCZTC == null) {
                break missingId;
            }

            id = R.id.tvCoupon;
            AppCompatTextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCoupon == null) {
                break missingId;
            }

            id = R.id.tvCouponCount;
            AppCompatTextView tvCouponCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponCount == null) {
                break missingId;
            }

            id = R.id.tvDaibi;
            AppCompatTextView tvDaibi = ViewBindings.findChildViewById(rootView, id);
            if (tvDaibi == null) {
                break missingId;
            }

            id = R.id.tvDotMessage;
            AppCompatTextView tvDotMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDotMessage == null) {
                break missingId;
            }

            id = R.id.tvDotTips;
            AppCompatTextView tvDotTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDotTips == null) {
                break missingId;
            }

            id = R.id.tvDownload;
            AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tvExchange;
            AppCompatTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
            if (tvExchange == null) {
                break missingId;
            }

            id = R.id.tvExchangeRecord;
            AppCompatTextView tvExchangeRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeRecord == null) {
                break missingId;
            }

            id = R.id.tvGameCard;
            AppCompatTextView tvGameCard = ViewBindings.findChildViewById(rootView, id);
            if (tvGameCard == null) {
                break missingId;
            }

            id = R.id.tvGuide;
            AppCompatTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            id = R.id.tvJFSC;
            AppCompatTextView tvJFSC = ViewBindings.findChildViewById(rootView, id);
            if (tvJFSC == null) {
                break missingId;
            }

            id = R.id.tvLang;
            AppCompatTextView tvLang = ViewBindings.findChildViewById(rootView, id);
            if (tvLang == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvMobile;
            AppCompatTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvPlus;
            AppCompatTextView tvPlus = ViewBindings.findChildViewById(rootView, id);
            if (tvPlus == null) {
                break missingId;
            }

            id = R.id.tvPlusActive;
            AppCompatTextView tvPlusActive = ViewBindings.findChildViewById(rootView, id);
            if (tvPlusActive == null) {
                break missingId;
            }

            id = R.id.tvPlusStatus;
            AppCompatTextView tvPlusStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPlusStatus == null) {
                break missingId;
            }

            id = R.id.tvPlusT2;
            AppCompatTextView tvPlusT2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlusT2 == null) {
                break missingId;
            }

            id = R.id.tvReal;
            AppCompatTextView tvReal = ViewBindings.findChildViewById(rootView, id);
            if (tvReal == null) {
                break missingId;
            }

            id = R.id.tvRecord;
            AppCompatTextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.tvShare;
            AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvTask;
            AppCompatTextView tvTask = ViewBindings.findChildViewById(rootView, id);
            if (tvTask == null) {
                break missingId;
            }

            id = R.id.tvTip;
            AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUserHomePage;
            AppCompatTextView tvUserHomePage = ViewBindings.findChildViewById(rootView, id);
            if (tvUserHomePage == null) {
                break missingId;
            }

            id = R.id.tvUsername;
            AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.tvVipCardAction;
            AppCompatTextView tvVipCardAction = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardAction == null) {
                break missingId;
            }

            id = R.id.tvWelfare;
            AppCompatTextView tvWelfare = ViewBindings.findChildViewById(rootView, id);
            if (tvWelfare == null) {
                break missingId;
            }

            id = R.id.tvWelfareAction;
            AppCompatTextView tvWelfareAction = ViewBindings.findChildViewById(rootView, id);
            if (tvWelfareAction == null) {
                break missingId;
            }

            // From here on the locals are plain View, so these lookups can fail only by finding
            // nothing, never by a class mismatch.
            id = R.id.vIntegral;
            View vIntegral = ViewBindings.findChildViewById(rootView, id);
            if (vIntegral == null) {
                break missingId;
            }

            id = R.id.vLeft;
            View vLeft = ViewBindings.findChildViewById(rootView, id);
            if (vLeft == null) {
                break missingId;
            }

            id = R.id.vMid;
            View vMid = ViewBindings.findChildViewById(rootView, id);
            if (vMid == null) {
                break missingId;
            }

            id = R.id.vPlus;
            View vPlus = ViewBindings.findChildViewById(rootView, id);
            if (vPlus == null) {
                break missingId;
            }

            id = R.id.vRecharge;
            View vRecharge = ViewBindings.findChildViewById(rootView, id);
            if (vRecharge == null) {
                break missingId;
            }

            id = R.id.vRight;
            View vRight = ViewBindings.findChildViewById(rootView, id);
            if (vRight == null) {
                break missingId;
            }

            id = R.id.vUserAction;
            View vUserAction = ViewBindings.findChildViewById(rootView, id);
            if (vUserAction == null) {
                break missingId;
            }

            // Last lookup; getting past it means every local above is non-null, which the
            // constructor's @NonNull parameters expect.
            id = R.id.vWelfare;
            View vWelfare = ViewBindings.findChildViewById(rootView, id);
            if (vWelfare == null) {
                break missingId;
            }

            // The root is cast only here, after every child has been found. A root of another
            // class that has all the children throws ClassCastException, while a root missing a
            // child throws the NullPointerException below first.
            return new FragmentMeBinding((NestedScrollView) rootView, cl, etExchange, guideTop,
                    ivActive, ivAd, ivIcon, ivKefu, ivPlus, ivSetting, ivWelfareAction, t1, tvCS,
                    tvCZTC, tvCoupon, tvCouponCount, tvDaibi, tvDotMessage, tvDotTips, tvDownload,
                    tvExchange, tvExchangeRecord, tvGameCard, tvGuide, tvJFSC, tvLang, tvMessage,
                    tvMobile, tvNickname, tvPlus, tvPlusActive, tvPlusStatus, tvPlusT2, tvReal,
                    tvRecord, tvShare, tvTask, tvTip, tvTips, tvTitle, tvUserHomePage, tvUsername,
                    tvVipCardAction, tvWelfare, tvWelfareAction, vIntegral, vLeft, vMid, vPlus,
                    vRecharge, vRight, vUserAction, vWelfare);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name so the message is readable; for example, a missing etExchange
        // gives a name ending in id/etExchange.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as a NullPointerException even though nothing was dereferenced, so a catch for
        // that type elsewhere also receives layout mismatches from this method.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
