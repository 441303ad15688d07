/*
 * Subclasses the JPush common service and adds nothing, so inherited behavior runs unchanged.
 */
package com.syrodex.acupoint.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
