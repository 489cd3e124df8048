package com.brivolix.zhazhabao.ui.factorymanagement;

import static com.brivolix.zhazhabao.AppDriver.ask;

import com.evtaro.comment.http.ApiAddress;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import app.util3.UserHelper;

/** Exit orders of the signed-in user's company on the stand-in, made and read as the app's server calls do. */
public final class ExitOrders {
    private ExitOrders() {
    }

    /** Releases a truck at the seeded site s1 now; the new order's number. */
    public static String release(String plate) throws Exception {
        String number = "T" + System.nanoTime();
        JsonObject order = new JsonObject();
        order.addProperty("exitOrderNo", number);
        order.addProperty("cNameId", "s1");
        order.addProperty("driverNumber", plate);
        order.addProperty("driverName", "测试司机");
        order.addProperty("dregsName", "黏土");
        order.addProperty("isRemedy", "1");
        call(ApiAddress.ADDANDUPDATEEXITLISTV2, "zzbExitListJson=" + URLEncoder.encode(order.toString(), "UTF-8"));
        return number;
    }

    public static JsonObject order(String number) throws Exception {
        return call(ApiAddress.GETEXITLISTBYEXITORDERNO, "type=11&exitOrderNo=" + number).getAsJsonObject("data");
    }

    public static String status(String number) throws Exception {
        return order(number).get("status").getAsString();
    }

    public static JsonObject call(String path, String query) throws Exception {
        JsonObject answer = ask(path + "?zzbAppToken=" + UserHelper.getCurrentUser().zzbAppToken + "&" + query);
        if (answer.get("code").getAsInt() != 1) {
            throw new AssertionError(answer.get("msg").getAsString());
        }
        return answer;
    }
}
