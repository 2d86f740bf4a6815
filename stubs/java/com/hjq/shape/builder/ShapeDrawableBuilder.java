/*
 * Stand-in for com.hjq.shape.builder.ShapeDrawableBuilder (ShapeView library, not served): builds
 * a rounded GradientDrawable with a solid colour and a stroke and sets it as the view's background.
 * Only the members the app calls.
 */
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor, strokeColor, strokeSize;
    private float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) { solidColor = color; return this; }

    public ShapeDrawableBuilder setStrokeColor(int color) { strokeColor = color; return this; }

    public ShapeDrawableBuilder setStrokeSize(int size) { strokeSize = size; return this; }

    public ShapeDrawableBuilder setRadius(float radius) { this.radius = radius; return this; }

    public int getSolidColor() { return solidColor; }

    public int getStrokeColor() { return strokeColor; }

    public void intoBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(solidColor);
        d.setCornerRadius(radius);
        if (strokeSize > 0) d.setStroke(strokeSize, strokeColor);
        view.setBackground(d);
    }
}
