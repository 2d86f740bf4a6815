/*
 * Shows a swipeable preview of one or more images on a black header. Each launch helper packs a
 * URL list and a start index into the Intent. initViews reads them back and hands the list to
 * ImagePreviewAdapter on the pager. The back button simply finishes the activity.
 */
package com.sy277.app1.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.lorvinix.base.ActivityBarControl
import com.sy277.app.R
import com.sy277.app.base.BaseActivity
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.vm.BaseViewModel
import com.sy277.app.databinding.ActivityPreviewBinding

class PreviewActivity : BaseActivity<BaseViewModel<BaseRepository>>() {

    override fun barControl(): ActivityBarControl {
        return ActivityBarControl(true, true, false, false, false)
    }

    override val layoutId: Int get() {
        return R.layout.activity_preview
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setHeaderBackgroundColor(Color.BLACK)
        val viewBinding = ActivityPreviewBinding.bind(content)
        viewBinding.iBtnBack.setOnClickListener { finish() }
        // A missing extra yields an empty list, so the pager shows no pages instead of failing.
        val images = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS) ?: arrayListOf()
        val startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0)
        val adapter = ImagePreviewAdapter(images)
        viewBinding.vp.adapter = adapter
        // Set after the adapter is attached, so the pager has pages to move to.
        viewBinding.vp.currentItem = startPosition
    }

    companion object {
        /**
         * The keys are private, so callers must use launch for the extras to match what initViews
         * reads.
         */
        private const val EXTRA_IMAGE_URLS = "extra_image_urls"
        private const val EXTRA_START_POSITION = "extra_start_position"

        /**
         * 预览单张图片
         * @param context 上下文
         * @param image 图片URL
         */
        fun launch(context: Context, image: String) {
            // image is non-null, so this only rejects blank strings, and in that case no activity
            // starts.
            if (image.isNullOrBlank()) return
            val intent = Intent(context, PreviewActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_IMAGE_URLS, arrayListOf(image))
                putExtra(EXTRA_START_POSITION, 0)
            }
            context.startActivity(intent)
        }

        /**
         * 预览多张图片并指定初始页
         * @param context 上下文
         * @param imageUrls 图片URL列表
         * @param startPosition 初始展示页，默认0
         */
        fun launch(context: Context, imageUrls: ArrayList<String>, startPosition: Int = 0) {
            // An empty list starts nothing. startPosition is passed through without any check
            // against the list size.
            if (imageUrls.isEmpty()) return
            val intent = Intent(context, PreviewActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls)
                putExtra(EXTRA_START_POSITION, startPosition)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns null, so this screen supplies no state event key.
     */
    override fun getStateEventKey(): Nothing? {
        return null
    }
}
