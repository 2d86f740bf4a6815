/*
 * Hosts the union-pay Compose screen and offers a year-and-month dialog for a card expiry date.
 * The companion keeps the latest created or resumed instance in activity so other code can reach
 * showDatePicker. It also holds a shared state counter. Picked values reach the caller only
 * through cb, as two-digit strings.
 */
package com.sy277.jp.page.pay

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sy277.app.databinding.DatePickerBinding
import com.sy277.v27.BaseJPActivity
import java.util.Calendar
import java.util.Date
import java.util.Locale

class JPPayActivity : BaseJPActivity() {

    companion object {
        fun launch(activity: Activity?) {
            activity?.startActivity(Intent(activity, JPPayActivity::class.java))
        }

        var activity: JPPayActivity? = null
        /**
         * Shared across instances: onResume adds 1 and finish resets it to 0, so the first resume
         * after launch gives 1.
         */
        var state: MutableState<Int> = mutableStateOf(0)
    }

    override fun finish() {
        state.value = 0
        super.finish()
    }

    @Composable
    override fun Content() {
        UnionPayScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
    }

    // Hides the day spinner so that only year and month can be picked.
    private fun hideDay(mDatePicker: DatePicker) {
        try {
            // The spinner belongs to the framework's layout, so its id is looked up in the system
            // resources; 0 means no such id and nothing is hidden.
            val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");

            if (daySpinnerId != 0) {
                val daySpinner: View? = mDatePicker.findViewById(daySpinnerId)
                daySpinner?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDatePicker(
        cb: (expYear: String, expMonth: String) -> Unit
    ) {
        // This sets the process-wide default locale, not only this dialog's.
        Locale.setDefault(Locale.CHINESE)
        val binding = DatePickerBinding.inflate(layoutInflater)
        val dp = binding.dp
        val c = Calendar.getInstance(Locale.CHINESE)
        c.time = Date()
        c.add(Calendar.YEAR, 6)
        hideDay(dp)
        // The selectable range runs from now to the same moment six years later.
        dp.minDate = System.currentTimeMillis()
        dp.maxDate = c.time.time
        val dialog = AlertDialog
            .Builder(this)
            .setView(binding.root)
            .setTitle("请选择信用卡的过期时间")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // Year 2031 with month index 0 gives 31 and 1, padded below to "31" and "01".
                val year = binding.dp.year % 100
                val month = binding.dp.month + 1
                cb.invoke(
                    year.run {
                        if (this >= 10) this.toString()
                        else "0$this"
                    },
                    month.run {
                        if (month >= 10) this.toString()
                        else "0$month"
                    }
                )
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                // Cancelling reports two empty strings rather than skipping the callback.
                cb.invoke("", "")
            }
            .create()
        // With back press and outside taps disabled, the dialog closes only through one of its two
        // buttons, and each button calls cb.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Set again here so the instance last brought to the front is the one reachable.
        activity = this
        state.value += 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // a destroyed screen is not kept; a newer one shown since keeps its place
        if (activity == this) activity = null
    }
}
