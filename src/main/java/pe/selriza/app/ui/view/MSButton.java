/*
 * Button that takes its font from layout attributes through MSFontCache; created without
 * attributes it keeps the default typeface.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import pe.selriza.R;
import pe.selriza.app.util.MSFontCache;

public class MSButton extends AppCompatButton {

    public MSButton(Context context) {
        super(context);
        // No attributes, so no font is applied.
        init(null);
    }

    public MSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The font name is the first MSViewStyle attribute, as in MSTextView; when it is absent the
     * default typeface stays.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled below once read, as the framework requires.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MSViewStyle);
            String fontName = ta.getString(0);
            if (fontName != null) {
                // MSFontCache gives null for a font it cannot load, and setTypeface(null) leaves
                // the default typeface.
                Typeface myTypeface = MSFontCache.getFont(getContext(), fontName);
                setTypeface(myTypeface);
            }
            ta.recycle();
        }
    }
}
