// Stand-in for the app's company backend (can't be had): drivers, vehicles, document recognition, positions, recruitment, site cameras.
package com.brivolix.zhazhabao.server;

import static com.brivolix.zhazhabao.server.AccountApi.list;
import static com.brivolix.zhazhabao.server.AccountApi.page;
import static com.brivolix.zhazhabao.server.ReleaseApi.find;
import static com.brivolix.zhazhabao.server.ReleaseApi.own;
import static com.brivolix.zhazhabao.server.Store.s;

import com.evtaro.comment.http.ApiAddress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ocr.OcrClient;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Drivers and vehicles (certification with recognition of the uploaded documents, monitoring,
 * violations), positions of vehicles and phones (location, traces, their records and quota),
 * recruitment, site cameras.
 */
final class FleetApi {
    private FleetApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiAddress.GETAuthDataConf, true, call -> call.store.table("authDataConf"));
        server.route(ApiAddress.GETDRIVERINFOBYMOBILEORIDCAR, true, call -> call.store.first("companyDrivers",
                d -> (call.p("mobile") != null && call.p("mobile").equals(s(d, "mobile"))) || (call.p("authId") != null && call.p("authId").equals(s(d, "authId")))));
        server.route(ApiAddress.GETCOMPANYDRIVER_URL, true, call -> call.store.first("companyDrivers", d -> s(call.user, "mobile").equals(s(d, "mobile"))));
        server.route("/api/companyDriver/addOrUpdateCompanyDriver", true, FleetApi::saveDriver);
        server.route(ApiAddress.GET_CAR_DATA_URL, true, call -> call.store.first("carCerts",
                c -> call.cId().equals(s(c, "cId")) && call.need("license", "请输入车牌号").equals(s(c, "license"))));
        server.route(ApiAddress.ADDHAVEVEHICLE_URL, true, call -> saveCar(call, false));
        server.route(ApiAddress.UPDATEHAVEVEHICLE_URL, true, call -> saveCar(call, true));
        server.route(ApiAddress.GETCARLENGTH, true, call -> call.store.data.get("carTypes"));
        server.route("/api/tmsWLDriver/idCardRecognition", true, FleetApi::recognize);
        server.route("/api/tmsWLDriver/drivingLicenseRecognition", true, FleetApi::recognize);
        server.route("/api/tmsWLDriver/vehicleLicenseRecognition", true, FleetApi::recognize);
        server.route(ApiAddress.MONITOR, true, FleetApi::monitor);
        server.route(ApiAddress.GET_BREAK_LOG_LIST_URL, true, FleetApi::violations);
        server.route(ApiAddress.TRACK, true, FleetApi::orderTrack);
        server.route(ApiAddress.MULTICHANNELGETLOCATION, true, FleetApi::locate);
        server.route(ApiAddress.GETTRACEMAP, true, call -> trace(call, true));
        server.route(ApiAddress.GETTRACEPOINT, true, call -> trace(call, false));
        server.route(ApiAddress.GETTRACELIST, true, FleetApi::traceText);
        server.route(ApiAddress.GETZZBLOCATIONHISTORYBYIDLIST, true, call -> list(page(searches(call), call)));
        server.route(ApiAddress.DELETEZZBLOCATIONHISTORYBYUSERID, true, call -> deleteAll(call, searches(call)));
        server.route(ApiAddress.DELETEZZBLOCATIONHISTORYBYID, true, call -> deleteAll(call, call.store.rows("searchHistories",
                h -> call.userId().equals(s(h, "userId")) && s(h, "iosId").equals(call.p("iosId")))));
        server.route(ApiAddress.GETALLLOCATIONHISTORY, true, call -> list(page(mine(call, "locationRecords", null), call)));
        server.route(ApiAddress.GETALLTRACEHISTORY, true, call -> list(page(mine(call, "traceRecords", null), call)));
        server.route(ApiAddress.GETLOCATIONGIFTRECORD, true, call -> list(page(mine(call, "locationGifts", call.p("type")), call)));
        server.route(ApiAddress.GETRECRUITLISTURL, true, FleetApi::recruitments);
        server.route("/api/recruit/addDriverRecruit", true, FleetApi::addRecruitment);
        server.route(ApiAddress.CANCELRECRUITLISTURL, true, FleetApi::closeRecruitment);
        server.route(ApiAddress.SITEMONTION, true, FleetApi::cameraSites);
        server.route(ApiAddress.SITEMONERTIONDELITE, true, FleetApi::siteCameras);
        server.route(ApiAddress.GETPREVIEWURL, true, call -> stream(call, "/live/" + camera(call)));
        server.route(ApiAddress.GETPLAYBACKURLS, true, FleetApi::playback);
    }

    /** The caller's rows of a table, newest first, of one type when given. */
    static List<JsonObject> mine(Call call, String table, String type) {
        List<JsonObject> rows = call.store.rows(table, r -> call.userId().equals(s(r, "userId")) && (type == null || type.equals(s(r, "type"))));
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime")).reversed());
        return rows;
    }

    static Object saveDriver(Call call) {
        JsonObject vo = call.json("companyDriverVo");
        String mobile = s(vo, "mobile");
        if (mobile == null || mobile.isEmpty() || s(vo, "username") == null) {
            throw new Call.ApiError("请输入司机姓名和手机号");
        }
        JsonObject driver = call.store.first("companyDrivers", d -> mobile.equals(s(d, "mobile")));
        if (driver == null) {
            driver = call.store.insert("companyDrivers", new JsonObject());
            driver.addProperty("driverPersonId", call.store.newId());
        }
        AccountApi.merge(driver, vo);
        String status = "1".equals(s(vo, "systemAduitStatus")) ? "1" : "2";
        for (String field : new String[]{"driverStatus", "authidFaceImgStatus", "authidBackImgStatus", "licenceImgStatus"}) {
            driver.addProperty(field, status);
        }
        driver.addProperty("businessCertificateImgStatus", s(vo, "businessCertificateImg") == null ? "0" : status);
        driver.addProperty("userId", s(driver, "driverPersonId"));
        driver.add("driverLicenseVo", call.json("driverLicenseVo"));
        driver.add("idCardVo", call.json("idCardVo"));
        JsonObject listed = call.store.first("drivers", d -> call.cId().equals(s(d, "cId")) && mobile.equals(s(d, "mobile")));
        if (listed == null) {
            listed = call.store.insert("drivers", new JsonObject());
            listed.addProperty("id", call.store.newId());
            listed.addProperty("cId", call.cId());
            listed.addProperty("mobile", mobile);
            listed.addProperty("lincense_c", "");
        }
        listed.addProperty("username", s(vo, "username"));
        listed.addProperty("allStatus", status);
        listed.addProperty("status", status);
        call.msg = "提交成功";
        return null;
    }

    static Object saveCar(Call call, boolean update) {
        JsonObject form = call.json("zybCarCert");
        String plate = s(form, "lincenseC");
        if (plate == null || plate.isEmpty()) {
            throw new Call.ApiError("请输入车牌号");
        }
        JsonObject car = call.store.first("carCerts", c -> plate.equals(s(c, "license")) || (s(form, "id") != null && s(form, "id").equals(s(c, "id"))));
        if (update == (car == null)) {
            throw new Call.ApiError(update ? "车辆认证信息不存在" : "该车辆已提交认证");
        }
        if (car == null) {
            car = call.store.insert("carCerts", new JsonObject());
            car.addProperty("id", call.store.newId());
            car.addProperty("cId", call.cId());
        }
        int status = "1".equals(s(form, "systemAduitStatus")) ? 1 : 0;
        String type = s(form, "carType");
        JsonObject carType = null;
        for (JsonElement t : call.store.data.getAsJsonObject("carTypes").getAsJsonArray("carTypes")) {
            if (s(t.getAsJsonObject(), "typeId").equals(type)) {
                carType = t.getAsJsonObject();
            }
        }
        car.addProperty("license", plate);
        car.addProperty("lincenseC", plate);
        car.addProperty("carOwner", s(form, "carOwner"));
        car.addProperty("owner", s(form, "carOwner"));
        car.addProperty("carType", type);
        car.addProperty("carTypeName", s(carType, "name"));
        car.addProperty("weight", s(form, "weight"));
        car.addProperty("carLength", s(form, "length"));
        car.addProperty("licenseFirstImage", s(form, "imgDlt"));
        car.addProperty("licenseSecondImage", s(form, "imgLicenseSecond"));
        car.addProperty("licenseSealImage", s(form, "imgLicenseSeal"));
        car.addProperty("carFrontImage", s(form, "imgCtz"));
        car.addProperty("yyzImage", s(form, "imgYyz"));
        car.addProperty("status", status);
        for (String field : new String[]{"ctzStatus", "licenseFirstStatus", "licenseSecondStatus", "licenseSealStatus", "yyzImgStatus"}) {
            car.addProperty(field, status);
        }
        car.addProperty("auditMsg", status == 1 ? "认证通过" : "审核中");
        car.add("frontData", call.json("frontData"));
        car.add("backData", call.json("backData"));
        call.msg = "提交成功";
        return null;
    }

    /** Labels printed on ID cards, driving and vehicle licences, and the fields recognition answers with. */
    private static final String[][] LABELS = {{"姓名", "name"}, {"性别", "gender"}, {"民族", "nationality"}, {"国籍", "nationality"},
            {"出生", "birthday"}, {"出生日期", "birthday"}, {"住址", "address"}, {"公民身份号码", "id_card"}, {"签发机关", "issue_authority"},
            {"有效期限", "valid_period"}, {"证号", "id_number"}, {"初次领证日期", "date_of_first_issue"}, {"准驾车型", "class"},
            {"号牌号码", "plate_no"}, {"所有人", "owner"}, {"车辆类型", "vehicle_type"}, {"使用性质", "use_character"},
            {"品牌型号", "model"}, {"车辆识别代号", "vin"}, {"发动机号码", "engine_no"}, {"注册日期", "register_date"},
            {"发证日期", "issue_date"}, {"核定载质量", "approved_load_capacity"}, {"总质量", "total_mass"},
            {"整备质量", "curb_weight"}, {"外廓尺寸", "gabarite"}, {"检验记录", "inspection_record"}, {"车辆吨位", "weight"},
            {"备注", "remark"}};

    /**
     * Reads an uploaded document: the text on the image (its JPEG comment, one "label value" line each) gives
     * the fields of the labels it has; a validity "2020.01.01-2040.01.01" also gives issue and expiry dates.
     */
    static Object recognize(Call call) {
        String link = call.need("imgUrl", "请上传图片");
        byte[] image = call.store.files.get(link.substring(link.lastIndexOf('/') + 1));
        JsonObject fields = new JsonObject();
        String text = image == null ? null : OcrClient.textOn(new ByteArrayInputStream(image));
        for (String line : (text == null ? "" : text).split("\n")) {
            String[] parts = line.trim().split("\\s+", 2);
            for (String[] label : LABELS) {
                if (parts.length == 2 && label[0].equals(parts[0])) {
                    fields.addProperty(label[1], parts[1]);
                }
            }
        }
        String period = s(fields, "valid_period");
        if (period != null && period.contains("-")) {
            fields.addProperty("issue_date", period.split("-")[0].replace(".", ""));
            fields.addProperty("expire_date", period.split("-")[1].replace(".", ""));
        }
        if (fields.size() == 0) {
            throw new Call.ApiError("未能识别证件，请重新拍摄");
        }
        return fields;
    }

    /** Company vehicles at their latest position; status as the app reads it: 1 normal, 2 over 80 km/h, 3 offline (none on the seeded today). */
    static Object monitor(Call call) {
        JsonArray cars = new JsonArray();
        for (JsonObject vehicle : own(call, "vehicles")) {
            JsonObject last = latest(call.store.rows("positions", p -> s(vehicle, "license").equals(s(p, "license"))));
            JsonObject car = new JsonObject();
            car.addProperty("license", s(vehicle, "license"));
            car.addProperty("motorcade", s(vehicle, "motorcade"));
            String status = "3";
            if (last != null) {
                double speed = last.get("speed").getAsDouble();
                car.addProperty("xY", s(last, "lng") + "," + s(last, "lat"));
                car.addProperty("speed", s(last, "speed"));
                car.addProperty("address", s(last, "address"));
                car.addProperty("locationTime", s(last, "time"));
                status = !s(last, "time").startsWith(call.store.today) ? "3" : speed > 80 ? "2" : "1";
            }
            car.addProperty("status", status);
            cars.add(car);
        }
        return cars;
    }

    static JsonObject latest(List<JsonObject> positions) {
        positions.sort(Comparator.comparing((JsonObject p) -> s(p, "time")));
        return positions.isEmpty() ? null : positions.get(positions.size() - 1);
    }

    static Object violations(Call call) {
        List<JsonObject> rows = call.store.rows("breakRules", b -> call.cId().equals(s(b, "cId"))
                && (call.p("license") == null || s(b, "license").contains(call.p("license")))
                && (call.p("breakRulesTime") == null || s(b, "breakRulesTime").startsWith(call.p("breakRulesTime")))
                && (call.p("driverName") == null || s(b, "driverName").contains(call.p("driverName"))));
        rows.sort(Comparator.comparing((JsonObject b) -> s(b, "breakRulesTime")).reversed());
        JsonObject data = new JsonObject();
        data.add("records", page(rows, call));
        return data;
    }

    /** The way of an order's truck from release to unloading (or to now). */
    static Object orderTrack(Call call) {
        JsonObject order = find(call, call.need("shippingOrderNumber", "请输入出场单号"));
        String from = s(order, "releaseTime");
        String to = s(order, "unloadTime") != null ? s(order, "unloadTime") : Store.now();
        List<JsonObject> points = call.store.rows("positions", p -> s(order, "driverNumber").equals(s(p, "license"))
                && s(p, "time").compareTo(from) >= 0 && s(p, "time").compareTo(to) <= 0);
        JsonObject last = latest(points);
        JsonArray coordinates = new JsonArray();
        for (JsonObject point : points) {
            JsonObject c = new JsonObject();
            c.add("latitude", point.get("lat"));
            c.add("longitude", point.get("lng"));
            c.addProperty("time", s(point, "time"));
            c.addProperty("speed", s(point, "speed"));
            c.addProperty("text", s(point, "address"));
            c.addProperty("coordinate", s(point, "lng") + "," + s(point, "lat"));
            coordinates.add(c);
        }
        JsonObject trace = new JsonObject();
        trace.add("coordinates", coordinates);
        trace.addProperty("driverNumber", s(order, "driverNumber"));
        if (last != null) {
            trace.addProperty("time", s(last, "time"));
            trace.addProperty("speed", s(last, "speed"));
            trace.addProperty("text", s(last, "address"));
            trace.addProperty("lngLat", s(last, "lng") + "," + s(last, "lat"));
        }
        JsonObject yard = call.store.first("disposalYards", y -> s(y, "id").equals(s(order, "disposalNameId")));
        if (yard != null) {
            trace.add("disposalYardLat", yard.get("lat"));
            trace.add("disposalYardLng", yard.get("lng"));
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"driverNumber", "driverName", "driverMobile"}) {
            info.addProperty(field, s(order, field));
        }
        trace.add("zzbExitListInfoVo", info);
        return trace;
    }

    /** Location quota of the caller: given (type 1) and bought (type 2) counts less those used. */
    static int[] quota(Call call) {
        int given = 0;
        int bought = 0;
        for (JsonObject gift : mine(call, "locationGifts", null)) {
            if ("1".equals(s(gift, "type"))) {
                given += gift.get("count").getAsInt();
            } else {
                bought += gift.get("count").getAsInt();
            }
        }
        int used = call.user.has("locationUsed") ? call.user.get("locationUsed").getAsInt() : 0;
        return new int[]{given, bought, used, given + bought - used};
    }

    static void usage(Call call, JsonObject answer) {
        int[] quota = quota(call);
        answer.addProperty("location_giving_num", "赠送" + quota[0] + "次，购买" + quota[1] + "次");
        answer.addProperty("location_use_num", "已使用" + quota[2] + "次，");
        answer.addProperty("location_remaining_num", "剩余" + quota[3] + "次");
        answer.addProperty("location_usage", "已使用" + quota[2] + "次，剩余" + quota[3] + "次");
    }

    /** Spends one of the caller's location queries. */
    static void spend(Call call) {
        call.user.addProperty("locationUsed", quota(call)[2] + 1);
    }

    /** Latest position of a phone (11 digits) or a plate. A failure carries the reason as data. */
    static Object locate(Call call) {
        String target = call.need("searchCondition", "请输入手机号或车牌号");
        boolean phone = target.matches("\\d{11}");
        remember(call, target, phone ? "1" : "2", "DW");
        JsonObject answer = new JsonObject();
        answer.addProperty("plate_license", target);
        answer.addProperty("type", phone ? "2" : "1");
        JsonObject last = latest(call.store.rows("positions", p -> target.equals(s(p, phone ? "mobile" : "license"))));
        String reason = quota(call)[3] <= 0 ? "定位次数已用完" : last == null ? "未查询到该" + (phone ? "手机号" : "车辆") + "的位置" : null;
        if (reason != null) {
            answer.addProperty("status", "0");
            answer.addProperty("location_status", "定位失败");
            answer.addProperty("location_failure_reason", reason);
            answer.addProperty("location_info", reason);
            usage(call, answer);
            throw new Call.ApiError(0, reason, answer);
        }
        spend(call);
        answer.addProperty("status", "1");
        answer.addProperty("location_status", "定位成功");
        answer.addProperty("location_from", phone ? "基站" : "北斗");
        answer.addProperty("latest_time", s(last, "time"));
        answer.addProperty("lat", s(last, "lat"));
        answer.addProperty("lng", s(last, "lng"));
        answer.addProperty("direction", s(last, "direction"));
        answer.addProperty("speed", s(last, "speed"));
        answer.addProperty("address", s(last, "address"));
        answer.addProperty("location_info", s(last, "address"));
        usage(call, answer);
        JsonObject record = new JsonObject();
        record.addProperty("userId", call.userId());
        record.addProperty("plate_license", target);
        record.addProperty("type", phone ? "2" : "1");
        record.addProperty("latest_time", s(last, "time"));
        record.addProperty("address", s(last, "address"));
        record.addProperty("createTime", Store.now());
        call.store.insert("locationRecords", record);
        return answer;
    }

    /** A plate's way on one day; from the query button (spent, remembered) or a record (neither). */
    static Object trace(Call call, boolean query) {
        String plate = call.need("license", "请输入车牌号");
        String day = call.need("time", "请选择日期").substring(0, 10);
        List<JsonObject> points = call.store.rows("positions", p -> plate.equals(s(p, "license")) && s(p, "time").startsWith(day));
        points.sort(Comparator.comparing((JsonObject p) -> s(p, "time")));
        if (query) {
            remember(call, plate, "2", "GJ");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("plate_license", plate);
        answer.addProperty("type", "1");
        String reason = query && quota(call)[3] <= 0 ? "定位次数已用完" : points.isEmpty() ? "该车辆当天无轨迹" : null;
        if (reason != null) {
            answer.addProperty("status", "0");
            answer.addProperty("location_status", "查询失败");
            answer.addProperty("location_failure_reason", reason);
            usage(call, answer);
            throw new Call.ApiError(0, reason, answer);
        }
        if (query) {
            spend(call);
            JsonObject record = new JsonObject();
            record.addProperty("userId", call.userId());
            record.addProperty("plate_license", plate);
            record.addProperty("type", "1");
            record.addProperty("trace_time", day);
            record.addProperty("search_time", Store.now());
            record.addProperty("createTime", Store.now());
            call.store.insert("traceRecords", record);
        }
        JsonArray info = new JsonArray();
        for (JsonObject point : points) {
            JsonObject p = new JsonObject();
            p.add("latitude", point.get("lat"));
            p.add("longitude", point.get("lng"));
            info.add(p);
        }
        answer.addProperty("status", "1");
        answer.addProperty("location_status", "查询成功");
        answer.addProperty("latest_time", s(points.get(points.size() - 1), "time"));
        answer.add("location_info", info);
        usage(call, answer);
        return answer;
    }

    /** A plate's positions of one day as text rows [{time, text}], page by page. */
    static Object traceText(Call call) {
        String plate = call.need("license", "请输入车牌号");
        String day = call.need("time", "请选择日期").substring(0, 10);
        String address = call.p("address");
        List<JsonObject> rows = call.store.rows("positions", p -> plate.equals(s(p, "license")) && s(p, "time").startsWith(day)
                && (address == null || s(p, "address").contains(address)));
        rows.sort(Comparator.comparing((JsonObject p) -> s(p, "time")));
        JsonArray list = new JsonArray();
        int from = (Math.max(call.i("page", 1), 1) - 1) * 20;
        for (JsonObject point : rows.subList(Math.min(from, rows.size()), Math.min(from + 20, rows.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("time", s(point, "time"));
            row.addProperty("text", s(point, "address"));
            list.add(row);
        }
        return list;
    }

    /** Keeps what was searched (type 1 phone, 2 plate; operationType DW location, GJ trace), latest first. */
    static void remember(Call call, String target, String type, String operationType) {
        JsonObject entry = call.store.first("searchHistories", h -> call.userId().equals(s(h, "userId"))
                && target.equals(s(h, "phoneVehicel")) && operationType.equals(s(h, "operationType")));
        if (entry == null) {
            String id = call.store.newId();
            entry = call.store.insert("searchHistories", new JsonObject());
            entry.addProperty("id", id);
            entry.addProperty("iosId", id);
            entry.addProperty("userId", call.userId());
            entry.addProperty("phoneVehicel", target);
            entry.addProperty("type", type);
            entry.addProperty("operationType", operationType);
            entry.addProperty("createTime", Store.now());
        }
        entry.addProperty("dateTime", Store.now());
        entry.addProperty("lastUpdateTime", Store.now());
    }

    static List<JsonObject> searches(Call call) {
        List<JsonObject> rows = call.store.rows("searchHistories", h -> call.userId().equals(s(h, "userId"))
                && s(h, "type").equals(call.p("type")) && s(h, "operationType").equals(call.p("operationType")));
        rows.sort(Comparator.comparing((JsonObject h) -> s(h, "lastUpdateTime")).reversed());
        return rows;
    }

    static Object deleteAll(Call call, List<JsonObject> rows) {
        rows.forEach(row -> call.store.delete("searchHistories", row));
        call.msg = "删除成功";
        return null;
    }

    static Object recruitments(Call call) {
        String status = s(call.json("tmsZzbDriverRecruitListStr"), "status");
        List<JsonObject> rows = call.store.rows("recruitments", r -> call.cId().equals(s(r, "cId")) && (status == null || status.equals(s(r, "status"))));
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime")).reversed());
        JsonObject data = new JsonObject();
        data.add("pageInfo", list(page(rows, call)));
        return data;
    }

    static Object addRecruitment(Call call) {
        JsonObject recruit = new JsonObject();
        for (String field : new String[]{"title", "content", "companyName", "contacts", "contactPhone", "salaryType", "salaryMin",
                "salaryMax", "province", "provinceCode", "city", "cityCode"}) {
            recruit.addProperty(field, call.p(field));
        }
        if (call.p("title") == null || call.p("contactPhone") == null) {
            throw new Call.ApiError("请输入招聘标题和联系电话");
        }
        recruit.addProperty("id", call.store.newId());
        recruit.addProperty("cId", call.cId());
        recruit.addProperty("addedBy", s(call.user, "trueName"));
        recruit.addProperty("status", "0");
        recruit.addProperty("statusStr", "招聘中");
        recruit.addProperty("views", "0");
        recruit.addProperty("createTime", Store.now());
        recruit.addProperty("createTime4App", Store.now().substring(0, 10));
        recruit.addProperty("salaryStr", "0".equals(call.p("salaryType")) ? "面议" : call.p("salaryMin") + "-" + call.p("salaryMax"));
        call.store.insert("recruitments", recruit);
        call.msg = "发布成功";
        return null;
    }

    static Object closeRecruitment(Call call) {
        JsonObject recruit = call.store.first("recruitments", r -> call.cId().equals(s(r, "cId")) && s(r, "id").equals(call.p("iosId")));
        if (recruit == null) {
            throw new Call.ApiError("招聘信息不存在");
        }
        recruit.addProperty("status", "1");
        recruit.addProperty("statusStr", "已下架");
        recruit.addProperty("dealMan", s(call.user, "trueName"));
        recruit.addProperty("dealTime", Store.now());
        call.msg = "已下架";
        return null;
    }

    /** Sites of the company that have cameras, number = how many. */
    static Object cameraSites(Call call) {
        List<JsonObject> sites = new ArrayList<>();
        for (JsonObject site : own(call, "constructionSites")) {
            int cameras = call.store.rows("siteCameras", c -> s(site, "id").equals(s(c, "cNameId"))).size();
            if (cameras > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("id", s(site, "id"));
                row.addProperty("cNameId", s(site, "id"));
                row.addProperty("cName", s(site, "cName"));
                row.addProperty("cId", call.cId());
                row.addProperty("number", String.valueOf(cameras));
                sites.add(row);
            }
        }
        return list(page(sites, call));
    }

    /** The cameras of a site, an enabled one with its live address. */
    static Object siteCameras(Call call) {
        JsonArray cameras = new JsonArray();
        for (JsonElement row : page(call.store.rows("siteCameras",
                c -> call.cId().equals(s(c, "cId")) && s(c, "cNameId").equals(call.p("cNameId"))), call)) {
            JsonObject camera = row.getAsJsonObject().deepCopy();
            if ("1".equals(s(camera, "isEnable"))) {
                camera.addProperty("url", stream(call, "/live/" + s(camera, "cameraId")));
            }
            cameras.add(camera);
        }
        return list(cameras);
    }

    /** The company's enabled camera named by cameraIndexCode. */
    static String camera(Call call) {
        String code = call.need("cameraIndexCode", "请选择摄像头");
        JsonObject camera = call.store.first("siteCameras", c -> call.cId().equals(s(c, "cId")) && code.equals(s(c, "cameraId")));
        if (camera == null || !"1".equals(s(camera, "isEnable"))) {
            throw new Call.ApiError("摄像头不在线");
        }
        return code;
    }

    static String stream(Call call, String path) {
        return call.p("protocol", "rtmp") + "://" + call.base.substring(call.base.indexOf("://") + 3) + path;
    }

    static Object playback(Call call) {
        String code = camera(call);
        String start = call.need("startTime", "请选择开始时间");
        String end = call.need("endTime", "请选择结束时间");
        if (start.compareTo(end) >= 0) {
            throw new Call.ApiError("开始时间须早于结束时间");
        }
        JsonObject video = new JsonObject();
        video.addProperty("url", stream(call, "/playback/" + code + "?start=" + start.replace(' ', 'T') + "&end=" + end.replace(' ', 'T')));
        return video;
    }
}
