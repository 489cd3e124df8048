/*
 * Receives messages from the push SDK's PushService, in both the AppMessage and the SptDataMessage
 * overloads. Each overload hands the message to the base implementation first, then formats a
 * heading field together with the content.
 */
package cn.peldania.pushlib;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class OPPOService extends PushService {

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        String content = message.getContent();
        // Joins two fields with " ===== ". For example, title Hi and content Body give "Hi =====
        // Body".
        String format = "%s ===== %s";
        String.format(format, message.getTitle(), content);
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        // Unlike the AppMessage overload, this passes the application context to the base class.
        super.processMessage(context.getApplicationContext(), message);
        String content = message.getContent();
        String format = "%s ===== %s";
        String.format(format, message.getDescription(), content);
    }
}
