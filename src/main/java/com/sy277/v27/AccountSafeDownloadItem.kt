/*
 * Renders the account screen's download-management card: a section title above one rounded white
 * row whose tap opens GameDownloadManagerFragment inside FragmentHolderActivity.
 */
package com.sy277.v27

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.game.GameDownloadManagerFragment
import com.sy277.jp.RCS10
import com.sy277.jp.white

// Lazy list item with the download management section of the account screen.
class AccountSafeDownloadItem(
    private val activity: JPAccountActivity
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        activity.SectionTitle("下载管理")

        // Padding is applied before background, so the rounded white fill sits 15dp in from both
        // edges instead of filling the width.
        val downloadItemsModifier = Modifier
            .padding(horizontal = 15.dp)
            .wrapContentHeight()
            .background(white, RCS10)
        Column(
            modifier = downloadItemsModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A new GameDownloadManagerFragment object is constructed on every tap rather than
            // reused between taps.
            activity.CommonItem(
                title = "下载管理",
                subtitle = "查看下载进度",
                onClick = {
                    FragmentHolderActivity.startFragmentInActivity(
                        activity,
                        GameDownloadManagerFragment()
                    )
                }
            )
        }
    }
}
