/*
 * Watches a group of EditTexts and, after any edit in any of them, tells the listener whether
 * every field holds at least its paired minimum number of characters. A single LengthTextWatcher
 * shared by all the fields re-checks every field on each change, so no result is stored between
 * edits. The listener is read on each change, so it may be set before or after binding.
 */
package app.util2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputValidator {

    public ValidityListener listener;

    public void bindEditTexts(EditText[] editTexts, int... minLengths) {
        // Field i is paired with minimum i, so both arrays must be the same length.
        if (editTexts.length != minLengths.length) {
            throw new RuntimeException("判断EditText输入位数的数量必须和数量lengths一致");
        }
        LengthTextWatcher lengthTextWatcher = new LengthTextWatcher(editTexts, minLengths);
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(lengthTextWatcher);
        }
    }

    public void setListener(ValidityListener listener) {
        this.listener = listener;
    }

    public class LengthTextWatcher implements TextWatcher {

        public EditText[] editTexts;
        public int[] minLengths;

        public LengthTextWatcher(EditText[] editTexts, int... minLengths) {
            this.editTexts = editTexts;
            this.minLengths = minLengths;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean valid = true;
            for (int i = 0; i < editTexts.length; i++) {
                // The check stops at the first short field; with minimums 11 and 6, "12345" in the
                // second field reports false.
                if (editTexts[i].getText().toString().length() < minLengths[i]) {
                    valid = false;
                    break;
                }
            }
            if (listener != null) {
                listener.onValidityChanged(valid);
            }
        }
    }

    //输入长度合法有效性回调
    public interface ValidityListener {
        void onValidityChanged(boolean valid);
    }
}
