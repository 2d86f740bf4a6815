/*
 * Reads screen measures from a context's display metrics.
 */
package com.sy277.app.core.tool;

import android.content.Context;

/** Screen measures. */
public class ScreenUtil {
    /**
     * For example, 2.0 on a 320 dpi screen.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
