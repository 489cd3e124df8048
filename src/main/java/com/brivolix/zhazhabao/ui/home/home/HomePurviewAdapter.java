/*
 * Binds each home-screen HomeData.Data entry into an item_purview_adapter row. The item's id picks
 * the icon through iconForType, its remark becomes the row text, and whether that remark is empty
 * picks the row background color.
 */
package com.brivolix.zhazhabao.ui.home.home;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.HomeData;

import java.util.List;

public class HomePurviewAdapter extends BaseQuickAdapter<HomeData.Data, BaseViewHolder> {
    public HomePurviewAdapter(List<HomeData.Data> datas) {
        super(R.layout.item_purview_adapter,datas);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeData.Data item) {
        helper.setImageResource(R.id.iv_purview_icon, iconForType(item.getId()));
        helper.setText(R.id.tv_purview_remark, item.getRemark());
        // Both branches set a color, so a recycled row never keeps the previous item's background.
        // A null or empty remark gets picture_color_f2, and any other remark gets white.
        if(TextUtils.isEmpty(item.getRemark())) {
            helper.setBackgroundColor(R.id.rootcontent_view,getContext().getResources().getColor(R.color.picture_color_f2));

        }else {
            helper.setBackgroundColor(R.id.rootcontent_view,getContext().getResources().getColor(R.color.color_white));

        }
    }

    /** 根据类型返回对应图标，未命中返回 0 */
    public final int iconForType(int type) {
        // Example: an id of 124 returns R.mipmap.statistics, while an id of 130 matches no case
        // and reaches default.
        switch (type) {
            case 123: return R.mipmap.management;
            case 124: return R.mipmap.statistics;
            case 125: return R.mipmap.xiaonachang;
            case 126: return R.mipmap.dingwei;
            case 132: return R.mipmap.jiankon;
            case 133: return R.mipmap.zhaoping;
            case 138: return R.mipmap.site_monitoring;
            default:  return 0;
        }
    }
}
