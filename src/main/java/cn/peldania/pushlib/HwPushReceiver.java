/*
 * Receives push callbacks from the HMS PushReceiver base class, and every override calls the base
 * implementation. Events and token changes are rebroadcast inside the app through
 * LocalBroadcastManager. Events go out as action PUSH_MESSAGE_INTENT with the extras Bundle
 * attached. Tokens go out as action push_message_intent_state with a JSON string holding the token
 * under push_message_intent_token. Only the two-argument onToken also stores the token in
 * preferences.
 */
package cn.peldania.pushlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hms.support.api.push.PushReceiver;

import app.push.vendor.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 自定义的华为推送服务广播
 */
public class HwPushReceiver extends PushReceiver {

    public final String tag = HwPushReceiver.class.getSimpleName();

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // new String(byte[]) decodes the payload with the platform default charset.
        String content = new String(msg);
        String content_str = "消息事件 onPushMsg msg = %s && extras %s";
        String.format(content_str, content, bundle.toString());
        // The boolean result is whatever the base class returns for this message.
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        String content = new String(msg);
        String content_str = "消息事件 onPushMsg token = %s";
        String.format(content_str, content);
        super.onPushMsg(context, msg, token);
    }

    /**
     * 把事件数据通过本地广播转发出去
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);

        // Local broadcasts stay inside this process, so listeners must register this exact action
        // with LocalBroadcastManager.
        Intent intent = new Intent("PUSH_MESSAGE_INTENT");
        // The whole extras Bundle is forwarded for every event type, before the
        // opened-notification check below.
        intent.putExtra("push_message_intent_data", extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (event == Event.NOTIFICATION_OPENED) {
            //通知栏打开
            String url = extras.getString("pushMsg");
            String s = "消息打开事件 onEvent extras = %s ,%s";
            String.format(s, extras.toString(), url);
        }
    }

    /**
     * 携带 Bundle 的 onToken
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);

        // The action and extra key match the other onToken overload, so one listener handles both.
        Intent intent = new Intent("push_message_intent_state");
        JSONObject js = new JSONObject();
        try {
            js.put("push_message_intent_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("push_message_intent_data", js.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 普通onToken，保存 token 后发送状态广播
     */
    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        // Only this overload saves the token under PUSH_TOKEN_KEY; the Bundle overload broadcasts
        // it without saving.
        PrefsUtil.putString(context, "PUSH_TOKEN_KEY", token);

        Intent intent = new Intent("push_message_intent_state");
        JSONObject js = new JSONObject();
        try {
            js.put("push_message_intent_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("push_message_intent_data", js.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
