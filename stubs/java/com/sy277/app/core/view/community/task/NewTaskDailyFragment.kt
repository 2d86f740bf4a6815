/* Stand-in page (stubs/java/com/sy277/stub/page/StandInPage.kt): the daily tasks. */
package com.sy277.app.core.view.community.task

class NewTaskDailyFragment : com.sy277.stub.page.StandInPage("每日任务")
