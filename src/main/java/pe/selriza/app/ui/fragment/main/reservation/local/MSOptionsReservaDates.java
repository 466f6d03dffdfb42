/*
 * Lets the user pick a reservation date on a calendar and then an hour slot for the party size,
 * and hands the choice to the next reservation step. On creation it reads its arguments, disables
 * Continue, asks DatesAvailabilityPresenter which dates are open between today and the last day of
 * the month three months ahead, and asks LocalReservationPresenter for zone data. The availability
 * callback picks the first open date and calls cargarXFecha, whose obtenerProgXFecha task fills a
 * three-column grid from slot arrays held on MesaApp. Continue, once enabled through
 * checkButtontrue, routes by the local's two "libro" flags to a consumption-type dialog, a zones
 * dialog or MSReservaActivity. The fields calendar and horaSelected carry the chosen date and hour
 * between these steps.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.MSConsumptionType;
import pe.selriza.app.domain.MSReservationZone;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.LocalReservationPresenter;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.app.ui.viewmodel.ILocalReservationsView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;

/**
 * Acts as its own listener for the calendar, both presenters and the slot adapter; callbacks this
 * step has no use for have empty bodies.
 */
public class MSOptionsReservaDates extends DialogFragment implements ILocalReservationsView,
        DialogInterface.OnShowListener, View.OnClickListener,
        RobotoCalendarView.RobotoCalendarListener, IDatesAvailabilityView, MSOptionsReservaDateAdapter.EventListener {

    TextView btnContinuarD, btnBackD, txtNoHours;
    /**
     * Not assigned anywhere in this class, so the zones step receives 0 under EXTRA_NUM_PERSONA.
     */
    int max = 0;
    /**
     * Full slot list copied from MesaApp.espacioss on each schedule load; its contents are not
     * filtered here.
     */
    public ArrayList<EspacioReserva> espacioReservass;
    String libroReservasPorZona, libroOrdenOpciones;
    /**
     * Replaced wholesale by onSuccesZoneReservation; the empty list built in onCreateDialog is
     * only a placeholder until that reply.
     */
    private ArrayList<MSConsumptionType> consumptionTypes;
    private ArrayList<MSReservationZone> zones;
    Local local;
    /**
     * Party size from the "CantidadPartySize" argument; it filters the slots and is sent as the
     * pax value to every service call.
     */
    int total;

    /**
     * Only shown or dismissed by startLoading and stopLoading, and both do nothing while it is
     * null.
     */
    protected Dialog mProgress;
    private View currentView;
    public EspacioReserva espacioReservaPago;

    private DatesAvailabilityPresenter datesAvailabilityPresenter;
    private LocalReservationPresenter localReservationPresenter;
    private RobotoCalendarView robotoCalendarView;
    LinearLayout closeDialog;

    RecyclerView recyclerView;
    /**
     * Slots for the date loaded most recently; it stays null until a schedule load assigns it,
     * which the empty-result branch relies on.
     */
    public EspacioReserva[] espacioReservas;

    /**
     * calendar holds the chosen day as "yyyy-MM-dd"; horaSelected holds the hour of the chosen
     * slot, read when Continue is pressed.
     */
    String calendar, horaSelected;
    public EspacioReserva espacioReservasa;

    /**
     * Request code passed with the MSReservaActivity launch.
     */
    private static final int REQUEST_HACER_RESERVA = 888;

    //recomended
    MSOptionsReservaDateAdapter recomendedScheduleAdapter;
    MSOptionsReservaDateAdapter recomendedScheduleAdapterAS;
    ArrayList<EspacioReserva> list;
    /**
     * Read from the EXTRA_NUM_PERSONA argument.
     */
    int max_service;

    //Datos para pickup
    String strAdult, strChild, strInfant, strPet;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the superclass is discarded; a plain Dialog holding the inflated
        // layout is returned instead.
        super.onCreateDialog(savedInstanceState);
        final Dialog dialog = new Dialog(getActivity());
        currentView = LayoutInflater.from(getActivity()).inflate(R.layout.options_reserva_dates, null);

        // getArguments() must be non-null here, since every argument read in this method
        // dereferences it.
        max_service = getArguments().getInt("pe.selriza.extras.EXTRA_NUM_PERSONA");
        btnBackD = (TextView) currentView.findViewById(R.id.btnBackD);
        btnContinuarD = (TextView) currentView.findViewById(R.id.btnContinuarD);
        recyclerView = (RecyclerView) currentView.findViewById(R.id.recyclerView);
        txtNoHours = (TextView) currentView.findViewById(R.id.txtNoHours);
        robotoCalendarView = (RobotoCalendarView) currentView.findViewById(R.id.robotoCalendarPicker);

        // Pickup counters are kept as strings and passed on unchanged to whichever step follows.
        strAdult = getArguments().getString("contadorAdult");
        strChild = getArguments().getString("contadorChild");
        strInfant = getArguments().getString("contadorInfant");
        strPet = getArguments().getString("contadorPet");


        //Close dialog
        closeDialog = (LinearLayout) currentView.findViewById(R.id.closeDialog);

        //calendario
        robotoCalendarView.setRobotoCalendarListener(this);

        robotoCalendarView.setShortWeekDays(false);

        //Show date selector
        robotoCalendarView.showDateTitle(true);

        //ALLOW CURRENT DATES
        robotoCalendarView.setDate(new Date());

        // local and total must be set before datesNot and getTypeConsumption, because both read
        // them.
        local = getArguments().getParcelable("pe.selriza.extras.EXTRA_LOCAL");
        total = getArguments().getInt("CantidadPartySize");
        consumptionTypes = new ArrayList<>();

        // Continue stays disabled until a slot is chosen; btnContinuarD must already be found
        // above or this call fails.
        disableContinueButton();

        // Starts the availability request; its reply arrives in onSuccesDatesAvailability, which
        // selects a day and loads its slots.
        datesNot();

        // Requests zones and consumption types; the reply is stored by onSuccesZoneReservation.
        getTypeConsumption();

        //obtenemos valores de local
        libroReservasPorZona = local.getLibroReservasPorZona();
        libroOrdenOpciones = local.getLibroOrdenOpciones();

        //btnBack action
        btnBackD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back dismisses the Dialog object directly rather than the fragment.
                dialog.dismiss();
            }
        });

        //close dialog
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MSOptionsReservaDates.this.dismiss();
            }
        });

        //depending libros de reservas
        btnContinuarD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Assumes the adapter has a selected slot, which is why Continue starts disabled
                // and is only enabled through checkButtontrue.
                horaSelected = String.valueOf(recomendedScheduleAdapter.getSelected().getHora());


                // Routing by the two flags: "1" and "1" opens MSOptionTypeConsumption, "1" with
                // anything else opens MSOptionZones, and a zone flag other than "1" launches
                // MSReservaActivity.
                if (local.getLibroReservasPorZona().compareTo("1") == 0) {
                    if (local.getLibroOrdenOpciones().compareTo("1") == 0) {
                        //ir a MSOptionTypeConsumption
                        MSOptionTypeConsumption mSOptionTypeConsumption = new MSOptionTypeConsumption();
                        Bundle datos = new Bundle();

                        horaSelected = String.valueOf(recomendedScheduleAdapter.getSelected().getHora());
                        espacioReservasa = recomendedScheduleAdapter.getSelected();

                        datos.putParcelable("pe.selriza.extras.EXTRA_LOCAL", local);
                        datos.putInt("CantidadPartySize", total);
                        datos.putString("CalendarSelected", calendar);
                        datos.putParcelable("pe.selriza.extras.EXTRA_HORARIO", espacioReservasa);
                        datos.putString("HoraSelected", horaSelected);
                        //datos generales para Pickup
                        datos.putString("contadorAdult", strAdult);
                        datos.putString("contadorChild", strChild);
                        datos.putString("contadorInfant", strInfant);
                        datos.putString("contadorPet", strPet);
                        //Depending libros
                        datos.putString("libroReservasPorZona", libroReservasPorZona);
                        datos.putString("libroOrdenOpciones", libroOrdenOpciones);
                        mSOptionTypeConsumption.setArguments(datos);
                        // The next dialog is shown on top; this one is not dismissed, so Back from
                        // the next step returns here.
                        mSOptionTypeConsumption.show(getFragmentManager(), null);

                    } else {
                        // ir a MSOptionZones
                        MSOptionZones mSOptionZones = new MSOptionZones();

                        Bundle datos = new Bundle();

                        horaSelected = String.valueOf(recomendedScheduleAdapter.getSelected().getHora());
                        espacioReservasa = recomendedScheduleAdapter.getSelected();


                        datos.putParcelable("pe.selriza.extras.EXTRA_LOCAL", local);
                        // The zones step also receives EXTRA_NUM_PERSONA, which the
                        // consumption-type step does not.
                        datos.putInt("pe.selriza.extras.EXTRA_NUM_PERSONA", max);
                        datos.putInt("CantidadPartySize", total);
                        datos.putString("CalendarSelected", calendar);
                        datos.putParcelable("pe.selriza.extras.EXTRA_HORARIO", espacioReservasa);
                        datos.putString("HoraSelected", horaSelected);

                        // No consumption type has been chosen on this path, so the zones step is
                        // told so with a null value.
                        datos.putParcelable("typeConFromAdapter",null);

                        datos.putString("contadorAdult", strAdult);
                        datos.putString("contadorChild", strChild);
                        datos.putString("contadorInfant", strInfant);
                        datos.putString("contadorPet", strPet);

                        //Depending libros
                        datos.putString("libroReservasPorZona", libroReservasPorZona);
                        datos.putString("libroOrdenOpciones", libroOrdenOpciones);


                        mSOptionZones.setArguments(datos);
                        mSOptionZones.show(getFragmentManager(), null);
                    }

                } else {
                    Intent intent = new Intent(getActivity(), MSReservaActivity.class);

                    horaSelected = String.valueOf(recomendedScheduleAdapter.getSelected().getHora());
                    espacioReservasa = recomendedScheduleAdapter.getSelected();

                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    // Action code 1 is passed with the reservation extras.
                    intent.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
                    intent.putExtra("CantidadPartySize", total);
                    intent.putExtra("CalendarSelected", calendar);
                    intent.putExtra("HoraSelected", horaSelected);
                    // The selected slot is sent under two keys, "espacioReservaPago" and
                    // EXTRA_HORARIO, for the activity to read.
                    intent.putExtra("espacioReservaPago", espacioReservasa);
                    intent.putExtra("pe.selriza.extras.EXTRA_HORARIO", espacioReservasa);
                    // =============================== PICKUP DATA ====================================
                    //datos para pickup
                    intent.putExtra("contadorAdult", strAdult);
                    intent.putExtra("contadorChild", strChild);
                    intent.putExtra("contadorInfant", strInfant);
                    intent.putExtra("contadorPet", strPet);
                    //depending libros
                    intent.putExtra("libroReservasPorZona", libroReservasPorZona);
                    intent.putExtra("libroOrdenOpciones", libroOrdenOpciones);
                    startActivityForResult(intent, REQUEST_HACER_RESERVA);

                }

            }
        });


        dialog.setContentView(currentView);


        return dialog;
    }

    /**
     * Created lazily on first use and reused afterwards, so only one presenter is bound to this
     * view.
     */
    private DatesAvailabilityPresenter getDatesAvailabilityPresenter() {
        if (datesAvailabilityPresenter == null) {
            datesAvailabilityPresenter = new DatesAvailabilityPresenter(this, new PickupIteractor());
        }
        return datesAvailabilityPresenter;
    }

    public void datesNot() {

        // The session user's token authenticates the availability request.
        Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();

//              obtenemos el idioma del dispositivo
        String idioma = Utils.getIdioma();

        // Start of the range is today, formatted as "yyyy-MM-dd".
        String init_date = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString(); //fecha inicio

        //obtenemos el ultimo dia del mes, tres meses adelante
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day when the target month is shorter, e.g. starting on a 31st
        // and landing in a 30-day month gives the 30th; the next line then moves to that month's
        // last day in every case.
        c.add(Calendar.MONTH, 3);
        c.getTime();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end_date = DateFormat.format("yyyy-MM-dd", c).toString(); //fecha final

        // The service takes every parameter as a string, including the local id and the party
        // size.
        String id_local = String.valueOf(local.getId());
        String accessKey = "mesa247";

        // The country abbreviation of the session selects the market for the query.
        String abreviation = SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion();

        getDatesAvailabilityPresenter().getDatesAvailability(idioma, abreviation,
                id_local, accessKey, init_date, end_date, String.valueOf(total), usuario.getToken());
    }

    /**
     * Grey outline and not clickable; called at start and after each new day pick so a slot from
     * an earlier date cannot be confirmed.
     */
    public void disableContinueButton() {

        btnContinuarD.setClickable(false);
        btnContinuarD.setEnabled(false);
        btnContinuarD.setBackgroundResource(R.drawable.background_border_cardview);
        btnContinuarD.setTextColor(ContextCompat.getColor(getContext(), R.color.mesa_new_gross_gray_btn));


    }

    /**
     * Orange filled and clickable; the reverse of disableContinueButton.
     */
    @Override
    public void checkButtontrue() {

        btnContinuarD.setBackgroundResource(R.drawable.background_orange_allborders);
        btnContinuarD.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        btnContinuarD.setClickable(true);
        btnContinuarD.setEnabled(true);

    }


    //devolver el presenter
    protected LocalReservationPresenter getPresenter() {
        if (localReservationPresenter == null) {
            localReservationPresenter = new LocalReservationPresenter(this, new LocalIteractor(), new PickupIteractor());
        }
        return localReservationPresenter;
    }

    //obtener las zonas Reservation
    private void getTypeConsumption() {
        Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
        // calendar and horaSelected are sent as they stand at call time.
        getPresenter().getReservationZona(usuario.getToken(), calendar,
                String.valueOf(local.getId()), horaSelected,
                Utils.getIdioma(), String.valueOf(total));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume because the dialog window exists by then; it fills the screen with a
        // fully transparent background so the layout draws its own frame.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public Boolean isViewExists() {
        return null;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDayClick(Date dateClicked) {
        // Formats the calendar's selected day rather than the dateClicked argument.
        String mydate = DateFormat.format("yyyy-MM-dd", robotoCalendarView.getSelectedDay()).toString();

        // The task reads its own dateSearch, so setting calendar right after the call does not
        // race with it.
        cargarXFecha(mydate);
        calendar = mydate;

        /*desactivamos el button*/
        disableContinueButton();

    }

    @Override
    public void onDayLongClick(Date date) {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }


    /**
     * Bundle keys are what ReservaGateway.verificarReservaXFecha reads; "tipo" is always "1" from
     * this screen.
     */
    public void cargarXFecha(String dateSearch) {

        Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();

        Bundle arg = new Bundle();
        arg.putString("fecha", dateSearch);
        arg.putString("token", usuario.getToken());
        arg.putString("idLocal", local.getId() + "");
        arg.putString("idioma", Utils.getIdioma());
        arg.putString("pax", String.valueOf(total));
        arg.putString("tipo", "1");

        // A new task runs per call; quick successive day taps start overlapping tasks, each with
        // its own progress dialog, and the last to finish sets the grid.
        new obtenerProgXFecha(dateSearch).execute(arg);
    }

    //Obtener horarios por fecha
    class obtenerProgXFecha extends AsyncTask<Bundle, Void, String> {
        private ProgressDialog dialogo;
        /**
         * Set only by the catch blocks in doInBackground; a non-null value makes onPostExecute
         * show it and stop.
         */
        private String error;
        String dateSearch;

        public obtenerProgXFecha(String dateSearch) {
            this.dateSearch = dateSearch;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the network call starts.
            dialogo = new ProgressDialog(getActivity());
            dialogo.setMessage(getString(R.string.loading_schedule));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            try {
                // Runs off the main thread. The status is mapped as 0, 1 or 2 to "0", "1" or "2".
                // Any other status yields "". An IOException or GatewayException also yields "",
                // but its error is shown in place of the slots.
                int ttt = ReservaGateway.verificarReservaXFecha(params[0],getActivity());
                if (ttt == 0)
                    return "0";
                else if (ttt == 1)
                    return "1";
                else if (ttt == 2)
                    return "2";
            } catch (IOException e) {
                e.printStackTrace();
                error = MesaApp.getContext().getString(R.string.no_network_connection_toast);
            } catch (GatewayException e) {
                e.printStackTrace();
                error = e.getMessage();
            }
            // Reached after a caught exception or any status other than 0, 1 or 2.
            return "";
        }

        @Override
        protected void onPostExecute(String mensaje) {
            Log.i("log", "obtenerProgXFecha");
            EspacioReserva[] espacios = null;
            ArrayList<EspacioReserva> espacioss = null;
            // The screen was left or rotated while the check ran, and its dialog went with it.
            if (!isAdded()) {
                return;
            }
            dialogo.dismiss();
            // On error both the grid and the no-hours text are hidden, so only the alert explains
            // the empty area.
            if (error != null) {
                recyclerView.setVisibility(View.GONE);
                txtNoHours.setVisibility(View.GONE);
                new AlertDialog.Builder(getActivity()).setMessage(error).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                        .show();
                return;
            }
            // Status "1": only slots offered for this party size are listed; e.g. with total 4 a
            // slot is kept when getCantidadPersonasArr() contains "4".
            if (mensaje.equals("1")) {

                espacioReservas = MesaApp.espacios;
                espacioReservass = MesaApp.espacioss;

                ArrayList<EspacioReserva> list = new ArrayList<>();
                if (espacioReservas.length > 0) {
                    for (int i = 0; i < espacioReservas.length; i++) {
                        int total = MSOptionsReservaDates.this.total;
                        if (espacioReservas[i].getCantidadPersonasArr().contains(String.valueOf(total))) {
                            list.add(espacioReservas[i]);
                        }
                    }
                }


                recyclerView.setHasFixedSize(true);
                // Three columns; dialogo.getContext() is the activity the progress dialog was
                // built with.
                recyclerView.setLayoutManager(new GridLayoutManager(dialogo.getContext(), 3));

                // A new adapter is built on every load, so any earlier selection is dropped along
                // with the old adapter.
                recomendedScheduleAdapter = new MSOptionsReservaDateAdapter(dialogo.getContext(), list.toArray(new EspacioReserva[list.size()]), MSOptionsReservaDates.this);
                recyclerView.setAdapter(recomendedScheduleAdapter);
                // Visibility follows the filtered list, not the unfiltered array length.
                if (list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoHours.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtNoHours.setVisibility(View.VISIBLE);
                }

            } else if (mensaje.equals("")) {


                //si no encontramos hora
                if (espacioReservas == null) {

                    recyclerView.setVisibility(View.GONE);
                    txtNoHours.setVisibility(View.VISIBLE);

                    btnContinuarD.setClickable(false);
                    btnContinuarD.setBackgroundResource(R.drawable.background_border_cardview);
                    btnContinuarD.setTextColor(ContextCompat.getColor(getContext(), R.color.mesa_new_gray));


                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtNoHours.setVisibility(View.VISIBLE);
                }

            } else if (mensaje.equals("0")) {


                espacios = new EspacioReserva[0];

                espacioss = MesaApp.espacioss;

                espacioReservas = espacios;
                espacioReservass = espacioss;

                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(dialogo.getContext(), 3));
                recomendedScheduleAdapter = new MSOptionsReservaDateAdapter(dialogo.getContext(),
                        espacioReservas, MSOptionsReservaDates.this);
                recyclerView.setAdapter(recomendedScheduleAdapter);

                if (espacioReservas.length > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoHours.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtNoHours.setVisibility(View.VISIBLE);
                }

            } else if (mensaje.equals("2")) {

                espacios = MesaApp.espacios;
                espacioss = MesaApp.espacioss;

                espacioReservas = espacios;
                espacioReservass = espacioss;

                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(dialogo.getContext(), 3));
                recomendedScheduleAdapter = new MSOptionsReservaDateAdapter(dialogo.getContext(), espacioReservas,
                        MSOptionsReservaDates.this);
                recyclerView.setAdapter(recomendedScheduleAdapter);

                if (espacioReservas.length > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoHours.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtNoHours.setVisibility(View.VISIBLE);
                }
            } else {
                if (MesaApp.espacios != null) {

                    espacios = MesaApp.espacios;
                    espacioss = MesaApp.espacioss;

                    espacioReservas = espacios;
                    espacioReservass = espacioss;

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new GridLayoutManager(dialogo.getContext(), 3));
                    recomendedScheduleAdapter = new MSOptionsReservaDateAdapter(dialogo.getContext(), espacioReservas,
                            MSOptionsReservaDates.this);
                    recyclerView.setAdapter(recomendedScheduleAdapter);

                    if (espacioReservas.length > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoHours.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        txtNoHours.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }


    @Override
    public void startLoading() {
        // Both loading hooks only act when mProgress has been set.
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }


    @Override
    public void onSuccesZoneReservation(PaxDataResponse data) {
        // Stores zones, consumption types and the payment slot from the reply; nothing on screen
        // changes here.
        zones = data.getZones();
        consumptionTypes = new ArrayList<>();
        consumptionTypes = data.getConsumptionTypes();
        espacioReservaPago = data.getEspacioReserva();

    }


    @Override
    public void showErrorDialog(String message) {

    }


    /**
     * Dates are checked in reply order: each unavailable one before the first open date shows the
     * no-hours state and styles Back as the main button; the first date whose available flag is
     * "1" is loaded, marked and ends the loop. E.g. flags 0, 0, 1 give two no-hours passes and
     * then a load on the third date.
     */
    @Override
    public void onSuccesDatesAvailability(MSSearchLocal response) {

        /*selecciona la primera fecha disponible*/
        for (MSLocalDate date : response.dates) {

            if (date.available.compareTo("1") == 0) {
                cargarXFecha(date.date);
                // calendar is set so Continue sends the auto-selected date even if the user never
                // taps a day.
                calendar = date.date;

                /* Markar en automatico*/
                try {
                    // A parse failure is only logged; the schedule load for that date has already
                    // started above.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = sdf.parse(date.date);
                    robotoCalendarView.setDate(d);
                    robotoCalendarView.markDayAsResponse(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                /* End Markar en automatico*/


                btnBackD.setBackgroundResource(R.drawable.background_border_button_reservation);
                btnBackD.setTextColor(ContextCompat.getColor(getContext(), R.color.mesa_orange_strong));

                // The grid is shown before the task ends; onPostExecute later sets the final
                // visibility from the result.
                recyclerView.setVisibility(View.VISIBLE);
                txtNoHours.setVisibility(View.GONE);

                break;
            } else {

                recyclerView.setVisibility(View.GONE);
                txtNoHours.setVisibility(View.VISIBLE);
                btnBackD.setBackgroundResource(R.drawable.background_orange_allborders);
                btnBackD.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                btnBackD.setClickable(true);
                btnBackD.setEnabled(true);
            }

        }
        // All dates, open or not, are passed to the calendar after the loop, whether or not an
        // open date was found.
        robotoCalendarView.setAvailableDates(response.dates);
    }

    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse reservation) {

    }

    @Override
    public void onSuccesGuaranteeReservation(PaxDataResponse data) {

    }

    @Override
    public void onSuccesReservationDirect(PaxDataResponse data) {

    }

    @Override
    public void showErrorLocalReservation(String message) {

    }

    @Override
    public void showLocalReservation(ReservationSheduleResponse dateReservation) {

    }

    @Override
    public void showLocalEditReservation(ReservationSheduleResponse dateReservation) {

    }

    @Override
    public void onSuccesLocalSearchReservation(ReservationSheduleResponse data) {

    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> list) {

    }

    @Override
    public void onSuccessAmexToken(MSAmexToken mSAmexToken) {

    }

    @Override
    public void onSuccessAmexCupon(MSAmexCupon mSAmexCupon) {

    }
}
