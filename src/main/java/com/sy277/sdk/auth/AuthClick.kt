package com.sy277.sdk.auth

// Click of the authorize button: asks the server for a grant for the requesting game
internal class AuthClick(private val activity: YqSDKAuthActivity) : Function0<Unit> {
    override fun invoke() {
        activity.auth()
    }
}
