/*
 * Forwards print results to the details activity's handler as message codes: 1001 for success and
 * 1000 for both failure and error. The handler therefore cannot tell those two apart, and the
 * failure status value is not passed on.
 */
package app.factory.dialog;

import com.brivolix.zhazhabao.ui.factorymanagement.FactoryManagementDetailsActivity;

import app.bluetooth.PrintManager;

/**
 *
 *  打印回调
 */

public class FactoryManagementCallback implements PrintManager.PrintCallback {

    public final FactoryManagementDetailsActivity activity;

    public FactoryManagementCallback(FactoryManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        FactoryManagementDetailsActivity.getPrintHandler(activity).sendEmptyMessage(1001);
    }

    @Override
    public void onFailure(int status) {
        FactoryManagementDetailsActivity.getPrintHandler(activity).sendEmptyMessage(1000);
    }

    @Override
    public void onError() {
        FactoryManagementDetailsActivity.getPrintHandler(activity).sendEmptyMessage(1000);
    }

}
