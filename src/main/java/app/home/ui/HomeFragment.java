/*
 * Builds the home screen: a banner, a two-column grid of entries from a role-based purview list,
 * and tagged views whose visibility follows server flags. initView wires clicks and the grid and
 * collects every tagged view. It then starts four independent requests (banner, statistics URL,
 * purview list, construction list), and pull-to-refresh repeats all four. loadPurviewList fills
 * purviewList, shows or hides tagged views, and sets the showXiehuo, needXiehuo and scanHexiao
 * flags, which are later passed as extras to the scan and factory screens. Grid taps route through
 * onPurviewClick by item id, and the scan icon first goes through a camera permission request.
 */
package app.home.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.HomeData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.ui.WebActivity;
import com.brivolix.zhazhabao.ui.factorymanagement.FactoryManagementActivity;
import com.brivolix.zhazhabao.ui.home.BannerData;
import com.brivolix.zhazhabao.ui.home.EtcData;
import com.brivolix.zhazhabao.ui.home.home.HomePurviewAdapter;
import com.brivolix.zhazhabao.ui.home.message.MessageListActivity;
import com.brivolix.zhazhabao.ui.home.monitor.MonitorActivity;
import com.brivolix.zhazhabao.ui.home.recruit.RecruitManageActivity;
import com.brivolix.zhazhabao.ui.map.MapActivity;
import com.brivolix.zhazhabao.ui.permitthrough.ConstructionData;
import com.brivolix.zhazhabao.ui.qrcode.QRCodeActivity;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.sitemonitoring.ui.SiteAreaActivity;

import app.listener.ClickCallback;
import app.ui.BaseFragment;
import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements ClickCallback {

    public View headerView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Backing list shared with purviewAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    public List<HomeData.Data> purviewList = new ArrayList<>();
    public HomePurviewAdapter purviewAdapter;
    /**
     * Holds every view under the root with a non-null tag, plus headerView when it is set.
     * loadPurviewList matches each item's remark against these tags.
     */
    public List<View> taggedViews;
    /**
     * These flags stay "0" until the purview list arrives, then take the isShow value of specific
     * items. They are forwarded unchanged as intent extras.
     */
    public String showXiehuo = "0";
    public String needXiehuo = "0";
    public  String scanHexiao = "0";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.img_msg:
                openActivity(MessageListActivity.class);
                break;
            case R.id.img_qrcode:
                StatsTracker.getInstance().trackScanClick(getActivity());
                checkCameraPermission();
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewHelper.setOnClickListeners(this, R.id.img_msg, R.id.img_qrcode);
        loadBannerList();
        loadEtcData();
        // The grid has two columns. loadPurviewList pads the list to an even size so the last row
        // is always full.
        recyclerView = viewHelper.setLayoutManager(R.id.recyclerview, new GridLayoutManager(getContext(), 2));
        purviewAdapter = new HomePurviewAdapter(purviewList);
        purviewAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeData.Data data = (HomeData.Data) adapter.getItem(position);
            onPurviewClick(data.getId());
        });
        recyclerView.setAdapter(purviewAdapter);

        // taggedViews must be built before the purview request below is sent, because its success
        // callback iterates this list.
        taggedViews = new ArrayList<>();
        ViewGroup root_container = (ViewGroup) viewHelper.getRootView();
        collectTaggedViews(root_container);
        if (headerView != null) {
            // 将 header 添加
            taggedViews.add(headerView);
        }
        loadPurviewList();
        refreshLayout = (SmartRefreshLayout) viewHelper.findView(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            // finishRefresh(500) ends the refresh animation after a fixed delay, not when the
            // requests finish. The four loads run independently and never report back to the
            // layout.
            refreshLayout.finishRefresh(500);
            loadBannerList();
            loadEtcData();
            loadPurviewList();
            loadConstructionList();
        });
        loadConstructionList();
    }

    /**
     * 递归收集带 tag 的 View
     */
    public final void collectTaggedViews(ViewGroup viewGroup) {
        // The walk is depth-first. A tagged ViewGroup is added itself and its children are still
        // searched, so nested tagged views are collected too.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // 保存带有 tag 的 View
            if (child.getTag() != null) {
                taggedViews.add(child);
            }
            // 如果是 ViewGroup，递归遍历
            if (child instanceof ViewGroup) {
                collectTaggedViews((ViewGroup) child);
            }
        }
    }

    public boolean cameraGranted;
    public final void checkCameraPermission() {
        PermissionRequest request = AndPermission
                .with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA);
        // Both outcomes call openQrCode, which reads cameraGranted to decide between opening the
        // scan screen and showing a toast.
        request.onGranted(result->{
            cameraGranted = true;
            openQrCode();
        });
        request.onDenied(result->{
            cameraGranted = false;
            openQrCode();
        });
        request.start();
    }

    public final void openQrCode() {
        if (!cameraGranted){
            Toast.makeText(getActivity(),"\u8bf7\u7ed9\u4e0e\u76f8\u5173\u6743\u9650\uff0c\u5426\u5219\u626b\u7801\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), QRCodeActivity.class);
        // Both extras are strings, "0" by default or whatever isShow value loadPurviewList stored.
        intent.putExtra("isShowXiehuo",showXiehuo);
        intent.putExtra("isScanHexiao",scanHexiao);
        startActivity(intent);

    }

    public final void setupBanner(List<BannerData.BannerUrl> banners) {
        BannerImageAdapter<BannerData.BannerUrl> adapter = new BannerImageAdapter<BannerData.BannerUrl>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData.BannerUrl data, int position, int size) {
                // Each page loads its image from data.banner. The click handler below reads the
                // url from the same banners list by position.
                Glide.with(holder.itemView).load(data.banner).into(holder.imageView);
            }
        };
        Banner banner = (Banner) viewHelper.findView(R.id.banner);
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(activity));
        banner.setOnBannerListener((data, position) -> {
            StatsTracker.getInstance().trackBannerClick(getContext());
            // TextUtils.isEmpty also covers null, so a banner without a url still counts as a
            // click but opens nothing.
            if (TextUtils.isEmpty(banners.get(position).url)) {
                return;
            }
            WebActivity.launch(getContext(), "\u6e23\u6e23\u5b9d", banners.get(position).url);
        });
    }

    public EtcData etcData;
    /**
     * etcData stays null until this request succeeds. A failure leaves any earlier value in place,
     * and the statistics entry in onPurviewClick shows a toast while etcData is null.
     */
    public final void loadEtcData() {
        HashMap<String, String> param = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.STATISTICSURL, param, new HttpLiveData<EtcData>(getActivity()) {
            @Override
            public void onSucceed(BaseBean<EtcData> baseBean) {
                etcData = baseBean.getBeanData();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    public final void onPurviewClick(int id) {
        // The item id from the purview response chooses the screen. Ids not listed here fall
        // through and do nothing.
        switch (id) {
            case 124://统计分析
                StatsTracker.getInstance().trackStatsClick(getActivity());
                if (etcData == null) {
                    ToastUtil.showToast("\u83b7\u53d6\u7edf\u8ba1\u5206\u6790\u9875\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                    return;
                }
                String url = "url" + etcData.statisticsUrl;
                WebActivity.launch(getContext(), "\u7edf\u8ba1\u5206\u6790", etcData.statisticsUrl);
                break;
            case 125://小纳场
                checkLocationPermission();
                break;
            case 126://地图
                openActivity(MapActivity.class);
                break;
            case 132://监控
                openActivity(MonitorActivity.class);
                break;
            case 133://招聘管理
                openActivity(RecruitManageActivity.class);
                break;
            case 138://工地管理
                openActivity(SiteAreaActivity.class);
                break;
            case 123://工厂管理
                // The factory screen receives needXiehuo, which loadPurviewList sets, under the
                // extra name isNeedXieHuo.
                Intent intent = new Intent(getActivity(),FactoryManagementActivity.class);
                intent.putExtra("isNeedXieHuo",needXiehuo);
                startActivity(intent);
                break;
        }

    }

    public final void checkLocationPermission() {
        // The request asks for both fine and coarse location. Only the granted callback opens the
        // screen, and a denial shows a toast instead.
        PermissionRequest request = AndPermission
                .with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        request.onGranted(result -> {
            openActivity(XiaonachangActivity.class);
        });
        request.onDenied(result -> {
            Toast.makeText(getActivity(),"\u8bf7\u7ed9\u4e0e\u76f8\u5173\u6743\u9650\uff0c\u5426\u5219\u5730\u56fe\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",Toast.LENGTH_SHORT).show();
        });
        request.start();
    }


    public final void loadConstructionList() {
        Map<String, String> params = new HashMap<>();
        params.put("notPage", "no");
        HttpUtils.getInstance().post(ApiAddress.CONSTRUCTIONLIST, params, new HttpLiveData<ConstructionData>(getContext(), false) {
            @Override
            public void onSucceed(BaseBean<ConstructionData> baseBean) {
                // The list is written through the construction DAO only when the body, its data
                // and its list are all non-null and the fragment is still attached to an activity.
                // Otherwise the response is dropped.
                if (baseBean != null && baseBean.getBeanData() != null) {
                    if (baseBean.getBeanData().list != null && HomeFragment.this.getActivity() != null) {
                        ZZBDatabase.getInstance(HomeFragment.this.getActivity().getApplicationContext()).getConstructDao().install(baseBean.getBeanData().list);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    //加载权限
    public final void loadPurviewList() {
        Map<String, String> params = new HashMap<>();
        // The current user's roleId selects which entries come back. This assumes a logged-in user
        // with tmsWLUser set.
        params.put("rid", UserHelper.getCurrentUser().tmsWLUser.roleId);
        params.put("type", "1");
        HttpUtils.getInstance().post(ApiAddress.GETAPPROLEPURVIEWLINK2, params, new HttpLiveData<HomeData>(getActivity()) {
            @Override
            public void onSucceed(BaseBean<HomeData> baseBean) {
                // Clearing first keeps a pull-to-refresh from appending duplicates to the earlier
                // results.
                purviewList.clear();
                for (int i = 0; i < baseBean.getBeanData().getList().size(); i++) {
                    HomeData.Data data = baseBean.getBeanData().getList().get(i);

                    // 控制taglist的显隐
                    for (int j = 0; j < taggedViews.size(); j++) {
                        View view = taggedViews.get(j);
                        String tag = (String) view.getTag();
                        if (data.getRemark().equals(tag)) {
                            view.setVisibility(data.getIsShow().equals("1") ? View.VISIBLE : View.INVISIBLE);
                        }
                    }

                    // 设置是否需要卸货的状态
                    if ("\u662f\u5426\u9700\u8981\u5378\u8d27".equals(data.getRemark())) {
                        needXiehuo=data.getIsShow();
                    }
                    if ("\u6211\u8981\u5378\u8d27".equals(data.getRemark())) {
                        showXiehuo = data.getIsShow();
                    }

                    if(data.getId()==197){
                        scanHexiao=data.getIsShow();
                    }

                    // 这几项不加入列表
                    if ("1".equals(data.getIsShow()) && !"\u653e\u884c".equals(data.getRemark()) && 197 != data.getId() && !"\u6211\u8981\u5378\u8d27".equals(data.getRemark()) && !"\u662f\u5426\u9700\u8981\u5378\u8d27".equals(data.getRemark()) && !"\u626b\u4e00\u626b".equals(data.getRemark())) {
                        purviewList.add(data);
                    }
                }
                // An odd count gets one empty Data appended; for example, 5 entries become 6, so
                // the two-column grid ends on a full row.
                if (purviewList.size() % 2 != 0) {
                    purviewList.add(new HomeData.Data());
                }
                purviewAdapter.notifyDataSetChanged();
            }

            public void onFailure(String message) {

            }
        });
    }

    public final void loadBannerList() {
        HashMap<String, String> param = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.GETBANNERURL, param, new HttpLiveData<BannerData>(getActivity()) {
            @Override
            public void onSucceed(BaseBean<BannerData> baseBean) {
                // A new adapter is set on every successful response, so a refresh replaces the
                // previous banner contents.
                setupBanner(baseBean.getBeanData().bannerUrl);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


}
