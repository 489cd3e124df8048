package cn.peldania.pushlib;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

/*
 * 自定义的魅族推送消息广播
 */
public class MZPushMsgReceiver extends MzPushMessageReceiver {
}
