/*
 * Converts density-independent pixel values to screen pixels using the display metrics of
 * MesaApp.getContext(), in both int and float forms.
 */
package pe.selriza.app.util;

import android.util.TypedValue;

import pe.selriza.client.MesaApp;

public class MatUtil {

    public static int interpolation(int dps){
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, MesaApp.getContext().getResources().getDisplayMetrics());
    }

    public static float interpolation(float dps){
        return (float)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, MesaApp.getContext().getResources().getDisplayMetrics());
    }

}
