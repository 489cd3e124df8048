/*
 * Shows a success layout as a bottom sheet whose tvKnow button closes both the sheet and its
 * hosting activity. onCreateDialog inflates the content, clears the sheet container's background
 * and keeps that container's BottomSheetBehavior in a field. onStart then uses the field to open
 * the sheet fully. The order matters: onCreateDialog runs before onStart, so the field is set by
 * the time it is used.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivolix.zhazhabao.R;

public class SuccessDialogFragment extends BottomSheetDialogFragment {

    /**
     * Stays null until onCreateDialog runs; onStart dereferences it.
     */
    public BottomSheetBehavior behavior;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_bottom_sheet_success, null);
        // Finishing the activity after dismiss closes the screen that opened the sheet, not only
        // the sheet.
        contentView.findViewById(R.id.tvKnow).setOnClickListener(v -> {
            dismiss();
            getActivity().finish();
        });
        bottomDialog.setContentView(contentView);//填充布局
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent)); //透明背景

        //拿到BottomSheetBehavior
        behavior = BottomSheetBehavior.from(((View) contentView.getParent()));

        // Dragging down cannot hide the sheet; it stops at the collapsed state.
        behavior.setHideable(false); // 是否可以下滑缩回
        return bottomDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Expanding here opens the sheet at full height rather than at its peek height.
        super.onStart();
        //dialog创建的时候   直接就让展开
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }
}
