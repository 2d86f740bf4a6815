/*
 * Binds one GameInfoVo into a row of a ranked game list, through view bindings that the inner
 * ViewHolder creates once per row view. onBindViewHolder uses the row's layout position to pick a
 * medal image for the top three rows or a printed number for the rest. It then fills the name,
 * genre, coupon and discount badges and an accelerator stub, and shows either label tags or a
 * summary depending on game type. Tag views come from createBTTagView, which falls back to a
 * colour that getColor picks from the tag's index. All pixel sizes scale dp values by the density
 * read once in the constructor.
 */
package com.sy277.app1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.AbsItemHolder;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.tool.ScreenUtil;
import com.sy277.app.databinding.ItemGameNormalRankBinding;
import com.sy277.app.glide.GlideUtils;
import com.sy277.app1.AppModel;

import java.util.ArrayList;
import java.util.List;

public class RankHolder extends AbsItemHolder<GameInfoVo, RankHolder.ViewHolder> {
    /**
     * Screen density, read once in the constructor; each dp value is multiplied by it and cast to
     * int to get pixels, so 3dp at density 2.5 becomes 7px.
     */
    private float density;

    public RankHolder(Context context) {
        super(context);
        this.density = ScreenUtil.getScreenDensity(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal_rank;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GameInfoVo bean) {
        ItemGameNormalRankBinding vb = holder.vb;
        if (vb == null) return;
        GlideUtils.loadRoundImage(mContext, bean.getGameicon(), vb.icon);
        // Layout position is zero-based, so positions 0 to 2 get a medal image and position 4
        // shows the text "5".
        int position = holder.getLayoutPosition();
        if (position < 3) {
            vb.ivRank.setImageResource(getImage(position));
            vb.ivRank.setVisibility(View.VISIBLE);
            vb.tvRank.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the medal's space, so numbered rows stay aligned
            // with the medal rows.
            vb.ivRank.setVisibility(View.INVISIBLE);
            vb.tvRank.setVisibility(View.VISIBLE);
            vb.tvRank.setText((position + 1) + "");
        }


        if (bean.getGame_accelerator() == 1) {
            // A ViewStub can only be inflated once, and rows are recycled. The tag_first tag
            // records that this row's stub was already inflated, and later setVisibility calls on
            // the stub reach the inflated view.
            if (vb.vsSpeed.getTag(R.id.tag_first) == null) {
                vb.vsSpeed.inflate();
                vb.vsSpeed.setTag(R.id.tag_first, "true");
            }
            vb.vsSpeed.setVisibility(View.VISIBLE);
        } else {
            vb.vsSpeed.setVisibility(View.GONE);
        }
        int game_type = bean.getGame_type();
        String gamename_a = bean.getGamename_a();
        String gamename_b = bean.getGamename_b();
        // The second name line shows only an H5 label for type 3 when gamename_b is empty, and
        // otherwise shows gamename_b, with the H5 suffix for type 3.
        if (TextUtils.isEmpty(gamename_b)) {
            if (game_type == 3) {
                vb.tvName2.setVisibility(View.VISIBLE);
                vb.tvName2.setText("H5游戏");
            } else {
                vb.tvName2.setVisibility(View.GONE);
            }
        } else {
            vb.tvName2.setVisibility(View.VISIBLE);
            if (game_type == 3) vb.tvName2.setText(gamename_b + " H5游戏");
            else vb.tvName2.setText(gamename_b);
        }
        vb.tvGameName.setText(gamename_a);
        vb.tvGameType.setText(bean.getGenre_str());


        // The coupon badge background is rebuilt on every bind as a gradient running from bottom
        // to top, with 6dp corners.
        if (bean.isHasCoupon()) {
            GradientDrawable solidDrawable = new GradientDrawable();
            solidDrawable.setCornerRadius(6f * density);
            solidDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            int colors[] = new int[2];//渐变色
            colors[0] = Color.parseColor("#FF0000");
            colors[1] = Color.parseColor("#FF9100");
            solidDrawable.setColors(colors);
            solidDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            vb.tvCouponTag.setBackground(solidDrawable);

            vb.tvCouponTag.setText("代金券");
            vb.tvCouponTag.setPadding((int) (3f * density), (int) (1f * density), (int) (3f * density), (int) (1f * density));
            vb.tvCouponTag.setTextColor(Color.WHITE);
            vb.tvCouponTag.setVisibility(View.VISIBLE);

        }else {
            vb.tvCouponTag.setVisibility(View.GONE);
        }

        /*优惠*/
        if (bean.showDiscount() == 0) {
            vb.tvDiscount.setVisibility(View.GONE);
        } else {
            vb.tvDiscount.setVisibility(View.VISIBLE);
            GradientDrawable solidDrawable = new GradientDrawable();
            solidDrawable.setCornerRadius(24f * density);
            // For display modes 1 and 2, CN mode or a low discount shows the discount text with 折,
            // and otherwise shows a percentage. Any other non-zero mode hides the badge.
            boolean isLowDiscount = bean.isLowDiscount();
            vb.tvDiscount.setPadding((int) (4f * density), (int) (1f * density), (int) (4f * density), (int) (1f * density));
            vb.tvDiscount.setTextColor(ContextCompat.getColor(mContext, lib.mvvm.R.color.white));
            if (bean.showDiscount() == 1) {
                if (AppModel.INSTANCE.isCN() || isLowDiscount)
                    vb.tvDiscount.setText(bean.getDiscountText() + "折");
                else
                    vb.tvDiscount.setText("优惠" + bean.getDiscountPercent() + "%");
                solidDrawable.setColor(Color.parseColor("#FF3600"));
            } else if (bean.showDiscount() == 2) {
                if (AppModel.INSTANCE.isCN() || isLowDiscount)
                    vb.tvDiscount.setText(bean.getDiscountText() + "折");
                else
                    vb.tvDiscount.setText("优惠" + bean.getDiscountPercent() + "%");
                solidDrawable.setColor(Color.parseColor("#FF3600"));
                solidDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            } else {
                vb.tvDiscount.setVisibility(View.GONE);
            }
            vb.tvDiscount.setBackground(solidDrawable);
        }

        // A new listener is set on each bind so that a recycled row opens the game it currently
        // shows. A click does nothing while _mFragment is null.
        vb.vAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_mFragment != null) {
                    _mFragment.goGameDetail(bean.getGameid(), bean.getGame_type());
                }
            }
        });

        // Only type 1 shows label tags; removeAllViews drops any tags left from a previous bind of
        // this recycled row view.
        if (game_type == 1) {
            vb.flex.setVisibility(View.VISIBLE);
            vb.flex.removeAllViews();
            // The intro stays INVISIBLE rather than GONE, so it still reserves its height under
            // the tags.
            vb.tvGameIntro.setVisibility(View.INVISIBLE);

            List<GameInfoVo.GameLabelsBean> labelsBeans = bean.getGame_labels();
            if (labelsBeans != null && !labelsBeans.isEmpty()) {
                int loopCount = 0;
                // The list is copied so that remove(0) does not change the bean's own label list.
                List<GameInfoVo.GameLabelsBean> beans = new ArrayList<>(labelsBeans);
                // the first label is skipped, at most three of the rest are shown
                beans.remove(0);
                for (GameInfoVo.GameLabelsBean gameLabelsBean : beans) {
                    View labelView = createBTTagView(gameLabelsBean, loopCount);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setMargins(0, 0, (int) (3f * density), 0);
                    vb.flex.addView(labelView, layoutParams);

                    // loopCount is both the tag's index, used for its fallback colour, and the
                    // stop counter. With five labels, the first is dropped, the next three are
                    // shown and the fifth is skipped.
                    loopCount++;
                    if (loopCount >= 3) {
                        break;
                    }
                }
            }
        }
        else {
            vb.flex.setVisibility(View.GONE);
            vb.tvGameIntro.setText(bean.getGame_summary());
            vb.tvGameIntro.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Positions 0 and 1 get their own images; the caller only passes values below 3, so the
     * default case serves position 2.
     */
    private int getImage(int position) {
        switch (position) {
            case 0:
                return R.mipmap.find_rank1;
            case 1:
                return R.mipmap.find_rank2;
            default:
                return R.mipmap.find_rank3;
        }
    }


    /**
     * Builds one label chip with a white fill and a 1dp stroke, whose text and stroke share one
     * colour. The label's bgcolor is used when it is non-empty and parses. A parse failure, where
     * Color.parseColor throws on an unknown format, falls back to the index colour.
     */
    private View createBTTagView(GameInfoVo.GameLabelsBean tagText, int loopCount) {
        ShapeTextView tagView = new ShapeTextView(mContext);
        tagView.setPadding(
                (int) (4f * density),
                (int) (2f * density),
                (int) (4f * density),
                (int) (2f * density)
        );
        // Without a unit argument, setTextSize treats the value as sp.
        tagView.setTextSize(10);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setIncludeFontPadding(false);
        tagView.setText(tagText.getLabel_name().trim());
        tagView.setGravity(Gravity.CENTER);

        ShapeDrawableBuilder builder = tagView.getShapeDrawableBuilder();
        builder.setRadius(4).setSolidColor(Color.WHITE).setStrokeSize((int) (1f * density));

        if (TextUtils.isEmpty(tagText.getBgcolor())) {
            int drawableColor = Color.parseColor(getColor(loopCount));
            tagView.setTextColor(drawableColor);
            builder.setStrokeColor(drawableColor);
        } else {
            try {
                int drawableColor = Color.parseColor(tagText.getBgcolor());
                tagView.setTextColor(drawableColor);
                builder.setStrokeColor(drawableColor);
            } catch (Exception e) {
                int drawableColor = Color.parseColor(getColor(loopCount));
                tagView.setTextColor(drawableColor);
                builder.setStrokeColor(drawableColor);
            }
        }

        // The background is built from the builder's current settings, so the stroke colour has to
        // be set before this call.
        builder.intoBackground();
        return tagView;
    }

    /**
     * Indices 0 and 1 each get their own colour, and every later index shares the third.
     */
    private String getColor(int loopCount) {
        switch (loopCount) {
            case 0:
                return "#FF5342";
            case 1:
                return "#60A7FF";
            default:
                return "#FCAF14";
        }
    }

    /**
     * The binding is created once when the holder is built, so each bind reuses the same child
     * views instead of looking them up again.
     */
    public class ViewHolder extends AbsHolder {
        ItemGameNormalRankBinding vb;

        public ViewHolder(View itemView) {
            super(itemView);
            vb = ItemGameNormalRankBinding.bind(itemView);
        }
    }
}
