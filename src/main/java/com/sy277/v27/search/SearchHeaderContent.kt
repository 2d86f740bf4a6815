/*
 * Builds the header of a search screen as one lazy-list item: a spacer of AppModel.dp dp, a row
 * with back, input, clear and search controls, and, when JPSearchActivity.searchType is 0, a row
 * of four category tabs. The caller owns show, hint and type, which are read or written here,
 * while vm receives every user action through clearInput, searchClick and tabClick. The input is a
 * classic AppCompatEditText hosted through AndroidView, and its reference is kept in
 * SearchEditor.edit so the clear action can reach it. Typing is passed to a SearchTextWatcher
 * built from vm and show.
 */
package com.sy277.v27.search

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sy277.app.R
import com.sy277.app1.AppModel
import com.sy277.jp.C2
import com.sy277.jp.CF3
import com.sy277.jp.RCS
import com.sy277.jp.white
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T
import com.sy277.v31.click

@Composable
internal fun LazyItemScope.SearchHeaderContent(
    vm: SearchVM,
    show: MutableState<Boolean>,
    hint: MutableState<String>,
    type: MutableIntState
) {
    // remember(vm) keeps one factory lambda across recompositions. AndroidView calls the factory
    // only when it creates its view, so the watcher is attached and SearchEditor.edit is assigned
    // once per created view.
    val edit = remember(vm) {
        {context: Context ->
            AppCompatEditText(context).apply {
                // The field fills the Compose Box wrapping it.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(0, 0, 0, 0)
                // Together with setSingleLine and maxLines = 1, the field stays on a single line
                // and the keyboard shows a Done action.
                imeOptions = EditorInfo.IME_ACTION_DONE
                gravity = Gravity.CENTER_VERTICAL
                background = null
                textSize = 14f
                setTextColor(Color.parseColor("#222222"))
                setSingleLine(true)
                maxLines = 1
                // setTextCursorDrawable taking a resource id needs API 29 (Q). Older devices keep
                // the default cursor.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    //cursor 颜色和大小
                    setTextCursorDrawable(R.drawable.search_et_cursor)
                }

                setHintTextColor(Color.parseColor("#999999"))
                // The watcher gets the same show state that clearClick sets, so both typing and
                // clearing go through it.
                addTextChangedListener(SearchTextWatcher(vm, show))
                // This shared holder is the only link clearClick has to the view. A later factory
                // call overwrites it with the newer field.
                SearchEditor.edit = this
            }
        }
    }

    // The text is emptied first, and that edit also reaches the attached watcher. Then the keyword
    // is reset, show is set to true and vm.clearInput runs. If no field exists yet, the safe call
    // skips only the text reset.
    val clearClick = remember(vm) {
        {
            SearchEditor.edit?.setText("")
            vm.searchKeyWord = ""
            show.value = true
            vm.clearInput()
        }
    }

    // The search button hands off to vm entirely. Nothing from the field is read here.
    val searchClick = remember(vm) {
        {
            vm.searchClick()
        }
    }

    //顶部搜索控件
    Box(
        modifier = Modifier
            .background(CF3)
            .fillMaxWidth()
            .height(AppModel.dp.dp)
    )

    // The row is 48dp tall. The back image is 48dp with 14dp padding, which leaves a 20dp icon.
    // The input pill takes all width not used by the back and search controls through weight(1f).
    Row(
        modifier = Modifier
            .background(CF3)
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        //back
        Image(
            painter = painterResource(id = R.mipmap.back_black),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .click {
                    // This only finishes the activity referenced by JPSearchActivity.activity.
                    // When that reference is null, the tap does nothing.
                    JPSearchActivity.activity?.finish()
                }
                .padding(14.dp),
            contentScale = ContentScale.Inside,
        )
        //搜索框
        Row(
            modifier = Modifier
                .weight(1f)
                .height(32.dp)
                .background(white, RCS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //搜索图标
            Image(
                painter = painterResource(id = R.mipmap.ic_search),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp)
            )
            //输入框
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(horizontal = 10.dp)
            ) {
                // update runs on each recomposition that reads hint.value, so a new hint replaces
                // the placeholder without recreating the EditText.
                AndroidView(
                    factory = edit,
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        it.hint = hint.value
                    }
                )
            }
            //清空按钮
            Image(
                painter = painterResource(id = R.mipmap.ic_game_search_close),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .click(clearClick)
                    .padding(10.dp),
            )
        }
        //搜索按钮
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .click(searchClick)
                .padding(start = 20.dp, end = 25.dp)
                .wrapContentWidth(),
            contentAlignment = Alignment.Center
        ) {
            T("搜索", Modifier, C2, 14)
        }
    }

    // searchType is read straight from JPSearchActivity, not from state passed into this function.
    if (JPSearchActivity.searchType == 0) {
        //类型
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(CF3),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // Each tab gets its own id (1 to 4), the currently selected type.intValue, and a
            // remembered click. The click writes its id before calling vm.tabClick. For example,
            // tapping 搜礼包 sets type to 2, and only then runs tabClick.
            SearchType(
                "搜游戏",
                1,
                type.intValue,
                remember(vm) {
                    {
                        type.intValue = 1
                        vm.tabClick()
                    }
                })
            // The dividers are placed only between tabs, so four tabs get three dividers.
            SearchTypeDivider()
            SearchType(
                "搜礼包",
                2,
                type.intValue,
                remember(vm) {
                    {
                        type.intValue = 2
                        vm.tabClick()
                    }
                })
            SearchTypeDivider()
            SearchType(
                "搜活动",
                3,
                type.intValue,
                remember(vm) {
                    {
                        type.intValue = 3
                        vm.tabClick()
                    }
                })
            SearchTypeDivider()
            SearchType(
                "搜新服",
                4,
                type.intValue,
                remember(vm) {
                    {
                        type.intValue = 4
                        vm.tabClick()
                    }
                })
        }
    }
}
