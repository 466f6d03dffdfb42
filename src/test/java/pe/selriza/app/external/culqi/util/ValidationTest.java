/*
 * Checks Validation's static luhn checksum and its bin brand detection. The bin checks run under
 * Robolectric because bin writes the brand name into a real TextView.
 */
package pe.selriza.app.external.culqi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The card form's checks: the card number's checksum and the brand read from its first digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationTest {

    @Test
    public void luhnAcceptsValidNumbersAndRefusesATypo() {
        assertTrue(Validation.luhn("4111111111111111"));
        assertTrue(Validation.luhn("5105105105105100"));
        // Changing only the last digit of a number that passed breaks the checksum, so a
        // single-digit typo is refused.
        assertFalse(Validation.luhn("4111111111111112"));
    }

    @Test
    public void binNamesTheBrandFromThePrefix() {
        TextView brand = new TextView(RuntimeEnvironment.getApplication());
        Validation validation = new Validation();
        // For each prefix it recognises here, bin returns 3 and sets the brand label; for the
        // unrecognised prefix "99" it returns 0.
        assertEquals(3, validation.bin("41", brand));
        assertEquals("VISA", brand.getText().toString());
        assertEquals(3, validation.bin("3712", brand));
        assertEquals("AMEX", brand.getText().toString());
        assertEquals(3, validation.bin("305", brand));
        assertEquals("Diners Club", brand.getText().toString());
        assertEquals(0, validation.bin("99", brand));
        // With only one digit typed, the assertion below expects the label to be cleared to empty
        // text.
        validation.bin("9", brand);
        assertEquals("", brand.getText().toString());
    }
}
