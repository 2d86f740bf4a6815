/*
 * Bridges an Android text field to the search view model, turning each real edit into a keyword
 * update, a shown panel and a new search.
 */
package com.sy277.v27.search

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.MutableState

class SearchTextWatcher(
    private val vm: SearchVM,
    private val show: MutableState<Boolean>,
) :
    TextWatcher {
    var last = ""
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Saves the prior text so onTextChanged can skip callbacks where the content did not
        // change.
        last = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val txt = s.toString()
        // Skip when the text did not actually change
        if (txt == last) return
        println("onTextChanged1 : $txt")

        vm.setSearchKeyWord(txt)
        show.value = true
        vm.searchClick()
    }

    override fun afterTextChanged(s: Editable?) {}
}
