/* Stand-in page (stubs/java/com/sy277/stub/page/StandInPage.kt): the rookie tasks. */
package com.sy277.app.core.view.community.task

class NewTaskRookieFragment : com.sy277.stub.page.StandInPage("新手任务")
