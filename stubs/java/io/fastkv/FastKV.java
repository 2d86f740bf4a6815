/*
 * Stand-in for io.fastkv.FastKV (not served by any registry here): a small key-value store kept as
 * a java.util.Properties file, with only the members this app calls.
 */
package io.fastkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class FastKV {
    private final File file;
    private final Properties values = new Properties();

    private FastKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized String getString(String key) {
        return values.getProperty(key);
    }

    public synchronized FastKV putString(String key, String value) {
        values.setProperty(key, value);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ignored) {
        }
        return this;
    }

    public static final class Builder {
        private final File file;

        public Builder(Context context, String name) {
            this(new File(context.getFilesDir(), "fastkv").getPath(), name);
        }

        public Builder(String path, String name) {
            file = new File(path, name + ".kv");
        }

        /**
         * The library's blocking() selects synchronous writes. This stub ignores it, but each
         * putString here rewrites the whole file at once anyway.
         */
        public Builder blocking() {
            return this;
        }

        public FastKV build() {
            return new FastKV(file);
        }
    }
}
