/*
 * Shows a list of image location strings, loading each into img_cancellation through
 * ImageLoadUtils. The list given to the constructor backs the adapter, so callers change that list
 * and notify the adapter.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import app.util2.ImageLoadUtils;

import java.util.ArrayList;

public class ReleasePhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ReleasePhotosAdapter(ArrayList<String> list) {
        super(R.layout.item_release_photo, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        ImageLoadUtils.loadImage(baseViewHolder.itemView.getContext(), s, (ImageView) baseViewHolder.getView(R.id.img_cancellation));
    }
}
