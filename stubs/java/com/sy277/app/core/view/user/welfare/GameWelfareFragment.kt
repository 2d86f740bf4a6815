/* Stand-in page (stubs/java/com/sy277/stub/page/StandInPage.kt): game welfare. */
package com.sy277.app.core.view.user.welfare

import androidx.core.os.bundleOf

class GameWelfareFragment : com.sy277.stub.page.StandInPage("游戏福利") {
    companion object {
        fun newInstance(type: Int) = GameWelfareFragment().apply { arguments = bundleOf("type" to type) }
    }
}
