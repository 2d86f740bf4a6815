/*
 * Runs API calls off the main thread in two ways. request() sends Api.call to a cached thread pool
 * and delivers the result on the main looper. post() suspends the calling coroutine on
 * Dispatchers.IO.
 */
package com.sy277.app.core.data

import android.os.Handler
import android.os.Looper
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.network.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

/**
 * The repository layer: View pages call request() with an OnBaseCallback, Compose view models
 * call post() from a coroutine.
 */
open class BaseRepository {

    fun <T : BaseVo> request(params: Map<String, String>, type: Class<T>, callback: OnBaseCallback<T>?) {
        // Runs on the caller's thread before the background work starts.
        callback?.onBefore()
        executor.execute {
            val vo = Api.call(params, type)
            // onSuccess and then onAfter run in the same message posted to the main thread.
            main.post {
                callback?.onSuccess(vo)
                callback?.onAfter()
            }
        }
    }

    suspend fun <T : BaseVo> post(params: Map<String, String>, type: Class<T>): T =
        withContext(Dispatchers.IO) { Api.call(params, type) }

    companion object {
        /**
         * Shared by all repositories.
         */
        private val executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())
    }
}
