/*
 * Makes a non-editable text field act as a drop-down. A tap opens a dialog listing each entry's
 * toString, and picking one stores it, writes its text into the field and passes its index to the
 * optional delegate. Entries must be set through one of the setters before the first tap; until
 * then a toast is shown instead. The dialog title is read from the first attribute of the
 * SpinnerView style declaration.
 */
package pe.selriza.client.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;

public class SimpleSpinnerView <T> extends AppCompatEditText implements View.OnClickListener {
	private T mCurrentItem;
	private T mEntries[];
	private String mAlertTitle;
	private OnClickItemSpinner delegate;
	/**
	 * Index of the last selection; it stays 0, and the selected item stays null, until
	 * setSelection runs.
	 */
	private int mIndex;

	public SimpleSpinnerView(Context context, AttributeSet attrs) {
		super( context, attrs );
		init( attrs );
		setFocusable( false );
		// With no focus and no input type, taps reach onClick and no keyboard opens.
		setInputType( InputType.TYPE_NULL );
		setOnClickListener( this );
	}

	private void init( AttributeSet attrs ) {
		TypedArray a = getContext().obtainStyledAttributes( attrs,R.styleable.SpinnerView );
		mAlertTitle = a.getString( 0 );
		a.recycle();
	}

	public interface OnClickItemSpinner {
		void onItemClick( Integer int1 );
	}

	public void setDelegate( OnClickItemSpinner delegate ) {
		this.delegate = delegate;
	}

	public void setEntries( T[] mEntries ) {
		this.mEntries = mEntries;
	}

	public void setEntriesList( List<T> lists ) {
		mEntries = ( T[] ) lists.toArray();
	}

	public T[] getmEntries() {
		return mEntries;
	}

	public void setmEntries( T[] mEntries ) {
		this.mEntries = mEntries;
	}

	public void setEntriesArray( ArrayList<T> lists ) {
		mEntries = ( T[] ) lists.toArray();
	}

	public T getSelectedItem() {
		return mCurrentItem;
	}

	@Override
	public void setSelection( int index ) {
		// Entries must be set, index must be in range and the entry there must be non-null. The
		// dialog also calls this with the tapped position.
		mIndex = index;
		mCurrentItem = mEntries[index];
		setText( mCurrentItem.toString() );
	}

	public int getSelectedItemPosition() {
		return mIndex;
	}

	@Override
	public void onClick( View v ) {
		if ( mEntries == null )
		{
			Toast.makeText( getContext(),R.string.view_null_entries,Toast.LENGTH_SHORT ).show();
			return;
		}

        Log.i("log", "click- "+mEntries.length );

		// Labels are rebuilt on each tap, so entries replaced in the meantime appear the next time
		// the dialog opens.
		CharSequence entries[] = new CharSequence[mEntries.length];
		for ( int i = 0; i < mEntries.length; i++ )
			entries[i] = mEntries[i].toString();

		AlertDialog.Builder dialog = new AlertDialog.Builder( getContext() );
		dialog.setTitle( mAlertTitle );
		dialog.setItems( entries,new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog,int which ) {
				setSelection( which );
				// The delegate is optional; the selection and text update even without one.
				if ( delegate != null )
					delegate.onItemClick( Integer.valueOf( which ) );
			}
		} );

		AlertDialog alert = dialog.create();
		alert.show();
	}
}
