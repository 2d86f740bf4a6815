/* Stand-in page (stubs/java/com/sy277/stub/page/StandInPage.kt): the points mall. */
package com.sy277.app.core.view.community.integral

class CommunityIntegralMallFragment : com.sy277.stub.page.StandInPage("商城兑换")
