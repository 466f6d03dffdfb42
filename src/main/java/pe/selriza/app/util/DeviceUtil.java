package pe.selriza.app.util;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * Small view helpers shared by the adapters.
 */
public class DeviceUtil {

    /**
     * "PARA LLEVAR" and "para llevar" both give "Para llevar".
     */
    public static String capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * dp to pixels on the screen's density.
     */
    public static int convertPaddingToDP(int dp) {
        return MatUtil.interpolation(dp);
    }

    public static void setImageUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Shows the text struck through, as an old price.
     */
    public static void strikeThrough(TextView textView, String text) {
        textView.setText(text);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
