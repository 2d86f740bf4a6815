package cn.zenlara.dl.model;

import java.io.Serializable;

/**
 * One download record, stored by ObjectBox through Progress_ and ProgressCursor. The id is the
 * game id, so it is assigned by the app, not by the store.
 */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public long id;
    public String url;
    public String filePath;
    public float fraction;
    public long totalSize;
    public long currentSize;
    public int status;
    public long date;
    public ApkEntity apk;
    public Throwable exception;
}
