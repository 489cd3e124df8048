/*
 * Shows the details of one recruitment posting passed in the intent under "zdata". While the
 * posting is still published, the user can take it down. init stores the posting in recruitData,
 * and cancelRecruit later reads its id, so init must run before a click reaches cancelRecruit. On
 * success the screen closes; on failure a toast shows the server's message, or a default text when
 * that message is empty.
 */
package com.brivolix.zhazhabao.ui.home.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.ZhaopinData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util3.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class Zhaopinxiangqing  extends BaseActivity implements ClickCallback {

    public ZhaopinData.PageInfo.Data recruitData;//接受招聘列表传过来的数据
    @Override
    public int setContentLayoutId() {
        return R.layout.act_zhaopingxiangqing;
    }

    public void cancelRecruit() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("iosId", recruitData.id);
        HttpUtils.getInstance().post(ApiAddress.CANCELRECRUITLISTURL, paramMap, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean data) {
                ToastUtil.showToast("下架成功");
                // Closing after success returns to the screen that opened the details.
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? "下架失败" : errorMsg);
            }
        });
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_designate:
                cancelRecruit();
                break;
        }
    }


    @Override
    public void init(Bundle paramBundle) {
        setTitile("招聘详情");
        hideRightView();
        // The extra must be present and of this type, because every following line reads its
        // fields.
        recruitData = (ZhaopinData.PageInfo.Data) getIntent().getSerializableExtra("zdata");
        viewHelper.setText(R.id.biaoti, recruitData.title);
        viewHelper.setText(R.id.chengshiv, recruitData.city);
        viewHelper.setText(R.id.companyName, recruitData.companyName);
        viewHelper.setText(R.id.contacts, recruitData.contacts);
        viewHelper.setText(R.id.contactPhone, recruitData.contactPhone);
        // An empty or null content is shown as "暂无" instead of a blank field.
        viewHelper.setText(R.id.content, TextUtils.isEmpty(recruitData.content) ? "暂无" : recruitData.content);
        viewHelper.setText(R.id.qian, recruitData.salaryStr);

        // status is compared as a string. "0" shows who published the posting and when; any other
        // value shows who took it down and when.
        if (recruitData.status.equals("0")) {
            viewHelper.setText(R.id.tv_create_time, recruitData.addedBy + "发布于" + recruitData.createTime4App);//发布时下  两者有一个判断 发布时间+下价日期
        } else {
            viewHelper.setText(R.id.tv_create_time, recruitData.dealMan + "下架于" + recruitData.dealTime);
        }

        viewHelper.setOnClickListeners(this, R.id.tv_designate);
        // The take-down area is visible only for status 0. parseInt requires status to be numeric,
        // unlike the string comparison above.
        viewHelper.setVisible(R.id.ll_publish, Integer.parseInt(recruitData.status) == 0);
    }

}
