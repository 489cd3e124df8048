// Stand-in for the cncoderx WheelView library's OnWheelChangedListener.
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
