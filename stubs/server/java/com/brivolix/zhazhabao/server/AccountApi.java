// Stand-in for the app's company backend (can't be had): accounts, sessions, SMS codes, settings, pages, permissions, messages, uploads.
package com.brivolix.zhazhabao.server;

import static com.brivolix.zhazhabao.server.Store.s;

import com.evtaro.comment.http.ApiAddress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Accounts, sessions and SMS codes, app settings and pages, permissions, messages, uploads. */
final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiAddress.WLLOGIN, false, AccountApi::login);
        server.route(ApiAddress.GETMOBILECAPTCHA, false, AccountApi::sendCode);
        server.route(ApiAddress.GETMOBILESMSCODE, false, AccountApi::sendCode);
        server.route(ApiAddress.FORGETPWD, false, AccountApi::forgetPassword);
        server.route(ApiAddress.UPDATEPWD, true, AccountApi::updatePassword);
        server.route(ApiAddress.PERSONINFO, true, call -> userAnswer(call, call.user, null));
        server.route(ApiAddress.EXIT, true, AccountApi::exit);
        server.route(ApiAddress.UPDATEUSERPHOTO, true, AccountApi::updatePhoto);
        server.route(ApiAddress.SAVEAPPLYTRIAL, false, AccountApi::applyTrial);
        server.route(ApiAddress.VERSIONCONTROL, false, AccountApi::version);
        server.route(ApiAddress.GETAGREEMENTURL, false, call -> link(call, "agreement", "agreement"));
        server.route(ApiAddress.GETPRIVACYURL, false, call -> link(call, "privacy", "privacy"));
        server.route(ApiAddress.ABOUTUS, false, call -> link(call, "aboutUrl", "about"));
        server.route(ApiAddress.STATISTICSURL, true, AccountApi::statisticsLink);
        server.route(ApiAddress.GETETCURL, true, AccountApi::etc);
        server.route(ApiAddress.GETBANNERURL, true, AccountApi::banners);
        server.route(ApiAddress.GETCONFIGURE, true, AccountApi::configure);
        server.route(ApiAddress.GETAPPROLEPURVIEWLINK, true, AccountApi::purviews);
        server.route(ApiAddress.GETAPPROLEPURVIEWLINK2, true, AccountApi::purviews);
        server.route(ApiAddress.UPLOADPICTURE, true, AccountApi::upload);
        server.route(ApiAddress.MESSAGE_LIST_URL, true, AccountApi::messages);
        for (String page : new String[]{"agreement", "privacy", "about", "etc"}) {
            server.route("/h5/" + page, false, call -> page(call, page));
        }
        server.route("/api/QRCode/agreement", false, call -> page(call, "agreement"));
        server.route("/api/QRCode/privacy", false, call -> page(call, "privacy"));
        server.route("/h5/statistics", false, AccountApi::statisticsPage);
        server.route("/standin/sms", false, call -> call.store.smsCodes.get(call.p("mobile")));
        server.route("/standin/today", false, call -> call.store.today);
    }

    static Object login(Call call) {
        Store store = call.store;
        String mobile = call.need("mobile", "请输入手机号");
        JsonObject user = store.first("users", u -> mobile.equals(s(u, "mobile")));
        if (user == null) {
            throw new Call.ApiError("该账号未开通，请申请使用");
        }
        if (!"1".equals(s(user, "isEnable"))) {
            throw new Call.ApiError("该账号已停用");
        }
        if (call.p("smsCode") != null) {
            if (!call.p("smsCode").equals(store.smsCodes.get(mobile))) {
                throw new Call.ApiError("验证码错误");
            }
            store.smsCodes.remove(mobile);
        } else if (!call.need("pwd", "请输入密码").equals(s(user, "pwd"))) {
            throw new Call.ApiError("密码错误");
        }
        if (call.p("clientId") != null) {
            user.addProperty("clientId", call.p("clientId"));
        }
        call.msg = "登录成功";
        return userAnswer(call, user, store.newToken(s(user, "id")));
    }

    /** User {zzbAppToken, tmsWLUser} as login and PERSONINFO give it. */
    static JsonObject userAnswer(Call call, JsonObject user, String token) {
        JsonObject tmsWLUser = user.deepCopy();
        tmsWLUser.remove("pwd");
        tmsWLUser.remove("clientId");
        JsonObject company = company(call.store, s(user, "cId"));
        tmsWLUser.addProperty("companyName", s(company, "companyName"));
        tmsWLUser.addProperty("logoImg", url(call, s(company, "logoImg")));
        tmsWLUser.addProperty("userPhoto", url(call, s(user, "userPhoto")));
        JsonObject answer = new JsonObject();
        answer.addProperty("zzbAppToken", token);
        answer.add("tmsWLUser", tmsWLUser);
        return answer;
    }

    static JsonObject company(Store store, String cId) {
        return store.first("companies", c -> cId != null && cId.equals(s(c, "cId")));
    }

    /** Absolute URL of a link kept relative in the data ("/files/..."). */
    static String url(Call call, String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? path : call.base + path;
    }

    static Object sendCode(Call call) {
        String mobile = call.need("mobile", "请输入手机号");
        if (call.store.first("users", u -> mobile.equals(s(u, "mobile"))) == null) {
            throw new Call.ApiError("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.smsCodes.put(mobile, code);
        // The code is only printed to standard output and kept in smsCodes, which the /standin/sms
        // route returns; no SMS is sent.
        System.out.println("stand-in SMS to " + mobile + ": " + code);
        call.msg = "验证码已发送";
        return null;
    }

    static Object forgetPassword(Call call) {
        String mobile = call.need("mobile", "请输入手机号");
        if (!call.need("smsCode", "请输入验证码").equals(call.store.smsCodes.get(mobile))) {
            throw new Call.ApiError("验证码错误");
        }
        JsonObject user = call.store.first("users", u -> mobile.equals(s(u, "mobile")));
        user.addProperty("pwd", call.need("pwd", "请输入新密码"));
        call.store.smsCodes.remove(mobile);
        call.msg = "密码已重置";
        return null;
    }

    static Object updatePassword(Call call) {
        JsonObject user = call.store.user(call.p("userId", call.userId()));
        if (user == null || !s(user, "id").equals(call.userId())) {
            throw new Call.ApiError("只能修改自己的密码");
        }
        String pwd = call.need("pwd", "请输入新密码");
        if (pwd.length() < 6) {
            throw new Call.ApiError("密码不能少于6位");
        }
        user.addProperty("pwd", pwd);
        user.addProperty("isChangePwd", "1");
        call.msg = "密码修改成功";
        return null;
    }

    static Object exit(Call call) {
        call.store.sessions.values().remove(call.userId());
        call.msg = "已退出登录";
        return "";
    }

    static Object updatePhoto(Call call) {
        String path = call.need("urlPhoto", "请上传头像");
        call.user.addProperty("userPhoto", path.startsWith(call.base) ? path.substring(call.base.length()) : path);
        call.msg = "头像已更新";
        return null;
    }

    static Object applyTrial(Call call) {
        JsonObject apply = new JsonObject();
        apply.addProperty("id", call.store.newId());
        apply.addProperty("applyTrialName", call.need("applyTrialName", "请输入姓名"));
        apply.addProperty("companyName", call.need("companyName", "请输入公司名称"));
        apply.addProperty("mobile", call.need("mobile", "请输入手机号"));
        apply.addProperty("createTime", Store.now());
        call.store.insert("applyTrials", apply);
        call.msg = "申请已提交，我们会尽快联系您";
        return null;
    }

    static Object version(Call call) {
        JsonObject latest = call.store.data.getAsJsonObject("versions").getAsJsonObject(call.p("type", "android")).deepCopy();
        boolean newer = latest.get("versionCode").getAsInt() > call.i("versionCode", 0);
        latest.addProperty("isUpdate", newer ? "1" : "0");
        latest.addProperty("fileUrl", url(call, s(latest, "fileUrl")));
        return latest;
    }

    static Object link(Call call, String field, String page) {
        JsonObject etc = new JsonObject();
        etc.addProperty(field, call.base + "/h5/" + page);
        return etc;
    }

    static Object statisticsLink(Call call) {
        JsonObject etc = new JsonObject();
        etc.addProperty("statisticsUrl", call.base + "/h5/statistics?cId=" + call.cId());
        etc.addProperty("zzbShareUrl", call.base + "/h5/statistics?cId=" + call.cId());
        return etc;
    }

    static Object etc(Call call) {
        JsonObject etc = new JsonObject();
        etc.addProperty("etcUrl", call.base + "/h5/etc");
        etc.addProperty("isEnable", s(company(call.store, call.cId()), "etcEnable"));
        return etc;
    }

    static Object banners(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject banner : call.store.rows("banners", b -> true)) {
            JsonObject item = new JsonObject();
            item.addProperty("banner", url(call, s(banner, "banner")));
            item.addProperty("url", url(call, s(banner, "url")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("bannerUrl", list);
        return data;
    }

    /** Form settings (type 1: release form, 3: unloading scan) of the caller's company. */
    static Object configure(Call call) {
        JsonObject byType = company(call.store, call.cId()).getAsJsonObject("configure");
        return list(byType.has(call.need("type", "缺少type")) ? byType.getAsJsonArray(call.p("type")) : new JsonArray());
    }

    /** Entries of one kind (type 1: home grid, 11: exit order management) shown or not by the role. */
    static Object purviews(Call call) {
        String roleId = call.p("rid", s(call.user, "roleId"));
        JsonObject role = call.store.first("roles", r -> roleId.equals(s(r, "id")));
        JsonArray granted = role == null ? new JsonArray() : role.getAsJsonArray("purviews");
        JsonArray list = new JsonArray();
        for (JsonObject purview : call.store.rows("purviews", p -> call.p("type", "1").equals(s(p, "type")))) {
            JsonObject item = new JsonObject();
            item.add("id", purview.get("id"));
            item.add("remark", purview.get("remark"));
            item.addProperty("isShow", granted.contains(purview.get("id")) ? "1" : "0");
            list.add(item);
        }
        return list(list);
    }

    static Object upload(Call call) {
        byte[] bytes = call.files.get("picture");
        if (bytes == null || bytes.length == 0) {
            throw new Call.ApiError("请选择图片");
        }
        String name = call.p("pictureName", call.fileNames.get("picture"));
        String stored = call.store.storeFile(name, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("imgUrl", call.base + "/files/" + stored);
        file.addProperty("imgName", name);
        call.msg = "上传成功";
        return file;
    }

    static Object messages(Call call) {
        List<JsonObject> mine = call.store.rows("messages", m -> call.userId().equals(s(m, "userId")));
        mine.sort(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
        JsonObject data = new JsonObject();
        data.add("records", page(mine, call));
        return data;
    }

    static Object page(Call call, String name) {
        return new StandInServer.Html(call.store.data.getAsJsonObject("pages").get(name).getAsString());
    }

    /** Exit orders of a company by status, as a page the statistics entry opens. */
    static Object statisticsPage(Call call) {
        String cId = call.p("cId");
        StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><body><h3>统计分析</h3><table border=\"1\">"
                + "<tr><th>工地</th><th>待核销</th><th>已核销</th><th>已作废</th><th>已卸货</th></tr>");
        for (JsonObject site : call.store.rows("constructionSites", c -> cId != null && cId.equals(s(c, "cId")))) {
            html.append("<tr><td>").append(s(site, "cName")).append("</td>");
            for (String status : new String[]{"0", "1", "2", "10"}) {
                html.append("<td>").append(call.store.rows("exitOrders", o -> s(site, "id").equals(s(o, "cNameId"))
                        && status.equals(s(o, "status"))).size()).append("</td>");
            }
            html.append("</tr>");
        }
        return new StandInServer.Html(html.append("</table></body></html>").toString());
    }

    /** {list: rows}. */
    static JsonObject list(JsonElement rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    /** Page pageNo (from 1) of pageSize rows (10 unless given). */
    static JsonArray page(List<JsonObject> rows, Call call) {
        int size = call.i("pageSize", 10);
        int from = (Math.max(call.i("pageNo", 1), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject row : new ArrayList<>(rows).subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            page.add(row);
        }
        return page;
    }

    /** Copies the fields given into a record. */
    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> field : from.entrySet()) {
            into.add(field.getKey(), field.getValue());
        }
    }
}
