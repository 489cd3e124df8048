/*
 * Shows one signature image per row, taken from a file path when that file exists and otherwise
 * from the item's bitmap.
 */
package com.brivolix.zhazhabao.adapter;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.SignatureData;

import java.io.File;
import java.util.List;

public class DrverSignatureAdapter extends BaseQuickAdapter<SignatureData, BaseViewHolder> {

    public DrverSignatureAdapter(List<SignatureData> signPathList) {
        super(R.layout.item_driver_signature, signPathList);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SignatureData item) {
        // A file at path takes priority over bitmap. If path is set but the file is gone and
        // bitmap is null, the row's image is cleared.
        if (item.path != null) {
            File file = new File(item.path);
            if (file.exists()) {
                // decodeFile returns null for an unreadable file, which clears the image.
                baseViewHolder.setImageBitmap(R.id.img_manage_signature, BitmapFactory.decodeFile(item.path));
                ((ImageView) baseViewHolder.getView(R.id.img_manage_signature)).setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                baseViewHolder.setImageBitmap(R.id.img_manage_signature, item.bitmap);
                ((ImageView) baseViewHolder.getView(R.id.img_manage_signature)).setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            baseViewHolder.setImageBitmap(R.id.img_manage_signature, item.bitmap);
            ((ImageView) baseViewHolder.getView(R.id.img_manage_signature)).setScaleType(ImageView.ScaleType.FIT_XY);
            // Only rows without a path reach this call. Because it runs during binding, image
            // clicks are registered once such a row has been bound.
            this.addChildClickViewIds(R.id.img_manage_signature);
        }
    }
}
