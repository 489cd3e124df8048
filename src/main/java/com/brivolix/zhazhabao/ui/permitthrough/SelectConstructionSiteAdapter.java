/*
 * Binds each construction site row to its name and detailed address. The adapter keeps the
 * activity's list, so changes to that list appear after notifyDataSetChanged.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.ConstructData;

import java.util.ArrayList;

public class SelectConstructionSiteAdapter extends BaseQuickAdapter<ConstructData, BaseViewHolder> {
	public SelectConstructionSiteAdapter(ArrayList<ConstructData> data) {
		super(R.layout.item_select_construction_site, data);
	}
	
	@Override
	public void convert(BaseViewHolder baseViewHolder, ConstructData constructData) {
		baseViewHolder.setText(R.id.tv_name, constructData.cName);
		baseViewHolder.setText(R.id.tv_location, constructData.detailedAddress);
	}
}
