/*
 * Keeps a view clear of the system bars, and by default the display cutout, by turning window
 * insets into padding. The constructor records the view's current padding and stores the helper in
 * the view's tag so barHelper() can find it later. attach() installs an insets listener that
 * rebuilds all four paddings from the recorded values each time insets are dispatched. The
 * callback decides for each side whether its inset counts, and pad() either adds the inset or
 * takes the larger value. Each setter asks for insets again, so a changed flag takes effect at
 * once.
 */
package tools.bar;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

/**
 * Pads a view for the system bars: attach() applies the window insets as padding on each side the
 * callback allows, on top of the view's own padding (smooth padding: the larger of the two).
 */
public class BarHelper {
    public enum Orientation { Start, Top, End, Bottom }

    private final View view;
    private final String tag;
    private final Function1<Orientation, Boolean> callback;
    /**
     * Padding is read once, at construction. Each pass starts from these values, so repeated
     * dispatches never stack insets. Padding set on the view later is overwritten by the next
     * pass.
     */
    private final int start, top, end, bottom;
    private boolean safeCutOutPadding = true;
    private boolean smoothPadding = false;
    private boolean debug = false;

    public BarHelper(View view, String tag, Function1<Orientation, Boolean> callback) {
        this.view = view;
        this.tag = tag;
        this.callback = callback;
        start = view.getPaddingStart();
        top = view.getPaddingTop();
        end = view.getPaddingEnd();
        bottom = view.getPaddingBottom();
        view.setTag(R.id.bar_helper, this);
    }

    public void attach() {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int types = WindowInsetsCompat.Type.systemBars();
            if (safeCutOutPadding) types |= WindowInsetsCompat.Type.displayCutout();
            Insets bars = insets.getInsets(types);
            // Insets are physical left and right while the padding is relative, so in RTL the
            // start side takes the right inset. With bars left 0 and right 48, start gets 48.
            boolean rtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int s = pad(Orientation.Start, start, rtl ? bars.right : bars.left);
            int t = pad(Orientation.Top, top, bars.top);
            int e = pad(Orientation.End, end, rtl ? bars.left : bars.right);
            int b = pad(Orientation.Bottom, bottom, bars.bottom);
            if (debug) Log.d(tag, "insets " + bars + " -> padding " + s + "," + t + "," + e + "," + b);
            v.setPaddingRelative(s, t, e, b);
            return insets;
        });
        // Asks for a dispatch now, so the padding is applied even if insets were already
        // dispatched before the listener was set.
        ViewCompat.requestApplyInsets(view);
    }

    private int pad(Orientation side, int own, int inset) {
        if (!callback.invoke(side)) return own;
        // With own 16 and inset 24, adding gives 40 and smoothPadding gives 24. A side the
        // callback declines keeps 16.
        return smoothPadding ? Math.max(own, inset) : own + inset;
    }

    public boolean getSafeCutOutPadding() { return safeCutOutPadding; }

    public void setSafeCutOutPadding(boolean enable) {
        safeCutOutPadding = enable;
        ViewCompat.requestApplyInsets(view);
    }

    public boolean getSmoothPadding() { return smoothPadding; }

    public void setSmoothPadding(boolean enable) {
        smoothPadding = enable;
        ViewCompat.requestApplyInsets(view);
    }

    public void setDebug(boolean enable) { debug = enable; }

    /** Pads view for the system bars on the given sides. */
    public static BarHelper attachView(View view, boolean start, boolean top, boolean end, boolean bottom) {
        BarHelper helper = new BarHelper(view, view.getClass().getSimpleName(), side -> {
            switch (side) {
                case Start: return start;
                case Top: return top;
                case End: return end;
                // Bottom is the only case left, so the default branch covers it.
                default: return bottom;
            }
        });
        helper.attach();
        return helper;
    }

    /** The helper attached to view, or null. */
    public static BarHelper barHelper(View view) {
        Object helper = view.getTag(R.id.bar_helper);
        return helper instanceof BarHelper ? (BarHelper) helper : null;
    }
}
