package cn.zenlara.dl.download;

import java.io.File;

import cn.zenlara.dl.model.Progress;

/**
 * Told of a task's changes, always on the main thread.
 */
public abstract class DownloadListener {

    public abstract void onStart(Progress progress);

    /** Also told when the task is paused. */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
