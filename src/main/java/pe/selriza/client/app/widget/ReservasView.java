/*
 * Shows a horizontal strip of reservation-time buttons for one venue, with two arrow buttons that
 * scroll the strip by a step derived from the screen width. The constructor inflates the layout
 * and computes that step. setLocal must then be called to fill the strip, and setScreen supplies
 * the label sent with tracking. Each time button has its own listener holding its slot, and a tap
 * opens the reservation screen with the venue and that slot as extras. With more than two slots,
 * the button after the last slot not later than now is highlighted and focused.
 */
package pe.selriza.client.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

public class ReservasView extends LinearLayout implements View.OnClickListener
{
	private HorizontalScrollView mScrollView;
	private Button mLeftButton;
	private Button mRightButton;

	/**
	 * Scroll step in pixels, fixed at construction.
	 */
	private int mCarret;

	private final int DELAY_MILLIS = 150;

	private Local mLocal;
	private LayoutInflater mInflater;

	private View mFather;

	String screen;

	public ReservasView( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		mInflater = ( LayoutInflater ) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		mFather = mInflater.inflate( R.layout.view_reservas, this, true );

		mScrollView = ( HorizontalScrollView ) mFather.findViewById( R.id.horizontal_scrollview );
		mLeftButton = ( Button ) mFather.findViewById( R.id.button_left );
		mRightButton = ( Button ) mFather.findViewById( R.id.button_right );

		mLeftButton.setOnClickListener( this );
		mRightButton.setOnClickListener( this );

		int width = getResources().getDisplayMetrics().widthPixels;

		// Integer division takes one pixel off the step for every 30 pixels of width above 540:
		// 540 px gives 129, 720 px gives 123 and 1080 px gives 111. Narrower screens get steps
		// above 129.
		mCarret = 129 - ( width - 540 ) / 30;
	}

	@Override
	public void onClick( View v )
	{
		// The left arrow posts a smooth scroll of +mCarret and the right arrow one of -mCarret,
		// each starting DELAY_MILLIS after the tap.
		switch ( v.getId() )
		{
		case R.id.button_left:
			mScrollView.postDelayed( new Runnable()
			{
				@Override
				public void run()
				{
					mScrollView.smoothScrollBy( mCarret, 0 );
				}
			}, DELAY_MILLIS );
			break;
		case R.id.button_right:
			mScrollView.postDelayed( new Runnable()
			{
				@Override
				public void run()
				{
					mScrollView.smoothScrollBy( -mCarret, 0 );
				}
			}, DELAY_MILLIS );
			break;
		}
	}

	/**
	 * Clears the strip first, so repeated calls don't stack buttons. A null schedule shows a
	 * message, an empty one only hides the arrows, and otherwise one button is added per slot.
	 */
	public void setLocal( Local local )
	{
		mLocal = local;
		LinearLayout buttons = ( LinearLayout ) mFather.findViewById( R.id.buttons );
		buttons.removeAllViews();

		EspacioReserva programacion[] = local.getProgramacion();
		if ( programacion == null )
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			params.setMargins( 18, 12, 0, 12 );

			mLeftButton.setVisibility( View.GONE );
			mRightButton.setVisibility( View.GONE );
			TextView text = new TextView( getContext() );
			text.setLayoutParams( params );
			// When the schedule message equals the guest code string, a guest prompt and the venue
			// phone are shown instead. getMensajeHorarios must not be null here.
			if ( local.getMensajeHorarios().compareTo( getResources().getString( R.string.codigo_mesa_invitado ) ) == 0 )
			{
				text.setText( getResources().getString( R.string.mesa_invitado_inicio ) + " " + local.getTelefono() );
			}
			else
			{
				text.setText( local.getMensajeHorarios() );
			}
			text.setGravity( Gravity.CENTER );
			buttons.addView( text );
		}
		else if ( local.getProgramacion().length == 0 )
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			params.setMargins( 18, 12, 0, 12 );

			mLeftButton.setVisibility( View.GONE );
			mRightButton.setVisibility( View.GONE );
		}
		else
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			params.setMargins( 5, 0, 5, 0 );

			boolean flag = true;
			int diff = 0;
			Button button = null;
			mLeftButton.setVisibility( View.VISIBLE );
			mRightButton.setVisibility( View.VISIBLE );
			int length = local.getProgramacion().length;
			// Times are parsed in the same order that buttons are added, so hours[i] matches child
			// i of buttons.
			Calendar hours[] = new Calendar[length];
			for ( int i = 0; i < local.getProgramacion().length; i++ )
			{
				EspacioReserva horario = local.getEspacioReserva( i );
				hours[i] = Utils.parseHora( horario.getHora() );
				ReservasClickListener listener = new ReservasClickListener( horario );
				button = ( Button ) mInflater.inflate( R.layout.view_reservas_button, null );
				button.setLayoutParams( params );
				button.setText( horario.toString() );
				button.setOnClickListener( listener );
				buttons.addView( button );
			}

			if ( local.getProgramacion().length > 2 )
			{
				// highlight the first slot after the last one that is not later than now
				Calendar now = Calendar.getInstance();
				// Calendar.compareTo returns -1, 0 or 1, so compare != 1 means the slot is at or
				// before now. Example: slots 12:00, 13:00 and 14:00 with now at 13:30 stop at diff
				// 1, which highlights child 2 (14:00).
				for ( diff = length - 1; diff >= 0; diff-- )
				{
					int compare = hours[diff].compareTo( now );
					if ( compare != 1 )
					{
						// If the last slot is already past, diff + 1 equals the child count,
						// getChildAt returns null, and setCurrentButton does nothing.
						button = ( Button ) buttons.getChildAt( diff + 1 );
						setCurrentButton( button );
						flag = false;
						break;
					}
				}
				// This is reached only when every slot is later than now; diff has dropped to -1,
				// so the first slot is highlighted.
				if ( flag )
					setCurrentButton( ( Button ) buttons.getChildAt( diff + 1 ) );
			}
		}
	}

	private void setCurrentButton( Button button )
	{
		if ( button == null )
			return;

		button.setTextColor( getResources().getColor( android.R.color.white ) );
		button.setBackgroundResource( R.drawable.button_reserva_proxima_selector );
		// Without focusable-in-touch-mode, requestFocus would not take focus while the device is
		// in touch mode.
		button.setFocusableInTouchMode( true );
		button.requestFocus();
	}

	private class ReservasClickListener implements View.OnClickListener
	{
		private EspacioReserva mEspacioReserva;

		public ReservasClickListener( EspacioReserva reserva )
		{
			mEspacioReserva = reserva;
		}

		@Override
		public void onClick( View v )
		{

			Context context = getContext();
			Intent intent = new Intent( context, MSReservaActivity.class );
			intent.putExtra( "pe.selriza.extras.EXTRA_RESERVA_ACCION", 1 );
			intent.putExtra( "pe.selriza.extras.EXTRA_LOCAL", mLocal );
			intent.putExtra( "pe.selriza.extras.EXTRA_HORARIO", mEspacioReserva );
			// screen stays null here unless setScreen was called.
			MesaApp.firebaseTracking( screen, mLocal.getNombre(), "Horas de Reserva");
			context.startActivity( intent );

		}
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
