/*
 * Keeps download Progress records in one ObjectBox store, which the first getInstance call opens
 * in the app's files folder under objectbox/download. Each method goes straight to the single
 * Progress box, so reads see the latest writes. A put whose id already exists replaces that
 * record.
 */
package cn.zenlara.dl.db;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.List;

import cn.zenlara.dl.model.MyObjectBox;
import cn.zenlara.dl.model.Progress;
import cn.zenlara.dl.model.Progress_;
import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The download records, kept in an ObjectBox store in the app's files folder.
 */
public class DlDbManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built manager.
     */
    private static volatile DlDbManager instance;

    private final Box<Progress> box;

    private DlDbManager(BoxStore store) {
        box = store.boxFor(Progress.class);
    }

    public static DlDbManager getInstance() {
        if (instance == null) {
            synchronized (DlDbManager.class) {
                if (instance == null) {
                    File dir = new File(Utils.getApp().getFilesDir(), "objectbox/download");
                    instance = new DlDbManager(MyObjectBox.builder().directory(dir).build());
                }
            }
        }
        return instance;
    }

    /**
     * Every record that has not finished.
     */
    public List<Progress> getDownloading() {
        // Builds a new query on each call and returns records in any status but FINISH, which
        // includes NONE, PAUSE and ERROR.
        return box.query(Progress_.status.notEqual(Progress.FINISH)).build().find();
    }

    public List<Progress> getAll() {
        return box.getAll();
    }

    public Progress get(long id) {
        return box.get(id);
    }

    public void putList(List<Progress> list) {
        box.put(list);
    }

    public void put(Progress progress) {
        box.put(progress);
    }

    public void delete(long id) {
        box.remove(id);
    }
}
