/*
 * Holds the welfare centre's Compose state and fills it from server posts run in viewModelScope.
 * init resets paging and starts two independent requests, for the sign-in info and for the first
 * page of activities, so they may finish in either order. more appends pages, guarded by the
 * loading flag. actionSign posts a sign-in and, on success, replaces the sign state and the day
 * row with the reply.
 */
package com.sy277.jp.page.fuli

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.activity.ActivityInfoListVo
import com.sy277.app.core.tool.ToastT
import kotlinx.coroutines.launch

/**
 * The welfare centre: the user's sign-in state and day row, and the activity list paged by 12.
 */
class FuliViewModel : ViewModel() {
    val list = mutableStateListOf<ActivityInfoListVo.DataBean>()
    val noMore = mutableStateOf(false)
    val sign = mutableStateOf(FuliSignVo())
    val signList = mutableStateListOf<FuliSignDayVo>()
    val ruleDlg = mutableStateOf(false)

    private val repo = BaseRepository()
    private var page = 0
    private var loading = false

    fun init() {
        page = 0
        loadSign()
        more()
    }

    fun more() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            // page counts the pages loaded so far, so this asks for the next one; after init it
            // asks for page 1.
            val vo = repo.post(mapOf("api" to "activity_list", "page" to "${page + 1}"), ActivityInfoListVo::class.java)
            if (vo.isStateOK) {
                // The list is cleared only when the first page arrives, so a reload keeps the old
                // rows on screen until it succeeds.
                if (page == 0) list.clear()
                page++
                val data = vo.data.orEmpty()
                list.addAll(data)
                // A page with fewer than 12 rows marks the end. For example, 7 rows set noMore,
                // while exactly 12 leave it false and cost one more request.
                noMore.value = data.size < 12
            }
            // The flag is reset on failure as well, so another call to more() asks for the same
            // page again.
            loading = false
        }
    }

    fun actionSign() {
        viewModelScope.launch {
            val vo = repo.post(mapOf("api" to "fuli_sign"), FuliSignInfoVo::class.java)
            if (vo.isStateOK) show(vo) else ToastT.warning(vo.msg)
        }
    }

    private fun loadSign() {
        viewModelScope.launch {
            show(repo.post(mapOf("api" to "fuli_sign_info"), FuliSignInfoVo::class.java))
        }
    }

    private fun show(vo: FuliSignInfoVo) {
        // A reply without data leaves the sign state and the day row as they were.
        val data = vo.data ?: return
        sign.value = data
        signList.clear()
        signList.addAll(data.days.orEmpty())
    }
}
