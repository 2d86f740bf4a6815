/*
 * Stand-in for com.hjq.shape.view.ShapeButton (ShapeView library, not served): an AppCompatButton whose
 * background is drawn by its ShapeDrawableBuilder. Only the members the app calls.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeButton extends androidx.appcompat.widget.AppCompatButton {
    private final ShapeDrawableBuilder builder = new ShapeDrawableBuilder(this);

    public ShapeButton(Context context) {
        super(context);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return builder;
    }
}
