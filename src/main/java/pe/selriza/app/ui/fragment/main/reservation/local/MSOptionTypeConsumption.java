/*
 * Shows the consumption types a local offers for the chosen date, hour and party size, and passes
 * the chosen type to the next reservation step. onCreateDialog reads the caller's arguments,
 * disables Continue and asks the presenter for zone data. When the reply arrives in
 * onSuccesZoneReservation, it fills the list with a MSOptionTypeConsumptionAdapter, whose taps
 * call checkButtontrue to enable Continue. Continue opens MSOptionZones when the local's
 * libroOrdenOpciones is "1", and otherwise starts MSReservaActivity; both carry the received
 * arguments plus the chosen type and espacioReservaPago. Back dismisses the dialog and also
 * finishes the host activity when cerrarActivity is 1.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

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
 * Implements the adapter's EventListener so a tap on a row can enable Continue; the presenter
 * reports its results back through the ILocalReservationsView methods.
 */
public class MSOptionTypeConsumption extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener, ILocalReservationsView, MSOptionTypeConsumptionAdapter.EventListener {
    private View currentView;
    /**
     * Read from the arguments; a value of 1 makes Back finish the host activity as well as closing
     * the dialog.
     */
    int cerrarActivity;
    Local local;
    LinearLayout closeDialog;
    MSOptionTypeConsumptionAdapter msOptionTypeConsumptionAdapter;
    MSOptionZonesAdapter msOptionZonesAdapter;
    MSOptionsReservaDateAdapter recomendedScheduleAdapter;
    RecyclerView recyclerView;
    TextView btnBackTC, btnContinuarTC;
    /**
     * Party size from "CantidadPartySize", sent as text in the zone request, so 4 becomes "4".
     */
    int total;
    int max;
    private LocalReservationPresenter localReservationPresenter;
    String calendar;
    String horaSelectedfromAdapter;
    private Calendar mCurrentDate;
    private ArrayList<MSReservationZone> zones;
    MSReservationZone zoneFromAdapter;
    MSConsumptionType typeConsumptionfromAdapter;

    private MSReservationZone zoneSeleted;
    private MSConsumptionType consumptionTypeSelected;
    private ArrayList<MSConsumptionType> consumptionTypes;
    MSConsumptionType[] list;
    String libroReservasPorZona, libroOrdenOpciones;
    String strAdult;
    String strChild;
    String strInfant;
    String strPet;

    private static final int REQUEST_HACER_RESERVA = 888;

    /**
     * Set from each zone reply and forwarded unchanged by either Continue path.
     */
    public EspacioReserva espacioReservaPago;
    public EspacioReserva espacioReservass;
    public ArrayList<EspacioReserva> espacioReservassa;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        currentView = inflater.inflate(R.layout.option_reserva_typeconsumption, null);

        closeDialog = (LinearLayout) currentView.findViewById(R.id.closeDialog);
        btnBackTC = (TextView) currentView.findViewById(R.id.btnBackTC);
        btnContinuarTC = (TextView) currentView.findViewById(R.id.btnContinuarTC);
        recyclerView = (RecyclerView) currentView.findViewById(R.id.recyclerView);

        // Every value comes from the arguments, so the caller must supply them under these exact
        // keys; local is dereferenced just below, so it must be present.
        espacioReservass = getArguments().getParcelable("pe.selriza.extras.EXTRA_HORARIO");
        max = getArguments().getInt("pe.selriza.extras.EXTRA_NUM_PERSONA");
        local = getArguments().getParcelable("pe.selriza.extras.EXTRA_LOCAL");
        total = getArguments().getInt("CantidadPartySize");
        calendar = getArguments().getString("CalendarSelected");
        horaSelectedfromAdapter = getArguments().getString("HoraSelected");
        zoneFromAdapter = getArguments().getParcelable("zoneFromAdapter");
        strAdult = getArguments().getString("contadorAdult");
        strChild = getArguments().getString("contadorChild");
        strInfant = getArguments().getString("contadorInfant");
        strPet = getArguments().getString("contadorPet");
        cerrarActivity = getArguments().getInt("cerrarActivity");

        // Both flags are read once here and handed on unchanged to the next step.
        libroReservasPorZona = local.getLibroReservasPorZona();
        libroOrdenOpciones = local.getLibroOrdenOpciones();

        mCurrentDate = new GregorianCalendar();
        mCurrentDate.set(Calendar.YEAR, 2022);
        mCurrentDate.set(Calendar.MONTH, 5);
        mCurrentDate.set(Calendar.DAY_OF_MONTH, 17);

        // Continue stays disabled until checkButtontrue runs after a row is tapped, so it cannot
        // fire before a type is chosen.
        disableContinueButton();
        // Must follow the argument reads, because the request uses calendar, the selected hour,
        // local and total.
        getTypeConsumption();

        consumptionTypes = new ArrayList<>();
        list = new MSConsumptionType[]{};
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //Continuar
        btnContinuarTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "1" skips the zone dialog and goes straight to the
                // reservation activity; a null value would throw here.
                if (local.getLibroOrdenOpciones().compareTo("1") == 0) {

                    MSOptionZones msOptionZones = new MSOptionZones();
                    Bundle bundle = new Bundle();

                    // Continue is enabled only after a tap records a selection, so this normally
                    // returns the tapped type rather than null.
                    typeConsumptionfromAdapter = msOptionTypeConsumptionAdapter.getSelected();

                    bundle.putParcelable("pe.selriza.extras.EXTRA_LOCAL", local);
                    bundle.putInt("pe.selriza.extras.EXTRA_NUM_PERSONA", max);
                    bundle.putInt("CantidadPartySize", total);
                    bundle.putString("CalendarSelected", calendar);
                    // Unlike the activity path, this path passes cerrarActivity and the order
                    // flags but no zone.
                    bundle.putParcelable("espacioReservaPago", espacioReservaPago);
                    bundle.putParcelable("pe.selriza.extras.EXTRA_HORARIO", espacioReservass);
                    bundle.putString("HoraSelected", horaSelectedfromAdapter);
                    bundle.putParcelable("typeConFromAdapter", typeConsumptionfromAdapter);
                    bundle.putString("contadorAdult", strAdult);
                    bundle.putString("contadorChild", strChild);
                    bundle.putString("contadorInfant", strInfant);
                    bundle.putString("contadorPet", strPet);
                    bundle.putInt("cerrarActivity", cerrarActivity);
                    bundle.putString("libroReservasPorZona", libroReservasPorZona);
                    bundle.putString("libroOrdenOpciones", libroOrdenOpciones);

                    msOptionZones.setArguments(bundle);
                    // The zone dialog opens on top, and this dialog stays open beneath it.
                    msOptionZones.show(getFragmentManager(), null);

                } else {
                    Intent intent = new Intent(getActivity(), MSReservaActivity.class);

                    typeConsumptionfromAdapter = msOptionTypeConsumptionAdapter.getSelected();

                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    intent.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
                    intent.putExtra("CantidadPartySize", total);
                    intent.putExtra("CalendarSelected", calendar);
                    intent.putExtra("HoraSelected", horaSelectedfromAdapter);
                    intent.putExtra("espacioReservaPago", espacioReservaPago);
                    intent.putExtra("pe.selriza.extras.EXTRA_HORARIO", espacioReservass);
                    intent.putExtra("typeConFromAdapter", typeConsumptionfromAdapter);
                    intent.putExtra("zoneFromAdapter", zoneFromAdapter);
                    intent.putExtra("contadorAdult", strAdult);
                    intent.putExtra("contadorChild", strChild);
                    intent.putExtra("contadorInfant", strInfant);
                    intent.putExtra("contadorPet", strPet);
                    intent.putExtra("libroReservasPorZona", libroReservasPorZona);
                    intent.putExtra("libroOrdenOpciones", libroOrdenOpciones);

                    // Started from the fragment, so the result is delivered with request code
                    // REQUEST_HACER_RESERVA (888).
                    startActivityForResult(intent, REQUEST_HACER_RESERVA);
                }
            }
        });

        btnBackTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cerrarActivity == 1) {
                    getActivity().finish();
                }
            }
        });

        dialog.setContentView(currentView);

        return dialog;
    }

    /**
     * Created lazily on first use, and then reused for the life of this fragment.
     */
    protected LocalReservationPresenter getPresenter() {
        if (localReservationPresenter == null) {
            localReservationPresenter = new LocalReservationPresenter(this, new LocalIteractor(), new PickupIteractor());
        }

        return localReservationPresenter;
    }

    private void getTypeConsumption() {

        // A session user must exist, because its token is read next and sent to authorize the
        // request.
        Usuario user = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();

        // Arguments in order: token, date text, local id as text, hour, language and party size as
        // text.
        getPresenter().getReservationZona(
                user.getToken(),
                calendar,
                String.valueOf(local.getId()),
                horaSelectedfromAdapter,
                Utils.getIdioma(),
                String.valueOf(total));

    }

    /**
     * Applies the disabled look, a grey-bordered background with grey text, and blocks clicks.
     */
    public void disableContinueButton() {
        btnContinuarTC.setClickable(false);
        btnContinuarTC.setEnabled(false);
        btnContinuarTC.setBackgroundResource(R.drawable.background_border_cardview);
        btnContinuarTC.setTextColor(ContextCompat.getColor(getContext(), R.color.mesa_new_gross_gray_btn));
    }

    @Override
    public void checkButtontrue() {
        btnContinuarTC.setClickable(true);
        btnContinuarTC.setEnabled(true);
        btnContinuarTC.setBackgroundResource(R.drawable.background_orange_allborders);
        btnContinuarTC.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs once the dialog exists, and expands it to full screen with a fully transparent
        // window background so only the layout's own drawing shows.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {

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

    @Override
    public Context context() {
        return null;
    }

    @Override
    public Boolean isViewExists() {
        return null;
    }

    /**
     * The presenter callbacks from here on, except onSuccesZoneReservation, do nothing in this
     * dialog.
     */
    @Override
    public void showLocalReservation(ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void showErrorLocalReservation(String message) {

    }

    @Override
    public void showLocalEditReservation(ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void onSuccesLocalSearchReservation(ReservationSheduleResponse reservationSheduleResponse) {

    }

    @Override
    public void onSuccesZoneReservation(PaxDataResponse paxDataResponse) {
        zones = paxDataResponse.getZones();

        // Only an empty consumption types list raises this alert. It cannot be cancelled, so its button, which
        // dismisses this dialog, is the only way out. The list below is still built.
        if (paxDataResponse.getConsumptionTypes().isEmpty()) {
            new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                    .setMessage(getString(R.string.no_comp_types_label))
                    .setCancelable(false)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dismiss();
                        }
                    })
                    .show();
        }

        consumptionTypes = new ArrayList<>();
        consumptionTypes = paxDataResponse.getConsumptionTypes();
        // Replaced on every reply, so Continue forwards the payment space from the latest reply.
        espacioReservaPago = paxDataResponse.getEspacioReserva();

        list = new MSConsumptionType[]{};
        // A one-column grid lays the types out as a vertical list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // The array holds the same objects as the reply's list, so the selected flags the adapter
        // sets are visible through consumptionTypes too.
        list = (paxDataResponse.getConsumptionTypes().toArray(new MSConsumptionType[0]));
        // Each reply builds a new adapter, so any earlier selection held by the old adapter is
        // dropped.
        msOptionTypeConsumptionAdapter = new MSOptionTypeConsumptionAdapter(getContext(), list, this);
        recyclerView.setAdapter(msOptionTypeConsumptionAdapter);
    }

    @Override
    public void onSuccesGuaranteeReservation(PaxDataResponse paxDataResponse) {

    }

    @Override
    public void onSuccesReservationDirect(PaxDataResponse paxDataResponse) {

    }

    @Override
    public void onSuccessAmexCupon(MSAmexCupon msAmexCupon) {

    }

    @Override
    public void onSuccessAmexToken(MSAmexToken msAmexToken) {

    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> clsInforestTarjetas) {

    }
}
