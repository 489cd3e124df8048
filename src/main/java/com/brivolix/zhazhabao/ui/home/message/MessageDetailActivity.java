/*
 * Shows one message on its own screen. start puts a title and a body into the launching Intent
 * under the keys "title" and "detail", and init reads those same keys back into the two text
 * views.
 */
package com.brivolix.zhazhabao.ui.home.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

public class MessageDetailActivity extends  BaseActivity {
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_message_detail;
    }

    /**
     * These extra keys must match the ones init reads, because getStringExtra returns null for a
     * key that is absent.
     */
    public static void start(Context context,String title, String detail) {
      Intent  intent = new Intent();
      intent.setClass(context, MessageDetailActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("detail", detail);
      context.startActivity(intent);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("消息");
        hideRightView();

        String title = getIntent().getStringExtra("title");
        String detail = getIntent().getStringExtra("detail");
        viewHelper.setText(R.id.tv_message_title , title);
        viewHelper.setText(R.id.tv_message_detail , detail);
    }
}
