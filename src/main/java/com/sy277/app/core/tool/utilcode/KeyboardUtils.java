/*
 * Focuses a view and opens the soft keyboard on it.
 */
package com.sy277.app.core.tool.utilcode;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /** Focuses view and shows the soft keyboard for it. */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service, the method returns before it changes focus.
        if (imm == null) return;
        // Made focusable in both modes first, so requestFocus can succeed even on views that were
        // not focusable.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
