/*
 * Does the ButterKnife binding for BigItemAdapter: the constructor finds the required text view in
 * the source view and stores it on the adapter, and unbind clears that reference.
 */
package com.brivolix.zhazhabao.ui.dialog.cartype;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolix.zhazhabao.R;

import butterknife.internal.Utils;

public class BigItemAdapter_ViewBinding implements Unbinder {
  BigItemAdapter target;

  public BigItemAdapter_ViewBinding(BigItemAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.text is missing or is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    BigItemAdapter target = this.target;
    // The first unbind sets target to null, so a second call ends up here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.text = null;
  }
}
