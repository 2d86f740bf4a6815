package cn.zenlara.dl.apk;

/**
 * The lock ChannelService holds while it checks and creates an APK's lock file.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }
}
