package com.brivolix.zhazhabao.ui.permitthrough;

import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import app.listener.ClickCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerView;
import app.update.UpdateListener;
import app.util2.ImageLoadUtils;
import app.util2.ImageUtils;
import app.util3.UserHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.bean.ReleasePhoneBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.bean.PrintData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {
    /**
     * 根据备注获取某一个data
     */
    public Data findDataByRemark(String remark){
        for (int i = 0; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            // Every Data in dataList must have a non-null remark. The first match wins, and null
            // is returned when none matches.
            if(data.remark.equals(remark)){
                return data;
            }
        }
        return null;
    }

    public View findViewByRemark(Data data){
        for (int i = 0; i < remarkViews.size(); i++) {
            // Every view in remarkViews must carry a non-null String tag; any other tag type fails
            // the cast.
            if(((String)(remarkViews.get(i).getTag())).equals(data.remark)){
                return remarkViews.get(i);
            }
        }
        return null;
    }

    public List<View> remarkViews;
    public final void uploadNumber(String number) {
        Map<String,String> param = new HashMap<>();
        param.put("number",number);
        // Success and failure are both ignored, so the caller gets no signal either way.
        HttpUtils.getInstance().post(ApiAddress.SETNUMBER, param, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean beanData) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public String exitOrderNo;

    public final void startPrint(final PrintData printData) {
        prepareAndPrint(printData);
    }

    public final void prepareAndPrint(final PrintData printData) {
        showLoding();
        executor.execute(() -> {
            try {
                // All fallback loads are started in this first pass and only waited on in the
                // second, so they overlap instead of running one after another.
                if(printData.joint != null){
                    for(int i = 0; i < printData.joint.size(); i++){
                        printData.joint.get(i).qrCodeBitmap = g.u.a.h.b.a(printData.joint.get(i).context, 200, 200, null);
                        if(printData.joint.get(i).qrCodeBitmap == null){
                            printData.joint.get(i).qrCodeBitmap_ft = ImageLoadUtils.submitBitmap(this, printData.joint.get(i).qrCode, 200, 200);
                        }
                    }
                }
                if(printData.joint != null){
                    for(int i = 0; i < printData.joint.size(); i++){
                        // Blocks on the future started above. A failed or interrupted load throws
                        // into the catch below, and the print is skipped.
                        if(printData.joint.get(i).qrCodeBitmap == null){
                            printData.joint.get(i).qrCodeBitmap = printData.joint.get(i).qrCodeBitmap_ft.get();
                        }
                    }
                }
                // The activity's own signature is used only when the print data carries a driver
                // signature without a bitmap.
                if(printData.driverSignature != null
                        && printData.driverSignature.signatureBitmap == null && signatureBitmap !=null ) {
                    printData.driverSignature.signatureBitmap = ImageUtils.scaleAndRotate(130, 130, signatureBitmap,0);
                }

                if(printData.administratorSignature == null){
                    printData.administratorSignature = new PrintData.AdministratorSignature();
                }
                if(printData.administratorSignature.contentBitmaps == null){
                    printData.administratorSignature.contentBitmaps = new ArrayList<Bitmap>();
                }
                List<Bitmap> bitmaps = null;
                // On API 24+ every map value is used, in HashMap order, which is not guaranteed.
                // Below 24 only keys "0" and "1" are read, and only when the map holds exactly one
                // or two entries; a larger map contributes nothing.
                if(Build.VERSION.SDK_INT>=24){
                    bitmaps = signatureBitmaps.values().stream().collect(Collectors.toList());
                }else{
                    bitmaps = new ArrayList<>();
                    if(signatureBitmaps.size() == 1){
                        bitmaps.add(ImageUtils.scaleAndRotate(130, 130, signatureBitmaps.get("0"),0));
                    }else if(signatureBitmaps.size() == 2){
                        bitmaps.add(ImageUtils.scaleAndRotate(130, 130, signatureBitmaps.get("0"),0));
                        bitmaps.add(ImageUtils.scaleAndRotate(130, 130, signatureBitmaps.get("1"),0));
                    }
                }
                if(bitmaps != null){
                    for(Bitmap bitmap:bitmaps){
                        // Appends to any bitmaps already on the PrintData, so calling this twice
                        // with the same object doubles the administrator signatures. On the pre-24
                        // path the bitmaps are scaled here a second time.
                        printData.administratorSignature.contentBitmaps.add(
                                ImageUtils.scaleAndRotate(130, 130, bitmap,0));
                    }
                }
                if(printData.logo != null && !"".equals(printData.logo)){
                    // submit().get() blocks until Glide delivers the bitmap, which is why this
                    // runs on the executor and not on the main thread.
                    Bitmap bitmap = Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .load(printData.logo).override(60, 60).submit().get();
                    printData.logoBitmap = bitmap;
                    if(printData.logoBitmap != null){
                        printData.logoBitmap = ImageUtils.scaleBitmap(printData.logoBitmap,60,60);
                    }
                }
                printRecord(null,printData,true);
            } catch (Exception e) {
                // Any failure in the preparation above hides the loading indicator and abandons
                // the print.
                e.printStackTrace();
                hideLoding();
            }
        });
    }

    public final void loadPlateHistory(String licence) {
        // The database work runs on the executor, and the UI fields are set back on the main
        // thread.
        executor.execute(() -> {
            List<NumberPlateEntity> numberPlates = ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().getNumberPlateListByLicenceAndSaveType(licence);
            if(numberPlates != null) {
                Iterator<NumberPlateEntity> it = numberPlates.iterator();
                while (it.hasNext()) {
                    NumberPlateEntity numberPlate = it.next();
                    // entries older than one day are dropped
                    long expiration = System.currentTimeMillis() - 1000 * 60 * 60 * 24;
                    // An entry exactly one day old, with updateTime equal to expiration, is kept.
                    // The cutoff is 24*60*60*1000 = 86,400,000 ms before now, which fits in an
                    // int.
                    if(expiration > numberPlate.updateTime) {
                        ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().delete(numberPlate);
                    }
                }
            }
            // Queried again after the deletions so only unexpired entries reach the UI. The first
            // of them is used.
            List<NumberPlateEntity> numberPlates2 = ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().getNumberPlateListByLicenceAndSaveType(licence);
            runOnUiThread(() -> {
                if(numberPlates2 != null && numberPlates2.size() > 0) {
                    NumberPlateEntity np = numberPlates2.get(0);
                    if(np != null) {
                        driverInfo.username = np.riverName;
                        driverInfo.mobile = np.driverMobile;
                    }
                    if(motorcadeInfo == null) {
                        motorcadeInfo = new MotorcadeInfo();
                    }
                    if(np != null) {
                        motorcadeInfo.teamName = np.motorcadeName;
                        motorcadeInfo.mobile = np.motorcadeMobile;
                    }
                    viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), driverInfo.username != null ? driverInfo.username : "");
                    // Volume is written only when its parent row is visible.
                    if(viewHelper.findView(FormBuilder.viewIds.get("方量子父")).getVisibility() == View.VISIBLE) {
                        viewHelper.setText(FormBuilder.viewIds.get("方量子_T"), np.volume != null ? np.volume : "");
                    }
                    viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), np.motorcadeName != null ? np.motorcadeName : "");
                }
                else {
                    // With no stored plate, the fields show whatever driver and motorcade values
                    // are already held.
                    if(driverInfo != null)
                        viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), driverInfo.username != null ? driverInfo.username : "");
                    if(motorcadeInfo != null)
                        viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), motorcadeInfo.teamName != null ? motorcadeInfo.teamName : "");
                }
            });
        });
    }

    public final void switchPlateView(boolean isNumber) {
        // Both the key and the view are checked, since the form may not contain the plate title
        // row. isNumber shows the plate field and hides its title; false does the reverse.
        if(FormBuilder.viewIds.containsKey("车牌号子标题")) {
            if (viewHelper.findView(FormBuilder.viewIds.get("车牌号子标题")) != null) {
                if (isNumber) {
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子标题"), View.GONE);
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子"), View.VISIBLE);
                } else {
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子标题"), View.VISIBLE);
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子"), View.GONE);
                }
            }
        }
    }

    public ConstructData constructData;
    public ReleasePhoneBean releasePhone;
    public TimePickerView helper;
    public final void savePrintImage(String url) {
        Map<String,String> param = new HashMap<>();
        param.put("url",url);
        param.put("exitOrderNo",exitOrderNo);
        HttpUtils.getInstance().post(ApiAddress.SAVEPRINTIMAGE, param, new HttpLiveData<Object>(this) {
            @Override
            public void onSucceed(BaseBean beanData) {
                beanData.getCode();
            }

            @Override
            public void onFailure(String error) {
                // A failed upload is kept locally only when a current user with a tmsWLUser
                // exists.
                if(UserHelper.getCurrentUser() != null && UserHelper.getCurrentUser().tmsWLUser != null) {
                    ExitOrderImage image = new ExitOrderImage(getPhoneNumber(PermitThroughActivity.this), url, UserHelper.getCurrentUser().tmsWLUser.id);
                    image.setImageUrl(url);
                    // Records without an exit order number are not stored.
                    if (image.getExitOrderNo() == null) return;
                    ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().install(image);
                }
            }
        });
    }

    public LocationHelper locationHelper;
    public LocationManager locationManager;
    public DriverDataInfo driverInfo;
    public MotorcadeInfo motorcadeInfo;
    public String releaseNote;
    public Bitmap signatureBitmap;
    public PermitThroughImageAdapter imageAdapter;
    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    public Map<String,Bitmap> signatureBitmaps = new HashMap<>();
    public final void requestReleasePhotos(String number) {
        Map<String, String> param = new HashMap<>();
        if (constructData != null) {
            param.put("consId", constructData.id);
        }
        // Without a construction id no request is sent; the adapter is only refreshed.
        if (constructData == null || constructData.id == null) {
            imageAdapter.notifyDataSetChanged();
            return;
        }
        // Cleared before the request, so after a failure it stays null.
        releasePhone = null;
        param.put("driverNumber", number);
        HttpUtils.getInstance().post(ApiAddress.GETRELEASEPHOTOS, param, new HttpLiveData<ReleasePhoneBean>(this) {
            @Override
            public void onSucceed(BaseBean<ReleasePhoneBean> beanData) {
                if (beanData != null && beanData.getBeanData() != null) {
                    setReleasePhone(PermitThroughActivity.this, beanData.getBeanData());
                    if (getReleasePhone(PermitThroughActivity.this) != null) {
                        // Loading is triggered when at least one of photo and capture URL is
                        // non-empty.
                        if (TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getPhoto()) == false || TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getCaptureUrl()) == false) {
                            invokeLoadData(PermitThroughActivity.this);
                        }
                        // With no current data, number defaults to 1, so only a single image is
                        // kept below.
                        if(getCurrentData(PermitThroughActivity.this) == null){
                            setCurrentData(PermitThroughActivity.this, new Data());
                            getCurrentData(PermitThroughActivity.this).number = 1;
                        }
                        if(TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getPhoto()) == false && TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getCaptureUrl()) == false){
                            // With number 1 only the photo is kept, even though the capture URL is
                            // also present.
                            if(getCurrentData(PermitThroughActivity.this).number == 1){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                            }
                            if(getCurrentData(PermitThroughActivity.this).number == 2){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                            }else if(getCurrentData(PermitThroughActivity.this).number > 2){
                                // When both images are present and number is above 2, the list is
                                // first cut to number - 2 entries if adding two would exceed
                                // number. Otherwise both images are appended. For example, with
                                // number 5 and two entries, the result is four.
                                if(getDataList(PermitThroughActivity.this).size() + 2 > getCurrentData(PermitThroughActivity.this).number){
                                    // sList is a subList view of the current list, so the two adds
                                    // insert into the backing list right after the kept entries,
                                    // and the list handed to setImageDataList stays tied to it.
                                    // For example, with number 4 and three current entries, the
                                    // first two are kept and photo and capture follow, giving
                                    // four.
                                    List<PermitThroughImageData> sList =  getDataList(PermitThroughActivity.this).subList(0,getCurrentData(PermitThroughActivity.this).number - 2);
                                    sList.add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                                    sList.add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                                    setImageDataList(PermitThroughActivity.this, sList);
                                }else{
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                                }
                            }
                        }else if(TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getPhoto()) == true && TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getCaptureUrl()) == false){
                            if(getCurrentData(PermitThroughActivity.this).number == 1){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                            }else if(getCurrentData(PermitThroughActivity.this).number == 2){
                                // With number 2, a list already holding two or more entries is cut
                                // to its first entry before the capture image is added, so the
                                // result is never more than two.
                                if(getDataList(PermitThroughActivity.this).size() >= 2){
                                    PermitThroughImageData p = (PermitThroughImageData) getDataList(PermitThroughActivity.this).get(0);
                                    getDataList(PermitThroughActivity.this).clear();
                                    getDataList(PermitThroughActivity.this).add(p);
                                }
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                            }else if(getCurrentData(PermitThroughActivity.this).number > 2){
                                // The same cut as the two-image case, but room is made for one
                                // image, so number - 1 entries are kept.
                                if(getDataList(PermitThroughActivity.this).size() + 1 > getCurrentData(PermitThroughActivity.this).number){
                                    List<PermitThroughImageData> sList =  getDataList(PermitThroughActivity.this).subList(0,getCurrentData(PermitThroughActivity.this).number - 1);
                                    sList.add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                                    setImageDataList(PermitThroughActivity.this, sList);
                                }else{
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getCaptureUrl()));
                                }
                            }
                        }else if(TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getPhoto()) == false && TextUtils.isEmpty(getReleasePhone(PermitThroughActivity.this).getCaptureUrl()) == true){
                            if(getCurrentData(PermitThroughActivity.this).number == 1){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                            }else if(getCurrentData(PermitThroughActivity.this).number == 2){
                                // With number 2, a list of two or more entries is cut back to its
                                // first entry before the photo is added, so the result is never
                                // more than two.
                                if(getDataList(PermitThroughActivity.this).size() >= 2){
                                    PermitThroughImageData p = (PermitThroughImageData) getDataList(PermitThroughActivity.this).get(0);
                                    getDataList(PermitThroughActivity.this).clear();
                                    getDataList(PermitThroughActivity.this).add(p);
                                }
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                            }else if(getCurrentData(PermitThroughActivity.this).number > 2){
                                if(getDataList(PermitThroughActivity.this).size() + 1 > getCurrentData(PermitThroughActivity.this).number){
                                    List<PermitThroughImageData> sList =  getDataList(PermitThroughActivity.this).subList(0,getCurrentData(PermitThroughActivity.this).number - 1);
                                    sList.add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                                    setImageDataList(PermitThroughActivity.this, sList);
                                }else{
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,getReleasePhone(PermitThroughActivity.this).getPhoto()));
                                }
                            }
                        }

                        // Lists longer than number are left untouched. When size equals number,
                        // blanks are removed and none is added back. For example, with number 3,
                        // [photo, blank] becomes [photo] and then [photo, blank].
                        if(getDataList(PermitThroughActivity.this).size() == 0){
                            getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                        }else if(getDataList(PermitThroughActivity.this).size() <= getCurrentData(PermitThroughActivity.this).number){
                            // drop empty placeholders, then add one back if there is room
                            Iterator<PermitThroughImageData> it = getDataList(PermitThroughActivity.this).iterator();
                            while(it.hasNext()){
                                PermitThroughImageData p = it.next();
                                if(p.file == null && p.path == null && p.url == null){
                                    it.remove();
                                }
                            }
                            if(getDataList(PermitThroughActivity.this).size() < getCurrentData(PermitThroughActivity.this).number){
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                            }
                        }
                    }
                    // The refresh is posted 50 ms later through the view found under that form
                    // key, not run at once.
                    viewHelper.findView(FormBuilder.viewIds.get("\u653e\u884c\u7167\u7247\u5b50_R")).postDelayed(()->{
                        getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                    },50);
                } else {
                    getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure at least one blank entry is ensured, and the refresh is forced onto
                // the UI thread.
                if (getDataList(PermitThroughActivity.this).size() == 0)
                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                runOnUiThread(() -> getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged());
            }
        });
    }

    /**
     * A cached pool gives each submitted task a thread without queuing behind others.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public List<Data> dataList = new ArrayList<>();
    public boolean isEntrancePermit = false;
    public boolean needQuery = false;
    public boolean isLocating = false;

    public final ConstructionAllTimes saveConstructionAllTimes(String consid, int times, String realReleaseTime) {
        // Records are keyed by consid + "-" + realReleaseTime, and both branches write with
        // install.
        ConstructionAllTimes constructionAllTimes = ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().getConstructionAllTimesById(consid + "-" + realReleaseTime);
        if(constructionAllTimes != null) {
            // A times of -1 means no count was given, and the stored count goes up by one.
            // Otherwise the count becomes times if that is higher, else it still goes up by one.
            // For example, stored 3 with times 5 gives 5, and stored 5 with times 5 gives 6.
            if(times != -1) {
                if(constructionAllTimes.getTimes() < times) constructionAllTimes.setTimes(times);
                else constructionAllTimes.setTimes(constructionAllTimes.getTimes() + 1);
            }
            else constructionAllTimes.setTimes(constructionAllTimes.getTimes() + 1);
            ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(constructionAllTimes);
        }
        else {
            constructionAllTimes = new ConstructionAllTimes();
            // A new record starts at 1 when no count is given, otherwise at times.
            if(times == -1) constructionAllTimes.setTimes(1);
            else constructionAllTimes.setTimes(times);
            constructionAllTimes.setRealReleaseTime(realReleaseTime);
            constructionAllTimes.setConstId(consid);
            constructionAllTimes.setId(constructionAllTimes.getConstId() + "-" + realReleaseTime);
            ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(constructionAllTimes);
        }
        return constructionAllTimes;
    }

    @Override
    public int setContentLayoutId() {
        return -1;
    }

}
