package com.sy277.app1.core.view.dlg

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sy277.app.R
import com.sy277.app1.model.plus.PlusRecordDataVo
import com.sy277.app1.parseTime

/** Dialogs of the membership page. */
class PlusDialogHelper {

    /** Lists the user's membership purchases: days, price and time of each. */
    fun showPlusRecord(activity: Activity, list: MutableList<PlusRecordDataVo?>) {
        val rows = list.filterNotNull().map {
            "${it.days}天  ¥${it.price}  ${((it.pay_time ?: 0) * 1000).parseTime("yyyy-MM-dd HH:mm")}"
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.goumaijilu)
            .apply { if (rows.isEmpty()) setMessage("暂无购买记录") else setItems(rows.toTypedArray(), null) }
            .setPositiveButton("确定", null)
            .show()
    }
}
