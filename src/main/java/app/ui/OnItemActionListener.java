/*
 * Callback for an action on a list item, given the view, item, list and position.
 */
package app.ui;

import android.view.View;

import java.util.List;

/**
 * RecycleView中Item的事件监听接口
 */
public interface OnItemActionListener<T> {

    void onAction(View view, T t, List<T> dataList, int p);
}
