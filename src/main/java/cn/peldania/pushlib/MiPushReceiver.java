/*
 * Handles callbacks from the Xiaomi push SDK's PushMessageReceiver. Command results are turned
 * into localized text from PushStrings. On success, the command's arguments are kept in the public
 * fields topic, alias, account, acceptTimeStart and acceptTimeEnd. Message callbacks refresh topic
 * or alias from the message itself. Only a clicked notification opens a page, through
 * startPushIntent. A permission request from the SDK is handed to PermissionActivity in a new
 * task.
 */
package cn.peldania.pushlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.push.vendor.PushStrings;
import app.push.vendor.PushChannel;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义的小米消息接收器
 *
 */
public class MiPushReceiver extends PushMessageReceiver {

    public final String tag = MiPushReceiver.class.getSimpleName();
    /**
     * Set from topic command results and from any incoming message that carries a topic.
     */
    public String topic;
    /**
     * Set from alias command results, and from messages whose topic is empty but whose alias is
     * not.
     */
    public String alias;
    /**
     * Holds the first argument of the last successful account command.
     */
    public String account;
    /**
     * Holds the first argument of the last successful accept-time command.
     */
    public String acceptTimeStart;
    /**
     * Holds the second argument of the last successful accept-time command.
     */
    public String acceptTimeEnd;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage cmdMessage) {
        String log = "onReceiveRegisterResult is called. " + cmdMessage.toString();
        String command = cmdMessage.getCommand();
        List<String> arguments = cmdMessage.getCommandArguments();
        // The token is the first command argument. It stays null when the argument list is null or
        // empty.
        String token = null;
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }

        // For register, getResultCode() equal to 0 counts as success. For any other command the text
        // is getReason().
        Message.obtain()
                .obj = ("register".equals(command)
                ? (cmdMessage.getResultCode() == 0L ? context.getString(PushStrings.register_success) : context.getString(PushStrings.register_fail))
                : cmdMessage.getReason());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage cmdMessage) {
        String log = "onCommandResult is called. " + cmdMessage.toString();

        String command = cmdMessage.getCommand();
        List<String> arguments = cmdMessage.getCommandArguments();
        // Each argument falls back to null when the list is too short, so a short list never
        // throws. For example, ["a"] gives cmdArg1 "a" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String commandLog = "";
        if ("register".equals(command)) {
            // Each branch treats getResultCode() == 0 as success. On failure, getReason() goes to the
            // format string instead of the argument.
            if (cmdMessage.getResultCode() == 0L) {
                commandLog = context.getString(PushStrings.register_success);
            } else {
                commandLog = context.getString(PushStrings.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                // On success the field takes cmdArg1, and the same value is formatted into the
                // message text.
                alias = cmdArg1;
                commandLog = context.getString(PushStrings.set_alias_success, cmdArg1);
            } else {
                commandLog = context.getString(PushStrings.set_alias_fail, cmdMessage.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                alias = cmdArg1;
                commandLog = context.getString(PushStrings.unset_alias_success, cmdArg1);
            } else {
                commandLog = context.getString(PushStrings.unset_alias_fail, cmdMessage.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                account = cmdArg1;
                commandLog = context.getString(PushStrings.set_account_success, cmdArg1);
            } else {
                commandLog = context.getString(PushStrings.set_account_fail, cmdMessage.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                account = cmdArg1;
                commandLog = context.getString(PushStrings.unset_account_success, cmdArg1);
            } else {
                commandLog = context.getString(PushStrings.unset_account_fail, cmdMessage.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                topic = cmdArg1;
                commandLog = context.getString(PushStrings.subscribe_topic_success, cmdArg1);
            } else {
                commandLog = context.getString(PushStrings.subscribe_topic_fail, cmdMessage.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                topic = cmdArg1;
                commandLog = context.getString(PushStrings.unsubscribe_topic_success, cmdArg1);
            } else {
                commandLog = context.getString(PushStrings.unsubscribe_topic_fail, cmdMessage.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                // This is the only branch that uses both arguments. For example, ["08:00",
                // "22:00"] sets acceptTimeStart to "08:00" and acceptTimeEnd to "22:00".
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
                commandLog = context.getString(PushStrings.set_accept_time_success, cmdArg1, cmdArg2);
            } else {
                commandLog = context.getString(PushStrings.set_accept_time_fail, cmdMessage.getReason());
            }
        } else {
            // Unrecognised commands use getReason() as the text.
            commandLog = cmdMessage.getReason();
        }
        Message msg = Message.obtain();
        msg.obj = commandLog;
    }

    //透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String log = context.getString(PushStrings.recv_passthrough_message, message.getContent());
        // A topic takes precedence. The alias is read only when getTopic() is empty.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Uses the same precedence as pass-through messages: a non-empty topic wins, and the alias
        // is only read otherwise.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Passing false makes startPushIntent do nothing, so an arriving notification only updates
        // topic or alias.
        startPushIntent(context, message, false);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Only this callback passes true, so only a click opens the scheme page.
        startPushIntent(context, message, true);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The base class handles the callback first; the permission screen is launched afterwards.
        super.onRequirePermissions(context, permissions);

        //需要申请的权限
        String log = "onRequirePermissions is called. need permission" + joinPermissions(permissions);

        //仅对6.0以上系统且app的targetSdkVersion>=23的应用进行动态权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Any Exception from building or starting the activity is caught and dropped, so the
            // callback returns normally.
            try {
                Intent intent = new Intent();
                // The array travels under the key permissions, which PermissionActivity reads back
                // with getStringArrayExtra.
                intent.putExtra("permissions", permissions);
                // The component is built from this app's package and PermissionActivity's
                // canonical name, which makes the intent explicit.
                intent.setComponent(new ComponentName(context.getPackageName(),
                        PermissionActivity.class.getCanonicalName()));
                // NEW_TASK is needed to start an activity from a receiver's non-Activity context.
                // EXCLUDE_FROM_RECENTS keeps that screen out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each name is followed by a space after a leading space. For example, {"A","B"} gives " A B
     * ", and an empty array gives " ".
     */
    public String joinPermissions(String[] permissions) {
        String result = " ";
        for (String permission : permissions) {
            result += permission + " ";
        }
        return result;
    }

    //isArrive 为 true 时按 push_scheme 打开对应页面，并带上消息的附加数据
    public final void startPushIntent(Context context, MiPushMessage message, boolean isArrive) {
        if (isArrive) {
            String uri = "zzbpush://" + (String) PushChannel.readConfig(context, "push_scheme").get("push_scheme");
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // The extras are cast to HashMap so they go in as a Serializable extra under the key
            // Extra.
            i.putExtra("Extra", (HashMap<String, String>) message.getExtra());
            // Needed because the context comes from a receiver, not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
