package pe.selriza.app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces loaded from the app's assets, each loaded once. A font that cannot be loaded gives
 * null, which leaves the default typeface.
 */
public class MSFontCache {

    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    public static synchronized Typeface getFont(Context context, String fontName) {
        Typeface typeface = fonts.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (RuntimeException e) {
                return null;
            }
            fonts.put(fontName, typeface);
        }
        return typeface;
    }
}
