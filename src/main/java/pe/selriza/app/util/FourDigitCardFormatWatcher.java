/*
 * Only afterTextChanged acts: it strips the dashes, regroups what is left and writes the result
 * back when it differs.
 */
package pe.selriza.app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number in blocks of four digits joined by "-" as it is typed ("4111-1111-1111"),
 * then tells the optional MSTextWatcher.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    public interface MSTextWatcher {
        void afterTextChanged(Editable editable);
    }

    private MSTextWatcher msTextWatcher;
    /**
     * True while s.replace runs, since that fires afterTextChanged again; the nested call returns
     * early, so the listener hears each edit once.
     */
    private boolean formatting;

    public void setMSTextWatcher(MSTextWatcher msTextWatcher) {
        this.msTextWatcher = msTextWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        formatting = true;
        // Only dashes are stripped; any other character is grouped as if it were a digit.
        String digits = s.toString().replace("-", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A dash goes before characters 4, 8 and 12, e.g. "411111" becomes "4111-11".
            if (i > 0 && i % 4 == 0) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
        formatting = false;
        if (msTextWatcher != null) {
            msTextWatcher.afterTextChanged(s);
        }
    }
}
