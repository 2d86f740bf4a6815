package com.sy277.sdk.auth

// Click of the cancel button: back to the game without a grant
internal class CancelClick(private val activity: YqSDKAuthActivity) : Function0<Unit> {
    override fun invoke() {
        activity.cancel()
    }
}
