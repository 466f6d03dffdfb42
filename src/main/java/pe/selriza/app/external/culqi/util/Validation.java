/*
 * Checks card input: a Luhn checksum on the number, brand detection from leading digits (as a
 * display label or as a method code), and expiry month and year checks. Prefixes are compared by
 * parsing substrings with Integer.valueOf, so a prefix containing a non-digit throws
 * NumberFormatException.
 */
package pe.selriza.app.external.culqi.util;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class Validation {
    /**
     * Reversing puts the check digit at index 0. Every second digit after it is doubled, and 9 is
     * subtracted when the doubled value exceeds 9 (digit 5 or more). Example: "79927398713" gives
     * 42 from the plain digits plus 28 from the doubled ones, 70 in all, so it passes. An empty
     * string sums to 0 and also passes.
     */
    public static boolean luhn(String num) {
        num = new StringBuffer(num).reverse().toString();
        int sum = 0;
        boolean even = false;
        for (int i=0; i < num.length(); i++){
            int digit = Character.digit(num.charAt(i), 10);
            if (!even){
                sum += digit;
            } else {
                sum += digit * 2;
                if (digit >= 5){
                    sum -=9;
                }
            }
            even = !even;
        }

        return sum % 10 == 0;
    }

    /**
     * Returns 3 and sets the label when a brand is recognized, otherwise 0. Every match needs at
     * least two characters. Example: "3056" is not 4, 51, 36, 38 or 37, then matches 305 and shows
     * Diners Club. An unrecognized prefix of two or more digits leaves the label unchanged.
     */
    public int bin(final String bin, final TextView kind_card) {
        if (bin.length() > 1){
            if(Integer.valueOf(bin.substring(0, 1)) == 4){
                kind_card.setText("VISA");
                return 3;
            } else if (Integer.valueOf(bin.substring(0, 2)) == 51){
                kind_card.setText("MasterCard");
                return 3;
            }
        } else {
            // With zero or one character the label is cleared, and the later blocks, which also
            // need two or more characters, fall through to return 0.
            kind_card.setText("");
        }

        if (bin.length() > 1){
            if(Integer.valueOf(bin.substring(0, 2)) == 36){
                kind_card.setText("Diners Club");
                return 3;
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 38){
                kind_card.setText("Diners Club");
                return 3;
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 37){
                kind_card.setText("AMEX");
                return 3;
            }
        }
        if (bin.length() > 2){
            if(Integer.valueOf(bin.substring(0, 3)) == 300){
                kind_card.setText("Diners Club");
                return 3;
            }
            else if (Integer.valueOf(bin.substring(0, 3)) == 305){
                kind_card.setText("Diners Club");
                return 3;
            }
        }

        return 0;

    }

    /**
     * True means the month is out of range, that is above 12. An empty string gives false.
     */
    public boolean month(String month){
        return (!month.equals("") && Integer.valueOf("" + month) > 12);
    }

    /**
     * Prefixes "20" to the two-digit year and returns true when the result is earlier than the
     * current calendar year, e.g. "19" becomes 2019. An empty string gives false.
     */
    public boolean year(String year){
        Date fecha = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(fecha);
        return (!year.equals("") && Integer.valueOf("20" + year) < cal.get(Calendar.YEAR));
    }

    /**
     * Longer prefixes are tested first: four-digit Maestro prefixes, then three-digit Diners, then
     * Visa and Mastercard 51–55, then Diners 36/38 and Amex 34/37. Returns "" when nothing
     * matches. Example: "63041" gives MAESTRO, but "6304" is too short for the four-digit checks
     * and returns "".
     */
    public String paymentMethod(String bin){
        if (bin.length() > 4){
            // maestro
            if(Integer.valueOf(bin.substring(0, 4)) == 5018){
                return "MAESTRO";
            }
            else if (Integer.valueOf(bin.substring(0, 4)) == 5020){
                return "MAESTRO";
            }
            else if (Integer.valueOf(bin.substring(0, 4)) == 5038){
                return "MAESTRO";
            }
            else if (Integer.valueOf(bin.substring(0, 4)) == 6304) {
                return "MAESTRO";
            }
            else if (Integer.valueOf(bin.substring(0, 4)) == 6759) {
                return "MAESTRO";
            }
            else if (Integer.valueOf(bin.substring(0, 4)) == 6761 || Integer.valueOf(bin.substring(0, 4)) == 6762 || Integer.valueOf(bin.substring(0, 4)) == 6763) {
                return "MAESTRO";
            }
        }

        // Runs before the two-digit checks, so "3001" is classed as Diners here; 30 itself matches
        // nothing below.
        if (bin.length() > 2) {
            // diners
            if(Integer.valueOf(bin.substring(0, 3)) == 300){
                return "DINERS";
            }
            else if (Integer.valueOf(bin.substring(0, 3)) == 305){
                return "DINERS";
            }
        }

        if (bin.length() > 1) {
            // visa
            if(Integer.valueOf(bin.substring(0, 1)) == 4){
                return "VISA";
            }
            // mastercard
            else if (Integer.valueOf(bin.substring(0, 2)) == 51){
                return "MASTERCARD";
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 52) {
                return "MASTERCARD";
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 53){
                return "MASTERCARD";
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 54){
                return "MASTERCARD";
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 55){
                return "MASTERCARD";
            }
        }

        // Reached only when the prefix is not 4 or 51–55, so these two-digit ranges never overlap
        // the earlier matches.
        if (bin.length() > 1) {
            // diners
            if(Integer.valueOf(bin.substring(0, 2)) == 36){
                return "DINERS";
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 38){
                return "DINERS";
            }
            // american express
            else if(Integer.valueOf(bin.substring(0, 2)) == 37){
                return "AMEX";
            }
            else if (Integer.valueOf(bin.substring(0, 2)) == 34){
                return "AMEX";
            }
        }
        return "";

    }
}
