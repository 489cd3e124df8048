/*
 * Builds an advanced-search form for exit orders, prefilled from a SearchData passed in the
 * "search" extra. On search it copies the form back into that object, saves it to preferences
 * under "search", and returns it as result code 10900. One WheelSelectDialog serves several
 * pickers: each tap sets a select type before showing it, and its result and dismiss listeners
 * switch on that type. One CalendarDialog fills either of two date ranges, chosen by timeMode. The
 * isRightSelect extra switches between two layouts, changing which site view is read and how
 * status is set.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.picker.WheelSelectDialog;
import app.factory.dialog.SelectStatusPopup;
import app.calendar.CalendarDialog;
import app.util3.PrefsHelper;

public class FactoryManagementSearchActivity extends BaseActivity implements ClickCallback {

    public CalendarDialog datePicker;
    /**
     * True while the calendar is filling the exit time range (tv_time), false for the belonging
     * time range (tv_suohsu_time). It is set just before each show, because the confirm listener
     * reads it to pick which pair of SearchData fields to write.
     */
    public boolean timeMode;
    public String month;
    /**
     * Status filter code produced by convertStatus; null when "全部" or unknown text was chosen, or
     * after reset.
     */
    public String statusCode;
    /**
     * Shared by the site, shift, unloading, fly and self-car pickers; getSelectType tells the
     * listeners which one produced a result.
     */
    public WheelSelectDialog bottomSheet;
    /**
     * Id of the chosen shift, set only by the type-5 picker result and restored from searchData in
     * fillSearchData.
     */
    public String scheduleId = "";
    public SelectStatusPopup statusPopup;
    public String needXieHuo;
    public SearchData searchData;
    /**
     * From the isRightSelect extra. When true, the site comes from the picker view tv_gongdi and
     * the status is fixed to "0". When false, the site comes from the typed edt_gongdi and the
     * status from statusCode.
     */
    public boolean rightSelect;

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_search: {
                // The shown status text is converted again here, so a status restored by
                // fillSearchData gets its code even if the popup was never opened. With an empty
                // status view, statusCode keeps whatever value it last had.
                if (!TextUtils.isEmpty(viewHelper.getText(R.id.tv_status))) {
                    convertStatus(viewHelper.getText(R.id.tv_status));
                }
                if (rightSelect) {
                    searchData.cName = viewHelper.getText(R.id.tv_gongdi);
                    // The status popup is hidden in this mode, so the status is forced to "0"
                    // instead of coming from statusCode.
                    searchData.status = "0";
                } else {
                    searchData.cName = viewHelper.getText(R.id.edt_gongdi);
                    searchData.status = statusCode;
                }
                searchData.driverNumber = viewHelper.getText(R.id.edt_driverNumber);
                searchData.driverName = viewHelper.getText(R.id.edt_driverName);
                searchData.exitOrderNo = viewHelper.getText(R.id.edt_exitOrderNo);
                searchData.month = month;
                // Fly, self-car and shift are copied as their displayed titles. The shift id goes
                // separately through scheduleId, and shift also fills scheduleName.
                searchData.isFly = viewHelper.getText(R.id.tv_fly);
                searchData.isSelfCar = viewHelper.getText(R.id.tv_self_car);
                searchData.shift = viewHelper.getText(R.id.tv_shift);
                searchData.scheduleId = scheduleId;
                searchData.scheduleName = viewHelper.getText(R.id.tv_shift);
                searchData.motorcadeName = viewHelper.getText(R.id.edt_motorcadeName);
                searchData.xiaonachang = viewHelper.getText(R.id.edt_xiaonachang);

                // The date ranges are not copied here because the calendar listener already wrote
                // them straight into searchData.
                PrefsHelper.getInstance().saveObjectWithName(searchData, "search");
                Intent intent = new Intent();
                intent.putExtra("data", searchData);
                // Callers recognise the result by code 10900 and read the filled SearchData from
                // the "data" extra.
                setResult(10900, intent);
                finish();
                break;
            }
            case R.id.tv_gongdi: {
                // Type 1 selects the site. The arrow is flipped up here and flipped back down by
                // updateArrow when the sheet is dismissed.
                bottomSheet.setSelectType(1);
                bottomSheet.show(getSupportFragmentManager(), "botom");
                viewHelper.setImageResource(R.id.img_gongdi, R.mipmap.up);
                break;
            }
            case R.id.tv_shift: {
                bottomSheet.setSelectType(5);
                bottomSheet.show(getSupportFragmentManager(), "botom");
                viewHelper.setImageResource(R.id.img_shift, R.mipmap.up);
                break;
            }
            case R.id.tv_xiehuo: {
                bottomSheet.setSelectType(3);
                bottomSheet.show(getSupportFragmentManager(), "bottom");
                break;
            }
            case R.id.viewgroup_status: {
                statusPopup.showAsDropDown(viewHelper.getView(R.id.viewgroup_status));
                viewHelper.setImageResource(R.id.img_status, R.mipmap.up);
                break;
            }
            case R.id.viewgroup_time: {
                // timeMode must be set before show, because the confirm listener reads it only
                // when the user confirms.
                timeMode = true;
                datePicker.show(getSupportFragmentManager(), "calendar");
                viewHelper.setImageResource(R.id.img_time, R.mipmap.up);
                break;
            }
            case R.id.tv_suohsu_time: {
                timeMode = false;
                datePicker.show(getSupportFragmentManager(), "calendar");
                viewHelper.setImageResource(R.id.img_suoshu_time, R.mipmap.up);
                break;
            }
            case R.id.tv_fly: {
                bottomSheet.setSelectType(6);
                bottomSheet.show(getSupportFragmentManager(), "botom");
                viewHelper.setImageResource(R.id.img_fly, R.mipmap.up);
                break;
            }
            case R.id.tv_self_car: {
                bottomSheet.setSelectType(7);
                bottomSheet.show(getSupportFragmentManager(), "botom");
                viewHelper.setImageResource(R.id.img_self_car, R.mipmap.up);
                break;
            }
            case R.id.tv_reset: {
                // Reset clears the three activity fields, the form views and the date ranges in
                // searchData, and removes the saved preferences entry. The screen stays open, and
                // the cleared views are read again on the next search.
                month = null;
                statusCode = null;
                scheduleId = null;
                viewHelper.setText(R.id.tv_time, null);
                viewHelper.setText(R.id.tv_status, null);
                viewHelper.setText(R.id.tv_suohsu_time, null);
                viewHelper.setText(R.id.tv_shift, null);
                viewHelper.setText(R.id.tv_gongdi, null);
                viewHelper.setText(R.id.tv_self_car, null);
                viewHelper.setText(R.id.edt_gongdi, null);
                viewHelper.setText(R.id.edt_driverNumber, null);
                viewHelper.setText(R.id.edt_driverName, null);
                viewHelper.setText(R.id.edt_motorcadeName, null);
                viewHelper.setText(R.id.edt_exitOrderNo, null);
                viewHelper.setText(R.id.tv_xiehuo, null);
                viewHelper.setText(R.id.edt_xiaonachang, null);
                viewHelper.setText(R.id.tv_fly, null);
                if (searchData != null) {
                    searchData.unloadStatus = "";
                    searchData.statusText = null;
                }
                // The shift id and both date ranges live only in searchData and the fields, not in
                // form views, so they are nulled directly.
                searchData.scheduleId = null;
                searchData.timeStart = null;
                searchData.timeEnd = null;
                searchData.ofTimeStart = null;
                searchData.ofTimeEnd = null;
                PrefsHelper.getInstance().clearPrefsWithName(SearchData.class, "search");
            }
        }
    }

    @Override
    public void init(Bundle bundle) {
        setTitile("更多搜索");
        hideRightView();
        // All three intent extras are read before the views are set up, because the layout branch
        // below and the status popup depend on them.
        needXieHuo = getIntent().getStringExtra("isNeedXieHuo");
        rightSelect = getIntent().getBooleanExtra("isRightSelect", false);
        datePicker = new CalendarDialog();
        // The listener writes searchData, which is assigned later by fillSearchData at the end of
        // init; it only fires after the user confirms a date.
        datePicker.setOnConfirmListener((startDate, endDate) -> {
            // 出场时间
            if (timeMode) {
                viewHelper.setText(R.id.tv_time, startDate + " 至 " + endDate);
                searchData.timeStart = startDate;
                searchData.timeEnd = endDate;
            } else {
                // 所属时间
                viewHelper.setText(R.id.tv_suohsu_time, startDate + " 至 " + endDate);
                searchData.ofTimeStart = startDate;
                searchData.ofTimeEnd = endDate;
            }
        });
        datePicker.setOnDismissListener(() -> {
            viewHelper.setImageResource(R.id.img_suoshu_time, R.mipmap.down);
            viewHelper.setImageResource(R.id.img_time, R.mipmap.down);
        });
        // Each mode hides the views of the other: right-select drops the status, typed-site and
        // fly rows, while the normal mode drops the site picker, self-car and disposal-yard rows.
        if (rightSelect) {
            viewHelper.setVisible(R.id.viewgroup_status, false);
            viewHelper.setVisible(R.id.viewgroup_gongdi_ed, false);
            viewHelper.setVisible(R.id.viewgroup_fly, false);
            viewHelper.setVisible(R.id.gd, false);
            viewHelper.setText(R.id.tvCarNumber, "车辆");
        } else {
            viewHelper.setVisible(R.id.viewgroup_gongdi_tv, false);
            viewHelper.setVisible(R.id.viewgroup_selfCar, false);
            viewHelper.setVisible(R.id.viewgroup_xianachang, false);
            viewHelper.setVisible(R.id.v_xnc, false);
            viewHelper.setText(R.id.tv_car_leader, "车队");
            viewHelper.setHint(R.id.edt_motorcadeName, "请输入车队");
            viewHelper.setText(R.id.tv_driver_name, "司机姓名");
            viewHelper.setVisible(R.id.viewgroup_xianachang, false);
        }
        // The status row can be disabled by the caller through the enableStatus extra; it defaults
        // to enabled.
        viewHelper.setEnabled(R.id.viewgroup_status, getIntent().getBooleanExtra("enableStatus", true));
        bottomSheet = new WheelSelectDialog();
        // 默认卸货
        bottomSheet.setSelectType(3);
        bottomSheet.setResultListener(number -> {
            // The result is routed by the type that was set before show. For example, a title
            // picked with type 5 fills tv_shift and stores its id in scheduleId.
            switch (bottomSheet.getSelectType()) {
                case 1: {
                    viewHelper.setText(R.id.tv_gongdi, number.getTitle());
                    number.getId();
                    break;
                }
                case 5: {
                    String title = number.getTitle();
                    viewHelper.setText(R.id.tv_shift, title);
                    scheduleId = number.getId();
                    // The shift arrow is reset here as well as in updateArrow on dismiss.
                    viewHelper.setImageResource(R.id.img_shift, R.mipmap.down);
                    break;
                }

                // 是否飞站
                case 6: {
                    viewHelper.setText(R.id.tv_fly, number.getTitle());
                    break;
                }
                case 4: {
                    viewHelper.setText(R.id.tv_suohsu_time, number.getTitle());
                    break;
                }
                // 自备车
                case 7: {
                    viewHelper.setText(R.id.tv_self_car, number.getTitle());
                    break;
                }
                case 3: {
                    viewHelper.setText(R.id.tv_xiehuo, number.getTitle());
                    break;
                }
                default:
            }
        });
        // Dismissal resets the arrow icon that the matching click handler turned up.
        bottomSheet.setDismissListener(type -> updateArrow(type));
        viewHelper.setOnClickListeners(this, R.id.tv_search, R.id.tv_gongdi, R.id.tv_xiehuo, R.id.viewgroup_time, R.id.viewgroup_status, R.id.tv_fly, R.id.tv_reset, R.id.tv_suohsu_time, R.id.tv_shift,
                R.id.tv_self_car);
        statusPopup = new SelectStatusPopup(this, needXieHuo);
        statusPopup.setOnDismissListener(() -> viewHelper.setImageResource(R.id.img_status, R.mipmap.down));
        // A picked status is kept both as display text in searchData and as a code through
        // convertStatus.
        statusPopup.setListener(text -> {
            searchData.statusText = text;
            viewHelper.setText(R.id.tv_status, text);
            convertStatus(text);
        });
        // Called last so that the views configured above receive the restored values.
        fillSearchData();
    }

    public final void fillSearchData() {
        // Without a "search" extra a fresh SearchData is used, so later field writes never start
        // from null.
        searchData = (SearchData) getIntent().getSerializableExtra("search");
        if (searchData == null) searchData = new SearchData();
        if (rightSelect) {
            viewHelper.setText(R.id.tv_gongdi, searchData.cName);
        } else {
            viewHelper.setText(R.id.edt_gongdi, searchData.cName);
        }
        viewHelper.setText(R.id.edt_driverNumber, searchData.driverNumber);
        viewHelper.setText(R.id.edt_driverName, searchData.driverName);
        viewHelper.setText(R.id.edt_motorcadeName, searchData.motorcadeName);
        viewHelper.setText(R.id.tv_shift, searchData.scheduleName);
        viewHelper.setText(R.id.edt_exitOrderNo, searchData.exitOrderNo);
        viewHelper.setText(R.id.edt_xiaonachang, searchData.xiaonachang);

        // A range is shown only when both ends are present; a half-filled range leaves the view as
        // it is.
        if (searchData.ofTimeStart != null && searchData.ofTimeEnd != null) {
            viewHelper.setText(R.id.tv_suohsu_time, searchData.ofTimeStart + "至" + searchData.ofTimeEnd);
        }
        // 出场时间
        if (searchData.timeStart != null && searchData.timeEnd != null) {
            viewHelper.setText(R.id.tv_time, searchData.timeStart + "至" + searchData.timeEnd);
        }
        scheduleId = searchData.scheduleId;
        // Only "是" and "否" are restored; any other stored value leaves the fly view unchanged.
        if ("是".equals(searchData.isFly)) {
            viewHelper.setText(R.id.tv_fly, "是");
        } else if ("否".equals(searchData.isFly)) {
            viewHelper.setText(R.id.tv_fly, "否");
        }
        if ("是".equals(searchData.isSelfCar)) {
            viewHelper.setText(R.id.tv_self_car, "是");
        } else if ("否".equals(searchData.isSelfCar)) {
            viewHelper.setText(R.id.tv_self_car, "否");
        }
        // Only the status text is restored here; it becomes a code again when the search button is
        // pressed.
        viewHelper.setText(R.id.tv_status, searchData.statusText);
    }

    /**
     * Handles the select types that have an arrow icon; type 3 has none, so its dismissal changes
     * nothing.
     */
    public final void updateArrow(int type) {
        switch (type) {
            case 1: {
                viewHelper.setImageResource(R.id.img_gongdi, R.mipmap.down);
                break;
            }
            case 5: {
                viewHelper.setImageResource(R.id.img_shift, R.mipmap.down);
                break;
            }
            case 6: {
                viewHelper.setImageResource(R.id.img_fly, R.mipmap.down);
                break;
            }
            case 7: {
                viewHelper.setImageResource(R.id.img_self_car, R.mipmap.down);
                break;
            }
        }
    }

    /**
     * Turns the status popup text into a code; for example "已作废" gives "2", and "全部" or any
     * unlisted text gives null.
     */
    public final void convertStatus(String status) {
        switch (status) {
            case "全部":
                statusCode = null;
                break;
            case "已核销":
                statusCode = "1";
                break;
            case "已作废":
                statusCode = "2";
                break;
            case "待核销":
                statusCode = "0";
                break;
            case "已卸货":
                statusCode = "10";
                break;
            default:
                statusCode = null;
        }
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activty_factorymanagementsearch;
    }
}
