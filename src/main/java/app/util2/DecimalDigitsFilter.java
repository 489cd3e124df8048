package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits how many digits may follow the decimal point.
 */
public class DecimalDigitsFilter implements InputFilter {

    public int maxDecimalPlaces = 2;

    public void setMaxDecimalPlaces(int maxDecimalPlaces) {
        this.maxDecimalPlaces = maxDecimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && (result.length() - dot - 1 > maxDecimalPlaces || result.indexOf('.', dot + 1) >= 0)) {
            // Rejects the edit and keeps the text as it was.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
