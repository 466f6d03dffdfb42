/*
 * Makes a non-editable text field act as a drop-down. A tap shows a titled dialog of entry labels,
 * and choosing one updates the stored item, the field text and the optional delegate, then
 * restores the spinner background. Entries given as an ArrayList are copied into an array whose
 * element class is the nearest shared superclass of the non-null elements. Entries must be set
 * before the first tap; otherwise a toast is shown.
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

import java.lang.reflect.Array;
import java.util.ArrayList;

import pe.selriza.R;

public class SpinnerView<T> extends AppCompatEditText implements View.OnClickListener {
	private T mCurrentItem;
	private T mEntries[];
	private String mAlertTitle;
	private OnClickItemSpinner delegate;
	private int mIndex;

	public SpinnerView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		init( attrs );
		setFocusable( false );
		setInputType( InputType.TYPE_NULL );
		setOnClickListener( this );
	}

	private void init( AttributeSet attrs ) {
		TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.SpinnerView );
		mAlertTitle = a.getString( 0 );
		a.recycle();
	}

	public interface OnClickItemSpinner {
		void onItemClick( Integer int1 );
	}

	public void setDelegate( OnClickItemSpinner delegate ) {
		this.delegate = delegate;
	}

	public void setEntries( T[] entries ) {
		this.mEntries = entries;
	}
	
	public void setEntriesArray( ArrayList<T> entries ) {
		// The new array already has the list's size, so toArray fills it in place, with
		// commonClass as its element type.
		this.mEntries = entries.toArray( ( T[] ) Array.newInstance( commonClass( entries ), entries.size() ) );
	}

	/**
	 * Starts at the first non-null element's class and climbs superclasses until each later
	 * element fits. Example: Integer then Long gives Integer, then Number. Interfaces are never
	 * tried, and an empty or all-null list gives Object.
	 */
	private static Class<?> commonClass( ArrayList<?> entries ) {
		Class<?> c = null;
		for ( Object e : entries ) {
			if ( e == null )
				continue;
			if ( c == null )
				c = e.getClass();
			while ( !c.isInstance( e ) )
				c = c.getSuperclass();
		}
		return c == null ? Object.class : c;
	}

	public T[] getmEntries() {
		return mEntries;
	}

	public void setmEntries( T[] mEntries ) {
		this.mEntries = mEntries;
	}

	public T getSelectedItem() {
		return mCurrentItem;
	}

	@Override
	public void setSelection( int index ) {
		mIndex = index;
		mCurrentItem = mEntries[index];
		setText( mCurrentItem.toString() );
	}

	public int getSelectedItemPosition() {
		return mIndex;
	}

	/**
	 * onClick calls this after every choice.
	 */
	public void setBackgroundResourceInit() {
		setBackgroundResource(R.drawable.background_spinner);
	}

	@Override
	public void onClick( View v ) {
		if ( mEntries == null )
		{
			Toast.makeText( getContext(),R.string.view_null_entries,Toast.LENGTH_SHORT ).show();
			return;
		}

        Log.i("log", "click- "+mEntries.length );

		CharSequence entries[] = new CharSequence[mEntries.length];
		for ( int i = 0; i < mEntries.length; i++ )
			entries[i] = mEntries[i].toString();

		AlertDialog.Builder dialog = new AlertDialog.Builder( getContext() );
		dialog.setTitle( mAlertTitle );
		dialog.setItems( entries,new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog,int which ) {
				setSelection( which );
				if ( delegate != null )
					delegate.onItemClick( Integer.valueOf( which ) );
				// Runs after the delegate, so a background the delegate sets is replaced.
				setBackgroundResourceInit();
			}
		} );

		AlertDialog alert = dialog.create();
		alert.show();
	}
}
