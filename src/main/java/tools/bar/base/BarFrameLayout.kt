/*
 * A FrameLayout that lets each side (start, top, end, bottom) be switched on or off for
 * window-inset handling, either from XML attributes or at runtime, and hands that choice to a
 * BarHelper through a per-side callback. Side flags are nullable, and null counts as on. The
 * constructor reads the attributes, configures the cutout and debug switches, then attaches the
 * helper. Changing the flags later with updateSystemPaddingInsets asks for a new insets dispatch.
 * Every layout pass is forwarded to the registered OnLayoutRectChangeListeners.
 */
package tools.bar.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import tools.bar.BarHelper
import tools.bar.R
import tools.bar.listener.OnLayoutRectChangeListener

/**
 * 处理Status Bar与Navigation Bar的控件
 * app:bar_fitTop="true" 适配上方状态栏，默认是true。
 * app:bar_fitBottom="false" 适配底部导航栏，默认是true。
 * app:bar_fitStart="false" 适配左侧导航栏，默认是true。
 * app:bar_fitEnd="false" 适配右侧导航栏，默认是true。
 * app:bar_safeCutOutPadding="true" 是否适配刘海屏。
 * app:bar_debug="false" 是否输出调试日志。
 */
open class BarFrameLayout @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Taken lazily from the runtime class, so a subclass reports its own simple name; it is passed
     * to the helper as its tag.
     */
    private val TAG by lazy { this::class.java.simpleName }
    /**
     * First touched inside init, so it is built during construction. The lambda reads the four
     * flags each time it is called rather than copying them, so values set later by
     * updateSystemPaddingInsets are what it returns from then on.
     */
    private val helper: BarHelper by lazy {
        BarHelper(this, TAG) {
            when (it) {
                BarHelper.Orientation.Start -> shouldApplyWindowInsetPadding(paddingStartInsets)
                BarHelper.Orientation.Top -> shouldApplyWindowInsetPadding(paddingTopInsets)
                BarHelper.Orientation.End -> shouldApplyWindowInsetPadding(paddingEndInsets)
                BarHelper.Orientation.Bottom -> shouldApplyWindowInsetPadding(paddingBottomInsets)
            }
        }
    }

    /**
     * 不设置值时，默认为With Status Bar。
     * true With Status Bar， false Without Status Bar
     */
    protected var paddingTopInsets: Boolean? = null
    /**
     * Same meaning as paddingTopInsets: null means neither the attribute nor
     * updateSystemPaddingInsets has set it.
     */
    protected var paddingBottomInsets: Boolean? = null
    protected var paddingStartInsets: Boolean? = null
    protected var paddingEndInsets: Boolean? = null

    /**
     * Runs after the property initializers above, so their nulls cannot overwrite values read
     * here. The hasValue guard keeps an omitted attribute at null, so getBoolean's default is
     * never reached.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BarFrameLayout)
            if (typedArray.hasValue(R.styleable.BarFrameLayout_bar_fitTop))
                paddingTopInsets = typedArray.getBoolean(R.styleable.BarFrameLayout_bar_fitTop, true)

            if (typedArray.hasValue(R.styleable.BarFrameLayout_bar_fitBottom))
                paddingBottomInsets = typedArray.getBoolean(R.styleable.BarFrameLayout_bar_fitBottom, true)

            if (typedArray.hasValue(R.styleable.BarFrameLayout_bar_fitStart))
                paddingStartInsets = typedArray.getBoolean(R.styleable.BarFrameLayout_bar_fitStart, true)

            if (typedArray.hasValue(R.styleable.BarFrameLayout_bar_fitEnd))
                paddingEndInsets = typedArray.getBoolean(R.styleable.BarFrameLayout_bar_fitEnd, true)

            // The cutout and debug switches are applied only when present, and before attach, so
            // the helper is configured before it is attached.
            if (typedArray.hasValue(R.styleable.BarFrameLayout_bar_safeCutOutPadding))
                helper.setSafeCutOutPadding(typedArray.getBoolean(R.styleable.BarFrameLayout_bar_safeCutOutPadding, true))

            if (typedArray.hasValue(R.styleable.BarFrameLayout_bar_debug))
                helper.setDebug(typedArray.getBoolean(R.styleable.BarFrameLayout_bar_debug, false))

            typedArray.recycle()
        }
        // Runs even when attrs is null (a view built in code); all four flags then stay null and
        // every side resolves to true.
        helper.attach()
    }

    /**
     * 配置刘海屏或者水滴屏的适配开关
     */
    fun safeCutOutPadding(enable: Boolean) = helper.setSafeCutOutPadding(enable)

    /**
     * 优化xml设置Padding与SafeCutOut的兼容适配
     */
    fun smoothPadding(enable: Boolean) = helper.setSmoothPadding(enable)

    /**
     * enable debug logger
     */
    fun enableDebugLogger(enable: Boolean) = helper.setDebug(enable)

    /**
     * @param start 是否需要适配左侧
     * @param top 是否需要适配上方状态栏
     * @param end 是否需要适配右侧
     * @param bottom 是否需要适配底部
     */
    fun updateSystemPaddingInsets(start: Boolean, top: Boolean, end: Boolean, bottom: Boolean) {
        // The flags are stored before the request, so the next insets pass sees the new values.
        paddingTopInsets = top
        paddingBottomInsets = bottom
        paddingStartInsets = start
        paddingEndInsets = end
        ViewCompat.requestApplyInsets(this)
    }

    /**
     * 针对Layout的大小变化的事件触发监听，如Keyboard弹出
     */
    private val onLayoutRectChangeListener: MutableList<OnLayoutRectChangeListener> = mutableListOf()
    /**
     * A listener that is already registered is ignored, so adding the same one twice still gives
     * one callback per layout.
     */
    fun addOnLayoutRectChangeListener(listener: OnLayoutRectChangeListener) {
        if (onLayoutRectChangeListener.contains(listener).not()) {
            onLayoutRectChangeListener.add(listener)
        }
    }

    fun removeOnLayoutRectChangeListener(listener: OnLayoutRectChangeListener) {
        if (onLayoutRectChangeListener.contains(listener)) {
            onLayoutRectChangeListener.remove(listener)
        }
    }

    /**
     * Resolves an unset flag to true. Example: bar_fitBottom omitted and no runtime update gives
     * null, so Bottom is true; an explicit false stays false.
     */
    private fun shouldApplyWindowInsetPadding(paddingInsetFlag: Boolean?): Boolean = paddingInsetFlag ?: true

    /**
     * super runs first, so children are already placed when listeners hear of it; each listener
     * receives this view's bounds relative to its parent, in registration order.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        onLayoutRectChangeListener.forEach { listener ->
            listener.onLayoutChange(changed, left, top, right, bottom)
        }
    }
}
