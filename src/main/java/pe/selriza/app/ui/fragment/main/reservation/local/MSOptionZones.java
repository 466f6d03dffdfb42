/*
 * Runs one step of a reservation flow as a dialog: it reads the venue, date, hour, party size and
 * guest counts from its arguments, asks LocalReservationPresenter for the zones open at that hour,
 * and shows them through MSOptionZonesAdapter. The presenter reports back through
 * onSuccesZoneReservation, which builds the adapter; a tap on a zone makes the adapter call
 * checkButtontrue, which is the only place Continue gets enabled. The fields filled from the
 * arguments are shared state, read again when Continue forwards them to the next screen. Arguments
 * must be read before getZones runs, because the request is built from those fields.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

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
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;

/**
 * Dialog step that lists the reservation zones for the chosen date, hour and party size. Picking a
 * zone enables Continue, which either opens MSReservaActivity or chains to
 * MSOptionTypeConsumption, depending on the venue's libroOrdenOpciones. Arguments must be set, and
 * must hold a non-null local under "pe.selriza.extras.EXTRA_LOCAL".
 */
public class MSOptionZones extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener,ILocalReservationsView, MSOptionZonesAdapter.EventListener {
    TextView btnBackZ,btnContinuarZ;
    RecyclerView recyclerView;
    MSOptionZonesAdapter msOptionZonesAdapter;
    /**
     * Values copied from the arguments and passed on unchanged to the next step; the two libro
     * fields hold the venue's settings as strings.
     */
    String horaSelectedfromAdapter, calendar,strAdult, strChild, strInfant, strPet, libroReservasPorZona, libroOrdenOpciones;
    public EspacioReserva espacioReservass,espacioReservaPago;
    public ArrayList<EspacioReserva> espacioReservassa;
    private View currentView;
    MSConsumptionType typeConsumptionfromAdapter;
    MSReservationZone zoneFromAdapter;
    /**
     * The zones as an array, handed to the adapter by reference, so the selected flags the adapter
     * sets are set on these same objects.
     */
    MSReservationZone[] list;
    /**
     * total is the party size sent with the zone request and forwarded; cerrarActivity comes from
     * getInt, so it is 0 when the argument is absent.
     */
    int total, max, cerrarActivity;
    /**
     * Request code passed with startActivityForResult when the flow continues in
     * MSReservaActivity.
     */
    private static final int REQUEST_HACER_RESERVA = 888;
    private ArrayList<MSReservationZone> zones;
    Local local;
    LinearLayout closeDialog;

    private LocalReservationPresenter localReservationPresenter;

    /**
     * Builds a plain Dialog from an inflated layout and wires its three controls. Continue starts
     * disabled and stays so until a zone is tapped. By then the presenter callback has already
     * created msOptionZonesAdapter, so the Continue handler can read its selection.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        currentView = inflater.inflate(R.layout.option_reserva_zones, null);
        btnBackZ = currentView.findViewById(R.id.btnBackZ);
        btnContinuarZ = currentView.findViewById(R.id.btnContinuarZ);
        recyclerView = currentView.findViewById(R.id.recyclerView);
        closeDialog = currentView.findViewById(R.id.closeDialog);

        zones = new ArrayList<>();

        list = new MSReservationZone[0];

        // getArguments() is read without a null check, so the caller must set arguments before
        // showing this dialog.
        espacioReservass = getArguments().getParcelable("pe.selriza.extras.EXTRA_HORARIO");
        espacioReservaPago = getArguments().getParcelable("espacioReservaPago");
        max = getArguments().getInt("pe.selriza.extras.EXTRA_NUM_PERSONA");
        local = getArguments().getParcelable("pe.selriza.extras.EXTRA_LOCAL");
        total = getArguments().getInt("CantidadPartySize");
        calendar = getArguments().getString("CalendarSelected");
        horaSelectedfromAdapter = getArguments().getString("HoraSelected");
        typeConsumptionfromAdapter = getArguments().getParcelable("typeConFromAdapter");
        strAdult = getArguments().getString("contadorAdult");
        strChild = getArguments().getString("contadorChild");
        strInfant = getArguments().getString("contadorInfant");
        strPet = getArguments().getString("contadorPet");
        cerrarActivity = getArguments().getInt("cerrarActivity");

        // Both settings are read from the local, so the local argument must be present; the zone
        // request also needs its id.
        libroReservasPorZona = local.getLibroReservasPorZona();
        libroOrdenOpciones = local.getLibroOrdenOpciones();

        disableContinueButton();

        getZones();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnContinuarZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact match on "1" sends the flow to MSReservaActivity, and any other value
                // opens the consumption-type dialog. The value must be non-null, or compareTo
                // throws.
                if (local.getLibroOrdenOpciones().compareTo("1") == 0){

                    zoneFromAdapter = msOptionZonesAdapter.getSelected();
                    new MSOptionZones();
                    // This branch forwards espacioReservaPago, the consumption type and a
                    // reservation action of 1. It does not forward cerrarActivity.
                    Intent intent = new Intent(getActivity(), MSReservaActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    intent.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
                    intent.putExtra("CantidadPartySize", total);
                    intent.putExtra("CalendarSelected", calendar);
                    intent.putExtra("HoraSelected", horaSelectedfromAdapter);
                    intent.putExtra("espacioReservaPago",espacioReservaPago);
                    intent.putExtra("pe.selriza.extras.EXTRA_HORARIO", espacioReservass);
                    intent.putExtra("typeConFromAdapter", typeConsumptionfromAdapter);
                    intent.putExtra("zoneFromAdapter", zoneFromAdapter);
                    intent.putExtra("contadorAdult", strAdult);
                    intent.putExtra("contadorChild", strChild);
                    intent.putExtra("contadorInfant", strInfant);
                    intent.putExtra("contadorPet", strPet);
                    intent.putExtra("libroReservasPorZona", libroReservasPorZona);
                    intent.putExtra("libroOrdenOpciones", libroOrdenOpciones);
                    startActivityForResult(intent, REQUEST_HACER_RESERVA);

                }else {
                    // This branch forwards cerrarActivity so the next dialog can also close the
                    // host activity. It does not pass espacioReservaPago or a consumption type.
                    MSOptionTypeConsumption msOptionTypeConsumption = new MSOptionTypeConsumption();
                    Bundle bundle = new Bundle();
                    zoneFromAdapter = msOptionZonesAdapter.getSelected();
                    bundle.putParcelable("pe.selriza.extras.EXTRA_LOCAL", local);
                    bundle.putInt("CantidadPartySize", total);
                    bundle.putString("CalendarSelected", calendar);
                    bundle.putParcelable("pe.selriza.extras.EXTRA_HORARIO", espacioReservass);
                    bundle.putString("HoraSelected", horaSelectedfromAdapter);
                    bundle.putParcelable("zoneFromAdapter", zoneFromAdapter);
                    bundle.putString("contadorAdult", strAdult);
                    bundle.putString("contadorChild", strChild);
                    bundle.putString("contadorInfant", strInfant);
                    bundle.putString("contadorPet", strPet);
                    bundle.putInt("cerrarActivity", cerrarActivity);
                    bundle.putString("libroReservasPorZona", libroReservasPorZona);
                    bundle.putString("libroOrdenOpciones", libroOrdenOpciones);
                    msOptionTypeConsumption.setArguments(bundle);
                    // The next dialog is shown on top, and this one stays open under it.
                    msOptionTypeConsumption.show(getFragmentManager(), null);
                }
            }
        });

        // Botón para retroceder y cerrar el dialog
        btnBackZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A value of 1 means this dialog is the host activity's only purpose, so going
                // back also ends the activity.
                if (cerrarActivity == 1){
                    getActivity().finish();
                }
            }
        });

        dialog.setContentView(currentView);
        return dialog;
    }

    // Se carga el botón según el click true o false
    public void disableContinueButton(){
        btnContinuarZ.setClickable(false);
        btnContinuarZ.setEnabled(false);
        btnContinuarZ.setBackgroundResource(R.drawable.background_border_cardview);
        btnContinuarZ.setTextColor(ContextCompat.getColor(this.getContext(), R.color.mesa_new_gross_gray_btn));
    }

    @Override
    public void checkButtontrue() {
        // Se carga el botón según el click true o false
        btnContinuarZ.setBackgroundResource(R.drawable.background_orange_allborders);
        btnContinuarZ.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
        btnContinuarZ.setClickable(true);
        btnContinuarZ.setEnabled(true);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The size is set in onResume because the window exists only once the dialog is shown. A fully
     * transparent background lets the layout's own shapes show at full screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Establecer el ancho y la altura del diálogo
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Creates the presenter on first use, with this fragment as its view, so the reservation
     * callbacks below are delivered here.
     */
    protected LocalReservationPresenter getPresenter() {
        if (localReservationPresenter == null) localReservationPresenter = new LocalReservationPresenter(this, new LocalIteractor(), new PickupIteractor());
        return localReservationPresenter;
    }

    @Override
    public Boolean isViewExists() {
        return null;
    }

    @Override
    public Context context() {
        return null;
    }

    /**
     * Sends the session user's token, the chosen date, venue id, hour and party size, with numbers
     * turned into strings. For example, total 4 is sent as "4". The result arrives later in
     * onSuccesZoneReservation.
     */
    private  void getZones(){

        Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
        getPresenter().getReservationZona(usuario.getToken(), calendar, String.valueOf(local.getId()), horaSelectedfromAdapter, Utils.getIdioma(), String.valueOf(total));
    }

    /**
     * Presenter callbacks for other reservation steps are left empty, because this step only
     * handles the zone list.
     */
    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> cards) {

    }

    @Override
    public void onSuccessAmexToken(MSAmexToken amexToken) {

    }

    @Override
    public void onSuccessAmexCupon(MSAmexCupon bookingAmexCupon) {

    }

    /**
     * Replaces the zone list with the response.
     */
    @Override
    public void onSuccesZoneReservation(PaxDataResponse paxDataResponse) {
        zones = paxDataResponse.getZones();
        list = new MSReservationZone[0];

        // With no zones, a non-cancelable alert is shown whose button closes this dialog. The
        // adapter below is still built, with zero rows.
        if (zones.isEmpty())
            new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                    .setMessage(getString(R.string.no_comp_types_label))
                    .setCancelable(false)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dismiss();
                        }
                    })
                    .show();
        recyclerView.setHasFixedSize(true);
        // A grid with one span gives a single column of zone cards.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        list = paxDataResponse.getZones().toArray(new MSReservationZone[0]);
        msOptionZonesAdapter = new MSOptionZonesAdapter(getContext(), list, this);
        recyclerView.setAdapter(msOptionZonesAdapter);

    }

    @Override
    public void onSuccesGuaranteeReservation(@NonNull PaxDataResponse paxDataResponse) {

    }

    @Override
    public void onSuccesReservationDirect(@NonNull PaxDataResponse paxDataResponse) {

    }

    @Override
    public void onSuccesLocalSearchReservation(@NonNull ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void onSuccesLocalReservation(@NonNull ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void showLocalReservation(@NonNull ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void showLocalEditReservation(@NonNull ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void showErrorLocalReservation(String message) {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorDialog(String message) {

    }
}
