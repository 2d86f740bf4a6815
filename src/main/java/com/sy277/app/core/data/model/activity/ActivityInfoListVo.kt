package com.sy277.app.core.data.model.activity

import com.sy277.app.core.data.model.BaseVo

/**
 * A page of the activity list (福利中心).
 */
class ActivityInfoListVo : BaseVo() {
    var data: List<DataBean>? = null

    class DataBean {
        /** Empty when the activity has no page to open. */
        var url: String = ""
        var pic: String? = null
        var title: String? = null
        /** Publication time in seconds. */
        var fabutime: String? = null
    }
}
