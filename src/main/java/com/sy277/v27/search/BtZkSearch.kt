/*
 * Builds the search page as a single scrolling column. A sticky header holds a status-bar spacer
 * and a search bar, and the search field inside it is a native EditText. Each edit copies the text
 * into the VM's keyword holder and starts a search right away. When the keyword is non-empty, the
 * body shows result rows followed by either a no-more footer or a trailing item that loads the
 * next page. Otherwise it shows a tips message when the VM reports an empty result. The page
 * shares state with the VM through its holders, and with the clear button through the editor
 * reference stored in SearchEditor.
 */
package com.sy277.v27.search

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sy277.app.R
import com.sy277.app1.AppModel
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T
import com.sy277.v31.click

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BtZkSearchPage(vm: BtZkSearchVM) {
    // Each holder is captured once, on first composition, with no key. If the VM later replaces
    // one of these objects, the page keeps reading the old one.
    val list = remember { vm.list }
    val page = remember { vm.page }
    val noMore = remember { vm.noMore }
    val isEmpty = remember { vm.isEmpty }
    val tips = remember { vm.tips }
    val kw = remember { vm.kw }

    // The list state comes from the VM, so the scroll position is kept by the VM rather than by
    // this composable.
    LazyColumn(
        modifier = Modifier
            .background(com.sy277.jp.white)
            .fillMaxSize(),
        state = vm.listState,
    ) {
        // 头部标题栏 - 吸顶
        stickyHeader {
            // 状态栏占位
            Box(
                modifier = Modifier
                    .background(com.sy277.jp.CF3)
                    .fillMaxWidth()
                    .height(AppModel.dp.dp)
            )

            // 搜索栏
            Row(
                modifier = Modifier
                    .background(com.sy277.jp.CF3)
                    .fillMaxWidth()
                    .height(48.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 返回按钮
                Image(
                    painter = painterResource(id = com.sy277.app.R.mipmap.back_black),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .click {
                            // The safe call means the tap does nothing when no activity reference
                            // is set.
                            JPSearchActivity.activity?.finish()
                        }
                        .padding(14.dp),
                    contentScale = ContentScale.Inside
                )

                // 搜索输入框（使用原生 EditText 嵌入）
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(32.dp)
                        .background(com.sy277.jp.white, com.sy277.jp.RCS),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.mipmap.ic_search),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(20.dp)
                    )

                    // 原生输入框封装到 AndroidView
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .padding(horizontal = 10.dp)
                    ) {
                        // The factory runs once, when the view is created. The listener and the
                        // SearchEditor reference are therefore attached only once per view.
                        AndroidView(
                            factory = { ctx ->
                                AppCompatEditText(ctx).apply {
                                    layoutParams = android.view.ViewGroup.LayoutParams(
                                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    setPadding(0, 0, 0, 0)
                                    // No editor-action listener is set here. Searching is driven
                                    // by text changes and the search button, not by the keyboard
                                    // action.
                                    imeOptions = EditorInfo.IME_ACTION_DONE
                                    gravity = Gravity.CENTER_VERTICAL
                                    background = null
                                    textSize = 14f
                                    setTextColor(android.graphics.Color.parseColor("#222222"))
                                    isSingleLine = true
                                    maxLines = 1
                                    // setTextCursorDrawable(int) exists only from API 29. Older
                                    // devices keep the default cursor.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        setTextCursorDrawable(R.drawable.search_et_cursor)
                                    }
                                    setHintTextColor(android.graphics.Color.parseColor("#999999"))
                                    addTextChangedListener(object : TextWatcher {
                                        // Holds the text as it was just before the current edit,
                                        // so onTextChanged can compare the old and new text.
                                        var last: String = ""

                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                            last = s.toString()
                                        }

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            val cur = s.toString()
                                            // An edit that leaves the text the same, such as
                                            // setting identical text, neither updates the keyword
                                            // nor searches.
                                            if (cur == last) return
                                            // The keyword is written before searchClick runs. Any
                                            // code that reads vm.kw during the search therefore
                                            // sees the new text.
                                            kw.value = cur
                                            // 输入变更时立即搜索
                                            vm.searchClick()
                                        }

                                        override fun afterTextChanged(s: Editable?) {}
                                    })
                                    // Stores the view so the clear button, which has no direct
                                    // handle to it, can reset its text.
                                    SearchEditor.edit = this
                                }
                            },
                            update = { et ->
                                et.hint = "请输入游戏名或相关词汇"
                            },
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    // 清空按钮
                    Image(
                        painter = painterResource(id = com.sy277.app.R.mipmap.ic_game_search_close),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                            .click {
                                // If the field held "abc", this fires the watcher: "" differs from
                                // "abc", so the keyword becomes "" and searchClick runs.
                                // clearInput is called after that search has been started.
                                SearchEditor.edit?.setText("")
                                vm.clearInput()
                            }
                            .padding(10.dp)
                    )
                }

                // 搜索按钮
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .click {
                            // Searches with whatever the keyword holder currently contains. The
                            // field's text is not read again.
                            vm.searchClick()
                        }
                        .padding(start = 20.dp, end = 25.dp)
                        .wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    T("搜索", Modifier, com.sy277.jp.c2, 14)
                }
            }
        }

        // 仅在有关键词时展示下方内容
        if (kw.value.isNotEmpty()) {
            // Results take priority. The tips branch is reached only when the list is empty, and
            // if neither branch matches, nothing is shown below the header.
            when {
                list.isNotEmpty() -> {
                    items(list.size) { idx ->
                        SearchResultGame(list[idx])
                        // Dividers go only between rows. With 3 results, dividers follow rows 0
                        // and 1, and row 2 has none.
                        if (idx < list.size - 1) {
                            SearchDivider()
                        }
                    }

                    // Exactly one trailing item is emitted after the results: the end marker or
                    // the loader.
                    if (noMore.value) {
                        item { SearchNoMore() }
                    } else {
                        // This trailing item composes when scrolled into view, and its effect
                        // starts each time it enters composition; it loads nothing while a page
                        // is still loading.
                        item {
                            // 到末尾加载更多
                            LaunchedEffect(Unit) {
                                // Returning here does not retry later. A new load starts only when
                                // this item leaves and re-enters composition.
                                if (vm.isLoading) return@LaunchedEffect
                                // The page number is raised before loadMore is called. For
                                // example, page 1 becomes 2 and then the load is requested.
                                page.intValue++
                                vm.loadMore()
                            }
                        }
                    }
                }

                // Both conditions are needed. An empty result with blank tips shows nothing.
                isEmpty.value && tips.value.isNotEmpty() -> {
                    item { SearchResultTips(tips.value) }
                }
            }
        }
    }
}
