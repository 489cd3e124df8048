package com.brivolix.zhazhabao.ui.permitthrough;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.evtaro.print.bean.PrintData;

import java.util.List;

/**
 * Lists print fields as "title: content" rows from PrintData.ListData and never shows the row at
 * adapter position 0.
 */
public class PrintAdapter extends BaseQuickAdapter<PrintData.ListData,BaseViewHolder> {
	public PrintAdapter(List<PrintData.ListData> data) {
		super(R.layout.item_print_list, data);
	}

	@Override
	public void convert(BaseViewHolder baseViewHolder, PrintData.ListData listData) {
		// Position 0 is set to GONE rather than removed, so it still counts in getItemCount. Other
		// rows are set back to VISIBLE because recycled views may arrive hidden.
		if(baseViewHolder.getPosition() != 0) {
			baseViewHolder.setText(R.id.tv_title, listData.title + ":");
			baseViewHolder.setText(R.id.tv_content, listData.content);
			baseViewHolder.itemView.setVisibility(View.VISIBLE);
		} else {
			baseViewHolder.itemView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}
}
