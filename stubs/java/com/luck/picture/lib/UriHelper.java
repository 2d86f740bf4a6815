/*
 * Stand-in for com.luck.picture.lib.UriHelper (PictureSelector; the served PictureSelector has no
 * such class): turns a picked image's uri into a file path.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriHelper {

    /** A file path for image (a content: or file: uri, or a path); null when it cannot be read. */
    public static String getRealImage(Context context, String image) {
        Uri uri = Uri.parse(image);
        if (uri.getScheme() == null) return image;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpeg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
