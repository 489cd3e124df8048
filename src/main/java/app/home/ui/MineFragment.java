/*
 * Shows the profile screen: user details from the current user, an optional ETC entry, settings
 * and update links, and a dot that appears when print records are stored locally. initView
 * registers with EventBus and onDestroy unregisters. Each Placeholder event re-reads the print
 * records on the main thread. Tapping the photo requests storage and camera permissions, then runs
 * pick, compress, upload and URL update in that order, each step started from the previous step's
 * success callback.
 */
package app.home.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.FileData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.ui.WebActivity;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.home.EtcData;
import com.brivolix.zhazhabao.ui.mine.SelectPrintTypeActivity;
import com.brivolix.zhazhabao.ui.mine.SetActivity;
import com.brivolix.zhazhabao.ui.mine.UpDataActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.placeholder.Placeholder;
import app.listener.ClickCallback;
import app.ui.BaseFragment;
import app.util2.AppUtils;
import app.util2.ImageLoadUtils;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements ClickCallback {

    public EtcData etcData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void OnClickListener(View v) {
        // tv_set and viewgroup_setting share a case and both open the settings screen.
        switch (v.getId()) {
            case R.id.viewgroup_etc:
                // Until loadEtcData succeeds, etcData is null and the tap is ignored.
                if (etcData == null) return;
                intent.putExtra("url", etcData.etcUrl);
                openActivity(WebActivity.class);
                break;
            case R.id.tv_set:
            case R.id.viewgroup_setting:
                openActivity(SetActivity.class);
                break;
            case R.id.tv_mobile_phone:
                // Starting the dial intent can throw, for example when no activity handles
                // ACTION_DIAL. The catch turns that into a toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + AppUtils.servicePhone));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast("\u672c\u673a\u4e0d\u5141\u8bb8\u62e8\u6253\u7535\u8bdd");
                }
                break;
            case R.id.viewgroup_updata:
                openActivity(UpDataActivity.class);
                break;
            case R.id.viewgroup_print_type:
                openActivity(SelectPrintTypeActivity.class);
                break;
            case R.id.viewgroup_userPhoto:
                // Only the granted callback starts photo picking. A denial of the requested
                // permissions shows a toast.
                PermissionRequest request = AndPermission
                        .with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                request.onGranted(result -> {
                    pickPhoto();
                });
                request.onDenied(result -> {
                    ToastUtil.showToast("\u8bf7\u7ed9\u4e88\u76f8\u5173\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u672c\u529f\u80fd");
                });
                request.start();
                break;
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        refreshPrintPoint();
        // When the AppUtils device check returns true, the print-type row and its divider line are
        // hidden.
        if (AppUtils.isSunmiDevice()) {
            viewHelper.findView(R.id.viewgroup_print_type).setVisibility(View.GONE);
            viewHelper.findView(R.id.type_line).setVisibility(View.GONE);
        }
        viewHelper.findView(R.id.viewgroup_updata).setOnClickListener(this::OnClickListener);
        viewHelper.setOnClickListeners(this, R.id.viewgroup_etc, R.id.tv_set,
                R.id.viewgroup_setting, R.id.tv_mobile_phone, R.id.viewgroup_updata,R.id.viewgroup_print_type, R.id.viewgroup_userPhoto);
        // The text fields and the photo are read once from UserHelper's current user at init,
        // which assumes a logged-in user with tmsWLUser set.
        viewHelper.setText(R.id.tv_trueName, UserHelper.getCurrentUser().tmsWLUser.trueName);
        viewHelper.setText(R.id.tv_companyName, UserHelper.getCurrentUser().tmsWLUser.companyName);
        viewHelper.setText(R.id.tv_mobile, UserHelper.getCurrentUser().tmsWLUser.mobile);
        viewHelper.setText(R.id.tv_registerTypeName, UserHelper.getCurrentUser().tmsWLUser.registerTypeName);
        // Shows the profile mipmap as a placeholder while the stored photo URL loads.
        ImageLoadUtils.loadImageWithPlaceholder(getContext(), UserHelper.getCurrentUser().tmsWLUser.userPhoto, viewHelper.getImageView(R.id.img_userPhoto), R.mipmap.profile);
        loadEtcData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(Placeholder messageEvent) {
        refreshPrintPoint();
    }

    public final void loadEtcData() {
        HashMap<String, String> param = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.GETETCURL, param, new HttpLiveData<EtcData>(getActivity()) {
            @Override
            public void onSucceed(BaseBean<EtcData> baseBean) {
                etcData = baseBean.getBeanData();
                // An isEnable of "1" shows both the ETC row and view_etc, and any other value
                // hides them. etcData is assigned first, so the row's tap handler works as soon as
                // the row appears.
                viewHelper.setVisible(R.id.viewgroup_etc, baseBean.getBeanData().isEnable.equals("1"));
                viewHelper.setVisible(R.id.view_etc, baseBean.getBeanData().isEnable.equals("1"));
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    public final void refreshPrintPoint() {
        // Records are looked up by the current user's id. A null or empty result hides the dot,
        // and any record shows it.
        List<BTPrintData> data = ZZBDatabase.getInstance(getContext().getApplicationContext()).getBLPrintDao().getAllBLPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
        if (data != null && data.size() != 0) {
            viewHelper.setVisibilityMode(R.id.view_updata_point, View.VISIBLE);
        } else {
            viewHelper.setVisibilityMode(R.id.view_updata_point, View.GONE);
        }
    }

    public final void compressPhotos(List<String> images) {
        AppUtils.compressImages(getContext(), images, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int index, File file) {
                if (MineFragment.this.getActivity() != null) {
                    Glide.with(MineFragment.this.getActivity()).load(file).into(viewHelper.getImageView(R.id.img_userPhoto));
                }
                uploadPhoto(file);
            }

            @Override
            public void onError(int index, Throwable e) {
                ToastUtil.showToast("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
            }
        });
    }

    public final void pickPhoto() {
        AppUtils.pickImages(getActivity(), true, 1, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> selects) {
                List<String> images = new ArrayList<>();
                for (int i = 0; i < selects.size(); i++) {
                    String realPath;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        realPath = selects.get(i).getAndroidQToPath();
                    } else {
                        if (selects.get(i).getRealPath() != null) {
                            realPath = selects.get(i).getRealPath();
                        } else {
                            realPath = selects.get(i).getPath();
                        }
                    }
                    if (realPath != null && realPath.contains("content://")) {
                        realPath = AppUtils.getPathFromUri(Uri.parse(realPath));
                    }
                    images.add(realPath);
                }
                compressPhotos(images);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public final void updatePhotoUrl(String imageUrl) {
        Map<String, String> params = new HashMap<>();
        // urlPhoto is the URL returned by uploadPhoto, and iosId carries the current user's id.
        params.put("urlPhoto", imageUrl);
        params.put("iosId", UserHelper.getCurrentUser().tmsWLUser.id);
        HttpUtils.getInstance().post(ApiAddress.UPDATEUSERPHOTO, params, new HttpLiveData<BaseBean>(getActivity()) {
            @Override
            public void onSucceed(BaseBean baseBean) {
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast("\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }

    public final void uploadPhoto(File file) {
        MediaType mediaType = MediaType.parse("application/octet-stream");
        final RequestBody fileBody = RequestBody.create(mediaType, file);
        // The form sends the file as picture, its name as pictureName, and the user's token. On
        // success the returned imgUrl goes to updatePhotoUrl, so the profile changes on the server
        // only after both requests succeed.
        final MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("picture", file.getName(), fileBody)
                .addFormDataPart("pictureName", file.getName())
                .addFormDataPart("zzbAppToken", UserHelper.getCurrentUser().zzbAppToken)
                .setType(MultipartBody.FORM)
                .build();
        HttpUtils.getInstance().upFile(ApiAddress.UPLOADPICTURE, file, body, new HttpLiveData<FileData>(getActivity()) {
            @Override
            public void onSucceed(BaseBean<FileData> baseBean) {
                updatePhotoUrl(baseBean.getBeanData().imgUrl);
            }

            @Override
            public void onFailure(String message) {
                // A failure in either the upload or the URL update shows the same toast. Success
                // of the update is silent.
                ToastUtil.showToast("\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }

}
