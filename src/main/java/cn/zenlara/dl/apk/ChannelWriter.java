package cn.zenlara.dl.apk;

import com.sy277.apk.ApkChannelWriter;
import com.sy277.apk.ApkConfig;
import com.sy277.apk.ApkConfigParser;

import java.io.File;

public class ChannelWriter {

    /** Writes channel into the APK itself, through a copy that then replaces it. */
    public static boolean writeChannel(File apk, String channel) {
        ApkConfig config = new ApkConfigParser(apk).parse();
        if (config == null) return false;
        File copy = new File(apk.getPath() + ".channel");
        if (new ApkChannelWriter(apk, copy, config, channel).write() == null) {
            copy.delete();
            return false;
        }
        return copy.renameTo(apk);
    }
}
