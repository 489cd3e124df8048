/*
 * Shows each point of interest as a row with its title and an address built from province, city,
 * district and snippet. When map1 is set, row 0 gets a green "当前位置" tag and row 1 a yellow "附近地址"
 * tag. All other rows hide the tag.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.List;

@Keep
public class MapAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    /**
     * When true, the first two rows show the tags. SelectLocationActivity sets it during init.
     */
    public boolean map1;
    public boolean move;

    public MapAdapter(List<PoiItem> data) {
        super(R.layout.item_map, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PoiItem item) {
        if (helper.getAdapterPosition() == 0 && map1) {
            helper.setVisible(R.id.tv_recently, true);
            helper.setText(R.id.tv_recently, "当前位置");
            helper.setBackgroundColor(R.id.tv_recently, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_6FBF78));
        } else if (helper.getAdapterPosition() == 1 && map1) {
            helper.setVisible(R.id.tv_recently, true);
            helper.setText(R.id.tv_recently, "附近地址");
            helper.setBackgroundColor(R.id.tv_recently, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_EFCE6C));
        } else {
            // Row views are reused, so the tag has to be hidden here, or a reused row would keep
            // it.
            helper.setVisible(R.id.tv_recently, false);
        }
        helper.setText(R.id.map_tv1, item.getTitle());
        // The four strings are joined with no separator.
        helper.setText(R.id.map_tv2, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
    }
}
