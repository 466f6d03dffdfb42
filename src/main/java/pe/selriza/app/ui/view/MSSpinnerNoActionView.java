/*
 * A read-only text field that serves as a spinner display. It holds an array of entries and shows
 * the toString of whichever entry setSelection picks, and it also stores a delegate and a title
 * read from attributes.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

import pe.selriza.R;

public class MSSpinnerNoActionView<T> extends AppCompatEditText {

    private String mAlertTitle;
    private OnClickItemSpinner delegate;

    private T mEntries[];
    private T mCurrentItem;
    private int mIndex;

    public MSSpinnerNoActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        setFocusable(false);
        // Being non-focusable with TYPE_NULL input means no keyboard appears and nothing can be
        // typed, so the text only changes through setSelection.
        setInputType(InputType.TYPE_NULL);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        mAlertTitle = ta.getString(0);
        ta.recycle();
    }

    public void setDelegate(OnClickItemSpinner delegate) {
        this.delegate = delegate;
    }

    public void setEntries(T[] entries) {
        mEntries = entries;
    }

    public void setEntriesArray(ArrayList<T> lista) {
        // toArray gives an Object array, and the cast to T[] is unchecked, so the array's actual
        // runtime type stays Object[].
        mEntries = (T[]) lista.toArray();
    }

    public T[] getmEntries() {
        return mEntries;
    }

    public void setmEntries(T[] mEntries) {
        this.mEntries = mEntries;
    }

    public T getSelectedItem() {
        return mCurrentItem;
    }

    /**
     * This overrides EditText's cursor setSelection to pick an entry instead. Entries must already
     * be set and the index must be in range, or the array access throws.
     */
    @Override
    public void setSelection(int index) {
        mIndex = index;
        mCurrentItem = mEntries[index];
        setText(mCurrentItem.toString());
    }

    public int getSelectedItemPosition() {
        return mIndex;
    }

    public void setBackgroundResourceInit() {
        this.setBackgroundResource(R.drawable.background_spinner);
    }

    public interface OnClickItemSpinner {
        void onItemClick(Integer position);
    }

}
