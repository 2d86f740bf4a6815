/*
 * Shows short messages; success, warning and error all pass the text to Toaster.show unchanged, so
 * they look the same.
 */
package com.sy277.app.core.tool;

import com.hjq.toast.Toaster;

public class ToastT {

    public static void success(String msg) {
        Toaster.show(msg);
    }

    public static void warning(CharSequence msg) {
        Toaster.show(msg);
    }

    public static void error(String msg) {
        Toaster.show(msg);
    }
}
