package cn.zenlara.dl.apk;

import com.sy277.apk.ApkChannelReader;

import java.io.File;

public class ChannelReader {

    /** The channel written into this APK (zip comment or signing block). */
    public static String readChannel(File apk) {
        return new ApkChannelReader(apk).readChannel();
    }
}
