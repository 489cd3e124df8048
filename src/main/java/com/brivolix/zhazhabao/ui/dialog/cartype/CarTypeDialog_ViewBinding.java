/*
 * Does the ButterKnife binding for CarTypeDialog. The constructor finds back, title and rv in the
 * inflated view, stores them on the dialog, and wires back to onViewClicked and title to
 * OnClickLoad through debouncing click listeners. unbind undoes all of this.
 */
package com.brivolix.zhazhabao.ui.dialog.cartype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivolix.zhazhabao.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarTypeDialog_ViewBinding implements Unbinder {
  CarTypeDialog target;

  /**
   * The clicked views are kept here so unbind can still remove their listeners after the dialog's
   * own fields have been set to null.
   */
  private View backView;

  private View titleView;

  public CarTypeDialog_ViewBinding(final CarTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener makes a burst of quick repeated taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'OnClickLoad'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLoad();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarTypeDialog target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back = null;
    target.title = null;
    target.rv = null;

    // Removing the listeners drops the views' references to this dialog, so they no longer call
    // into a fragment whose view is gone.
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
