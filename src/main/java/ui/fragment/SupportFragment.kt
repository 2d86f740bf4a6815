package ui.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of every View-based page; `_mActivity` is its host, onSupportVisible() runs each time the
 * page comes into view (resumed and not hidden).
 */
open class SupportFragment : Fragment() {
    lateinit var _mActivity: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mActivity = requireActivity()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onSupportVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) onSupportVisible()
    }

    open fun onSupportVisible() {}
}
