/*
 * Binds a violation record into an item_break_rules row. Plate and violation type are shown as
 * given, while driver, address and time get their Chinese label prefixes.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.Rrecord;

import java.util.List;

public class BreakRulesLogAdapter extends BaseQuickAdapter<Rrecord.Records, BaseViewHolder> {
    public BreakRulesLogAdapter(List<Rrecord.Records> data) {
        super(R.layout.item_break_rules,data);
    }


    @Override
    public void convert(BaseViewHolder helper, Rrecord.Records item) {
        helper.setText(R.id.tv_license,item.license);
        // A null field still shows its label. For example, a null driverName renders "司机：" on its
        // own rather than "司机：null".
        helper.setText(R.id.tv_driverName,item.driverName != null ? "司机："+item.driverName:"司机：");
        helper.setText(R.id.tv_break_rules_address,item.breakRulesAddress != null ? "位置："+item.breakRulesAddress:"位置：");
        helper.setText(R.id.tv_break_rules_time,item.breakRulesTime != null ? "时间："+item.breakRulesTime:"时间：");
        helper.setText(R.id.tv_break_rules_type,item.breakRulesType);
    }
}
