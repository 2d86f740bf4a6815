/*
 * Composable that draws the plus membership page from the state holders in PlusJPVM and reloads
 * that data when JPPlusActivity.freshKey changes. The state objects are cached once with remember,
 * and their values are read inside child composables, so the page recomposes as the view model
 * fills them. With no logged-in user it opens the login screen, finishes the activity and draws
 * nothing. Otherwise a title bar sits above a lazy list of header, choice controls, option picker,
 * tip and action button. isLeft and select are local state handed to children that can change
 * them.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.AppBuildConfig
import com.sy277.app.R
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.component.DarkTitleBar
import com.sy277.jp.f5
import com.sy277.jp.red
import com.sy277.jp.vm.PlusJPVM
import com.sy277.jp.white
import com.sy277.v31.click

@Composable
fun PlusScreen(
    jpvm: PlusJPVM = viewModel()
) {

    // remember without keys caches the state holder objects themselves, not their current values,
    // so a later write to jpvm.data still reaches this screen through pageData.value.
    val pageData = remember { jpvm.data }
    val freshKey = remember { JPPlusActivity.freshKey }
    val isGetCoupon = remember { jpvm.isGetCoupon }
    val plusDay = remember { jpvm.pd }
    val vipLevel = remember { jpvm.vipLevel }
    val et = remember { jpvm.et }
    val etVip = remember { jpvm.etVip }
    val multipiler = remember { jpvm.multipiler }
    val neverPlus = remember { jpvm.neverPlus }
    // Read on every recomposition rather than remembered, so the login check below runs again
    // whenever this composable recomposes.
    val userInfo = UserInfoModel.getInstance().getUserInfo()
    // Without user info the login fragment is started and the activity finished; the early return
    // emits no UI and also skips the LaunchedEffect at the end, so no data is loaded.
    if (userInfo == null) {
        FragmentHolderActivity.startFragmentInActivity(
            JPPlusActivity.activity, LoginFragment.newObj()
        )
        JPPlusActivity.activity?.finish()
        return
    }
    val isLeft = remember { mutableStateOf(true) }
    // Starts at 360 when AppBuildConfig.NOT_ZDY_APP is true and at 30 otherwise; PlusChoose
    // receives the holder and may overwrite it.
    val select = remember { mutableIntStateOf(if (AppBuildConfig.NOT_ZDY_APP) 360 else 30) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(f5)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DarkTitleBar(
            title = stringResource(id = R.string._277_plus),
            back = {
                JPPlusActivity.activity?.finish()
            },
        ) {
            Text(
                text = stringResource(id = R.string.goumaijilu),
                modifier = Modifier
                    .click { jpvm.plusRecord() }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = white,
                fontSize = 12.sp
            )
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The header is added only once pageData.value is non-null, so before the first load
            // finishes the list begins with PlusGetChoose.
            pageData.value?.let {
                item {
                    PlusHeader1(Modifier, userInfo, vipLevel, et, etVip)
                }
            }

            // PlusGetChoose gets the MutableState itself, so it can flip isLeft, which
            // PlusChooseContent below reads.
            item { PlusGetChoose(isLeft) }
            item {
                // Values are read here, so this item recomposes whenever vipLevel, isLeft,
                // isGetCoupon, plusDay or multipiler changes.
                PlusChooseContent(
                    vipLevel.intValue,
                    isLeft.value,
                    isGetCoupon.value,
                    plusDay.value,
                    multipiler.floatValue
                )
            }

            item {
                Spacer(modifier = Modifier.height(20.dp))
            }
            item {
                // Gets the holder rather than its value, so PlusTitle1 does its own null handling.
                PlusTitle1(pageData)
            }
            item { PlusChoose(select, neverPlus.value) }
            item { NoAppTip1() }

            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1f) lets the text fill the row between the two 12.dp spacers.
                    Text(
                        text = stringResource(id = R.string.KaiTong),
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(25.dp))
                            .background(red, RoundedCornerShape(25.dp))
                            .padding(16.dp),
                        color = white,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
            item {
                Spacer(
                    modifier = Modifier
                        .height(15.dp)
                        .fillMaxWidth()
                )
            }

        }
    }
    // Runs on first composition and again each time freshKey.intValue changes; plusData is called
    // before getPlusDay, in that order, inside the same coroutine.
    LaunchedEffect(key1 = freshKey.intValue) {
        jpvm.plusData()
        jpvm.getPlusDay()
    }
}
