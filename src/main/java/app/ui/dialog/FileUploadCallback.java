/*
 * Handles the result of uploading one image file for PermitThroughActivity and routes it by type.
 * Type 1 sets the plate-number image, 2 updates signature entries, 3 hands over the phone image,
 * and any other value updates entries in the data list. On success the server's imgUrl is stored.
 * For the list cases, an entry is matched when its file name equals the server's imgName on
 * success, or this file's name on failure. Every matching entry is updated, not just the first.
 */
package app.ui.dialog;

import android.content.Context;

import com.brivolix.zhazhabao.bean.FileData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.ui.permitthrough.PermitThroughActivity;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;

import app.util2.BitmapUtils;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.io.File;

public class FileUploadCallback extends HttpLiveData<FileData> {

    public final PermitThroughActivity activity;
    /**
     * Chooses the branch in both callbacks: 1, 2, 3, or anything else.
     */
    public final int type;
    /**
     * Its name identifies which list entries this upload belongs to.
     */
    public final File file;

    public FileUploadCallback(PermitThroughActivity activity, Context context, int type, File file) {
        super(context);
        this.activity = activity;
        this.type = type;
        this.file = file;
    }

    // on upload failure the local file path and its base64 content are used instead
    @Override
    public void onFailure(String error) {
        activity.hideLoding();
        if (type == 1) {
            // For type 1, a null file shows a toast instead of setting the plate number.
            if (file != null) {
                PermitThroughActivity.setPlateNumber(activity, BitmapUtils.fileToBase64(file.getAbsolutePath()));
            } else {
                ToastUtil.showToast("无效文件");
            }
        } else if (type == 2) {
            // Entries without a file are skipped. Each entry whose name matches gets both the
            // local path as url and the base64 content.
            for (int i = 0; i < PermitThroughActivity.getSignatureList(activity).size(); i++) {
                if (PermitThroughActivity.getSignatureList(activity).get(i).file != null && PermitThroughActivity.getSignatureList(activity).get(i).file.getName().equals(file.getName())) {
                    PermitThroughActivity.getSignatureList(activity).get(i).url = file.getAbsolutePath();
                    PermitThroughActivity.getSignatureList(activity).get(i).signBase64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
                }
            }
        } else if (type == 3) {
            // For type 3, the failure path does not call back into the activity. Instead it saves
            // a row in the local database holding the phone number value, the image's base64
            // content and the current user's id.
            ZZBDatabase.getInstance(activity.getApplicationContext()).getExitOrderImage().install(
                    new ExitOrderImage(PermitThroughActivity.getPhoneNumber(activity), BitmapUtils.fileToBase64(file.getAbsolutePath()), UserHelper.getCurrentUser().tmsWLUser.id));
        } else {
            activity.hideLoding();
            for (int i = 0; i < PermitThroughActivity.getDataList(activity).size(); i++) {
                if (PermitThroughActivity.getDataList(activity).get(i).file != null && PermitThroughActivity.getDataList(activity).get(i).file.getName().equals(file.getName())) {
                    PermitThroughActivity.getDataList(activity).get(i).url = file.getAbsolutePath();
                    PermitThroughActivity.getDataList(activity).get(i).signBase64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onSucceed(BaseBean<FileData> data) {
        activity.hideLoding();
        if (type == 1) {
            // Type 1 stores the server URL where the failure path stores base64 content.
            PermitThroughActivity.setPlateNumber(activity, data.getBeanData().imgUrl);
        } else if (type == 2) {
            for (int i = 0; i < PermitThroughActivity.getSignatureList(activity).size(); i++) {
                // Only url is replaced here; signBase64 keeps whatever it held before.
                if (PermitThroughActivity.getSignatureList(activity).get(i).file != null && PermitThroughActivity.getSignatureList(activity).get(i).file.getName().equals(data.getBeanData().imgName)) {
                    PermitThroughActivity.getSignatureList(activity).get(i).url = data.getBeanData().imgUrl;
                }
            }
        } else if (type == 3) {
            // On success, type 3 passes the URL to the activity rather than writing to the
            // database.
            PermitThroughActivity.invokeSetPhone(activity, data.getBeanData().imgUrl);
        } else {
            activity.hideLoding();
            // Same matching as for signatures, against the data list instead.
            for (int i = 0; i < PermitThroughActivity.getDataList(activity).size(); i++) {
                if (PermitThroughActivity.getDataList(activity).get(i).file != null && PermitThroughActivity.getDataList(activity).get(i).file.getName().equals(data.getBeanData().imgName)) {
                    PermitThroughActivity.getDataList(activity).get(i).url = data.getBeanData().imgUrl;
                }
            }
        }
    }
}
