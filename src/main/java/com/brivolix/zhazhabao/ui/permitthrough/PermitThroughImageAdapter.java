/*
 * Shows image slots, each backed by a PermitThroughImageData. convert picks the picture source in
 * this order: a local file first, then a url when the slot is not in check mode, then a plus icon
 * for an empty checked slot. The delete icon is registered for child clicks and shown only on
 * checked slots that hold a file.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class PermitThroughImageAdapter extends BaseQuickAdapter<PermitThroughImageData,BaseViewHolder> {
	
	
	
	public PermitThroughImageAdapter(List<PermitThroughImageData> data) {
		super(R.layout.item_permitthroughimage, data);
		// Taps on the delete icon go to the child click listener that the owning screen sets on
		// this adapter.
		addChildClickViewIds(R.id.delet_img);
	}
	
	@Override
	public void convert(BaseViewHolder baseViewHolder, PermitThroughImageData data) {
		if(data.file == null) {
			if(!data.isCheck) {
				if(!TextUtils.isEmpty(data.url)) {
					Glide.with(baseViewHolder.itemView.getContext())
							.load(data.url)
							.into((ImageView) baseViewHolder.getView(R.id.img_manage_signature));
				} else {
					// Cancels any pending load and drops the drawable so a recycled row does not
					// keep an older image.
					Glide.with(baseViewHolder.itemView.getContext())
							.clear((ImageView) baseViewHolder.getView(R.id.img_manage_signature));
					((ImageView) baseViewHolder.getView(R.id.img_manage_signature)).setImageDrawable(null);
				}
			} else {
				// Cancels any pending load before the plus icon is set, so a late image cannot
				// cover it.
				Glide.with(baseViewHolder.itemView.getContext())
						.clear((ImageView) baseViewHolder.getView(R.id.img_manage_signature));
				baseViewHolder.setImageResource(R.id.img_manage_signature, R.mipmap.jiahao);
			}
		} else {
			Glide.with(baseViewHolder.itemView.getContext())
					.load(data.file)
					.into((ImageView) baseViewHolder.getView(R.id.img_manage_signature));
		}
		
		if(data.isCheck) {
			baseViewHolder.getView(R.id.delet_img).setVisibility(View.VISIBLE);
			// This call overrides the line above: in check mode the delete icon shows only when a
			// file is present.
			baseViewHolder.setVisible(R.id.delet_img, data.file != null);
		} else {
			baseViewHolder.getView(R.id.delet_img).setVisibility(View.GONE);
		}
	}
}
