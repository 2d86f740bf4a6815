/*
 * Runs the search screen on BaseJPActivity and chooses between two pages by the searchType extra.
 * The static activity and searchType are written in onCreate before super.onCreate, because the
 * base class then sets the content, and Content reads searchType. onDestroy clears the reference
 * only if it still points at this instance, and it also clears SearchEditor.edit. SearchPage draws
 * one LazyColumn from SearchVM state: a sticky header, then history and hot searches while the
 * keyword is empty. Otherwise it shows result rows with a load-more or no-more footer, or tips
 * when the search found nothing.
 */
package com.sy277.v27

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.jp.C2
import com.sy277.jp.CF3
import com.sy277.jp.RCS
import com.sy277.jp.white
import com.sy277.v27.search.BtZkSearchPage
import com.sy277.v27.search.ClickSearchGameItem
import com.sy277.v27.search.GameResultItem
import com.sy277.v27.search.SearchEditor
import com.sy277.v27.search.SearchHeaderContent
import com.sy277.v27.search.SearchHistoryContent
import com.sy277.v27.search.SearchLoadMoreItem
import com.sy277.v27.search.SearchNoMore
import com.sy277.v27.search.SearchResultItem
import com.sy277.v27.search.SearchResultTips
import com.sy277.v27.search.SearchVM
import com.sy277.v31.T
import com.sy277.v31.click
import ui.fragment.SupportFragment

/**
 * Search. searchType 0 (the default) shows the search page with the type tabs, history and hot
 * list (SearchVM); any other value the games-only type-as-you-search page (BtZkSearchVM).
 */
class JPSearchActivity : BaseJPActivity() {

    companion object {
        var activity: JPSearchActivity? = null
        /**
         * Shared by all instances, so the extra of the most recently created activity wins.
         */
        var searchType = 0

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, searchType: Int = 0) {
            context.startActivity(Intent(context, JPSearchActivity::class.java).putExtra("searchType", searchType))
        }

        fun jump(fragment: SupportFragment) {
            // Does nothing when no search activity is alive.
            activity?.let { FragmentHolderActivity.startFragmentInActivity(it, fragment) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        searchType = intent.getIntExtra("searchType", 0)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Compares identity, so a newer instance that has already replaced the reference is not
        // cleared.
        if (activity === this) activity = null
        SearchEditor.edit = null
        super.onDestroy()
    }

    @Composable
    override fun Content() {
        if (searchType == 0) SearchPage(viewModel()) else BtZkSearchPage(viewModel())
    }
}

/**
 * Indexed by vm.type minus one, so types 1 to 4 map to these four hints; type 3 gives hints[2].
 */
private val hints = listOf("请输入游戏名或相关词汇", "请输入游戏名搜索礼包", "请输入游戏名搜索活动", "请输入游戏名搜索新服")

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun SearchPage(vm: SearchVM) {
    val show = remember { mutableStateOf(true) }
    val hint = remember { mutableStateOf(hints[0]) }
    val delState = remember { mutableStateOf(false) }
    // Keyed on vm, so the item helpers are built once per view model rather than on every
    // recomposition.
    val gameItem = remember(vm) { GameResultItem(vm.list) }
    val serverItem = remember(vm) { SearchResultItem(vm.list) }
    val loadMoreItem = remember(vm) { SearchLoadMoreItem(vm, vm.page) }
    // Runs after each successful composition, so the hint follows every type change.
    SideEffect { hint.value = hints[vm.type.intValue - 1] }
    LazyColumn(Modifier.background(white).fillMaxSize(), state = vm.listState) {
        stickyHeader { SearchHeaderContent(vm, show, hint, vm.type) }
        // With show false, only the header is emitted.
        if (!show.value) return@LazyColumn
        if (vm.kw.value.isEmpty()) {
            if (vm.history.isNotEmpty()) {
                item {
                    ConstraintLayout(Modifier.fillMaxWidth()) {
                        SearchHistoryContent(this, {}, vm, delState).content()
                    }
                    FlowRow(Modifier.padding(horizontal = 15.dp)) {
                        // Tapping a history word puts it into the search field, but only if the
                        // editor exists.
                        vm.history.forEach { k ->
                            T(k, Modifier.padding(end = 10.dp, bottom = 10.dp).background(CF3, RCS)
                                .click { SearchEditor.edit?.setText(k) }.padding(horizontal = 12.dp, vertical = 6.dp), C2)
                        }
                    }
                }
            }
            if (vm.hot.isNotEmpty()) {
                item { T("热门搜索", Modifier.padding(15.dp), C2, 15, true) }
                // Rank numbers start at 1.
                items(vm.hot.size) { ClickSearchGameItem(vm.hot[it], it + 1) }
            }
        } else if (vm.list.isNotEmpty()) {
            items(vm.list.size) {
                // Type 4 uses the server rows, and every other type uses the game rows.
                if (vm.type.intValue == 4) with(serverItem) { content(it) } else with(gameItem) { content(it) }
            }
            // The footer is SearchNoMore once noMore is set, and the load-more item otherwise.
            if (vm.noMore.value) item { SearchNoMore() } else item { with(loadMoreItem) { content() } }
        } else if (vm.isEmpty.value && vm.tips.value.isNotEmpty()) {
            item { SearchResultTips(vm.tips.value) }
        }
    }
}
