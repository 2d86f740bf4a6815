/*
 * Runs one HTTP download as a Runnable on the service's executor, writing into the file at
 * filePath and saving its Progress to the store. start queues the task as WAITING, and run claims
 * it as LOADING and streams bytes until the body ends or the status changes, then sets FINISH or
 * ERROR. pause and remove change the status under the same lock, and the copy loop checks that
 * status before each chunk. Listener calls are posted to the main thread, and the listener is read
 * only when the post runs.
 */
package cn.zenlara.dl.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import cn.zenlara.dl.OkDownload;
import cn.zenlara.dl.db.DlDbManager;
import cn.zenlara.dl.model.Progress;
import cn.zenlara.dl.service.FdlService;
import cn.zenlara.dl.utils.OkLogger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads progress.url to progress.filePath on the service's pool, resuming from currentSize
 * with a Range request, and keeps the record in the store as it goes.
 */
public class DownloadTask implements Runnable {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While bytes stream, progress is saved and posted at most once per this many milliseconds
     * rather than for every 8 KB chunk.
     */
    private static final long REFRESH_MS = 300;

    public Progress progress;
    private volatile DownloadListener listener;
    private volatile boolean removed;

    /**
     * For a first request the file is named after the id, so id 42 gives 42.apk in the download
     * folder. The record is stored at once with status NONE.
     */
    public DownloadTask(long id, String url) {
        progress = new Progress();
        progress.id = id;
        progress.url = url;
        progress.filePath = new File(OkDownload.getInstance().getFolder(), id + ".apk").getPath();
        progress.status = Progress.NONE;
        progress.date = System.currentTimeMillis();
        DlDbManager.getInstance().put(progress);
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public void register(DownloadListener listener) {
        this.listener = listener;
    }

    public void unRegister() {
        listener = null;
    }

    /**
     * A FINISH whose file still has totalSize bytes only reports onFinish again. A FINISH with a
     * different file length is downloaded again from zero.
     */
    public synchronized void start() {
        int status = progress.status;
        if (status == Progress.WAITING || status == Progress.LOADING) return;
        if (status == Progress.FINISH && new File(progress.filePath).length() == progress.totalSize) {
            post(l -> l.onFinish(new File(progress.filePath), progress));
            return;
        }
        // before the service is bound there is no pool to run on
        FdlService service = OkDownload.getInstance().getService();
        if (service == null) return;
        // Puts the notification back up, since it is taken down when all earlier tasks have ended.
        service.runInForeground();
        if (status == Progress.FINISH) progress.currentSize = 0;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        post(l -> l.onStart(progress));
        // WAITING must be set before execute, because run does no work unless it finds WAITING.
        service.getThreadPool().getExecutor().execute(this);
    }

    /**
     * Removing from the executor drops a queued task. A running task sees PAUSE in its copy loop
     * and stops, and the bytes written so far stay for a later resume.
     */
    public synchronized void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        OkDownload.getInstance().getService().getThreadPool().getExecutor().remove(this);
        progress.status = Progress.PAUSE;
        save();
        post(l -> l.onProgress(progress));
    }

    public void remove(boolean delete) {
        pause();
        // Set before the record is deleted, so later saves from a run still in progress cannot put
        // the record back.
        removed = true;
        if (delete) new File(progress.filePath).delete();
        DlDbManager.getInstance().delete(progress.id);
        FdlService service = OkDownload.getInstance().getService();
        if (service != null) service.removeTask(progress.id);
        post(l -> l.onRemove(progress));
    }

    @Override
    public void run() {
        synchronized (this) {
            // A pause or remove that came while the task was queued leaves it not WAITING, so run
            // quits.
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        long start = progress.currentSize;
        File file = new File(progress.filePath);
        // If the file is shorter than currentSize, bytes are missing and the download restarts
        // from zero. For example, currentSize 5000 with a 3000-byte file restarts at zero.
        if (start > 0 && file.length() < start) start = 0;
        Request.Builder request = new Request.Builder().url(progress.url);
        if (start > 0) request.header("Range", "bytes=" + start + "-");
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // A server that ignores Range answers 200 with the whole body, so writing starts again
            // at zero.
            if (response.code() != 206) start = 0;
            long length = body.contentLength();
            // contentLength counts the remaining bytes. With start 5000 and length 15000,
            // totalSize is 20000. An unknown length gives -1.
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            long last = 0;
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Cuts the file to start, so bytes from a longer earlier attempt do not stay
                // behind the new data.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                int n;
                while (progress.status == Progress.LOADING && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                    long now = System.currentTimeMillis();
                    if (now - last >= REFRESH_MS) {
                        last = now;
                        save();
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            // The lock keeps a pause from landing between the check and setting FINISH. When the
            // task was paused or removed, the bytes so far are saved and no listener is told.
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    save();
                    return;
                }
                if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
                save();
            }
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (IOException e) {
            OkLogger.printStackTrace(e);
            synchronized (this) {
                // An error that follows a pause or remove is not reported as ERROR.
                if (progress.status != Progress.LOADING) return;
                progress.status = Progress.ERROR;
                progress.exception = e;
                save();
            }
            post(l -> l.onError(progress));
        }
    }

    private void save() {
        if (!removed) DlDbManager.getInstance().put(progress);
    }

    /**
     * A listener unregistered before the post runs receives nothing.
     */
    private void post(Call call) {
        handler.post(() -> {
            DownloadListener l = listener;
            if (l != null) call.on(l);
        });
    }

    private interface Call {
        void on(DownloadListener listener);
    }
}
