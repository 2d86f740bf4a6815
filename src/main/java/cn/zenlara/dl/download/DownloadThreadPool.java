/*
 * Holds one executor per pool object, made on first use with three fixed threads and an unbounded
 * queue, so at most three downloads run at once while the rest wait in order.
 */
package cn.zenlara.dl.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.zenlara.dl.task.XExecutor;

public class DownloadThreadPool {

    private static final int CORE_POOL_SIZE = 3;

    private XExecutor executor;

    public XExecutor getExecutor() {
        if (executor == null) {
            synchronized (DownloadThreadPool.class) {
                if (executor == null) {
                    executor = new XExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 1, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>());
                }
            }
        }
        return executor;
    }
}
