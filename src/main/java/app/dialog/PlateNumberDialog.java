/*
 * A plate entry dialog with two grid keypads, a driver suggestion list and a callback to the host.
 * A key from the first grid replaces the text in the edit field and switches to the second grid,
 * whose keys append characters up to a limit of eight; the back button deletes the last character.
 * Every text change passes through afterTextChanged, which toggles the grids and hint views,
 * reports the text to the callback and swaps the confirm background once six characters are
 * present. loadVagueDrivers posts the plate to the server and refills the driver list. Picking a
 * driver hands it to the callback and closes the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.adapter.PlateNumberAdapter;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.ui.permitthrough.VagueDriverAdapter;
import com.brivolix.zhazhabao.ui.permitthrough.VagueDriverData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.listener.ClickCallback;
import app.ui.BaseDialog;

public class PlateNumberDialog extends BaseDialog implements ClickCallback, TextWatcher {

    /**
     * Keypad contents copied from the local arrays in initView; item clicks index into these lists
     * by position.
     */
    public ArrayList<String> letters;
    public ArrayList<String> numbers;
    public PlateNumberAdapter letterAdapter;
    public PlateNumberAdapter numberAdapter;
    public VagueDriverAdapter driverAdapter;
    public PlateNumberCallback callback;

    /**
     * Backing list shared with driverAdapter; loadVagueDrivers refills it in place, so the adapter
     * shows the new rows after notifyDataSetChanged.
     */
    public ArrayList<NumberPlateEntity> drivers;
    public PlateNumberDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_plate_number;
    }
    @Override
    public void initView() {
        setupDialog();
        initDriverList();
        // The first grid has 31 keys at eight per row, which makes three full rows and a fourth
        // row of seven.
        String[] letters = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""

        };
        // The second grid has 40 keys: 30 entries followed by the ten digits, which makes five
        // full rows of eight.
        String[] numbers = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        this.letters = new ArrayList<>();
        this.numbers = new ArrayList<>();
        for (int i = 0; i < letters.length; i++) {
            this.letters.add(letters[i]);
        }
        letterAdapter = new PlateNumberAdapter(this.letters);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 8);
        viewHelper.setLayoutManager(R.id.list_plate_number, layoutManager)
                .setAdapter(letterAdapter);
        // A first-grid key replaces the whole field, so it always becomes the only character; the
        // dialog then swaps to the second grid and shows the number hints.
        letterAdapter.setOnItemClickListener((adapter, view, position) -> {
            viewHelper.setText(R.id.edit_plate, this.letters.get(position));
            viewHelper.setVisible(R.id.list_plate_number, false);
            viewHelper.setVisible(R.id.list_plate_number2, true);
            viewHelper.setVisible(R.id.tv_prompt_number, true);
            viewHelper.setVisible(R.id.tv_prompt_number2, true);
        });
        for (int i = 0; i < numbers.length; i++) {
            this.numbers.add(numbers[i]);
        }
        numberAdapter = new PlateNumberAdapter(this.numbers);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 8);
        viewHelper.setLayoutManager(R.id.list_plate_number2, layoutManager2)
                .setAdapter(numberAdapter);
        numberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Caps the plate at eight characters. With seven present, one more key is appended; at
            // eight, the click is ignored.
            if (viewHelper.getText(R.id.edit_plate).length() >= 8) {
                return;
            }
            viewHelper.setText(R.id.edit_plate, viewHelper.getText(R.id.edit_plate) + this.numbers.get(position));
        });


        // Back, confirm and close all route to OnClickListener below.
        viewHelper.setOnClickListener(this, R.id.img_back, R.id.tv_confirm, R.id.img_close);
        // From here on, every setText on the field, including the keypad clicks and the clear in
        // show(), runs afterTextChanged.
        viewHelper.getEditText(R.id.edit_plate).addTextChangedListener(this);
    }

    /**
     * INVISIBLE hides the license area but keeps its space in the layout.
     */
    public void hideLicense() {
        viewHelper.setVisibility(R.id.viewgroup_license, View.INVISIBLE);
    }

    /**
     * A driver tap requires setCallback to have run beforehand. The adapter's list is passed along
     * so the host can read the picked entry by position, and the dialog then closes.
     */
    public final void initDriverList() {
        drivers = new ArrayList<>();
        driverAdapter = new VagueDriverAdapter(drivers);
        driverAdapter.setOnItemClickListener((adapter, view, position) -> {
            callback.onDriverSelected(adapter, view, position, drivers);
            dismiss();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        viewHelper.setLayoutManager(R.id.list_plate, layoutManager)
                .setAdapter(driverAdapter);
    }

    public void setCallback(PlateNumberCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnClickListener(View v) {
        // The text is read before branching so that back and confirm both act on the current
        // plate.
        String plate = viewHelper.getText(R.id.edit_plate);
        int id = v.getId();
        if (id == R.id.img_back) {//回退
            // With empty text, back does nothing. Otherwise one trailing character is removed,
            // e.g. a seven-character plate becomes six, and setText fires afterTextChanged again.
            if (plate.length() > 0) {
                plate = plate.substring(0, plate.length() - 1);
                viewHelper.setText(R.id.edit_plate, plate);
            }

        } else if (id == R.id.img_close) {//关闭
            dismiss();

        } else if (id == R.id.tv_confirm) {//确定
            // Fewer than six characters keeps the dialog open and sends nothing; afterTextChanged
            // uses the same threshold to switch the confirm background.
            if (plate.length() < 6) {
                return;
            }
            if (callback != null) {
                callback.onPlateConfirmed(plate);
            }
            dismiss();
        }
    }

    /**
     * Host hooks: onPlateChanged fires on every edit, onPlateConfirmed only on an accepted
     * confirm, and onDriverSelected on a tap on a suggestion.
     */
    public interface PlateNumberCallback {

        void onDriverSelected(BaseQuickAdapter<?, ?> adapter, View view, int position, ArrayList<NumberPlateEntity> data);

        void onPlateConfirmed(String plate);

        void onPlateChanged(String plate);
    }

    /**
     * Unlike setPlateText, this leaves the first grid showing, so the next first-grid key replaces
     * the given text instead of extending it.
     */
    public void setPlateNumber(String plate) {
        viewHelper.setText(R.id.edit_plate, plate);
        viewHelper.setVisible(R.id.list_plate_number, true);
        viewHelper.setVisible(R.id.list_plate_number2, false);
        viewHelper.setVisible(R.id.tv_prompt_number, true);
        viewHelper.setVisible(R.id.tv_prompt_number2, true);
    }

    @Override
    public void show() {
        // The field is cleared before showing, and afterTextChanged maps an empty field to the
        // first-grid state with the number hints hidden.
        viewHelper.setText(R.id.edit_plate, "");
        super.show();
    }

    /**
     * Puts the text in the field and moves straight to the second grid, so further keys append to
     * it.
     */
    public void setPlateText(String plateText) {
        viewHelper.setText(R.id.edit_plate, plateText);
        viewHelper.setVisible(R.id.list_plate_number, false);
        viewHelper.setVisible(R.id.list_plate_number2, true);
        viewHelper.setVisible(R.id.tv_prompt_number, true);
        viewHelper.setVisible(R.id.tv_prompt_number2, true);
    }

    /**
     * Either argument may be null; its key is then left out of the request body, so two nulls post
     * an empty map.
     */
    public void loadVagueDrivers(String plate, ConstructData data){

        Map<String, String> map = new HashMap<>();
        if(data!=null) {
            map.put("consId", data.id);
        }
        if (plate!=null){
            map.put("driverNumber", plate);
        }
        // The result arrives asynchronously; on failure the current list is left untouched.
        HttpUtils.getInstance().post(ApiAddress.VAGUEDRIVER, map, new HttpLiveData<VagueDriverData>(owner, false) {
            @SuppressLint("NewApi")
            @Override
            public void onSucceed(BaseBean<VagueDriverData> data) {
                // Clearing first means a missing bean or list leaves the suggestions empty instead
                // of showing stale rows.
                drivers.clear();
                if(data.getBeanData()!=null&&data.getBeanData().list!=null){
                    drivers.addAll(data.getBeanData().list);
                    // Scans the list and removes the entry at the current index when its type
                    // equals the marker string, before the adapter is refreshed.
                    for(int i=0; i<drivers.size();i++){
                        if("最后放行车辆".equals((drivers.get(i)).type)){
                            drivers.remove(i);
                        }
                    }
                }
                driverAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String plate = viewHelper.getText(R.id.edit_plate);
        // Empty field: back to the first grid, number hints hidden, province hint highlighted. Any
        // text: the province hint turns black and the number hints are shown, with the first one
        // highlighted.
        if (plate.length() < 1) {
            viewHelper.setVisible(R.id.list_plate_number, true);
            viewHelper.setVisible(R.id.list_plate_number2, false);
            viewHelper.setVisible(R.id.tv_prompt_number, false);
            viewHelper.setVisible(R.id.tv_prompt_number2, false);

            viewHelper.setTextColor(R.id.tv_prompt_province, ContextCompat.getColor(getContext(), R.color.color_ff6fbf78));
            viewHelper.setVisible(R.id.tv_prompt_province2, true);
            viewHelper.setVisible(R.id.tv_prompt_province3, true);
            viewHelper.setText(R.id.tv_prompt_province, "");

        } else {
            viewHelper.setTextColor(R.id.tv_prompt_province, ContextCompat.getColor(getContext(), R.color.black));
            viewHelper.setVisible(R.id.tv_prompt_province2, false);
            viewHelper.setVisible(R.id.tv_prompt_province3, true);
            viewHelper.setVisible(R.id.tv_prompt_number, true);
            viewHelper.setVisible(R.id.tv_prompt_number2, true);
            viewHelper.setTextColor(R.id.tv_prompt_number, ContextCompat.getColor(getContext(), R.color.color_ff6fbf78));


        }
        // This is called on every change without a null check, so setCallback must run before any
        // text is set, including the clear in show().
        callback.onPlateChanged(plate);
        // Same six-character threshold as confirm: a five-character plate gets login_up and a
        // six-character one gets login_up2.
        if (plate.length() < 6) {
            viewHelper.setBackgroundRes(R.id.tv_confirm, R.drawable.login_up);
        } else {
            viewHelper.setBackgroundRes(R.id.tv_confirm, R.drawable.login_up2);
        }
    }


}
