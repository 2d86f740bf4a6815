package com.sy277.app.core.inner

/**
 * Callbacks of one API call, all on the main thread: onBefore, onSuccess, onAfter.
 */
abstract class OnBaseCallback<T> {
    open fun onBefore() {}

    open fun onAfter() {}

    abstract fun onSuccess(data: T?)
}
