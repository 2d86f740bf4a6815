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
     * Runs on every resources lookup, so the font scale stays pinned at 1 and AdaptScreenUtils
     * rescales against a width of 360 each time, whatever the system font size is.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = res.configuration
        //é˜²æ­¢å­—ä½“éšç³»ç»Ÿçš„æ”¹å˜è€Œæ”¹å˜ï¼Œä½¿ç”¨å¿…é¡»è®¾ç½®ä¸º1
        configuration.fontScale = 1.0f
        res.updateConfiguration(configuration, res.displayMetrics)
        return AdaptScreenUtils.adaptWidth(res, 360)
    }

    abstract val layoutId: Int
    open fun barControl(): ActivityBarControl = ActivityBarControl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doSomethingBeforeSetContentView()
        // Overrides of barControl() must return the same flags on every call, because header and
        // footer are only initialized when their flag is true and later methods check the flag
        // again before touching them.
        val barControl = barControl()
        if (barControl.enable) {
            createRootView()
            setContentView(root)
            // The stub inflates with the activity's inflater, and layoutResource must be set
            // before inflate().
            vs.layoutInflater = layoutInflater
            vs.layoutResource = layoutId
            content = vs.inflate()
            //è®¾ç½®å®‰å…¨åŒºåŸŸ
            BarHelper.attachView(content, true, false, true, false)
        } else {
            // In this branch root, vs, header and footer stay uninitialized, so the root and bar
            // background setters only work when enable is true.
            content = layoutInflater.inflate(layoutId, null, false)
            setContentView(content)
        }
        // content is assigned before these hooks run, so subclasses can use view inside initViews.
        initStatusBar()
        initViews(savedInstanceState)
        initToolBar()
    }

    open fun doSomethingBeforeSetContentView() {

    }

    val view: View get() = content

    override fun onStart() {
        super.onStart()

        NetStateReceiver.registerNetworkStateReceiver(this)
    }


    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, so changes made elsewhere to the bar colors or flags do not
        // survive a return to this activity.
        val barControl = barControl()
        if (barControl.enable) {
            /*WindowCompat*/
            WindowCompat.setDecorFitsSystemWindows(window, false)
            /*WindowInsetsControllerCompat*/
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = barControl.light
                //è®¾ç½®ç³»ç»ŸçŠ¶æ€æ ä¸ºé€æ˜ï¼Œè¿™æ ·æ‰èƒ½å®ç°æ²‰æµ¸ï¼Œè¿™ä¸€æ­¥å¿…é¡»è¦åš
                window.statusBarColor = Color.TRANSPARENT
                //è®¾ç½®ç³»ç»Ÿå¯¼èˆªæ ä¸ºé€æ˜ï¼Œå¦‚æœä¸æƒ³å¯¼èˆªéœ€è¦é€æ˜ï¼Œè¿™ä¸€æ­¥å¿½ç•¥
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
                isAppearanceLightNavigationBars = barControl.light
                // Light navigation bar icons need API 26, so older versions keep a black bar,
                // where white icons stay readable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.navigationBarColor = Color.TRANSPARENT
                } else {
                    window.navigationBarColor = Color.BLACK
                }
            }
            // Runs after the manual setup and applies its own bar styles through enableEdgeToEdge.
            resumeSystemBarColor()
        } else {
            setSystemBar(false)
        }
    }

    private fun resumeSystemBarColor() {
        // å®šä¹‰é€æ˜çš„ç³»ç»ŸçŠ¶æ€æ å’Œå¯¼èˆªæ é¢œè‰²
        val lightScrim = Color.argb(230, 255, 255, 255)
        val darkScrim = Color.argb(128, 27, 27, 27)
        val activity = this
        // æ ¹æ®ç³»ç»ŸI/Oæ¡†é¢œè‰²è‡ªåŠ¨è®¾ç½®äº®è‰²æˆ–æš—è‰²I/Oæ¡†
        activity.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = lightScrim,
                darkScrim = darkScrim,
            ) { !activity.barControl().light },
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = lightScrim,
                darkScrim = darkScrim,
            ) { !activity.barControl().light },
        )
    }

    open fun initToolBar() {

    }

    protected open fun onStateRefresh() {

    }

    protected open fun initStatusBar() {

    }

    /**
     * æ˜¾ç¤ºè¿›åº¦å¯¹è¯æ¡†
     */
    open fun showProgressBar() {

    }


    /**
     * éšè—è¿›åº¦æ¡
     */
    open fun hideProgressBar() {

    }


    override fun onDestroy() {
        super.onDestroy()

        NetStateReceiver.unRegisterNetworkStateReceiver(this)
    }


    /*
└â”€æ ¹
    â”œâ”€â”€å¤´ã€headerã€‘
    â”‚ã€é€æ˜ã€å¯æŒ‡å®šèƒŒæ™¯è‰²ã€‘
    â”œâ”€â”€å›¾ã€imageTopã€‘
    â”‚ã€é»˜è®¤ä¸å¯è§ï¼Œå®½å…¨å±ï¼Œé«˜è‡ªé€‚åº”ï¼Œé¡¶éƒ¨å¯¹é½éƒ¨åˆ†ç•Œé¢ï¼Œæä¾›æ¨¡ç³Šå¤„ç†ã€‘
    â”œâ”€â”€ç”¨æˆ·æ ¹ç•Œé¢ã€contentã€‘
    â”‚ã€æ ¹æ®éœ€æ±‚è‡ªå·±çº¦æŸä¸Šä¸‹å¸ƒå±€ã€‘
    â”œâ”€â”€å°¾éƒ¨ã€footerã€‘
    â”‚ã€é€æ˜ã€å¯æŒ‡å®šèƒŒæ™¯è‰²ã€‘
    */
    private fun createRootView() {
        root = ConstraintLayout(this)
        root.id = R.id.bma_id_root
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        //å›¾ç‰‡
        imageTop = AppCompatImageView(this)
        imageTop.id = R.id.bma_id_image
        imageTop.adjustViewBounds = true
        imageTop.scaleType = ImageView.ScaleType.FIT_XY
        // Hidden until a subclass shows it. It is added first, so it draws beneath the header,
        // footer and content.
        imageTop.visibility = View.GONE
        val lpImage = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 0 is the parent id, so this pins the view to the root's top edge.
        lpImage.topToTop = 0
        imageTop.layoutParams = lpImage
        root.addView(imageTop, lpImage)

        val barControl = barControl()

        if (barControl.header) {
            //å¤´ç‰‡
            header = FitStatusBarFrameLayout(this)
            header.id = R.id.bma_id_header
            val lpTop = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lpTop.topToTop = 0
            header.layoutParams = lpTop
            root.addView(header, lpTop)

            header.setBackgroundColor(Color.TRANSPARENT)
        }

        if (barControl.footer) {
            //è„šç‰‡
            footer = FitNavigationBarFrameLayout(this)
            footer.id = R.id.bma_id_footer
            val lpBottom = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lpBottom.bottomToBottom = 0
            footer.layoutParams = lpBottom
            root.addView(footer, lpBottom)

            footer.setBackgroundColor(Color.TRANSPARENT)
        }

        vs = ViewStub(this)
        vs.id = R.id.bma_id_view_stub
        val lpContent = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        )
        if (barControl.header) {
            lpContent.topToBottom = header.id
        } else {
            lpContent.topToTop = 0
        }
        if (barControl.footer) {
            lpContent.bottomToTop = footer.id
        } else {
            lpContent.bottomToBottom = 0
        }
        // Keeps wrap-sized content within those constraints rather than overflowing past the bars.
        lpContent.constrainedHeight = true
        vs.layoutParams = lpContent
        root.addView(vs, lpContent)
    }

    private fun smoothPadding(isSmooth: Boolean) {
        val barControl = barControl()
        if (barControl.header) header.smoothPadding(isSmooth)
        if (barControl.footer) footer.smoothPadding(isSmooth)
        //è®¾ç½®ç³»ç»Ÿæ çš„æ—¶å€™ï¼Œæ‰“å¼€å¹³æ»‘å¡«å……ï¼Œä¼˜åŒ–æ˜¾ç¤ºæ•ˆæœ
        BarHelper.barHelper(content)?.smoothPadding = isSmooth
    }

    private fun cutOutSet(isShowing: Boolean) {
        val barControl = barControl()
        // header and footer exist only when enable is true (onResume comes here without it)
        if (barControl.enable && barControl.header) header.safeCutOutPadding(isShowing)
        if (barControl.enable && barControl.footer) footer.safeCutOutPadding(isShowing)
        BarHelper.barHelper(content)?.safeCutOutPadding = isShowing
    }

    private fun showSystemBar(isShowing: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // When hidden, a swipe shows the bars only temporarily.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (isShowing) {
                // æ˜¾ç¤º
                show(WindowInsetsCompat.Type.systemBars())
            } else {
                // éšè—
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    fun setRootBackgroundColor(color: Int) {
        root.setBackgroundColor(color)
    }

    fun setRootBackgroundResource(drawable: Int) {
        root.setBackgroundResource(drawable)
    }

    fun setHeaderBackgroundColor(color: Int) {
        val barControl = barControl()
        if (barControl.header) header.setBackgroundColor(color)
    }

    fun setHeaderBackgroundResource(drawable: Int) {
        val barControl = barControl()
        if (barControl.header) header.setBackgroundResource(drawable)
    }

    fun setFooterBackgroundColor(color: Int) {
        val barControl = barControl()
        if (barControl.footer) footer.setBackgroundColor(color)
    }

    fun setFooterBackgroundResource(drawable: Int) {
        val barControl = barControl()
        if (barControl.footer) footer.setBackgroundResource(drawable)
    }


    /**
     * [isShowSystemBar] æ˜¯å¦æ˜¾ç¤ºç³»ç»Ÿæ 
     */
    fun setSystemBar(isShowSystemBar: Boolean) {
        // Cutout padding follows visibility, so the bars and content are padded for the cutout
        // only while the system bars show.
        showSystemBar(isShowSystemBar)
        cutOutSet(isShowSystemBar)
    }

    abstract fun initViews(savedInstanceState: Bundle?)
}
