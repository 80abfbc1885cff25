/*
 * Badge strategy that always throws an Exception with a fixed message, so callers must treat this
 * device as unsupported.
 */
package com.example.lingzhi.app.mark;

import android.app.Application;
import android.app.Notification;

public class MeizuModelImpl implements IconBadgeNumModel {

	private static final String NOTIFICATION_ERROR = "not support : meizu";

	@Override
	public Notification setIconBadgeNum(Application application, Notification notification, int num) throws Exception {
		throw new Exception(NOTIFICATION_ERROR);
	}
}
