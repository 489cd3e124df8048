/*
 * Uploads pictures and posts forms to the backend over OkHttp, blocking the calling thread until
 * each answer arrives. uploadImages and its two aliases send every file through uploadFile, which
 * builds a multipart form; saveExitOrderImage and postData build a url-encoded form through form.
 * Both paths go through call, which runs the request synchronously and parses the body as a JSON
 * object, turning any exception into null. Callers then read the integer "code" field and treat 1
 * as success. The token stored in HttpUtils is sent as a form field whenever one is present.
 */
package app.api;

import com.brivolix.zhazhabao.bean.ManyFileData;
import com.brivolix.zhazhabao.bean.UpDateSuccessData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls for background work (workers, executor threads): uploads and posts on the
 * backend of HttpUtils, with the stored user's token. Never on the main thread.
 */
public class RemoteUploader {
    private static RemoteUploader instance;

    /**
     * Lazily created shared instance; synchronized so that two threads cannot each create one.
     */
    public static synchronized RemoteUploader getInstance() {
        if (instance == null) {
            instance = new RemoteUploader();
        }
        return instance;
    }

    /** Uploads each file; null when one of them fails. */
    public ManyFileData uploadImages(List<File> releases, List<File> admins, File driver) {
        // The release list is uploaded before the admin list, and the admin list is uploaded even
        // when the release list failed. For example, if the second release file fails,
        // releasePictures is null, the admin files still go up, and the method then returns null.
        ManyFileData data = new ManyFileData();
        data.releasePictures = uploadAll(releases);
        data.adminSignPictures = uploadAll(admins);
        if (driver != null) {
            data.driverSignPicture = uploadFile(driver);
        }
        // A null driver is allowed and leaves driverSignPicture unset. A driver that was given but
        // failed makes the whole result null, like a failed list. Uploads made before the failure
        // are not undone here.
        if (data.releasePictures == null || data.adminSignPictures == null || (driver != null && data.driverSignPicture == null)) {
            return null;
        }
        return data;
    }

    public ManyFileData uploadManyFiles(List<File> releases, List<File> admins, File driver) {
        return uploadImages(releases, admins, driver);
    }

    public ManyFileData uploadFiles(List<File> releases, List<File> admins, File driver) {
        return uploadImages(releases, admins, driver);
    }

    /**
     * Stops at the first failed file and returns null for the whole list. An empty input gives an
     * empty list, not null.
     */
    private List<String> uploadAll(List<File> files) {
        List<String> urls = new ArrayList<>();
        for (File file : files) {
            String url = uploadFile(file);
            if (url == null) {
                return null;
            }
            urls.add(url);
        }
        return urls;
    }

    /** The file's URL on the server, or null. */
    public String uploadFile(File file) {
        if (file == null) {
            return null;
        }
        // The file's bytes go under "picture", its name under "pictureName", and a fixed "type"
        // part.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("picture", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .addFormDataPart("pictureName", file.getName())
                .addFormDataPart("type", "1");
        if (HttpUtils.token() != null) {
            body.addFormDataPart(HttpUtils.TOKEN, HttpUtils.token());
        }
        JsonObject answer = call(ApiAddress.UPLOADPICTURE, body.build());
        // Success needs code 1 and a JSON object under "data". A missing or JSON-null imgUrl then
        // yields null.
        if (answer == null || code(answer) != 1 || !answer.get("data").isJsonObject()) {
            return null;
        }
        JsonElement url = answer.getAsJsonObject("data").get("imgUrl");
        return url == null || url.isJsonNull() ? null : url.getAsString();
    }

    /** Stores the receipt image URL of an order (exitOrderNo, url); the server's code, 0 when unreachable. */
    public int saveExitOrderImage(Map<String, String> params) {
        // A failed call (network error or unparsable body) gives 0; otherwise the server's own
        // code is returned.
        JsonObject answer = call(ApiAddress.SAVEPRINTIMAGE, form(params));
        return answer == null ? 0 : code(answer);
    }

    /** Posts a form; data of a success answer, else null. */
    public UpDateSuccessData postData(String path, Map<String, String> params) {
        JsonObject answer = call(path, form(params));
        if (answer == null || code(answer) != 1) {
            return null;
        }
        // Maps the "data" element of a success answer onto UpDateSuccessData with Gson.
        return new Gson().fromJson(answer.get("data"), UpDateSuccessData.class);
    }

    private RequestBody form(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        // Entries with null values are left out of the form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // A token key already in params keeps the caller's value. If that value is null, the entry
        // is skipped above and no token is sent at all.
        if (HttpUtils.token() != null && !params.containsKey(HttpUtils.TOKEN)) {
            form.add(HttpUtils.TOKEN, HttpUtils.token());
        }
        return form.build();
    }

    private JsonObject call(String path, RequestBody body) {
        Request request = HttpUtils.getInstance().request(path).post(body).build();
        // execute blocks the thread. try-with-resources closes the response, and with it the body,
        // after it has been read.
        try (Response response = HttpUtils.getInstance().client.newCall(request).execute()) {
            // A network failure, a body that is not JSON, or JSON that is not an object all end in
            // the catch below and give null.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }
}
