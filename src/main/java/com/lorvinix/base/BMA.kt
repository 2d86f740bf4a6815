/*
 * Provides an abstract activity base that either wraps the subclass layout in a generated
 * bar-aware ConstraintLayout or inflates it directly, depending on the flags returned by
 * barControl(). onCreate builds and inflates the layout, then calls the initStatusBar, initViews
 * and initToolBar hooks in that order. onResume applies transparent, edge-to-edge system bars when
 * enabled, or hides the bars otherwise. The header, footer, root and stub views are lateinit and
 * are created only on the enabled path, so every later accessor re-checks barControl() before
 * touching them. A network-state receiver is registered in onStart and unregistered in onDestroy.
 */
package com.lorvinix.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.content.res.Resources

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.blankj.utilcode.util.AdaptScreenUtils
import com.sy277.app.core.ui.receiver.NetStateReceiver

import lib.mvvm.R

import tools.bar.BarHelper
import tools.bar.custom.FitNavigationBarFrameLayout
import tools.bar.custom.FitStatusBarFrameLayout

import ui.fragment.SupportActivity

abstract class BMA : SupportActivity() {
    private lateinit var root: ConstraintLayout
    lateinit var content: View

    private lateinit var header: FitStatusBarFrameLayout
    private lateinit var footer: FitNavigationBarFrameLayout
    private lateinit var vs: ViewStub
    private lateinit var imageTop: AppCompatImageView

    /**
     * Every resource lookup goes through here, so the font scale is pinned to 1 and the metrics
     * are adapted to a 360-unit design width on each call, not just once.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = res.configuration
        //防止字体随系统的改变而改变，使用必须设置为1
        configuration.fontScale = 1.0f
        res.updateConfiguration(configuration, res.displayMetrics)
        return AdaptScreenUtils.adaptWidth(res, 360)
    }

    /**
     * Layout resource inflated in both paths of onCreate: through the ViewStub when enabled,
     * directly otherwise.
     */
    abstract val layoutId: Int
    /**
     * Called again by many methods rather than cached, so an override must return the same flags
     * every time; header and footer are only initialized when the flags were set during onCreate.
     */
    open fun barControl(): ActivityBarControl = ActivityBarControl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doSomethingBeforeSetContentView()
        val barControl = barControl()
        if (barControl.enable) {
            createRootView()
            setContentView(root)
            // Makes the stub inflate with the activity's inflater, so the layout is inflated under
            // this activity's context and resources.
            vs.layoutInflater = layoutInflater
            vs.layoutResource = layoutId
            // inflate() replaces the stub with the inflated layout, which takes over the stub's
            // constraint layout params, so content keeps its position between the header and
            // footer.
            content = vs.inflate()
            //设置安全区域
            BarHelper.attachView(content, true, false, true, false)
        } else {
            content = layoutInflater.inflate(layoutId, null, false)
            setContentView(content)
        }
        // The hooks run only after content is assigned, so subclasses can use content or view
        // inside them.
        initStatusBar()
        initViews(savedInstanceState)
        initToolBar()
    }

    open fun doSomethingBeforeSetContentView() {

    }

    /**
     * Alias for content; like content, it throws if read before onCreate assigns it.
     */
    val view: View get() = content

    override fun onStart() {
        super.onStart()

        NetStateReceiver.registerNetworkStateReceiver(this)
    }


    override fun onResume() {
        super.onResume()

        val barControl = barControl()
        if (barControl.enable) {
            /*WindowCompat*/
            WindowCompat.setDecorFitsSystemWindows(window, false)
            /*WindowInsetsControllerCompat*/
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = barControl.light
                //设置系统状态栏为透明，这样才能实现沉浸，这一步必须要做
                window.statusBarColor = Color.TRANSPARENT
                //设置系统导航栏为透明，如果不想导航需要透明，这一步忽略
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
                isAppearanceLightNavigationBars = barControl.light
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.navigationBarColor = Color.TRANSPARENT
                } else {
                    window.navigationBarColor = Color.BLACK
                }
            }
            // Runs after the manual settings above, so enableEdgeToEdge's bar styles are applied
            // last.
            resumeSystemBarColor()
        } else {
            // With immersion disabled, the system bars are hidden and cut-out padding is switched
            // off.
            setSystemBar(false)
        }
    }

    private fun resumeSystemBarColor() {
        // 定义透明的系统状态栏和导航栏颜色
        val lightScrim = Color.argb(230, 255, 255, 255)
        // The two scrims are the colors SystemBarStyle.auto picks from for the light and dark
        // styles.
        val darkScrim = Color.argb(128, 27, 27, 27)
        // 根据系统I/O框颜色自动设置亮色或暗色I/O框
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = lightScrim,
                darkScrim = darkScrim,
            ) { !barControl().light },
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = lightScrim,
                darkScrim = darkScrim,
            ) { !barControl().light },
        )
    }

    open fun initToolBar() {

    }

    protected open fun onStateRefresh() {

    }

    protected open fun initStatusBar() {

    }

    /**
     * 显示进度对话框
     */
    open fun showProgressBar() {

    }


    /**
     * 隐藏进度条
     */
    open fun hideProgressBar() {

    }


    override fun onDestroy() {
        super.onDestroy()

        NetStateReceiver.unRegisterNetworkStateReceiver(this)
    }


    /*
└─根
    ├──头【header】
    │【透明、可指定背景色】
    ├──图【imageTop】
    │【默认不可见，宽全屏，高自适应，顶部对齐部分界面，提供模糊处理】
    ├──用户根界面【content】
    │【根据需求自己约束上下布局】
    ├──尾部【footer】
    │【透明、可指定背景色】
    */
    private fun createRootView() {
        root = ConstraintLayout(this)
        root.id = R.id.bma_id_root
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        //图片
        imageTop = AppCompatImageView(this)
        // Added to root first, so it is drawn beneath the header, footer and content; it stays
        // GONE until a subclass shows it.
        imageTop.id = R.id.bma_id_image
        // Combined with a WRAP_CONTENT height, adjustViewBounds lets the height follow the image's
        // aspect ratio across the full width.
        imageTop.adjustViewBounds = true
        imageTop.scaleType = ImageView.ScaleType.FIT_XY
        imageTop.visibility = View.GONE
        val lpImage = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Pins the view to the root's top edge.
        lpImage.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        imageTop.layoutParams = lpImage
        root.addView(imageTop, lpImage)

        val barControl = barControl()

        if (barControl.header) {
            //头片
            header = FitStatusBarFrameLayout(this)
            header.id = R.id.bma_id_header
            val lpTop = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lpTop.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            header.layoutParams = lpTop
            root.addView(header, lpTop)

            // Transparent by default, so the image or the root background shows through until
            // setHeaderBackgroundColor or setHeaderBackgroundResource is called.
            header.setBackgroundColor(Color.TRANSPARENT)
        }

        if (barControl.footer) {
            //脚片
            footer = FitNavigationBarFrameLayout(this)
            footer.id = R.id.bma_id_footer
            val lpBottom = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lpBottom.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            footer.layoutParams = lpBottom
            root.addView(footer, lpBottom)

            footer.setBackgroundColor(Color.TRANSPARENT)
        }

        vs = ViewStub(this)
        vs.id = R.id.bma_id_view_stub
        // A MATCH_CONSTRAINT height stretches the content between its top and bottom anchors. For
        // example, with header and footer both on, it spans from the header's bottom to the
        // footer's top.
        val lpContent = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        if (barControl.header) {
            lpContent.topToBottom = header.id
        } else {
            lpContent.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        if (barControl.footer) {
            lpContent.bottomToTop = footer.id
        } else {
            lpContent.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Keeps the content within its anchors even if its inflated layout asks for more height.
        lpContent.constrainedHeight = true
        vs.layoutParams = lpContent
        root.addView(vs, lpContent)
    }

    /**
     * Applies the same smooth-padding switch to the header, the footer and the content's
     * BarHelper, skipping any flag that is off.
     */
    private fun smoothPadding(isSmooth: Boolean) {
        val barControl = barControl()
        if (barControl.header) header.smoothPadding(isSmooth)
        if (barControl.footer) footer.smoothPadding(isSmooth)
        //设置系统栏的时候，打开平滑填充，优化显示效果
        BarHelper.barHelper(content)?.smoothPadding = isSmooth
    }

    private fun cutOutSet(isShowing: Boolean) {
        val barControl = barControl()
        // header and footer exist only when enable is true (onResume comes here without it)
        if (barControl.enable && barControl.header) header.safeCutOutPadding(isShowing)
        if (barControl.enable && barControl.footer) footer.safeCutOutPadding(isShowing)
        // barHelper returns null when no helper is attached to content, so the safe call skips it
        // in that case.
        BarHelper.barHelper(content)?.safeCutOutPadding = isShowing
    }

    private fun showSystemBar(isShowing: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // While the bars are hidden, a swipe brings them back temporarily.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (isShowing) {
                // 显示
                show(WindowInsetsCompat.Type.systemBars())
            } else {
                // 隐藏
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    /**
     * root is created only when enable is true, so the root background setters depend on that
     * path.
     */
    fun setRootBackgroundColor(color: Int) {
        root.setBackgroundColor(color)
    }

    fun setRootBackgroundResource(drawable: Int) {
        root.setBackgroundResource(drawable)
    }

    fun setHeaderBackgroundColor(color: Int) {
        val barControl = barControl()
        // Does nothing when the header flag is off.
        if (barControl.header) header.setBackgroundColor(color)
    }

    fun setHeaderBackgroundResource(drawable: Int) {
        val barControl = barControl()
        if (barControl.header) header.setBackgroundResource(drawable)
    }

    fun setFooterBackgroundColor(color: Int) {
        val barControl = barControl()
        // Does nothing when the footer flag is off.
        if (barControl.footer) footer.setBackgroundColor(color)
    }

    fun setFooterBackgroundResource(drawable: Int) {
        val barControl = barControl()
        if (barControl.footer) footer.setBackgroundResource(drawable)
    }


    /**
     * [isShowSystemBar] 是否显示系统栏
     */
    fun setSystemBar(isShowSystemBar: Boolean) {
        // The bars are shown or hidden first, then the cut-out padding of the header, footer and
        // content is switched to match.
        showSystemBar(isShowSystemBar)
        cutOutSet(isShowSystemBar)
    }

    /**
     * Called once from onCreate, after content is set and after initStatusBar, and before
     * initToolBar.
     */
    abstract fun initViews(savedInstanceState: Bundle?)
}
