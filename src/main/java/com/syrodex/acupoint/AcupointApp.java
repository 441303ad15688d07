package com.syrodex.acupoint;

import com.evernote.android.job.JobManager;
import com.syrodex.acupoint.job.JJobCreator;
import com.welnenix.yangsheng.MyApp;

/**
 * 本应用的 Application：在 MyApp 之上登记学习数据的后台同步任务（卡片、卡组同步），
 * 系统到时调起任务时由 JJobCreator 按标签造出对应的 Job。
 * 取实例用继承来的 {@link MyApp#getInstance()}。
 */
public class AcupointApp extends MyApp {

	@Override
	public void onCreate() {
		super.onCreate();
		JobManager.create(this).addJobCreator(new JJobCreator());
	}
}
