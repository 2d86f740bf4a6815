/* Stand-in for the account deletion page, which the app only opens by name. */
package com.sy277.v22.ui

import com.sy277.stub.page.StandInPage

class DestroyUserFragment : StandInPage("账号注销")
