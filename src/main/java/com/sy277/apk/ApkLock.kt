package com.sy277.apk

/**
 * 锁
 */
enum class ApkLock {
    /**
     * Declaration order sets each ordinal; reordering changes ordinal values.
     */
    TASK, // 任务锁
    CONFIG, // 配置锁
    FINISH // 完成锁
}
