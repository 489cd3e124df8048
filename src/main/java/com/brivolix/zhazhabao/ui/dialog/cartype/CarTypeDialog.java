/*
 * Shows a bottom sheet for picking a vehicle type and then a length in two steps, with options
 * loaded from the GETCARLENGTH endpoint. newInstance stores a two-entry flags array that decides
 * whether the type with id "all" and the "不限" length stay in the lists. The first tap on a type
 * puts its name into the title and switches the grid to lengths. The second tap finds the type id
 * by looking up the title text in typeNames, passes a display string, an "id*length" result and a
 * dynaInfo array to the listener, then dismisses. Back returns to the type list, and a tap on the
 * title reloads the data.
 */
package com.brivolix.zhazhabao.ui.dialog.cartype;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import com.luck.picture.lib.tools.ScreenUtils;

import app.ui.OnItemActionListener;
import app.update.dialog.cartype.CarType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarTypeDialog extends DialogFragment implements OnItemActionListener<String> {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * typeIds and typeNames are parallel lists built in the same loop, so index i of one matches
     * index i of the other.
     */
    private List<String> typeIds;
    private List<String> typeNames;
    private List<String> brandNames;
    private BigItemAdapter adapter;
    /**
     * Index 0 keeps the "不限" length and index 1 keeps the type with id "all", so the array must
     * have at least two entries.
     */
    private boolean[] allowFlags;
    private Unbinder unbinder;
    private CarTypeDialog.OnCarTypeSelectedListener listener;
    /**
     * True while the grid shows types and false while it shows lengths; onAction and onViewClicked
     * switch it.
     */
    private boolean isTopLevel = true;


    private String selectedValue;

    private ColorDrawable whiteBackground = new ColorDrawable(Color.WHITE);

    public static CarTypeDialog newInstance(boolean[] allowFlags) {
        CarTypeDialog fragment = new CarTypeDialog();
        Bundle bundle = new Bundle();
        // The flags are stored in the arguments, which the framework keeps when it recreates the
        // fragment, and onCreate reads them back under the same key.
        bundle.putBooleanArray("bx", allowFlags);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog cannot work without its flags, so creating it any way other than through
        // newInstance fails here.
        if (getArguments() == null) {
            throw new NullPointerException("getArguments() null");
        }
        allowFlags = getArguments().getBooleanArray("bx");
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cartype, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the network callback checks title
        // before using it.
        unbinder.unbind();
    }

    private void initView() {

        title.setText("请选择");
        back.setVisibility(View.GONE);

        // Three columns per row; the same adapter is reused for both the type list and the length
        // list.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setHasFixedSize(true);
        adapter = new BigItemAdapter(getActivity());
        adapter.setListener(this);
        rv.setAdapter(adapter);

        loadCarTypes();

    }

    @OnClick(R.id.title)
    public void OnClickLoad() {
        loadCarTypes();
    }

    private void loadCarTypes() {
        HashMap<String, String> map = new HashMap<>();
        // The request sends an empty parameter map; the callback runs after the reply, so it may
        // arrive once the view has already been torn down.
        HttpUtils.getInstance().post(ApiAddress.GETCARLENGTH, map, new HttpLiveData<CarType>(getContext()) {
            @Override
            public void onSucceed(BaseBean<CarType> data) {

                if (title != null) {
                    title.setText("请选择");
                }

                CarType types = data.getBeanData();

                List<CarType.CarTypeBean> bigBeans = types.getCarTypes();
                List<CarType.LengthTypeBean> lengthList = types.getLengthTypes();
                // When allowFlags[1] is false, entries whose type id is "all" are taken out of the
                // type list.
                if (!allowFlags[1]) {
                    for (int j = 0; j < bigBeans.size(); j++) {
                        if (bigBeans.get(j).getTypeId().equals("all")) {
                            bigBeans.remove(j);
                        }
                    }
                }

                // When allowFlags[0] is false, the "不限" length option is removed before the length
                // names are collected.
                if (!allowFlags[0]) {
                    lengthList.removeIf(length -> "不限".equals(length.getTruckLength()));
                }
                List<String> lenarr = new ArrayList<>();
                for (int i = 0; i < lengthList.size(); i++)
                    lenarr.add(lengthList.get(i).getTruckLength());

                // Only the length names are kept; the rest of each length bean is discarded.
                brandNames = lenarr;
                typeIds = new ArrayList<>();
                typeNames = new ArrayList<>();
                for (CarType.CarTypeBean bigType : bigBeans) {
                    typeIds.add(bigType.getTypeId());
                    typeNames.add(bigType.getName());
                }
                // Only type names are shown at first; lengths appear after a type is tapped.
                adapter.setData(typeNames);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half plus one eighth of the screen, that is 5/8: for a 1920 px screen, 960 +
        // 240 = 1200 px.
        params.height = (ScreenUtils.getScreenHeight(getContext()) >> 1) + (ScreenUtils.getScreenHeight(getContext()) >> 3);
        window.setAttributes(params);

        window.getAttributes().windowAnimations = R.style.dialogAnim;
        // Replaces the default dialog window background with plain white.
        window.setBackgroundDrawable(whiteBackground);

    }

    public CarTypeDialog setOnCarTypeSelectedListener(CarTypeDialog.OnCarTypeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onAction(View view, String item, List<String> data, int position) {
        if (isTopLevel) {
            isTopLevel = false;
            // The chosen type name goes into the title, and the second step later reads it back
            // from there to find the type id.
            title.setText(item);
            back.setVisibility(View.VISIBLE);
            adapter.setData(brandNames);
            // Setting the same adapter again makes the RecyclerView drop its current views and
            // bind fresh ones from the new list.
            rv.setAdapter(adapter);
        } else {
            if (listener != null) {
                // The "不限" label is sent as "all", while the display string still uses the label
                // itself.
                if (item.equals("不限")) {
                    selectedValue = "all";
                } else {
                    selectedValue = item;
                }

                String[] dynaInfo = new String[3];
                // If the title text is not among typeNames, nothing is reported and the dialog
                // stays open. Otherwise, for type id "t1" and length "4.2", the result is "t1*4.2"
                // and dynaInfo holds {"t1", "4.2", null}.
                if (typeNames.indexOf(title.getText().toString()) != -1) {
                    dynaInfo[0] = typeIds.get(typeNames.indexOf(title.getText().toString()));
                    dynaInfo[1] = selectedValue;
                    listener.onCarTypeSelected(view, title.getText().toString() + " " + item,
                            typeIds.get(typeNames.indexOf(title.getText().toString())) + "*" + selectedValue,
                            dynaInfo);
                    dismiss();
                }
            }

        }

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Resets to the first step so that the next tap is treated as a type choice again.
        isTopLevel = true;
        back.setVisibility(View.GONE);
        title.setText("请选择");

        adapter.setData(typeNames);
        rv.setAdapter(adapter);
    }

    public void show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, getTag());
        // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
        // state, at the cost that the add can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }


    public interface OnCarTypeSelectedListener {
        /**
         * item is the display text "type length", result is "typeId*length", and dynaInfo carries
         * the type id and length in its first two slots.
         */
        void onCarTypeSelected(View view, String item, String result, String[] dynaInfo);
    }
}
