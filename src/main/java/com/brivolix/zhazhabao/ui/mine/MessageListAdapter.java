/*
 * Quick-adapter subclass holding String items; its protected constructor hands layout id 0 to the
 * base class.
 */
package com.brivolix.zhazhabao.ui.mine;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MessageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected MessageListAdapter() {
        super(0);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {

    }
}
