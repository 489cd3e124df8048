/*
 * Lets the user search for a place within a city and hands the chosen one back to the calling
 * screen. init reads the starting city from the intent, wires up the city label, the cancel
 * button, the search box and the result list, and runs a first search on the city name. Every
 * search goes through searchPoi, which records its query in lastQuery and starts an asynchronous
 * POI search; onPoiSearched fills the shared poiItems list only for the reply matching lastQuery.
 * Picking a city changes cityName, which bounds later searches, and tapping a result returns it
 * and closes the screen.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import app.listener.ClickCallback;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;

public class SelectLocationActivity2 extends BaseActivity implements ClickCallback, PoiSearch.OnPoiSearchListener {

    public ArrayList<PoiItem> poiItems;
    public MapAdapter poiAdapter;
    public RecyclerView recyclerView;
    public String cityName, province, cityCode;
    public EditText searchInput;
    /**
     * Set by every searchPoi call, so any reply that arrives for an older query is ignored.
     */
    private PoiSearch.Query lastQuery;


    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.tv_cancel:
                // Clearing the box fires afterTextChanged with empty text, which returns early, so
                // the previous results stay listed.
                viewHelper.setText(R.id.edt_search, null);
                break;
        }
    }

    public final void searchPoi(String cn) {
        // cityName bounds the search to that city, and only page 0 is fetched, so at most 30
        // results are ever shown.
        PoiSearch.Query query = new PoiSearch.Query(cn, "", cityName);//keyWord表示搜索字符串，
        query.setPageSize(30);// 设置每页最多返回多少条poiItem
        query.setPageNum(0);//设置查询页码
        lastQuery = query;
        PoiSearch poiSearch = new PoiSearch(SelectLocationActivity2.this, query);
        poiSearch.setOnPoiSearchListener(SelectLocationActivity2.this);
        poiSearch.searchPOIAsyn();//异步搜索
    }

    public final void showCityPicker() {
        LocatedCity cityInfo = new LocatedCity(cityName, province, cityCode);
        CityPicker builder = CityPicker.from(SelectLocationActivity2.this);
        builder.setLocatedCity(cityInfo);
        builder.enableAnimation(true);
        builder.setOnPickListener(new OnPickListener() {
            @Override
            public void onPick(int position, City previous) {
                // Despite its name, previous holds the city just picked; its name becomes both the
                // new search bound and the keyword.
                cityName = previous.getName();
                viewHelper.setText(R.id.tv_city, previous.getName());
                searchPoi(cityName);
            }

            @Override
            public void onLocate() {
                // The locate request is answered only when the intent supplied a province;
                // otherwise the picker gets no located city.
                if (province != null) {
                    CityPicker.from(SelectLocationActivity2.this).locateComplete(new LocatedCity(cityName, province, cityCode), 132);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        builder.show();
    }

    /**
     * 描述: 隐藏键盘
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_location2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("所在地区");
        hideRightView();
        // Any of these extras may be absent and stay null; cityName is also the label and the
        // first search keyword.
        cityName = getIntent().getStringExtra("cityName");
        province = getIntent().getStringExtra("province");
        cityCode = getIntent().getStringExtra("cityCode");
        viewHelper.setText(R.id.tv_city, cityName);
        searchInput = viewHelper.getEditText(R.id.edt_search);
        viewHelper.setOnClickListener(this, R.id.tv_city, R.id.tv_cancel);
        // The adapter holds this same list object, so onPoiSearched refills it in place instead of
        // replacing it.
        poiItems = new ArrayList<>();
        recyclerView = (RecyclerView) viewHelper.getView(R.id.recycler_view);
        poiAdapter = new MapAdapter(poiItems);
        poiAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The clicked position indexes poiItems directly, so the list must match what the
            // adapter displays.
            intent.putExtra("poi", poiItems.get(position));
            intent.putExtra("cityName", cityName);
            setResult(10945, intent);
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(poiAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchInput.getText().toString().length() == 0) {  //当text文本框为空时
                    return;
                }
                // Every edit starts a new asynchronous search, and only the reply to the latest
                // search fills the list.
                searchPoi(searchInput.getText().toString());
            }
        });
        // Unlike the text watcher, the keyboard search action has no empty check and searches
        // whatever text is present.
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(searchInput);
                searchPoi(searchInput.getText().toString());
                return true;
            }
            return false;
        });
        // Runs after the adapter is attached, so the first reply has a list to fill.
        searchPoi(cityName);
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only a result code of 1000 for the latest query replaces the list; anything else leaves
        // the previous results on screen.
        if (rCode == 1000 && result.getQuery().equals(lastQuery)) {
            ArrayList<PoiItem> pois = result.getPois();
            poiItems.clear();
            // The new page replaces the old contents entirely rather than being appended to them.
            poiItems.addAll(pois);
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
