/*
 * A bottom sheet with a 3D wheel for picking one value; selectType, set before showing, decides
 * what the wheel holds. It holds fixed option lists, a month of dates, or construction sites or
 * shifts loaded from the server, with a local database fallback. setupWheel refills the wheel on
 * every resume. OK turns the current item and its 1-based position into a JoinsNumber, adding a
 * record id for sites and shifts. Both buttons dismiss the sheet and then report the select type
 * to the close listener.
 */
package app.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cncoderx.wheelview.Wheel3DView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.JoinsNumber;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.ScheduleBean;
import com.brivolix.zhazhabao.ui.permitthrough.ConstructionData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util3.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WheelSelectDialog extends BottomSheetDialogFragment {

    public View rootView;

    /**
     * Read by setupWheel and the OK handler. It must be set before the fragment resumes, because
     * setupWheel runs in onResume.
     */
    public int selectType = 1; //1工地 2联数 3 卸货 4选择日期 5 施工班次 6放飞 7自有车

    public Wheel3DView wheel;

    public TextView titleView;

    public OnResultListener2 resultListener;

    /**
     * The last loaded site list. Its indexes match the wheel's positions, and OK uses them to look
     * up the site id.
     */
    public ConstructionData constructionData;

    /**
     * The OK handler overwrites this; type 2 setup pre-fills it with the first copy option.
     */
    public JoinsNumber result;
    public OnCloseListener dismissListener;

    /**
     * Wheel entries for type 1, kept in the same order as constructionData.list.
     */
    public List<String> constructionNames = new ArrayList<>();

    public String[] copyOptions = new String[]{
            "第一联",
            "第二联",
            "第三联",
            "第四联"
    };
    public String[] unloadOptions = new String[]{
            "未卸货",
            "已卸货"
    };
    public String[] yesNoOptions = new String[]{
            "是",
            "否"
    };

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shifts for type 5 in wheel order. OK reads a shift's id by its wheel index.
     */
    public List<ScheduleBean> scheduleList;

    public WheelSelectDialog() {
        Calendar calendar = Calendar.getInstance();
        scheduleList = new ArrayList<>();
    }

    /**
     * The sheet is two thirds of the screen height; for example, 2400 px gives 2400 - 2400 / 3 =
     * 1600.
     */
    public int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;

        return peekHeight - peekHeight / 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getContext();
        rootView = inflater.inflate(R.layout.fragement_bottom_select, container, false);

        // Cancel dismisses first and then notifies the close listener.
        rootView.findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onClose(getSelectType());
            }
        });
        titleView = rootView.findViewById(R.id.title);

        rootView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            // An empty wheel, such as before a server list arrives or when none came back, closes
            // without calling the result listener.
            if (wheel.getItemSize() == 0) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onClose(getSelectType());
                }
                return;
            }
            if (resultListener != null) {
                if (selectType == 2) {
                    // The position is stored 1-based: the third item has index 2 and number 3.
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                } else if (selectType == 1) {
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                    // The id is attached only when the list has an entry at the wheel index;
                    // otherwise the result carries no id.
                    if (constructionData != null && constructionData.list.size() > wheel.getCurrentIndex()) {
                        result.setId(constructionData.list.get(wheel.getCurrentIndex()).id);
                    }
                } else if (selectType == 3) {
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                } else if (selectType == 4) {
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                } else if (selectType == 5) {
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                    if (scheduleList != null && scheduleList.size() > wheel.getCurrentIndex()) {
                        result.setId(scheduleList.get(wheel.getCurrentIndex()).getId());
                    }
                } else if (selectType == 6) {
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                } else if (selectType == 7) {
                    result = new JoinsNumber(wheel.getCurrentItem().toString(), wheel.getCurrentIndex() + 1);
                }
                // If selectType is outside 1 to 7, result keeps its previous value, which may be
                // null.
                resultListener.onResult(result);
            }

            dismiss();

            if (dismissListener != null) {
                dismissListener.onClose(getSelectType());
            }

        });

        wheel = rootView.findViewById(R.id.wheel);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        setupWheel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the bottom sheet container can be found here.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Makes the sheet container transparent behind the inflated layout.
        window.findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height get the same value, and the sheet opens expanded, so it shows
            // at two thirds of the screen.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            RelativeLayout rl = rootView.findViewById(R.id.ll);

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the layout only makes the sheet hideable, so it can then be swiped
                    // away; the tap does not hide it.
                    behavior.setHideable(true);
                }
            });
        }


    }

    public final void setupWheel() {
        // Back-press cancelling is turned off, and onStart turns off outside taps, so only the two
        // buttons close the sheet.
        setCancelable(false);
        if (selectType == 1) {
            titleView.setText("请选择工地");

            // An empty name requests every site; the wheel stays empty until a response arrives.
            loadConstructions("");
        } else if (selectType == 2) {
            titleView.setText("请选择核票联");
            wheel.setEntries(copyOptions);
            wheel.setCurrentIndex(0);
            result = new JoinsNumber("第一联", 1);

        } else if (selectType == 3) {
            titleView.setText("请选择是否已卸货");
            wheel.setEntries(unloadOptions);
            wheel.setCurrentIndex(0);
        } else if (selectType == 4) {
            titleView.setText("请选择所属日期");
            // The list ends with today, so starting at the last index selects today.
            List<String> dateList = buildDateList();

            wheel.setEntries(dateList.toArray(new String[dateList.size()]));
            wheel.setCurrentIndex(dateList.size() - 1);
        } else if (selectType == 5) {
            titleView.setText("请选择班次");
            loadSchedules();
        } else if (selectType == 6) {
            titleView.setText("请选择是否放飞");
            wheel.setEntries(yesNoOptions);
            wheel.setCurrentIndex(0);
        } else if (selectType == 7) {
            titleView.setText("请选择是否自有车");
            wheel.setEntries(yesNoOptions);
            wheel.setCurrentIndex(0);
        }
    }

    /**
     * Builds every day from one month ago through today, oldest first. The start calendar is
     * created a moment before today's, so the last day added is today and the next one compares
     * later. Setting day 31 to 32 relies on Calendar's default lenient mode, which rolls it over
     * to the 1st of the next month.
     */
    public final List<String> buildDateList() {
        List<String> list = new ArrayList<>();
        Calendar currentDay = new GregorianCalendar();
        currentDay.add(Calendar.MONTH, -1);
        Calendar today = Calendar.getInstance();
        while (currentDay.compareTo(today) <= 0) {
            list.add(dateFormat.format(currentDay.getTime()));
            currentDay.set(Calendar.DAY_OF_MONTH, currentDay.get(Calendar.DAY_OF_MONTH) + 1);
        }

        return list;
    }

    /* 获取工地 */
    public final void loadConstructions(String cName) {
        // A single page of up to 1000 sites; sites beyond that are not loaded.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("cName", cName);
        params.put("pageSize", "1000");
        HttpUtils.getInstance().post(ApiAddress.CONSTRUCTIONLIST, params, new HttpLiveData<ConstructionData>(getContext(), false) {
            @Override
            public void onSucceed(BaseBean<ConstructionData> data) {
                if (data == null) {
                    return;
                }

                // It is stored before the list check, so a response with a null list still
                // replaces the earlier data.
                constructionData = data.getBeanData();
                if (constructionData == null || constructionData.list == null) {
                    return;
                }

                constructionNames.clear();
                // Entries with null names are removed from the list itself, so wheel positions
                // stay aligned with list indexes for the id lookup in OK.
                Iterator<ConstructData> itor = constructionData.list.iterator();
                while (itor.hasNext()) {
                    if (itor.next().cName == null) {
                        itor.remove();
                    }
                }

                for (int i = 0; i < constructionData.list.size(); i++) {
                    constructionNames.add(constructionData.list.get(i).cName);
                }

                wheel.setEntries(constructionNames.toArray(new String[0]));
            }

            @Override
            public void onFailure(String error) {
                // The fragment may already be detached when the failure arrives; without an
                // activity nothing is updated.
                Activity activity = WheelSelectDialog.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // The database needs a context. The query wraps cName in % wildcards, so the
                    // empty name from setupWheel matches every site for the current user's cId.
                    if (WheelSelectDialog.this.getContext() == null) {
                        return;
                    }

                    /* fall back to the local database */
                    List<ConstructData> constructDatas = ZZBDatabase.getInstance(WheelSelectDialog.this.getContext().getApplicationContext()).getConstructDao()
                            .getConstructList(0, 1000, cName != null ? "%" + cName + "%" : "%", UserHelper.getCurrentUser().tmsWLUser.cId);

                    if (constructionData == null) {
                        constructionData = new ConstructionData();
                    }
                    constructionData.list = constructDatas;

                    // The same null-name removal as on success, keeping the wheel and list indexes
                    // aligned.
                    Iterator<ConstructData> itor = constructionData.list.iterator();

                    while (itor.hasNext()) {
                        if (itor.next().cName == null) {
                            itor.remove();
                        }
                    }


                    if (constructDatas != null) {
                        constructionNames.clear();
                        for (int i = 0; i < constructDatas.size(); i++) {
                            constructionNames.add(constructDatas.get(i).cName);
                        }
                        wheel.setEntries(constructionNames.toArray(new String[0]));
                    }
                });
            }
        });
    }


    public final void loadSchedules() {
        // Sent with no parameters, so the whole shift list is requested.
        HttpUtils.getInstance().post(ApiAddress.GETSCHEDULELIST, null, new HttpLiveData<List<ScheduleBean>>(getContext()) {
            @Override
            public void onSucceed(BaseBean<List<ScheduleBean>> data) {
                if (data == null || data.getBeanData() == null) {
                    return;
                }
                // Cleared before refilling, because every resume calls this again and would
                // otherwise append duplicates.
                scheduleList.clear();
                Gson gson = new Gson();
                // getBeanData is only checked for null. The shifts themselves are parsed from the
                // raw JSON data with Gson.
                scheduleList.addAll(Arrays.asList(gson.fromJson(data.getJsonObjectData(), ScheduleBean[].class)));

                if (WheelSelectDialog.this.getContext() != null) {
                    // Saving the shifts locally gives a later failed request something to fall
                    // back on.
                    ZZBDatabase.getInstance(WheelSelectDialog.this.getContext().getApplicationContext()).getScheduleDao().install(scheduleList);
                }

                List<String> nameList = new ArrayList<>();
                for (ScheduleBean bean : scheduleList) {
                    nameList.add(bean.getGroupName());
                }
                wheel.setEntries(nameList.toArray(new String[0]));
            }

            @Override
            public void onFailure(String error) {
                // Cleared first, so when the context or the stored list is missing the list stays
                // empty and OK attaches no id.
                scheduleList.clear();
                if (WheelSelectDialog.this.getContext() == null) {
                    return;
                }

                /* fall back to the local database */
                List<ScheduleBean> schedules = ZZBDatabase.getInstance(WheelSelectDialog.this.getContext().getApplicationContext()).getScheduleDao().GetAllSchedule();
                if (schedules == null) {
                    return;
                }

                scheduleList.addAll(schedules);

                List<String> nameList = new ArrayList<>();
                for (ScheduleBean bean : scheduleList) {
                    nameList.add(bean.getGroupName());
                }

                // wheel.post queues the update on the wheel's UI thread.
                wheel.post(() -> wheel.setEntries(nameList.toArray(new String[0])));
            }
        });
    }


    public void setResultListener(OnResultListener2 listener) {
        resultListener = listener;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setDismissListener(OnCloseListener listener) {
        dismissListener = listener;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Receives the selection when OK is pressed with a non-empty wheel.
     */
    public interface OnResultListener2 {
        void onResult(JoinsNumber data);
    }

    public interface OnCloseListener {
        /**
         * Called after either button dismisses the sheet, with the current select type.
         */
        void onClose(int selectType);
    }
}
