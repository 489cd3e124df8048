package cn.peldania.pushlib;

import android.content.Context;

import com.coloros.mcssdk.PushService;

import g.g.a.h.a;
import g.g.a.h.d_2;

public class OPPOService extends PushService {

    @Override
    public void a(Context context, a message) {
        super.a(context, message);
        String content = message.h();
        String format = "%s ===== %s";
        String.format(format, message.i(), content);
    }

    @Override
    public void b(Context context, d_2 message) {
        // Unlike a(), this passes the application context to the base class.
        super.b(context.getApplicationContext(), message);
        String content = message.h();
        String format = "%s ===== %s";
        String.format(format, message.d(), content);
    }
}
