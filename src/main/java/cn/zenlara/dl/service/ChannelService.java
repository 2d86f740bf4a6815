package cn.zenlara.dl.service;

import android.content.Intent;
import android.os.IBinder;

import cn.zenlara.dl.apk.ChannelCallback;
import cn.zenlara.dl.apk.ChannelReader;
import cn.zenlara.dl.apk.ChannelUtils;
import cn.zenlara.dl.apk.ChannelWriter;

import java.io.File;
import java.io.IOException;

public class ChannelService extends ForegroundService {

    private final ChannelBinder binder = new ChannelBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns at once; the callback runs on the new worker thread, not on the caller's thread.
     */
    public synchronized void readAppChannel(final ChannelCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String apk = getApplicationInfo().sourceDir;
                String channel = ChannelReader.readChannel(new File(apk));
                callback.onResult(channel);
            }
        }).start();
    }

    public synchronized void write(final File file, final String channel, final ChannelCallback callback) {
        synchronized (ChannelUtils.class) {
            // A null file or an existing lock file returns silently and never invokes the
            // callback; a lock file that cannot be made gives the callback null.
            if (file == null) return;
            // a lock file marks a write already in progress for this apk; it is made here, under
            // the lock, so that a second call made before the worker runs finds it
            final File lockFile = new File(file.getAbsolutePath() + ".lock");
            if (lockFile.exists())
                return;
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                callback.onResult(null);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // null when the channel could not be written
                        callback.onResult(ChannelWriter.writeChannel(file, channel) ? channel : null);
                    } finally {
                        // The lock file is removed only after the callback returns, or throws.
                        lockFile.delete();
                    }
                }
            }).start();
        }
    }

}
