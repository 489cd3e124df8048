/*
 * Shows a list of strings, putting each one into the text view of adapter_big_item, and forwards a
 * tap on that text to one OnItemActionListener together with the tapped string and its current
 * adapter position.
 */
package com.brivolix.zhazhabao.ui.dialog.cartype;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolix.zhazhabao.R;

import app.ui.BaseRecyclerAdapter;
import app.ui.OnItemActionListener;
import app.ui.ViewHolder;

public class BigItemAdapter extends BaseRecyclerAdapter<String> {
    /**
     * This single field is rebound on every bindItem call, so it always points at the holder being
     * bound at that moment and is valid only inside that call.
     */
    @BindView(R.id.text)
    public TextView text;
    OnItemActionListener<String> listener2;

    public BigItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(final ViewHolder holder, final String item, int position) {
        // The bind must come before text is used, since it is what points text at this holder's
        // view.
        ButterKnife.bind(this, holder.getView());

        text.setText(item.toString());
        // The click handler captures item and holder, not the shared text field, so a later bind
        // does not change what this row reports.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; the data argument is passed as null.
                if (listener2 != null) {
                    //由Recycler条目的监听，转化为Dialog监听
                    listener2.onAction(v, item, null, holder.getAdapterPosition());
                }

            }
        });

    }

    public void setListener(OnItemActionListener<String> listener) {
        this.listener2 = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_big_item;
    }

}
