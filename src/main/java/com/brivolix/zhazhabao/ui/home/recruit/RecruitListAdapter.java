/*
 * Binds each recruitment posting in the list to one row of the item layout. It writes the title,
 * location, creation time and salary text into four text views. The location comes from
 * formatLocation.
 */
package com.brivolix.zhazhabao.ui.home.recruit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.ZhaopinData;

import java.util.List;

public class RecruitListAdapter extends BaseQuickAdapter<ZhaopinData.PageInfo.Data, BaseViewHolder> {

    public RecruitListAdapter(List<ZhaopinData.PageInfo.Data> data) {
        super(R.layout.item_zhaopinglieb, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ZhaopinData.PageInfo.Data item) {
        helper.setText(R.id.tv_disposalName,  item.title);
        helper.setText(R.id.tv_detailed, formatLocation(item.province, item.city));
        helper.setText(R.id.tv_time,  item.createTime4App);
        helper.setText(R.id.tv_qian,  item.salaryStr);
    }

    // Municipalities are shown by the city alone, other places as province + city
    public final String formatLocation(String province, String city) {
        // province must be non-null, since contains is called on it directly.
        if (province.contains("重庆") || province.contains("上海") || province.contains("天津") || province.contains("北京")) {
            return city;
        }
        // Other places are joined with no separator, for example "广东省" and "深圳市" give "广东省深圳市".
        return province + city;
    }
}
