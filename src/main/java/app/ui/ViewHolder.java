/*
 * RecyclerView item holder that keeps the item view and gives background-less items the theme's
 * selectable-item background. It restores the item's padding after setting that background.
 */
package app.ui;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView的ViewHolder基类
 */

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same object as itemView; getView returns it for whole-item click wiring.
     */
    public View view;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        this.view = itemView;
        // Items that already have a background keep it unchanged; only bare items get the press
        // effect.
        if (view.getBackground() == null) {
            // Setting a background resource can replace padding with the drawable's own padding,
            // so the original values are saved first in top, bottom, left, right order.
            int[] padding = new int[4];
            padding[0] = view.getPaddingTop();
            padding[1] = view.getPaddingBottom();
            padding[2] = view.getPaddingLeft();
            padding[3] = view.getPaddingRight();
            TypedValue outValue = new TypedValue();
            Resources.Theme theme = view.getContext().getTheme();
            // resolveAttribute with resolveRefs true yields a drawable resource id. If the theme
            // lacks the attribute, the background is left unset but the padding is still
            // reapplied.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
                view.setBackgroundResource(outValue.resourceId);
            }
            // The saved array is reordered into setPadding's left, top, right, bottom order: index
            // 2, 0, 3, 1.
            view.setPadding(padding[2], padding[0], padding[3], padding[1]);
        }
    }

    public View getView(){
        return view;
    }
}
