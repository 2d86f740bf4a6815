/*
 * Keeps download tasks keyed by progress id in a concurrent map and runs them on a
 * DownloadThreadPool. On create, it restores a task for each saved record and has the pool's
 * executor stop the service once all tasks end. request and restore return the task already
 * registered for an id or create and register one, while the bulk methods start, pause or remove
 * each registered task. The map and pool are null until onCreate runs, so every other method
 * depends on it having run first.
 */
package cn.zenlara.dl.service;

import android.content.Intent;
import android.os.IBinder;

import cn.zenlara.dl.db.DlDbManager;
import cn.zenlara.dl.download.DownloadTask;
import cn.zenlara.dl.download.DownloadThreadPool;
import cn.zenlara.dl.model.Progress;
import cn.zenlara.dl.task.XExecutor;
import cn.zenlara.dl.utils.OkLogger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class FdlService extends ForegroundService {

    private final FdlBinder binder = new FdlBinder(this);

    /**
     * Created in onCreate; its executor holds the listeners told when all tasks end.
     */
    private DownloadThreadPool threadPool;
    /**
     * Holds at most one task per progress id; request and restore reuse an existing entry rather
     * than replace it.
     */
    private ConcurrentHashMap<Long, DownloadTask> taskMap;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        threadPool = new DownloadThreadPool();
        taskMap = new ConcurrentHashMap<>();
        // Waiting, loading and paused records are all set to paused and saved before the full list
        // is reloaded, so tasks are rebuilt from the updated records.
        List<Progress> allDownloading = DlDbManager.getInstance().getDownloading();
        for (Progress info : allDownloading) {
            System.out.println("FdlService&onCreate : info - " + info.id);
            if (info.status == Progress.WAITING || info.status == Progress.LOADING || info.status == Progress.PAUSE) {
                info.status = Progress.PAUSE;
            }
        }
        DlDbManager.getInstance().putList(allDownloading);
        List<Progress> all = DlDbManager.getInstance().getAll();
        restore(all);
        // The service stops itself once the pool's executor reports that all tasks have ended.
        addOnAllTaskEndListener(this::stopSelf);
        System.out.println("onCreate finish");
    }

    /**
     * The url is used only when no task exists for id, e.g. request(5, a) then request(5, b) both
     * return the task built with a.
     */
    public DownloadTask request(long id, String url) {
        Map<Long, DownloadTask> allTask = getTaskMap();
        DownloadTask task = allTask.get(id);
        if (task == null) {
            task = new DownloadTask(id, url);
            allTask.put(id, task);
        }
        return task;
    }

    /**
     * Same get-or-create as request, keyed by progress.id; an existing task keeps its own progress
     * and the given one is not applied.
     */
    public DownloadTask restore(Progress progress) {
        Map<Long, DownloadTask> allTask = getTaskMap();
        DownloadTask task = allTask.get(progress.id);
        if (task == null) {
            task = new DownloadTask(progress);
            allTask.put(progress.id, task);
        }
        return task;
    }

    /**
     * The result keeps the list's order and length, so duplicate ids in the list yield the same
     * task twice.
     */
    public List<DownloadTask> restore(List<Progress> list) {
        Map<Long, DownloadTask> allTask = getTaskMap();
        List<DownloadTask> result = new ArrayList<>();
        for (Progress progress : list) {
            DownloadTask task = allTask.get(progress.id);
            if (task == null) {
                task = new DownloadTask(progress);
                allTask.put(progress.id, task);
            }
            result.add(task);
        }
        return result;
    }

    /**
     * Starts each registered task in the map's iteration order.
     */
    public void startAll() {
        Iterator<Entry<Long, DownloadTask>> iterator = taskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, DownloadTask> item = iterator.next();
            DownloadTask task = item.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + item.getKey());
                continue;
            }
            task.start();
        }
    }

    public void pauseAll() {
        // loading tasks are paused last
        Iterator<Entry<Long, DownloadTask>> iterator = taskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, DownloadTask> item = iterator.next();
            DownloadTask task = item.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + item.getKey());
                continue;
            }
            if (task.progress.status != Progress.LOADING)
                task.pause();
        }
        // The second pass reads each status afresh, so waiting and paused tasks are already paused
        // when loading ones are stopped.
        iterator = taskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, DownloadTask> item = iterator.next();
            DownloadTask task = item.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + item.getKey());
                continue;
            }
            if (task.progress.status == Progress.LOADING)
                task.pause();
        }
    }

    /**
     * delete is passed unchanged to each task's remove; non-loading tasks go first, loading ones
     * after.
     */
    public void removeAll(boolean delete) {
        // iterate over a copy since removing a task changes taskMap
        Map<Long, DownloadTask> tempMap = new HashMap<>(taskMap);
        Iterator<Entry<Long, DownloadTask>> iterator = tempMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, DownloadTask> item = iterator.next();
            DownloadTask task = item.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + item.getKey());
                continue;
            }
            if (task.progress.status != Progress.LOADING)
                task.remove(delete);
        }
        // Reuses the same snapshot; tasks removed in the first pass are passed over here unless
        // their status has become LOADING.
        iterator = tempMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, DownloadTask> item = iterator.next();
            DownloadTask task = item.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + item.getKey());
                continue;
            }
            if (task.progress.status == Progress.LOADING)
                task.remove(delete);
        }
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * Returns the live map, not a copy, so callers' puts and removes change the service's tasks.
     */
    public Map<Long, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask getTask(long id) {
        return taskMap.get(id);
    }

    public boolean hasTask(long id) {
        return taskMap.containsKey(id);
    }

    /**
     * Only drops the map entry and returns it, or null if id is absent; the task is not paused or
     * removed by this.
     */
    public DownloadTask removeTask(long id) {
        return taskMap.remove(id);
    }

    /**
     * Registers on the pool's executor, so it needs threadPool set by onCreate.
     */
    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().removeOnAllTaskEndListener(listener);
    }

}
