package com.sy277.v26.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.v26.vm.NewGameViewModel

/** 新游预约: the games still to be released, or the empty placeholder. */
@Composable
fun BookScreen(model: NewGameViewModel = viewModel()) {
    val list = remember { model.bookList }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (list.isEmpty()) {
            item { BookScreenEmptyItem(this) }
        } else {
            items(list.size) { GameFirstItem(list[it]) }
        }
    }
}

/** Loads the next page of the first-release list. */
fun loadFirstScreenData(vm: NewGameViewModel) = vm.xysf()
