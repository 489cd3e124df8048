/*
 * Tests the exit-order list screen against the server, with orders made through ExitOrders before
 * the screen opens. openList starts the activity with isNeedXieHuo "0" and keeps its RecyclerView.
 * listed reads order numbers from the adapter's data, and row scrolls to an order and waits until
 * its view holder is bound. manage taps the right-side view and then one item of the popup it
 * opens, which puts the screen into a picking mode that the bottom tv_cancellation button
 * completes.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.ui.factorymanagement.ExitOrders.release;
import static com.brivolix.zhazhabao.ui.factorymanagement.ExitOrders.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.qrcode.QRCodeActivity;
import com.evtaro.comment.http.ApiAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The exit-order list filtered by status; orders voided and written off from the manage popup. */
@RunWith(RobolectricTestRunner.class)
public class FactoryManagementActivityTest {
    /**
     * Both fields are set by openList, so every test must call it before listed, row or manage.
     */
    private FactoryManagementActivity screen;
    private RecyclerView recycler;

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    private void openList() {
        screen = Robolectric.buildActivity(FactoryManagementActivity.class,
                new Intent().putExtra("isNeedXieHuo", "0")).setup().get();
        recycler = screen.findViewById(R.id.recycler_view);
    }

    /**
     * Reads the adapter's data rather than the bound views, so it also sees rows that are off
     * screen; it stays empty until the first load lands.
     */
    private List<String> listed() {
        List<String> numbers = new ArrayList<>();
        for (ExitData.Data row : ((FactoryManagementAdapter) recycler.getAdapter()).getData()) {
            numbers.add(row.exitOrderNo);
        }
        return numbers;
    }

    /**
     * indexOf returns -1 for an order that is not listed, so callers wait for the number to appear
     * first. The scroll is needed because a view holder exists only for positions that are laid
     * out.
     */
    private View row(String number) throws Exception {
        int position = listed().indexOf(number);
        recycler.scrollToPosition(position);
        await(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewgroup_content_item);
    }

    /**
     * The popup is found as the application's latest PopupWindow, so it must be the one opened by
     * the tap just before.
     */
    private void manage(int item) throws Exception {
        tap(screen.getRightView());
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void theStatusPopupAndTheMoreSearchNarrowTheList() throws Exception {
        // pending and voided share a plate, while otherTruck has a different plate and is voided
        // along with voided below. The status filter should then drop only pending, and the plate
        // search should drop only otherTruck.
        String pending = release("浙F10001");
        String voided = release("浙F10001");
        String otherTruck = release("浙F10002");
        // exitOrderNo takes a bracketed, comma-separated list, for example [T1,T2], so one call
        // acts on both orders. The list later shows these orders with status "2".
        ExitOrders.call(ApiAddress.OPERATIONEXITLIST, "operationType=2&exitOrderNo=[" + voided + "," + otherTruck + "]");
        openList();
        await(() -> listed().contains(pending) && listed().contains(voided));

        tap(screen.findViewById(R.id.viewgroup_status));
        // tv_status4 in the status popup selects voided orders, so after the reload every
        // remaining row must carry status "2".
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_status4));
        await(() -> !listed().contains(pending));
        assertTrue(listed().contains(voided) && listed().contains(otherTruck));
        for (ExitData.Data row : ((FactoryManagementAdapter) recycler.getAdapter()).getData()) {
            assertEquals("2", row.status);
        }

        tap(screen.findViewById(R.id.tv_search));
        // The search screen is built from the Intent the list started. Its result is handed back
        // by hand through receiveResult, because Robolectric does not deliver results between
        // activities on its own.
        Intent ask = shadowOf(screen).getNextStartedActivity();
        FactoryManagementSearchActivity search = Robolectric.buildActivity(FactoryManagementSearchActivity.class, ask).setup().get();
        // The search screen opens with the status already chosen on the list.
        assertEquals("已作废", search.viewHelper.getText(R.id.tv_status));
        ((EditText) search.findViewById(R.id.edt_driverNumber)).setText("浙F10001");
        tap(search.findViewById(R.id.tv_search));
        shadowOf(screen).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Status and plate together leave only voided: pending has the plate but not the status,
        // and otherTruck has the status but not the plate.
        await(() -> listed().equals(Collections.singletonList(voided)));
    }

    @Test
    public void ordersPickedInVoidAndWriteOffModesChangeStatusOnTheServer() throws Exception {
        String toVoid = release("浙F20001");
        String toWriteOff = release("浙F20002");
        openList();
        // manage taps the right view, so the test waits for it to be shown as well as for the
        // order to be listed.
        await(() -> screen.getRightView().getVisibility() == View.VISIBLE && listed().contains(toVoid));

        // Void mode: pick a row, tap the bottom button, then confirm. The title returning to 出场单管理
        // shows the screen has left picking mode, and only then is the server asked for the new
        // status.
        manage(R.id.tv_cancellation);
        tap(row(toVoid));
        tap(screen.findViewById(R.id.tv_cancellation));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(() -> "出场单管理".equals(screen.viewHelper.getText(R.id.base_title_text)));
        assertEquals("2", status(toVoid));

        await(() -> listed().contains(toWriteOff));
        // Write-off mode uses the same bottom button, but its dialog asks for a holder and a
        // remark. The order then ends with status "1" and the holder typed here.
        manage(R.id.tv_manual_cancel);
        tap(row(toWriteOff));
        tap(screen.findViewById(R.id.tv_cancellation));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.edt_holder)).setText("王工");
        ((EditText) remark.findViewById(R.id.edt_remark)).setText("已进场");
        tap(remark.findViewById(R.id.tv_confirm));
        await(() -> "出场单管理".equals(screen.viewHelper.getText(R.id.base_title_text)));
        assertEquals("1", status(toWriteOff));
        assertEquals("王工", ExitOrders.order(toWriteOff).get("holder").getAsString());
    }

    @Test
    public void aRowStillOpensItsDetailsAfterTheScanPageWasOpenedFromThePopup() throws Exception {
        String order = release("浙F30001");
        openList();
        await(() -> screen.getRightView().getVisibility() == View.VISIBLE && listed().contains(order));
        // Opening the scan page from the popup must not leave the list in picking mode; a row
        // tapped afterwards still starts the details screen for that order.
        manage(R.id.tv_qrcode);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(row(order));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(FactoryManagementDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order, details.getStringExtra("exitOrderNo"));
    }
}
