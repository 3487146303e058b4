package com.GalneTo.Soccer;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义PushService，需要在AndroidManifest.xml中注册
 */
public class PushService extends JCommonService {

}
