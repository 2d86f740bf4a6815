/* Stand-in page (stubs/java/com/sy277/stub/page/StandInPage.kt): the points lottery. */
package com.sy277.app1.core.view.plus

class PlusActiveFragment : com.sy277.stub.page.StandInPage("积分抽奖")
