/*
 * Holds the channel id. initTgid reads it from the installed APK file, falling back to
 * DEFAULT_TGID when reading throws or yields a blank string. initTouTiaoTgid can later overwrite
 * it with any given value.
 */
package com.sy277.app.network.utils;

import android.content.Context;

import com.sy277.apk.ApkChannelReader;

import java.io.File;

/**
 * The app's channel id (tgid): written into the installed APK, read once at start.
 */
public class ChannelUtils {

    public static final String DEFAULT_TGID = "dd0000001";

    private static String tgid = DEFAULT_TGID;

    public static void initTgid(Context ctx) {
        String channel = "";
        try {
            channel = new ApkChannelReader(new File(ctx.getApplicationInfo().sourceDir)).readChannel().trim();
        } catch (Exception ignored) {
        }
        tgid = channel.isEmpty() ? DEFAULT_TGID : channel;
    }

    public static void initTouTiaoTgid(String id) {
        tgid = id;
    }

    public static String getTgid() {
        return tgid;
    }
}
