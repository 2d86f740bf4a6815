/*
 * Wires the header and menu rows of the my page to their destinations, and refreshes the user
 * header each time the page becomes visible. Activities open through open. Fragment pages open
 * through page, which hosts them in FragmentHolderActivity. The exchange-code flow runs exchange,
 * then succeed or failed, and both of those end in dialog.
 */
package com.sy277.app.core.view.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.sy277.app.R
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.exchange.ExchangeVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.community.integral.CommunityIntegralMallFragment
import com.sy277.app.core.view.community.task.NewTaskDailyFragment
import com.sy277.app.core.view.coupon.CouponFragment
import com.sy277.app.core.view.game.GameDownloadManagerFragment
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.core.view.user.CertificationFragment
import com.sy277.app.databinding.DExchangeDuoSucceedBinding
import com.sy277.app.databinding.DExchangeFailedBinding
import com.sy277.app.databinding.FragmentMeBinding
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.page.fuli.JPFuliActivity
import com.sy277.jp.page.pay.JPPayActivity
import com.sy277.jp.page.plus.JPPlusActivity
import com.sy277.v27.JPAccountActivity
import com.sy277.v31.vip.JPVipActivity
import ui.fragment.SupportFragment

/** The my page (tab 我的): the signed-in user, the rows to the user's pages, the exchange code. */
class MeFragment : SupportFragment() {
    private lateinit var b: FragmentMeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        b = FragmentMeBinding.inflate(inflater, container, false)
        b.vUserAction.setOnClickListener {
            // The header is a single entry: when signed in it opens the account screen, and when
            // signed out it opens the login page.
            if (UserInfoModel.getInstance().isLogined) open(JPAccountActivity::class.java) else page(LoginFragment.newObj())
        }
        b.ivSetting.setOnClickListener { open(JPAccountActivity::class.java) }
        b.vPlus.setOnClickListener { JPPlusActivity.jump(context) }
        b.tvVipCardAction.setOnClickListener { open(JPVipActivity::class.java) }
        b.vWelfare.setOnClickListener { open(JPFuliActivity::class.java) }
        b.vRecharge.setOnClickListener { JPPayActivity.launch(activity) }
        b.vMid.setOnClickListener { page(CouponFragment.newInstance(false)) }
        b.vRight.setOnClickListener { page(CommunityIntegralMallFragment()) }
        b.tvTask.setOnClickListener { page(NewTaskDailyFragment()) }
        b.tvDownload.setOnClickListener { page(GameDownloadManagerFragment()) }
        b.tvReal.setOnClickListener { page(CertificationFragment.newInstance(getString(R.string.string_certification_tip_2))) }
        b.tvExchange.setOnClickListener { exchange() }
        return b.root
    }

    /**
     * Runs on every return to the page, so a login or logout done elsewhere shows here without
     * rebuilding the view.
     */
    override fun onSupportVisible() {
        val user = UserInfoModel.getInstance().userInfo
        // The nickname falls back to the username, then to the dianjidenglu string when no user is
        // signed in.
        b.tvNickname.text = user?.let { it.user_nickname ?: it.username } ?: getString(R.string.dianjidenglu)
        // When signed out, this field and the mobile field get null text and show empty.
        b.tvUsername.text = user?.let { getString(R.string.zhanghao, it.username) }
        b.tvMobile.text = user?.mobile
        Glide.with(this).load(user?.user_icon).placeholder(R.mipmap.me_icon).into(b.ivIcon)
    }

    private fun open(page: Class<*>) = startActivity(Intent(context, page))

    private fun page(fragment: SupportFragment) = FragmentHolderActivity.startFragmentInActivity(context, fragment)

    private fun exchange() {
        // Surrounding blanks are stripped. An empty or whitespace-only code gets a warning, and no
        // request is sent.
        val code = b.etExchange.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            ToastT.warning(getString(R.string.qingshuruduihuanma))
            return
        }
        BaseRepository().request(mapOf("api" to "exchange_code", "code" to code), ExchangeVo::class.java, object : OnBaseCallback<ExchangeVo>() {
            override fun onSuccess(data: ExchangeVo?) {
                // succeed and failed inflate views, and dialog calls requireContext, which throws
                // once the fragment is detached, so a late reply is dropped.
                if (!isAdded) return
                if (data?.isStateOK == true) succeed(data.data.orEmpty()) else failed(data?.msg)
            }
        })
    }

    private fun succeed(rewards: List<ExchangeVo.Reward>) {
        val d = DExchangeDuoSucceedBinding.inflate(layoutInflater)
        // There are three fixed reward slots. With two rewards, rows 1 and 2 show and row 3 is
        // gone; any rewards past the third are not shown.
        listOf(d.tr1 to d.tv1, d.tr2 to d.tv2, d.tr3 to d.tv3).forEachIndexed { i, (row, tv) ->
            row.visibility = if (i < rewards.size) View.VISIBLE else View.GONE
            tv.text = rewards.getOrNull(i)?.name
        }
        dialog(d.root, d.iBtnClose)
    }

    private fun failed(msg: String?) {
        // A server message, if there is one, is toasted in addition to showing the failure dialog.
        msg?.let { ToastT.error(it) }
        val d = DExchangeFailedBinding.inflate(layoutInflater)
        dialog(d.root, d.iBtnClose)
    }

    private fun dialog(root: View, close: View) = Dialog(requireContext()).apply {
        setContentView(root)
        // Both result dialogs close through their own close button.
        close.setOnClickListener { dismiss() }
        show()
    }
}
