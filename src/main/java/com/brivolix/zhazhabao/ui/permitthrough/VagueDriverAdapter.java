/*
 * Binds each NumberPlateEntity to item_vaguedriver, showing the plate, a type label and an own-car
 * marker.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;

import java.util.ArrayList;

public class VagueDriverAdapter extends BaseQuickAdapter<NumberPlateEntity, BaseViewHolder> {

    public VagueDriverAdapter(ArrayList<NumberPlateEntity> list) {
        super(R.layout.item_vaguedriver, list);
    }

    @Override
    public void convert(BaseViewHolder holder, NumberPlateEntity item) {
        holder.setText(R.id.tv_license,item.license);
        // For the type "最后放行车辆", tv_type is cleared.
        if(!"最后放行车辆".equals(item.type)){
            holder.setText(R.id.tv_type,item.type);
        }else{
            holder.setText(R.id.tv_type,"");
        }
        // isOwnCar is a string matched against "true". Any other value, including null, hides the
        // marker. Both branches set visibility because holders are reused.
        if("true".equals(item.isOwnCar)){
            holder.setVisible(R.id.isOwnCar,true);
        }else{
            holder.setVisible(R.id.isOwnCar,false);
        }
    }
}
