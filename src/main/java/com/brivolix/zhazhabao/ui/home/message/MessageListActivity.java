/*
 * Displays the paged message list. onResume and pull-to-refresh both reload from page 1, while
 * load-more advances pageNo and then fetches the next page. requestMessages posts pageNo with a
 * fixed page size of 10, then replaces or extends the records list that the adapter holds
 * directly, so notifyDataSetChanged is enough to redraw. Tapping a row opens MessageDetailActivity
 * with that record's title and content.
 */
package com.brivolix.zhazhabao.ui.home.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageListActivity extends BaseActivity {
    /**
     * Holds the page last requested. It starts at 1, each refresh resets it to 1, and a failed
     * load-more lowers it again.
     */
    public int pageNo = 1;
    public SmartRefreshLayout refreshLayout;

    public MessageAdapter adapter;
    public ArrayList<MessageData.Records> records;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_message_list;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("消息列表");
        hideRightView();
        viewHelper.setVisible(R.id.viewgroup_null_data,false);

        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                            @Override
                            public void onRefresh(RefreshLayout refreshLayout) {
                                // finishRefresh(500) ends the spinner after a fixed delay instead
                                // of waiting for the network reply.
                                refreshLayout.finishRefresh(500);
                                MessageListActivity.this.requestMessages(true);
                            }

                            @Override
                            public void onLoadMore(RefreshLayout refreshLayout) {
                                refreshLayout.finishLoadMore(500);
                                // pageNo is raised before the request, so the request asks for the
                                // next page. Example: on page 2, load-more sends pageNo 3, and a
                                // failure sets it back to 2.
                                MessageListActivity.this.pageNo++;
                                MessageListActivity.this.requestMessages(false);
                            }
                        }
        );








        records = new ArrayList<>();
        adapter = new MessageAdapter(records);
        adapter.setViewClickListener((view, position) -> {
                    // position can index records directly because the adapter was built on this
                    // same list.
                    MessageData.Records item = records.get(position);
                    if(view.getId()==R.id.viewgroup_content_item) {
                        MessageDetailActivity.start(this, item.title, item.content);
                    }
        });
        RecyclerView recyclerView = viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);




    }


    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in init, and the list is reloaded from page 1
        // each time the screen returns, such as after a detail screen closes.
        requestMessages(true);
    }


    public final void requestMessages(boolean refresh) {
        if(refresh){
            pageNo =1;
        }

        Map<String,String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize",  "10");
        HttpUtils.getInstance().post(ApiAddress.MESSAGE_LIST_URL, map, new HttpLiveData<MessageData>(this) {
            @Override
            public void onFailure(String error) {

                // 加载更多失败时回退页码
                if(!refresh) {
                    pageNo--;
                }
            }

            @Override
            public void onSucceed(BaseBean<MessageData> data) {
                if(refresh) {
                    records.clear();
                }
                records.addAll(data.getBeanData().records);
                viewHelper.setVisible(R.id.viewgroup_null_data, records.size() == 0);
                adapter.notifyDataSetChanged();
            }
        });

    }

}
