// Stand-in for the app's company backend (can't be had): sites, releases and exit orders, write-off, printing, disposal yards.
package com.brivolix.zhazhabao.server;

import static com.brivolix.zhazhabao.server.AccountApi.company;
import static com.brivolix.zhazhabao.server.AccountApi.list;
import static com.brivolix.zhazhabao.server.AccountApi.merge;
import static com.brivolix.zhazhabao.server.AccountApi.page;
import static com.brivolix.zhazhabao.server.AccountApi.url;
import static com.brivolix.zhazhabao.server.Store.s;

import com.evtaro.comment.http.ApiAddress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Release (exit orders: save, list, edit, write-off/void/delete, unloading, printing, QR scan)
 * and what the release form picks from: sites, drivers, fleets, muck types, shifts, disposal yards.
 * Order status: "0" to write off, "1" written off, "2" void, "10" unloaded.
 */
final class ReleaseApi {
    private static final List<String> LOCKED = Arrays.asList("id", "exitOrderNo", "editTag", "status", "statusV2", "cId", "userId");

    private ReleaseApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiAddress.CONSTRUCTIONLIST, true, ReleaseApi::sites);
        server.route(ApiAddress.GETWLDRIVERLIST, true, call -> list(page(filter(call, "drivers", "driverNameOrMoblie", "username", "mobile"), call)));
        server.route(ApiAddress.GETCARCAPTAINLIST, true, ReleaseApi::fleets);
        server.route(ApiAddress.GETDREGSLISTBYCID, true, call -> list(page(own(call, "dregs"), call)));
        server.route(ApiAddress.ADDDREGS, true, ReleaseApi::addDregs);
        server.route(ApiAddress.GETSCHEDULELIST, true, call -> array(own(call, "schedules")));
        server.route(ApiAddress.ADDTMSZZBDISPOSALYARD, true, ReleaseApi::addYard);
        server.route(ApiAddress.GETTMSZZBDISPOSALYARDLIST, true, ReleaseApi::yards);
        server.route(ApiAddress.VAGUEDRIVER, true, ReleaseApi::plates);
        server.route(ApiAddress.GETRELEASEPHOTOS, true, ReleaseApi::gatePhoto);
        server.route(ApiAddress.GETASSOCIATEDFREIGHT, true, ReleaseApi::freight);
        server.route(ApiAddress.GETFLYPLACE, true, ReleaseApi::flyPrice);
        server.route(ApiAddress.GETNUMBER, true, ReleaseApi::copies);
        server.route(ApiAddress.SETNUMBER, true, ReleaseApi::setCopies);
        server.route(ApiAddress.GETPRINTCONFIG, true, ReleaseApi::printConfig);
        server.route(ApiAddress.ADDANDUPDATEEXITLISTV2, true, ReleaseApi::release);
        server.route("/api/release/addExitListBatch", true, ReleaseApi::releaseBatch);
        server.route(ApiAddress.ADDANDUPDATEEXITLIST, true, call -> edit(call, null));
        server.route(ApiAddress.UPDATEEXIDISPOSALNAME, true, call -> edit(call, Arrays.asList("disposalName", "disposalNameId")));
        server.route(ApiAddress.GETEXITLISTS, true, ReleaseApi::orders);
        server.route(ApiAddress.GETEXITLISTBYEXITORDERNO, true, call -> order(call, call.need("exitOrderNo", "请输入出场单号")));
        server.route(ApiAddress.OPERATIONEXITLIST, true, ReleaseApi::operate);
        server.route(ApiAddress.CONFIRMUNLOADING, true, ReleaseApi::unload);
        server.route(ApiAddress.GETPRINTINGPARAMETERV2, true, ReleaseApi::printData);
        server.route(ApiAddress.SAVEPRINTIMAGE, true, ReleaseApi::savePrintImage);
        server.route(ApiAddress.CACHETIMES, true, ReleaseApi::tripCounts);
        server.route(ApiAddress.GET_QRCODE_URL, false, ReleaseApi::sweep);
        server.route("/h5/", false, call -> AccountApi.page(call, "release"));
        server.route("/h5/release", false, ReleaseApi::publicOrder);
    }

    /** Rows of the caller's company. */
    static List<JsonObject> own(Call call, String table) {
        return call.store.rows(table, r -> call.cId().equals(s(r, "cId")));
    }

    /** Rows of the caller's company whose fields contain the text of param (all when it is empty). */
    static List<JsonObject> filter(Call call, String table, String param, String... fields) {
        String text = call.p(param);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : own(call, table)) {
            for (String field : fields) {
                if (text == null || (s(row, field) != null && s(row, field).contains(text))) {
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static Object sites(Call call) {
        List<JsonObject> sites = filter(call, "constructionSites", "cName", "cName");
        return list("no".equals(call.p("notPage")) ? array(sites) : page(sites, call));
    }

    static Object fleets(Call call) {
        List<JsonObject> fleets = filter(call, "fleets", "carCaptainMobileOrName", "name", "mobile", "teamName");
        JsonObject data = list(page(fleets, call));
        data.addProperty("total", fleets.size());
        return data;
    }

    static Object addDregs(Call call) {
        String name = call.need("dregsName", "请输入渣土类型");
        if (!call.store.rows("dregs", d -> call.cId().equals(s(d, "cId")) && name.equals(s(d, "dregsName"))).isEmpty()) {
            throw new Call.ApiError("该渣土类型已存在");
        }
        JsonObject dregs = new JsonObject();
        dregs.addProperty("id", call.store.newId());
        dregs.addProperty("cId", call.cId());
        dregs.addProperty("dregsName", name);
        call.store.insert("dregs", dregs);
        call.msg = "添加成功";
        return null;
    }

    static Object addYard(Call call) {
        JsonObject yard = call.json("tmsZzbDisposalYard");
        String name = s(yard, "disposalName");
        if (name == null || name.isEmpty()) {
            throw new Call.ApiError("请输入消纳场名称");
        }
        if (!call.store.rows("disposalYards", y -> call.cId().equals(s(y, "cId")) && name.equals(s(y, "disposalName"))).isEmpty()) {
            throw new Call.ApiError("该消纳场已存在");
        }
        yard.addProperty("id", call.store.newId());
        yard.addProperty("cId", call.cId());
        yard.addProperty("companyName", s(company(call.store, call.cId()), "companyName"));
        yard.addProperty("addedBy", s(call.user, "trueName"));
        yard.addProperty("createTime", Store.now());
        yard.addProperty("lat", Double.parseDouble(s(yard, "lat")));
        yard.addProperty("lng", Double.parseDouble(s(yard, "lng")));
        call.store.insert("disposalYards", yard);
        call.msg = "添加成功";
        return null;
    }

    /** Own company's yards, or every company's for isOwnerCompany=all; nearest first. */
    static Object yards(Call call) {
        JsonObject query = call.json("tmsZzbDisposalYard");
        String text = s(query, "searchParas");
        double lat = query.has("lat") ? query.get("lat").getAsDouble() : 0;
        double lng = query.has("lng") ? query.get("lng").getAsDouble() : 0;
        boolean all = "all".equals(call.p("isOwnerCompany"));
        List<JsonObject> yards = new ArrayList<>();
        for (JsonObject row : call.store.rows("disposalYards", y -> all || call.cId().equals(s(y, "cId")))) {
            if (text != null && !(s(row, "disposalName") + s(row, "detailed")).contains(text)) {
                continue;
            }
            JsonObject yard = row.deepCopy();
            yard.addProperty("isMySelf", call.cId().equals(s(row, "cId")) ? 1 : 0);
            double km = lat == 0 && lng == 0 ? 0 : distanceKm(lat, lng, row.get("lat").getAsDouble(), row.get("lng").getAsDouble());
            yard.addProperty("km", km);
            yard.addProperty("distance", lat == 0 && lng == 0 ? "" : String.format("%.1fkm", km));
            yards.add(yard);
        }
        yards.sort(Comparator.comparingDouble(y -> y.get("km").getAsDouble()));
        return list(page(yards, call));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Plates released before (latest order of each) or certified, containing the text typed. */
    static Object plates(Call call) {
        String text = call.p("driverNumber", "").toUpperCase();
        Map<String, JsonObject> byPlate = new LinkedHashMap<>();
        List<JsonObject> orders = own(call, "exitOrders");
        orders.sort(Comparator.comparing((JsonObject o) -> s(o, "releaseTime")).reversed());
        String consId = call.p("consId");
        for (JsonObject order : orders) {
            String plate = s(order, "driverNumber");
            if (plate == null || byPlate.containsKey(plate)) {
                continue;
            }
            boolean lastHere = byPlate.isEmpty() && consId != null && consId.equals(s(order, "cNameId"));
            if (lastHere || plate.contains(text)) {
                byPlate.put(plate, plate(call, plate, order, lastHere ? "最后放行车辆" : "历史车辆"));
            }
        }
        for (JsonObject cert : own(call, "carCerts")) {
            String plate = s(cert, "license");
            if (plate.contains(text) && !byPlate.containsKey(plate)) {
                byPlate.put(plate, plate(call, plate, null, "认证车辆"));
            }
        }
        return list(array(new ArrayList<>(byPlate.values())));
    }

    static JsonObject plate(Call call, String plate, JsonObject order, String type) {
        JsonObject entity = new JsonObject();
        entity.addProperty("license", plate);
        entity.addProperty("type", type);
        entity.addProperty("companyId", call.cId());
        entity.addProperty("isOwnCar", String.valueOf(certified(call, plate)));
        entity.addProperty("updateTime", System.currentTimeMillis());
        if (order != null) {
            entity.addProperty("riverName", s(order, "driverName"));
            entity.addProperty("driverMobile", s(order, "driverMobile"));
            entity.addProperty("motorcadeName", s(order, "motorcadeName"));
            entity.addProperty("motorcadeMobile", s(order, "motorcadeMobile"));
            entity.addProperty("volume", s(order, "volume"));
            entity.addProperty("isFly", s(order, "isFly"));
        }
        return entity;
    }

    static boolean certified(Call call, String plate) {
        return call.store.first("carCerts", c -> plate.equals(s(c, "license")) && "1".equals(s(c, "status"))) != null;
    }

    /** Latest gate camera capture of the truck at the site. */
    static Object gatePhoto(Call call) {
        String site = call.need("consId", "请选择工地");
        String plate = call.need("driverNumber", "请输入车牌号");
        List<JsonObject> shots = call.store.rows("gateCaptures", g -> site.equals(s(g, "consId")) && plate.equals(s(g, "license")));
        if (shots.isEmpty()) {
            return null;
        }
        shots.sort(Comparator.comparing((JsonObject g) -> s(g, "createTime")).reversed());
        JsonObject shot = shots.get(0).deepCopy();
        shot.addProperty("photo", url(call, s(shot, "photo")));
        shot.addProperty("captureUrl", url(call, s(shot, "captureUrl")));
        return shot;
    }

    static Object freight(Call call) {
        JsonObject freight = call.store.first("freights", f -> s(f, "cNameId").equals(call.p("cNameId"))
                && s(f, "disposalNameId").equals(call.p("disposalNameId")));
        if (freight == null) {
            throw new Call.ApiError("未设置关联运费");
        }
        return freight;
    }

    static Object flyPrice(Call call) {
        JsonObject price = call.store.first("flyPrices", f -> s(f, "cNameId").equals(call.p("cNameId"))
                && s(f, "dregsName").equals(call.p("dregsName"))
                && (s(f, "motorcadePhone") == null || s(f, "motorcadePhone").equals(call.p("motorcadePhone"))));
        if (price == null) {
            throw new Call.ApiError("未设置货运金额");
        }
        return price;
    }

    static Object copies(Call call) {
        JsonObject number = new JsonObject();
        number.addProperty("number", s(company(call.store, call.cId()), "printNumber"));
        return number;
    }

    static Object setCopies(Call call) {
        int number = call.i("number", 0);
        if (number < 1 || number > 4) {
            throw new Call.ApiError("联数为1到4");
        }
        company(call.store, call.cId()).addProperty("printNumber", String.valueOf(number));
        call.msg = "设置成功";
        return null;
    }

    static Object printConfig(Call call) {
        JsonObject config = company(call.store, call.cId()).getAsJsonObject("printConfig").deepCopy();
        config.addProperty("logoImg", url(call, s(config, "logoImg")));
        return config;
    }

    static Object release(Call call) {
        JsonObject order = call.json("zzbExitListJson");
        JsonObject photos = call.json("releasePhotosJson");
        if (s(order, "releasePhotos") == null && s(photos, "photo") != null) {
            order.addProperty("releasePhotos", s(photos, "photo"));
        }
        save(call, order, !"1".equals(s(order, "isRemedy")));
        call.msg = "放行成功";
        return null;
    }

    /** Releases kept offline by the app, uploaded later: {exitOrderNoList}. */
    static Object releaseBatch(Call call) {
        JsonArray saved = new JsonArray();
        for (JsonElement order : JsonParser.parseString(call.need("jsonStr", "无上传数据")).getAsJsonArray()) {
            saved.add(s(save(call, order.getAsJsonObject(), false), "exitOrderNo"));
        }
        JsonObject data = new JsonObject();
        data.add("exitOrderNoList", saved);
        call.msg = "上传成功";
        return data;
    }

    /** Stores a release (again under the same number: the stored one is kept as it is). */
    static JsonObject save(Call call, JsonObject order, boolean checkInterval) {
        String plate = s(order, "driverNumber");
        if (plate == null || plate.isEmpty()) {
            throw new Call.ApiError("请输入车牌号");
        }
        JsonObject site = call.store.first("constructionSites", c -> c.get("id").getAsString().equals(s(order, "cNameId")) && call.cId().equals(s(c, "cId")));
        if (site == null) {
            throw new Call.ApiError("请输入工地名称");
        }
        String number = s(order, "exitOrderNo");
        JsonObject stored = number == null ? null : call.store.first("exitOrders", o -> number.equals(s(o, "exitOrderNo")));
        if (stored != null) {
            return stored;
        }
        String releaseTime = s(order, "releaseTime") == null || s(order, "releaseTime").isEmpty() ? Store.now() : s(order, "releaseTime");
        if (checkInterval) {
            int minutes = company(call.store, call.cId()).get("transportInterval").getAsInt();
            for (JsonObject other : call.store.rows("exitOrders", o -> plate.equals(s(o, "driverNumber")) && !"2".equals(s(o, "status")))) {
                long gap = millis(releaseTime) - millis(s(other, "releaseTime"));
                if (gap >= 0 && gap < minutes * 60000L) {
                    throw new Call.ApiError("该车辆运输间隔小于配置运输间隔（" + minutes + "分钟）");
                }
            }
        }
        order.addProperty("id", call.store.newId());
        if (number == null) {
            order.addProperty("exitOrderNo", "CC" + System.currentTimeMillis());
        }
        order.addProperty("cId", call.cId());
        order.addProperty("cName", s(site, "cName"));
        order.addProperty("userId", call.userId());
        order.addProperty("releaseUser", s(call.user, "trueName"));
        order.addProperty("releaseTime", releaseTime);
        if (s(order, "realReleaseTime") == null || s(order, "realReleaseTime").isEmpty()) {
            order.addProperty("realReleaseTime", releaseTime);
        }
        order.addProperty("createTime", Store.now());
        order.addProperty("status", "0");
        order.addProperty("statusV2", "0");
        order.addProperty("carCertCar", certified(call, plate) ? 1 : 0);
        order.addProperty("ownCarNumber", plate);
        order.addProperty("isPlatformRegistration", call.store.first("vehicles", v -> plate.equals(s(v, "license"))) == null ? "0" : "1");
        order.addProperty("printCount", 0);
        call.store.insert("exitOrders", order);
        order.addProperty("transportationTimes", String.valueOf(dayTrips(call, order, "driverNumber")));
        return order;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            throw new Call.ApiError("时间格式不正确：" + time);
        }
    }

    /** Trips (orders neither void nor written off) on the order's day with the same value of field. */
    static int dayTrips(Call call, JsonObject order, String field) {
        String day = s(order, "realReleaseTime").substring(0, 10);
        return call.store.rows("exitOrders", o -> s(order, field).equals(s(o, field)) && s(o, "realReleaseTime").startsWith(day)
                && ("0".equals(s(o, "status")) || "10".equals(s(o, "status")))).size();
    }

    static JsonObject find(Call call, String number) {
        JsonObject order = call.store.first("exitOrders", o -> number.equals(s(o, "exitOrderNo")) && call.cId().equals(s(o, "cId")));
        if (order == null) {
            throw new Call.ApiError("出场单不存在：" + number);
        }
        return order;
    }

    /** One order; amounts not set are "-1" and flags not set "0", as the order screens read them. */
    static Object order(Call call, String number) {
        JsonObject order = find(call, number).deepCopy();
        for (String field : new String[]{"volume", "totalMoney", "isFly", "isRemedy"}) {
            if (s(order, field) == null) {
                order.addProperty(field, field.startsWith("is") ? "0" : "-1");
            }
        }
        return order;
    }

    /** Changes fields of an order (all but its keys and status; only those of onlyFields when given). */
    static Object edit(Call call, List<String> onlyFields) {
        JsonObject changes = call.json("zzbExitListJson");
        JsonObject order = find(call, s(changes, "exitOrderNo"));
        if ("2".equals(s(order, "status"))) {
            throw new Call.ApiError("已作废的出场单不能修改");
        }
        for (Map.Entry<String, JsonElement> field : changes.entrySet()) {
            if (!LOCKED.contains(field.getKey()) && (onlyFields == null || onlyFields.contains(field.getKey()))) {
                order.add(field.getKey(), field.getValue());
            }
        }
        call.msg = "修改成功";
        return null;
    }

    static Object orders(Call call) {
        JsonObject q = call.json("zzbExitListJson");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : own(call, "exitOrders")) {
            if (is(q, "status", o, "status") && starts(q, "month", o, "releaseTime") && is(q, "cNameId", o, "cNameId")
                    && is(q, "scheduleId", o, "scheduleId") && is(q, "isFly", o, "isFly")
                    && has(q, "exitOrderNo", o) && has(q, "cName", o) && has(q, "driverName", o) && has(q, "driverNumber", o)
                    && has(q, "motorcadeName", o) && has(q, "disposalName", o)
                    && within(q, "releaseTimeStart", "releaseTimeEnd", s(o, "releaseTime"))
                    && within(q, "realReleaseTimeStart", "realReleaseTimeEnd", s(o, "realReleaseTime"))
                    && ownCar(q, o)) {
                orders.add(o);
            }
        }
        orders.sort(Comparator.comparing((JsonObject o) -> s(o, "releaseTime")).reversed());
        return list(page(orders, call));
    }

    private static String v(JsonObject q, String key) {
        String value = s(q, key);
        return value == null || value.isEmpty() || "null".equals(value) ? null : value;
    }

    private static boolean is(JsonObject q, String key, JsonObject o, String field) {
        return v(q, key) == null || v(q, key).equals(s(o, field));
    }

    private static boolean has(JsonObject q, String key, JsonObject o) {
        return v(q, key) == null || (s(o, key) != null && s(o, key).contains(v(q, key)));
    }

    private static boolean starts(JsonObject q, String key, JsonObject o, String field) {
        return v(q, key) == null || (s(o, field) != null && s(o, field).startsWith(v(q, key)));
    }

    private static boolean within(JsonObject q, String startKey, String endKey, String time) {
        String start = v(q, startKey);
        String end = v(q, endKey);
        return time == null ? start == null && end == null
                : (start == null || time.substring(0, Math.min(time.length(), start.length())).compareTo(start) >= 0)
                && (end == null || time.substring(0, Math.min(time.length(), end.length())).compareTo(end) <= 0);
    }

    private static boolean ownCar(JsonObject q, JsonObject o) {
        String own = v(q, "isOwnCar");
        return own == null || "0".equals(own) || ("1".equals(own) == (o.get("carCertCar").getAsInt() == 1));
    }

    /** operationType 0 delete, 1 write off, 2 void; exitOrderNo one number, "[A,B]" or a JSON array. */
    static Object operate(Call call) {
        String type = call.need("operationType", "请选择操作");
        List<JsonObject> orders = new ArrayList<>();
        for (String number : call.need("exitOrderNo", "请选择出场单").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!number.isEmpty()) {
                orders.add(find(call, number));
            }
        }
        if (orders.isEmpty()) {
            throw new Call.ApiError("请选择出场单");
        }
        for (JsonObject order : orders) {
            String status = s(order, "status");
            if ("1".equals(type) && !"0".equals(status) && !"10".equals(status)) {
                throw new Call.ApiError("出场单" + s(order, "exitOrderNo") + ("2".equals(status) ? "已作废" : "已核销") + "，不能核销");
            }
            if ("2".equals(type) && "2".equals(status)) {
                throw new Call.ApiError("出场单" + s(order, "exitOrderNo") + "已作废");
            }
        }
        for (JsonObject order : orders) {
            if ("0".equals(type)) {
                call.store.delete("exitOrders", order);
                continue;
            }
            order.addProperty("status", type);
            order.addProperty("statusV2", type);
            order.addProperty("holder", call.p("holder"));
            order.addProperty("writtenRemark", call.p("writtenRemark"));
            order.addProperty("writtenType", call.p("writtenType"));
            order.addProperty("1".equals(type) ? "writtenUser" : "voider", s(call.user, "trueName"));
            order.addProperty("1".equals(type) ? "writtenTime" : "voidTime", Store.now());
        }
        call.msg = ("0".equals(type) ? "删除" : "1".equals(type) ? "核销" : "作废") + "成功";
        return null;
    }

    static Object unload(Call call) {
        JsonObject unload = call.json("zzbExitListJson");
        JsonObject order = find(call, s(unload, "exitOrderNo"));
        if (!"0".equals(s(order, "status"))) {
            throw new Call.ApiError("该出场单不能卸货");
        }
        merge(order, unload);
        order.addProperty("status", "10");
        order.addProperty("statusV2", "10");
        order.addProperty("unloadUser", s(call.user, "trueName"));
        order.addProperty("unloadTime", Store.now());
        order.addProperty("unloadTimeFormat", Store.now().substring(0, 16));
        call.msg = "卸货成功";
        return null;
    }

    /** The slip of an order: the rows its company prints, copies with their QR links, signatures. */
    static Object printData(Call call) {
        JsonObject order = find(call, call.need("exitOrderNo", "请输入出场单号"));
        JsonObject company = company(call.store, call.cId());
        JsonObject config = company.getAsJsonObject("printConfig");
        if ("1".equals(call.p("isPrint"))) {
            order.addProperty("printCount", order.get("printCount").getAsInt() + 1);
        }
        int dayTrips = dayTrips(call, order, "cNameId");
        JsonArray rows = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject printed = call.store.first("printItems", p -> s(p, "configCode").equals(s(item, "configCode")));
            if (!"1".equals(s(item, "attribute")) || printed == null) {
                continue;
            }
            String field = s(printed, "field");
            String content;
            if ("$dayTrips".equals(field)) {
                content = String.valueOf(dayTrips);
            } else if ("$siteTrips".equals(field)) {
                content = String.valueOf(call.store.rows("exitOrders", o -> s(order, "cNameId").equals(s(o, "cNameId")) && !"2".equals(s(o, "status"))).size());
            } else if ("$company".equals(field)) {
                content = s(company, "companyName");
            } else if (field.startsWith("$yes:")) {
                content = "1".equals(s(order, field.substring(5))) ? "是" : "否";
            } else {
                content = s(order, field) == null || s(order, field).isEmpty() ? "-" : s(order, field) + (printed.has("unit") ? s(printed, "unit") : "");
            }
            JsonObject row = new JsonObject();
            row.addProperty("title", s(printed, "title"));
            row.addProperty("content", content);
            rows.add(row);
        }
        int copies = Integer.parseInt(s(order, "jointNumber") != null ? s(order, "jointNumber") : s(company, "printNumber"));
        JsonArray titles = config.getAsJsonArray("printJointTitle");
        JsonArray joints = new JsonArray();
        for (int i = 1; i <= copies; i++) {
            JsonObject joint = new JsonObject();
            joint.addProperty("number", "第" + i + "联");
            joint.addProperty("attribute", i <= titles.size() ? titles.get(i - 1).getAsString() : "");
            joint.addProperty("common", "共" + copies + "联");
            joint.addProperty("qrCode", call.base + ApiAddress.GET_QRCODE_URL + "?joint=" + i + "&NO=" + s(order, "exitOrderNo"));
            joint.addProperty("context", s(joint, "qrCode"));
            joints.add(joint);
        }
        JsonObject slip = new JsonObject();
        slip.addProperty("companyName", s(company, "companyName"));
        slip.addProperty("logo", "1".equals(s(config, "logo")) ? url(call, s(config, "logoImg")) : "");
        slip.add("list", rows);
        slip.add("joint", joints);
        slip.addProperty("exitOrderNo", s(order, "exitOrderNo"));
        slip.addProperty("realReleaseTime", s(order, "realReleaseTime"));
        slip.addProperty("construction", s(order, "cName"));
        slip.addProperty("volume", s(order, "volume"));
        slip.addProperty("dyjlys", String.valueOf("1".equals(s(config, "printTotalJointNumber"))));
        slip.addProperty("times", dayTrips);
        slip.addProperty("printTyep", "yes".equals(call.p("eightyPrint")) ? "80" : "58");
        slip.addProperty("printingTimes", "1".equals(s(config, "printingTimes")) ? order.get("printCount").getAsString() : "");
        slip.add("driverSignature", signature(config, "printDriverSign", "司机签名", s(order, "driverSignature")));
        slip.add("administratorSignature", signature(config, "printAdminSign", "管理员签名", s(order, "administratorSignature")));
        return slip;
    }

    private static JsonElement signature(JsonObject config, String flag, String title, String content) {
        if (!"1".equals(s(config, flag)) || content == null || content.isEmpty()) {
            return null;
        }
        JsonObject signature = new JsonObject();
        signature.addProperty("title", title);
        signature.addProperty("content", content);
        return signature;
    }

    static Object savePrintImage(Call call) {
        find(call, call.need("exitOrderNo", "请输入出场单号")).addProperty("printImage", call.need("url", "请上传图片"));
        call.msg = "保存成功";
        return null;
    }

    /** Trips per site and day over the last three days: [{constId, times, realReleaseTime}]. */
    static Object tripCounts(Call call) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        String since = Store.day(-3);
        for (JsonObject order : own(call, "exitOrders")) {
            String day = s(order, "realReleaseTime").substring(0, 10);
            if (day.compareTo(since) < 0 || !("0".equals(s(order, "status")) || "10".equals(s(order, "status")))) {
                continue;
            }
            JsonObject count = counts.computeIfAbsent(s(order, "cNameId") + "-" + day, key -> {
                JsonObject c = new JsonObject();
                c.addProperty("constId", s(order, "cNameId"));
                c.addProperty("realReleaseTime", day);
                c.addProperty("times", 0);
                return c;
            });
            count.addProperty("times", count.get("times").getAsLong() + 1);
        }
        return array(new ArrayList<>(counts.values()));
    }

    /**
     * Target of the slip's QR code. From the app (isApp=app, signed in) the order is checked
     * against the write-off conditions sent and answered as JSON; elsewhere it is shown as a page.
     */
    static Object sweep(Call call) {
        String number = call.need("NO", "无效码");
        if (!"app".equals(call.p("isApp"))) {
            JsonObject order = call.store.first("exitOrders", o -> number.equals(s(o, "exitOrderNo")));
            return new StandInServer.Html("<html><meta charset=\"utf-8\"><body>" + (order == null ? "出场单不存在"
                    : "<h3>出场单 " + number + "</h3><p>工地：" + s(order, "cName") + "</p><p>车牌号：" + s(order, "driverNumber")
                    + "</p><p>放行时间：" + s(order, "releaseTime") + "</p>") + "</body></html>");
        }
        if (call.user == null) {
            throw new Call.ApiError(401, "登录已失效，请重新登录", null);
        }
        JsonObject order = find(call, number);
        if ("1".equals(s(order, "status")) || "2".equals(s(order, "status"))) {
            throw new Call.ApiError("该出场单" + ("1".equals(s(order, "status")) ? "已核销" : "已作废"));
        }
        JsonObject q = new JsonObject();
        call.params.forEach(q::addProperty);
        if (!(is(q, "cNameId", order, "cNameId") && is(q, "scheduleId", order, "scheduleId") && has(q, "motorcadeName", order)
                && has(q, "disposalName", order) && has(q, "driverName", order) && has(q, "driverNumber", order)
                && within(q, "releaseTimeStart", "releaseTimeEnd", s(order, "releaseTime"))
                && within(q, "realReleaseTimeStart", "realReleaseTimeEnd", s(order, "realReleaseTime")) && ownCar(q, order))) {
            throw new Call.ApiError("该出场单不符合核销条件");
        }
        return order;
    }

    /** What the shared H5 page of an order shows. */
    static Object publicOrder(Call call) {
        String number = call.need("exitOrderNo", "请输入出场单号");
        JsonObject order = call.store.first("exitOrders", o -> number.equals(s(o, "exitOrderNo")));
        if (order == null) {
            throw new Call.ApiError("出场单不存在");
        }
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"exitOrderNo", "cName", "driverNumber", "driverName", "dregsName", "disposalName", "releaseTime", "statusV2"}) {
            shown.add(field, order.get(field));
        }
        return shown;
    }
}
