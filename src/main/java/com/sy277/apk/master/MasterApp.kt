/*
 * Application entry point that does its setup only in the main process, meaning the one whose name
 * equals the package name, ignoring case. There it sets up analytics defaults, fills
 * AppBuildConfig's static fields and initializes the tgid. It then runs BaseApp's onCreate and
 * afterwards registers Umeng analytics with that tgid. Any other process only runs BaseApp's
 * onCreate.
 */
package com.sy277.apk.master

import com.sy277.app.AppBuildConfig
import com.sy277.app.BaseApp
import com.sy277.app.network.utils.ChannelUtils
import com.sy277.thirdsdk.AnalyticsHelper
import com.sy277.thirdsdk.UmengAnalytics

class MasterApp : BaseApp() {

    override fun onCreate() {
        // A null name is treated like any non-main process.
        val currentProcessName: String? =
            getProcessName(this, android.os.Process.myPid())
        if (currentProcessName != null && currentProcessName.equals(
                getPackageName(),
                ignoreCase = true
            )
        ) {
            //SDK初始化
            AnalyticsHelper.defaultRegisterAnalytics(this)
            //SDK初始化完成

            //打包配置
            AppBuildConfig.WX_APP_ID = "WX_APP_ID_PLACEHOLDER" //微信APPID
            AppBuildConfig.QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER" //QQAPPID

            AppBuildConfig.APP_UPDATE_ID = "1" //应用更新ID
            AppBuildConfig.IS_PACKAGE_STORE = false
            AppBuildConfig.DEBUG = false

            AppBuildConfig.IS_REMOVE_P99 = false
            AppBuildConfig.IS_PACKAGE_VIVO = false

            // 包名
            AppBuildConfig.APPLICATION_ID = "com.game277.btgame"
            AppBuildConfig.IS_GLOBAL_APP = false

            // 版本配置
            AppBuildConfig.VERSION_CODE = 44
            AppBuildConfig.VERSION_NAME = "3.8.2-44-241121"

            AppBuildConfig.MILU = false

            // 是否头条
            AppBuildConfig.UMLINK = false
            //打包配置完成


            if (AppBuildConfig.UMLINK) {
                ChannelUtils.initTouTiaoTgid("dd0000179")
            } else {
                ChannelUtils.initTgid(this)
            }

            // The config fields and the tgid are all set before this call, and the Umeng
            // registration below runs only after it.
            super.onCreate()


            AnalyticsHelper.registerAnalytics(UmengAnalytics(), ChannelUtils.getTgid())
        } else {
            super.onCreate()
        }
    }

    override fun isNeedMultiProcess(): Boolean {
        return true
    }

}
