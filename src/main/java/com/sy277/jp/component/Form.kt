package com.sy277.jp.component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app.databinding.DatePickerBinding
import com.sy277.jp.c2
import com.sy277.jp.c9
import com.sy277.v31.T
import com.sy277.v31.click
import java.util.Calendar

/**
 * A labelled text field: [tip] on the left, [hint] while empty. [inRow] leaves the width to
 * [modifier] (a field sharing its row with a button); [isNumber] asks for the number keyboard.
 */
@Composable
fun Input(
    value: String,
    tip: String,
    hint: String,
    inRow: Boolean = false,
    isNumber: Boolean = false,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit
) {
    Row(
        modifier = (if (inRow) modifier else modifier.fillMaxWidth()).height(53.dp).padding(start = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        T(tip, Modifier.width(80.dp), c2, 15)
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            textStyle = TextStyle(color = c2, fontSize = 15.sp),
            keyboardOptions = KeyboardOptions(keyboardType = if (isNumber) KeyboardType.Number else KeyboardType.Text),
            decorationBox = { field ->
                Box(contentAlignment = Alignment.CenterStart) {
                    if (value.isEmpty()) T(hint, Modifier, c9, 15)
                    field()
                }
            }
        )
    }
}

/**
 * The expiry row of a credit card: a tap opens the month/year dialog; the choice shows as MM/YY
 * and goes to [onChange] as (two-digit year, two-digit month). Both pages' pickers ([isRange] as
 * they give it) take a month from this one to six years on, as JPPayActivity.showDatePicker does.
 */
@Composable
fun DatePicker(isRange: Boolean, onChange: (year: String, month: String) -> Unit) {
    val context = LocalContext.current
    val shown = remember { mutableStateOf("") }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(53.dp)
            .padding(start = 15.dp)
            .click {
                context.activity()?.let {
                    showMonthPicker(it) { y, m ->
                        if (y.isNotEmpty()) shown.value = "$m/$y"
                        onChange(y, m)
                    }
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        T("有效期", Modifier.width(80.dp), c2, 15)
        if (shown.value.isEmpty()) T("请选择信用卡有效期", Modifier, c9, 15) else T(shown.value, Modifier, c2, 15)
    }
}

private fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.activity()
    else -> null
}

/** The month/year dialog of JPPayActivity.showDatePicker, from any page's activity. */
fun showMonthPicker(activity: Activity, cb: (expYear: String, expMonth: String) -> Unit) {
    val binding = DatePickerBinding.inflate(LayoutInflater.from(activity))
    val dp = binding.dp
    val day = Resources.getSystem().getIdentifier("day", "id", "android")
    if (day != 0) dp.findViewById<View>(day)?.visibility = View.GONE
    val c = Calendar.getInstance()
    c.add(Calendar.YEAR, 6)
    dp.minDate = System.currentTimeMillis()
    dp.maxDate = c.timeInMillis
    AlertDialog.Builder(activity)
        .setView(binding.root)
        .setTitle("请选择信用卡的过期时间")
        .setPositiveButton("确定") { d, _ ->
            d.dismiss()
            cb(String.format("%02d", dp.year % 100), String.format("%02d", dp.month + 1))
        }
        .setNegativeButton("取消") { d, _ ->
            d.dismiss()
            cb("", "")
        }
        .create()
        .apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
}
