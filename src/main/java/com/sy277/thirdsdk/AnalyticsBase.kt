package com.sy277.thirdsdk

import android.app.Application

/** One analytics backend, started with the app and its channel id. */
abstract class AnalyticsBase {
    abstract fun init(app: Application?, tgid: String?)
}
