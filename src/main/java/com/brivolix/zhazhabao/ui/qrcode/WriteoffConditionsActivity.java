/*
 * Collects write-off search filters and hands them back to the caller. On start the joint label
 * comes from the "joins" extra, and fillFromIntent prefills the other fields from extras. The user
 * edits two date ranges through one shared CalendarDialog, and the site, joint, shift and own-car
 * choices through one shared WheelSelectDialog. pickingReleaseTime and the dialog's select type
 * decide which field each shared dialog's result fills. Search packs the fields into a result with
 * code 1 and closes, while Reset clears them.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

import app.calendar.CalendarDialog;
import app.listener.ClickCallback;
import app.ui.picker.WheelSelectDialog;

public class WriteoffConditionsActivity extends BaseActivity implements ClickCallback {
    public CalendarDialog calendarDialog;
    public WheelSelectDialog numberDialog;
    /**
     * Start and end values for the two date ranges; they are null until picked or prefilled, and
     * again after reset, and are sent back as they stand in the search result.
     */
    public String releaseStartTime, releaseEndTime, realReleaseStartTime, realReleaseEndTime;
    /**
     * True when tv_time opened the calendar and false for tv_suohsu_time; the calendar listener
     * reads it to decide which range the chosen dates fill.
     */
    public boolean pickingReleaseTime;

    public String constructionId, constructionName, jointTitle;
    /**
     * init overwrites this default with the "joins" extra.
     */
    public String joint = "1";

    /**
     * Only the shift id is kept here; the shift name returned by search is read from tv_shift's
     * text.
     */
    public String scheduleId;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_writeoff_conditions;
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // Both date fields open the same calendar, so this flag must be set before it is
                // shown.
                pickingReleaseTime = true;
                calendarDialog.show(getSupportFragmentManager(), "calendar");
                break;

            case R.id.tv_search:
                // Dates, site and shift id come from fields, while driver, motorcade, disposal
                // site, shift name and own-car are read from the view text at the moment of
                // search. The date, site, shift and text-field keys match the ones fillFromIntent
                // reads, so passing these extras back to this screen refills those fields.
                Intent intent = new Intent();
                intent.putExtra("releaseTimeStart", releaseStartTime);
                intent.putExtra("releaseTimeEnd", releaseEndTime);
                intent.putExtra("cName", constructionName);
                intent.putExtra("cNameId", constructionId);
                intent.putExtra("joint", joint);
                intent.putExtra("scheduleId", scheduleId);
                intent.putExtra("isOwnCar", viewHelper.getText(R.id.tv_self_car));
                intent.putExtra("realReleaseTimeStart", realReleaseStartTime);
                intent.putExtra("realReleaseTimeEnd", realReleaseEndTime);
                intent.putExtra("disposalName", viewHelper.getText(R.id.edt_xiaonachang));
                intent.putExtra("driverName", viewHelper.getText(R.id.edt_driverName));
                intent.putExtra("driverNumber", viewHelper.getText(R.id.edt_driverNumber));
                intent.putExtra("motorcadeName", viewHelper.getText(R.id.edt_motorcadeName));
                intent.putExtra("scheduleName", viewHelper.getText(R.id.tv_shift));
                // Result code 1 is the only result this screen sets.
                setResult(1, intent);
                finish();
                break;

            case R.id.tv_reset:
                releaseStartTime = null;
                releaseEndTime = null;
                realReleaseStartTime = null;
                realReleaseEndTime = null;
                constructionName = null;
                constructionId = null;
                // Joint goes back to "1" with its matching "第一联" label rather than to null.
                joint = "1";
                viewHelper.setText(R.id.tv_time, null);
                viewHelper.setText(R.id.tv_gongdi, null);
                viewHelper.setText(R.id.tv_helianpiao_select, "第一联");
                viewHelper.setText(R.id.edt_xiaonachang, null);
                viewHelper.setText(R.id.edt_driverName, null);
                viewHelper.setText(R.id.edt_driverNumber, null);
                viewHelper.setText(R.id.edt_motorcadeName, null);
                viewHelper.setText(R.id.tv_suohsu_time, null);
                viewHelper.setText(R.id.tv_shift, null);
                viewHelper.setText(R.id.tv_self_car, null);
                scheduleId = null;
                break;

            case R.id.tv_gongdi:
                // The select type tells the result listener which field to fill: 1 for site, 2 for
                // joint, 5 for shift and 7 for own-car.
                numberDialog.setSelectType(1);
                numberDialog.show(getSupportFragmentManager(), "botom");
                break;

            case R.id.tv_helianpiao_select:
                numberDialog.setSelectType(2);
                numberDialog.show(getSupportFragmentManager(), "botom");
                break;

            case R.id.tv_suohsu_time:
                pickingReleaseTime = false;
                calendarDialog.show(getSupportFragmentManager(), "calendar");
                break;

            case R.id.tv_shift:
                numberDialog.setSelectType(5);
                numberDialog.show(getSupportFragmentManager(), "botom");
                break;

            case R.id.tv_self_car:
                numberDialog.setSelectType(7);
                numberDialog.show(getSupportFragmentManager(), "botom");
                break;

            default:
        }
    }

    /**
     * Maps joint codes "1" to "4" to their labels; any other code leaves the current label as it
     * is.
     */
    public final void showJoint(String joints) {
        switch (joints) {
            case "1":
                viewHelper.setText(R.id.tv_helianpiao_select, "第一联");
                break;

            case "2":
                viewHelper.setText(R.id.tv_helianpiao_select, "第二联");
                break;

            case "3":
                viewHelper.setText(R.id.tv_helianpiao_select, "第三联");
                break;

            case "4":
                viewHelper.setText(R.id.tv_helianpiao_select, "第四联");
                break;

            default:
        }
    }

    public final void fillFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each pair is applied only when both parts are non-empty, e.g. a start of "a" with an
            // empty end leaves that range unset.
            if (!TextUtils.isEmpty(intent.getStringExtra("releaseTimeStart")) && !TextUtils.isEmpty(intent.getStringExtra("releaseTimeEnd"))) {
                releaseStartTime = intent.getStringExtra("releaseTimeStart");
                releaseEndTime = intent.getStringExtra("releaseTimeEnd");
                // Prefilled ranges are joined with "至" without spaces, unlike the " 至 " the
                // calendar listener writes; only the display differs.
                viewHelper.setText(R.id.tv_time, intent.getStringExtra("releaseTimeStart") + "至" + intent.getStringExtra("releaseTimeEnd"));
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("realReleaseTimeStart")) && !TextUtils.isEmpty(intent.getStringExtra("realReleaseTimeEnd"))) {
                realReleaseEndTime = intent.getStringExtra("realReleaseTimeEnd");
                realReleaseStartTime = intent.getStringExtra("realReleaseTimeStart");
                viewHelper.setText(R.id.tv_suohsu_time, intent.getStringExtra("realReleaseTimeStart") + "至" + intent.getStringExtra("realReleaseTimeEnd"));
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("scheduleId")) && !TextUtils.isEmpty(intent.getStringExtra("scheduleName"))) {
                viewHelper.setText(R.id.tv_shift, intent.getStringExtra("scheduleName"));
                scheduleId = intent.getStringExtra("scheduleId");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("cNameId")) && !TextUtils.isEmpty(intent.getStringExtra("cName"))) {
                // the site shown is also the one tv_search returns
                viewHelper.setText(R.id.tv_gongdi, intent.getStringExtra("cName"));
                constructionName = intent.getStringExtra("cName");
                constructionId = intent.getStringExtra("cNameId");
            }

            // isOwnCar "1" shows 是 and "2" shows 否; any other value leaves the field untouched.
            if ("1".equals(intent.getStringExtra("isOwnCar"))) {
                viewHelper.setText(R.id.tv_self_car, "是");
            } else if ("2".equals(intent.getStringExtra("isOwnCar"))) {
                viewHelper.setText(R.id.tv_self_car, "否");
            }

            // Free-text fields are overwritten only when the extra carries text.
            if (!TextUtils.isEmpty(intent.getStringExtra("motorcadeName"))) {
                viewHelper.setText(R.id.edt_motorcadeName, intent.getStringExtra("motorcadeName"));
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("driverName"))) {
                viewHelper.setText(R.id.edt_driverName, intent.getStringExtra("driverName"));
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("driverNumber"))) {
                viewHelper.setText(R.id.edt_driverNumber, intent.getStringExtra("driverNumber"));
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("disposalName"))) {
                viewHelper.setText(R.id.edt_xiaonachang, intent.getStringExtra("disposalName"));
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("核销条件");
        hideRightView();

        // Joint is read here from "joins" and not in fillFromIntent, then shown through showJoint.
        joint = getIntent().getStringExtra("joins");

        showJoint(joint);

        // One handler serves all eight views, and its switch picks the action by view id.
        viewHelper.setOnClickListener(this::OnClickListener,
                R.id.tv_time,
                R.id.tv_suohsu_time,
                R.id.tv_shift,
                R.id.tv_reset,
                R.id.tv_gongdi,
                R.id.tv_helianpiao_select,
                R.id.tv_search,
                R.id.tv_self_car
        );

        calendarDialog = new CalendarDialog();
        numberDialog = new WheelSelectDialog();

        // Start and end come back together, so a range is always replaced as a pair.
        calendarDialog.setOnConfirmListener((startTime, endTime) -> {
            if (pickingReleaseTime) {
                releaseStartTime = startTime;
                releaseEndTime = endTime;
                viewHelper.setText(R.id.tv_time, startTime + " 至 " + endTime);
            } else {
                realReleaseStartTime = startTime;
                realReleaseEndTime = endTime;
                viewHelper.setText(R.id.tv_suohsu_time, startTime + " 至 " + endTime);
            }
        });

        // The select type set by the click that opened the dialog routes the pick to its field.
        numberDialog.setResultListener(bean -> {
            if (numberDialog.getSelectType() == 1) {
                constructionName = bean.getTitle();
                constructionId = bean.getId();
                viewHelper.setText(R.id.tv_gongdi, constructionName);
            } else if (numberDialog.getSelectType() == 2) {
                jointTitle = bean.getTitle();
                viewHelper.setText(R.id.tv_helianpiao_select, jointTitle);
                // Joint keeps the bean's value as a string, e.g. value 2 becomes "2", while the
                // label shows the bean's title.
                joint = bean.getValue() + "";
            } else if (numberDialog.getSelectType() == 5) {
                scheduleId = bean.getId();
                viewHelper.setText(R.id.tv_shift, bean.getTitle());
            } else if (numberDialog.getSelectType() == 7) {
                // Own-car stores only the title text, which search later reads from the view.
                viewHelper.setText(R.id.tv_self_car, bean.getTitle());
            }
        });

        // Runs last, so the prefilled extras are applied after the views, dialogs and listeners
        // are set up.
        fillFromIntent();
    }
}
