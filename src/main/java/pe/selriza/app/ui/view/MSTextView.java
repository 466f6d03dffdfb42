/*
 * A text view that loads a font named by its MSViewStyle attribute through MSFontCache. It keeps
 * the default typeface when no font is named or when it is built without attributes.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatTextView;

import pe.selriza.R;
import pe.selriza.app.util.MSFontCache;

public class MSTextView extends AppCompatTextView {

    public MSTextView(Context context) {
        super(context);
        init(null);
    }

    public MSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MSTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MSViewStyle);
            String fontName = ta.getString(0);
            if (fontName != null) {
                Typeface myTypeface = MSFontCache.getFont(getContext(), fontName);
                setTypeface(myTypeface);
            }
            ta.recycle();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back clears focus before the keyboard sees the key, and the key still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
