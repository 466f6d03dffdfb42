/*
 * Drives the reservation confirmation form for one local and one time slot. setupView reads the
 * slot, party size, date and zone or consumption choices from the hosting activity's intent, fills
 * in the session user's details and sends the presenter a pricing request. The presenter answers
 * through the ILocalReservationsView callbacks. These store guarantees, per-party amounts, zones,
 * consumption types and card-payment settings in fields, copy those settings onto mEspacioReserva,
 * and then call updateGuarante. updateGuarante decides whether a card guarantee applies, shows its
 * text and amount, and loads saved cards through getCreditCards and onSuccessCards. The phone
 * prefix picker and the card screens come back into that path through validationGuarantee, while
 * isValid and the getters expose the form to its caller.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.ClsCodePhone;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.MSCampaign;
import pe.selriza.app.domain.MSConsumptionType;
import pe.selriza.app.domain.MSReservationGuarantee;
import pe.selriza.app.domain.MSReservationZone;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.LocalReservationPresenter;
import pe.selriza.app.ui.activity.main.card.MSCardChangeActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.ui.viewmodel.ILocalReservationsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;
import pe.selriza.client.os.MesaDateAction;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Comensal;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.PaxMontoCobrar;
import pe.selriza.server.model.RequerimientoEspecial;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.Usuario;

/**
 * View side of the local-reservation screen. It implements MesaDateAction for date picks and
 * ILocalReservationsView for presenter results, and it keeps all form state in its own fields
 * rather than in the presenter.
 */
public class MSReservaFragment extends MSBaseFragment implements MesaDateAction, ILocalReservationsView {

    /**
     * Value of mAccion. getFragmentLayout and setupView assign it, and it selects the create
     * branches in setupView and getmNombreLocal.
     */
    public static final int CREAR_RESERVA = 1;

    /**
     * Value of mAccion that selects the edit branches in setupView,
     * onSuccesLocalSearchReservation, getmNombreLocal and the slot label.
     */
    public static final int EDITAR_RESERVA = 2;

    private static final String SEELESS_DISCOUNT = "See Less";

    private static final String SEEMORE_DISCOUNT = "See More";

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a returned card
     * list from the card registration page.
     */
    static final int ACTIVITY_CHANGE_CARD = 101;
    static final int ACTIVITY_REGISTER_CARD = 102;

    @BindView(R.id.user_fullname)
    public TextView wNombreCompleto;

    @BindView(R.id.user_email)
    public TextView wEmail;

    @BindView(R.id.reserva_nombre_comensal)
    public EditText wNombreComensal;

    @BindView(R.id.reserva_apellido_comensal)
    public EditText wApellidoComensal;

    @BindView(R.id.reserva_empresa_comensal)
    public EditText wEmpresaComensal;

    @BindView(R.id.reserva_correo_comensal)
    public EditText wCorreoComensal;

    @BindView(R.id.reserva_celular_comensal)
    public EditText wCelularComensal;

    @BindView(R.id.reserva_nombre_local)
    public TextView wLocal;

    @BindView(R.id.reserva_warning)
    public TextView wAdvertencia;

    @BindView(R.id.reserva_fecha)
    public TextView wFecha;

    @BindView(R.id.reserva_zone)
    public TextView wZones;

    @BindView(R.id.reserva_zone_third)
    public TextView wZonesThird;

    @BindView(R.id.reserva_consumption_type)
    public TextView wConsumptionType;

    @BindView(R.id.reserva_horario)
    public TextView wHorarios;

    /**
     * Picker of comensal entries. In every place this file fills it, index 0 holds a placeholder
     * built with id -1 and the response entries follow.
     */
    @BindView(R.id.spinnerComensal)
    public SimpleSpinnerView<Comensal> wComensales;

    /**
     * Shows the slot instead of wHorarios when mAccion is EDITAR_RESERVA.
     */
    @BindView(R.id.reserva_horario_edit)
    public SimpleSpinnerView<EspacioReserva> wHorariosEdit;

    @BindView(R.id.reserva_personas)
    public TextView wMaximoPersonas;

    @BindView(R.id.reserva_celular)
    public EditText wCelular;

    @BindView(R.id.reserva_telefono)
    public EditText wTelefono;

    @BindView(R.id.reserva_code_promo)
    public EditText wCodePromo;

    @BindView(R.id.llSecondSection)
    public LinearLayout llSecondSection;

    @BindView(R.id.llThirdSection)
    public LinearLayout llThirdSection;

    @BindView(R.id.llZone)
    public LinearLayout llZone;

    /**
     * Shows the chosen prefix as "(+code)", or "(+xx)" while none is chosen. Tapping it opens the
     * prefix picker through onCodePhone.
     */
    @BindView(R.id.txtCodePhone)
    TextView txtCodePhone;

    /**
     * Guarantee amount, written by updateGuarante from the matching per-party entry or from
     * getAmountCard.
     */
    @BindView(R.id.txtAmount)
    TextView txtAmount;

    private Local mLocal;

    private EspacioReserva mEspacioReserva;

    /**
     * Backing array for wComensales and for the selection dialogs. Each schedule response rebuilds
     * it with the placeholder at index 0, so dialog position which maps straight to
     * comensalesArray[which].
     */
    private Comensal[] comensalesArray;

    /**
     * Its String tag, "1" or "0", is set by mostrarComensales and by the schedule handlers.
     * isValid reads the tag to decide whether the comensal fields must be filled.
     */
    @BindView(R.id.imgBtnComensal)
    public ImageButton imgBtnComensal;

    @BindView(R.id.viewComensal)
    public LinearLayout viewComensal;

    @BindView(R.id.reserva_comentario)
    public EditText wComentario;

    @BindView(R.id.reserva_motivo)
    public SimpleSpinnerView<RequerimientoEspecial> wRequerimientosEspeciales;

    @BindView(R.id.reservar_header)
    public TextView wHeader;

    @BindView(R.id.reservar_action)
    public Button wAccion;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Consumption type and zone picked on the previous screen; each is null when the intent lacked
     * it. They decide which pricing request setupView sends. A null one also switches the
     * guarantee off in updateGuarante when the server offered options of that kind.
     */
    MSConsumptionType typeConsumptionfromAdapter;
    MSReservationZone zoneFromAdapter;

    /**
     * Built afresh by each schedule response. It holds availability, the slot list, comensal
     * entries, the local's phone prefix and reservaOtraPersonaId. It stays null until one of those
     * responses arrives, which the prefix rules in updateGuarante allow for.
     */
    private Reserva mReserva;

    private Usuario mUsuario;

    /**
     * Chosen phone prefix. While it is null, isValid fails and updateGuarante hides the guarantee
     * panel.
     */
    ClsCodePhone codePhoneSeleted;

    /**
     * Prefix choices offered by openChooseCodePhone, parsed once in setupView.
     */
    ArrayList<ClsCodePhone> codePhones;

    /**
     * Date and time being reserved, set by setCurrentDate and by the schedule handlers.
     * setCurrentDateEdit and setFechaEnWidget need one of those to have run first.
     */
    private Calendar mCurrentDate;

    /**
     * Discount returned with pricing data. showBanner uses it when a campaign also came back with
     * empty text.
     */
    private EspacioReserva.Discount espacioReservaDiscount;

    private String mNombreLocal;

    /**
     * Create or edit mode, compared against CREAR_RESERVA and EDITAR_RESERVA.
     */
    private int mAccion;

    /**
     * Flag read from the intent as a string. "1" turns on the option sections and the
     * getReservationGuarantee request, and a missing extra is treated as "0".
     */
    String libroReservasPorZona;

    /**
     * With "1" the zone name goes in the third section; any other value puts it in llZone.
     */
    String libroOrdenOpciones;

    private LocalReservationPresenter localReservationPresenter;

    /**
     * Builds the fragment with no arguments; everything it needs is read from the activity's
     * intent in setupView.
     */
    public static MSReservaFragment newInstance() {
        MSReservaFragment fragment = new MSReservaFragment();
        return fragment;
    }

    /**
     * Besides returning the layout, resets mAccion to CREAR_RESERVA.
     */
    @Override
    protected int getFragmentLayout() {
        mAccion = CREAR_RESERVA;

        return R.layout.fragment_reserva_form_new;
    }

    /**
     * Party size of the reservation being edited, parsed in showLocalEditReservation. It starts at
     * 1.
     */
    private int numPersonaInicial = 1;

    /**
     * Creates the presenter on first use and reuses it afterwards, so every request in this
     * fragment reports back to this view through one presenter instance.
     */
    @Override
    protected LocalReservationPresenter getPresenter() {
        if (localReservationPresenter == null) {
            localReservationPresenter =
                    new LocalReservationPresenter(this, new LocalIteractor(), new PickupIteractor());
        }
        return localReservationPresenter;

    }

    /**
     * Per-party amount entry that matches totalPersonas, chosen by updateGuarante. When it is
     * null, getAmountCard falls back to rate times party size.
     */
    private PaxMontoCobrar paxMontoCobrarSeleted;

    /**
     * Order matters here. The intent extras must be read before the visibility block and the
     * presenter request, since both use zoneFromAdapter, typeConsumptionfromAdapter and
     * libroReservasPorZona. mEspacioReserva and mLocal must be present, because their values go
     * into every request.
     */
    @Override
    protected void setupView(View view) {

        /*Toolbar interno del fragment, para poder tener todas las opciones del menu del MSLocalActivity*/

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        getActivity().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        codePhones = ClsCodePhone.parseArrayFromJson();
        // Placeholder label, replaced further down when the stored phone carries a prefix.
        txtCodePhone.setText("(+xx)");

        // Obtenemos el Usuario y el Local
        mAccion = MSReservaFragment.CREAR_RESERVA;

        mUsuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
        // The local and the slot arrive as parcelables. Their getters are called below without
        // null checks, so the launching screen must supply both.
        mLocal = (Local) getActivity().getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_LOCAL");
        mEspacioReserva = (EspacioReserva) getActivity().getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_HORARIO");

        // May be null at this point. Each pricing response replaces it, and
        // onSuccesLocalSearchReservation reads it, so that handler needs a pricing response to
        // have arrived first.
        espacioReservaPago = getActivity().getIntent().getParcelableExtra("espacioReservaPago");

        // The date is expected as "yyyy-MM-dd". That is the pattern parsed further down, and the
        // same string is sent unchanged to the presenter.
        calendar = getActivity().getIntent().getExtras().getString("CalendarSelected");
        calendar2 = getActivity().getIntent().getExtras().getString("CalendarSelected");
        // Bundle.getInt returns 0 when the extra is missing, which would label the party as "0
        // Personas".
        totalPersonas = getActivity().getIntent().getExtras().getInt("CantidadPartySize");

        libroReservasPorZona = getActivity().getIntent().getExtras().getString("libroReservasPorZona");

        // A missing flag means the option sections and the guarantee request are not used.
        if (libroReservasPorZona == null) {
            libroReservasPorZona = "0";
        }

        libroOrdenOpciones = getActivity().getIntent().getExtras().getString("libroOrdenOpciones");

        // A missing consumption type or zone hides all three option sections. When
        // libroReservasPorZona is "1", the block below sets their visibility again regardless.
        if (getActivity().getIntent().hasExtra("typeConFromAdapter")) {
            typeConsumptionfromAdapter = (MSConsumptionType) getActivity().getIntent().getParcelableExtra("typeConFromAdapter");
        } else {
            llZone.setVisibility(View.GONE);
            llSecondSection.setVisibility(View.GONE);
            llThirdSection.setVisibility(View.GONE);
        }

        if (getActivity().getIntent().hasExtra("zoneFromAdapter")) {
            zoneFromAdapter = getActivity().getIntent().getParcelableExtra("zoneFromAdapter");
        } else {
            llZone.setVisibility(View.GONE);
            llSecondSection.setVisibility(View.GONE);
            llThirdSection.setVisibility(View.GONE);
        }

        // With order "1", the consumption type goes in the second section and the zone in the
        // third. Otherwise the zone goes in llZone and the third section is hidden. Names are
        // filled only for the choices that arrived.
        if (libroReservasPorZona.compareTo("1") == 0) {
            if (libroOrdenOpciones.compareTo("1") == 0) {
                llZone.setVisibility(View.GONE);
                llSecondSection.setVisibility(View.VISIBLE);
                llThirdSection.setVisibility(View.VISIBLE);
                if (typeConsumptionfromAdapter != null) {
                    wConsumptionType.setText(typeConsumptionfromAdapter.getName());
                }
                if (zoneFromAdapter != null) {
                    wZonesThird.setText(zoneFromAdapter.getName());
                }

            } else {
                llZone.setVisibility(View.VISIBLE);
                llSecondSection.setVisibility(View.VISIBLE);
                llThirdSection.setVisibility(View.GONE);
                if (typeConsumptionfromAdapter != null) {
                    wConsumptionType.setText(typeConsumptionfromAdapter.getName());
                }
                if (zoneFromAdapter != null) {
                    wZones.setText(zoneFromAdapter.getName());
                }
            }

        } else {
            // When libroReservasPorZona is not "1", every option section stays hidden.
            llZone.setVisibility(View.GONE);
            llSecondSection.setVisibility(View.GONE);
            llThirdSection.setVisibility(View.GONE);
        }

        // Guest counters from the previous step. Bundle.getString returns null for a missing key,
        // and getComentario appends these values as they are.
        strAdult = getActivity().getIntent().getExtras().getString("contadorAdult");
        strChild = getActivity().getIntent().getExtras().getString("contadorChild");
        strInfant = getActivity().getIntent().getExtras().getString("contadorInfant");
        strPet = getActivity().getIntent().getExtras().getString("contadorPet");

        // Name and email come from the session user; in edit mode showLocalEditReservation later
        // overwrites them with the reservation's own values.
        wNombreCompleto.setText(mUsuario.getNombre().concat(" ").concat(mUsuario.getApellido()));
        wEmail.setText(mUsuario.getEmail());
        wLocal.setText(mLocal.getNombre());

        // Lets links inside the warning text respond to taps.
        wAdvertencia.setMovementMethod(LinkMovementMethod.getInstance());

        // Inicializamos los comensales
        comensalesArray = new Comensal[1];
        // Until a schedule response arrives, the picker holds only the placeholder entry with id
        // -1 and the "select" label.
        comensalesArray[0] = new Comensal(-1, "", "", "", getString(R.string.comensal_seleccione), "", "");

        wComensales.setEntries(comensalesArray);
        wComensales.setSelection(0);

        SpannableString content = new SpannableString(MesaApp.getInstance().getResources().getString(R.string.garantia_link_detail));
        // Underlines the whole link text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtGuaranteLink.setText(content);

        // The stored phone is split on spaces into prefix and number: "51 12345" gives prefix 51,
        // number 12345 and the label "(+51)". Without a space, the whole value becomes the number
        // and codePhoneSeleted stays null. Only the first two pieces are used.
        String[] celulares = mUsuario.getCelular().split(" ");
        if (celulares.length > 1) {
            wCelular.setText(celulares[1]);
            codePhoneSeleted = new ClsCodePhone();
            codePhoneSeleted.setCodePhone(celulares[0]);
            txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
        } else {
            wCelular.setText(celulares[0]);
        }
        wTelefono.setText(mUsuario.getTelefono());

        // Ten fixed special requests with ids 0 to 9, where entry 0 is the prompt.
        // getRequerimiento returns the chosen id. Schedule responses later replace these entries
        // with the resource-backed list held in mReserva.
        RequerimientoEspecial[] items = new RequerimientoEspecial[10];
        items[0] = new RequerimientoEspecial(0, getString(R.string.mensaje_eleccion_requerimiento));
        items[1] = new RequerimientoEspecial(1, getString(R.string.cumple));
        items[2] = new RequerimientoEspecial(2, getString(R.string.aniversario));
        items[3] = new RequerimientoEspecial(3, getString(R.string.graduacion));
        items[4] = new RequerimientoEspecial(4, getString(R.string.silla_ruedas));
        items[5] = new RequerimientoEspecial(5, getString(R.string.cerca_ventana));
        items[6] = new RequerimientoEspecial(6, getString(R.string.cerca_bar));
        items[7] = new RequerimientoEspecial(7, getString(R.string.zona_tranquila));
        items[8] = new RequerimientoEspecial(8, getString(R.string.vegetariano));
        items[9] = new RequerimientoEspecial(9, getString(R.string.referido));
        wRequerimientosEspeciales.setEntries(items);
        wRequerimientosEspeciales.setSelection(0);

        /*Locales que usan el codigo Amex*/
        ArrayList<Integer> idGrupo = new ArrayList<>();
        idGrupo.add(402);
        /*Usuarios que pueden usar el codigo Amex antes de la fecha de inicio*/
        ArrayList<String> idRestaurante = new ArrayList<>();
        idRestaurante.add("35863");
        idRestaurante.add("174899");
        idRestaurante.add("233305");
        idRestaurante.add("192402");
        idRestaurante.add("389411");
        idRestaurante.add("110613");

        // Chooses the pricing request. With libroReservasPorZona "1" and both zone and type
        // chosen, it calls getReservationGuarantee, which also sends their ids; with either one
        // missing, it calls getReservationDirect. With any other flag and both chosen, it calls
        // getReservationZona. Each request answers through its own onSucces callback, and each of
        // those ends in updateGuarante.
        if (mAccion == CREAR_RESERVA) {
            MesaApp.firebaseTracking("Intencion Reserva", mLocal.getNombre(), "Ver");
            wHeader.setText(R.string.confirmar_reserva);
            wAccion.setText(R.string.confirmar_new);

            if (libroReservasPorZona.compareTo("1") == 0) {

                if (zoneFromAdapter != null && typeConsumptionfromAdapter != null) {
                    getPresenter().getReservationGuarantee(
                            mUsuario.getToken(),
                            calendar,
                            String.valueOf(mLocal.getId()),
                            mEspacioReserva.getHora(),
                            Utils.getIdioma(),
                            String.valueOf(totalPersonas),
                            zoneFromAdapter.getZoneId(),
                            typeConsumptionfromAdapter.getConsumpId());
                } else {
                    getPresenter().getReservationDirect(
                            mUsuario.getToken(),
                            calendar,
                            String.valueOf(mLocal.getId()),
                            mEspacioReserva.getHora(),
                            Utils.getIdioma(),
                            String.valueOf(totalPersonas));
                }

            } else {
                if (zoneFromAdapter != null && typeConsumptionfromAdapter != null) {
                    getPresenter().getReservationZona(
                            mUsuario.getToken(),
                            calendar,
                            String.valueOf(mLocal.getId()),
                            mEspacioReserva.getHora(),
                            Utils.getIdioma(),
                            String.valueOf(totalPersonas));
                } else {
                    getPresenter().getReservationDirect(
                            mUsuario.getToken(),
                            calendar,
                            String.valueOf(mLocal.getId()),
                            mEspacioReserva.getHora(),
                            Utils.getIdioma(),
                            String.valueOf(totalPersonas));
                }
            }
        } else if (mAccion == EDITAR_RESERVA) {
            // In edit mode with libroReservasPorZona "1", the zone and consumption ids are sent
            // without a null check, so both must be in the intent.
            if (libroReservasPorZona.compareTo("1") == 0) {
                getPresenter().getReservationGuarantee(
                        mUsuario.getToken(),
                        calendar,
                        String.valueOf(mLocal.getId()),
                        mEspacioReserva.getHora(),
                        Utils.getIdioma(),
                        String.valueOf(totalPersonas),
                        zoneFromAdapter.getZoneId(),
                        typeConsumptionfromAdapter.getConsumpId()
                );
            } else {
                getPresenter().getReservationZona(
                        mUsuario.getToken(),
                        calendar,
                        String.valueOf(mLocal.getId()),
                        mEspacioReserva.getHora(),
                        Utils.getIdioma(),
                        String.valueOf(totalPersonas)
                );
            }
            // Edit mode takes the local name and the reservation id from the intent.
            // getReservationEditSpaceReservation is answered by showLocalEditReservation.
            mNombreLocal = getActivity().getIntent().getExtras().getString("pe.selriza.extras.EXTRA_RESERVA_NOMBRE");
            MesaApp.firebaseTracking("Intencion Editar", mNombreLocal, "Ver");
            txtCodePromo.setVisibility(View.GONE);
            wCodePromo.setVisibility(View.GONE);
            wHeader.setText(R.string.editar_reserva);
            wAccion.setText(R.string.guardar);
            long idReserva = getActivity().getIntent().getExtras().getLong("pe.selriza.extras.EXTRA_RESERVA_PENDIENTE");
            getPresenter().getReservationEditSpaceReservation(mUsuario.getToken(), String.valueOf(idReserva), Utils.getIdioma());
        }

        String.valueOf(totalPersonas);
        // Keeps the slot hour for getHorai.
        hora = String.valueOf(mEspacioReserva.getHora());

        // The singular label is used only for exactly one person; every other count gets the
        // plural.
        if (totalPersonas == 1) {
            wMaximoPersonas.setText(totalPersonas + " Persona");
        } else {
            wMaximoPersonas.setText(totalPersonas + " Personas");
        }
        // Turns the intent date into a weekday, day and month label in the default locale. The
        // title-cased result from toTitleCase is what stays on screen, replacing the first-letter
        // capitalisation set just before it. A parse failure leaves wFecha unchanged and newFormat
        // unset.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat out = new SimpleDateFormat("EEEE d, MMMM");
        Date date;
        try {
            date = in.parse(calendar);
            newFormat = out.format(date);
            wFecha.setText(
                    newFormat.substring(0, 1).toUpperCase() +
                            newFormat.substring(1)
            );
            wFecha.setText(toTitleCase(newFormat));
        } catch (ParseException e) {
            System.out.println(e.toString());
        }

        // Fixed reference date in day/month/year form. For locals in idGrupo, showAmex is chosen
        // once today is strictly after it; before that, only users in idRestaurante get showAmex
        // and everyone else gets showCupon. Locals outside idGrupo get showCupon.
        SimpleDateFormat comp = new SimpleDateFormat("dd/MM/yyyy");
        Date dateMin;

        try {
            dateMin = comp.parse("1/7/2022");

            // Fecha actual
            Date today = Calendar.getInstance().getTime();

            if (idGrupo.contains(mLocal.getId())) {
                if (today.compareTo(dateMin) > 0) {
                    showAmex();
                } else {
                    if (idRestaurante.contains(mUsuario.getUsuarioId())) {
                        showAmex();
                    } else {
                        showCupon();
                    }
                }
            } else {
                showCupon();
            }
        } catch (ParseException e) {
            System.out.println(e.toString());
        }

        // Mostrar el horario seleccionado
        if (mAccion == EDITAR_RESERVA) {
            wHorariosEdit.setText(mEspacioReserva.toString());
        } else {
            wHorarios.setText(mEspacioReserva.toString());
        }
    }

    /**
     * Long date label built in setupView; onSuccessAmexToken reuses it to refresh wFecha.
     */
    String newFormat;

    /**
     * Date sent with the code validation, in yyyy-MM-dd form.
     */
    String newAmexFormat;

    /**
     * Shows the code field with the card-code hint. Unlike showCupon, it leaves the visibility of
     * txtCodePromo as it was.
     */
    public void showAmex() {
        wCodePromo.setVisibility(View.VISIBLE);
        wCodePromo.setHint(R.string.hint_amex);
    }

    /**
     * Shows both the label and the field with the example-code hint. Because it runs at the end of
     * setupView, it makes the views visible even after the edit branch hid them.
     */
    public void showCupon() {
        txtCodePromo.setVisibility(View.VISIBLE);
        wCodePromo.setVisibility(View.VISIBLE);
        wCodePromo.setHint(R.string.for_example_code);
    }

    /**
     * Guarantee-related data from the latest pricing response; updateGuarante reads all of these
     * fields.
     */
    private ArrayList<MSReservationZone> zones;
    private ArrayList<MSReservationGuarantee> guarantees;
    private EspacioReserva espacioReservaPago;

    private ArrayList<PaxMontoCobrar> paxAmountsArray;

    private MSConsumptionType consumptionTypeSelected;

    private MSReservationZone zoneSeleted;

    private ArrayList<MSConsumptionType> consumptionTypes;

    private MSCampaign campaigns;

    /**
     * Stores everything the response carries. It copies the four card-payment settings onto
     * mEspacioReserva, because updateGuarante reads them from there and not from
     * espacioReservaPago. The response must carry an EspacioReserva and a guarantees list, since
     * both are dereferenced here.
     */
    @Override
    public void onSuccesGuaranteeReservation(PaxDataResponse response) {
        this.guarantees = response.getGuarantees();
        this.paxAmountsArray = response.getPaxAmounts();
        this.zones = response.getZones();
        this.consumptionTypes = response.getConsumptionTypes();
        espacioReservaPago = response.getEspacioReserva();
        mEspacioReserva.setPagoTarjetaTipoReservante(espacioReservaPago.getPagoTarjetaTipoReservante());
        mEspacioReserva.setPagoTarjetaCantidadPax(espacioReservaPago.getPagoTarjetaCantidadPax());
        mEspacioReserva.setPagoTarjetaMonto(espacioReservaPago.getPagoTarjetaMonto());
        mEspacioReserva.setPagoTarjetaVariable(espacioReservaPago.getPagoTarjetaVariable());
        this.campaigns = response.getCampaign();
        this.espacioReservaDiscount = response.getDiscount();
        Log.i("loglog", "guarantees = " + guarantees.size());
        updateGuarante();
    }

    /**
     * Same as the guarantee handler except that zones and consumption types are not replaced, so
     * updateGuarante sees whatever lists an earlier response left, or null.
     */
    @Override
    public void onSuccesReservationDirect(PaxDataResponse response) {
        this.guarantees = response.getGuarantees();
        this.paxAmountsArray = response.getPaxAmounts();
        this.espacioReservaPago = response.getEspacioReserva();
        mEspacioReserva.setPagoTarjetaTipoReservante(espacioReservaPago.getPagoTarjetaTipoReservante());
        mEspacioReserva.setPagoTarjetaCantidadPax(espacioReservaPago.getPagoTarjetaCantidadPax());
        mEspacioReserva.setPagoTarjetaMonto(espacioReservaPago.getPagoTarjetaMonto());
        mEspacioReserva.setPagoTarjetaVariable(espacioReservaPago.getPagoTarjetaVariable());
        this.campaigns = response.getCampaign();
        this.espacioReservaDiscount = response.getDiscount();
        Log.i("loglog", "guarantees = " + guarantees.size());
        updateGuarante();
    }

    /**
     * Uppercases the first character of each space-separated word: "hola mundo" becomes "Hola
     * Mundo". The trailing space added after the last word is trimmed. An empty piece, from an
     * empty input or from a leading or doubled space, makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public static String toTitleCase(String givenString) {
        String[] arr = givenString.split(" ");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arr.length; i++) {
            sb.append(Character.toUpperCase(arr[i].charAt(0)))
                    .append(arr[i].substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Rebuilds the whole form by re-reading the intent and resending the pricing request.
     * setupView does not use its view argument, so passing null is harmless here.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    /**
     * Needs mReserva, which exists only after a schedule response has arrived.
     */
    public long getIdReserva() {
        return mReserva.getId();
    }


    @Override
    public Calendar getCurrentDate() {
        return mCurrentDate;
    }

    /**
     * Starts from the slot's hour parsed by Utils.parseHora and then sets the picked day, so the
     * time of day is kept. The month is zero-based, as Calendar.MONTH expects. It then requests
     * that day's schedule and relabels wFecha.
     */
    @Override
    public void setCurrentDate(int year, int month, int day) {
        mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());

        mCurrentDate.set(Calendar.YEAR, year);
        mCurrentDate.set(Calendar.MONTH, month);
        mCurrentDate.set(Calendar.DAY_OF_MONTH, day);
        // Cargamos los horarios del día
        cargarXFecha(mCurrentDate);
        setFechaEnWidget();
    }

    /**
     * Changes only the day of the existing mCurrentDate, without a new schedule request.
     */
    public void setCurrentDateEdit(int year, int month, int day) {
        mCurrentDate.set(Calendar.YEAR, year);
        mCurrentDate.set(Calendar.MONTH, month);
        mCurrentDate.set(Calendar.DAY_OF_MONTH, day);

        setFechaEnWidget();
    }

    /**
     * Uses a different pattern from the one in setupView, with a comma after the weekday and a
     * two-digit day.
     */
    private void setFechaEnWidget() {
        CharSequence fecha = DateFormat.format("EEEE, dd MMMM", mCurrentDate);
        wFecha.setText(fecha);
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, which shows its own message
     * and returns false. The order is: hour label, phone, prefix, the guarantee when
     * updateGuarante required one, and finally the comensal fields when that section is on.
     */
    public boolean isValid() {
        if (wHorarios.getText() == null) {
            Toast.makeText(getActivity(), R.string.reserva_error_hora, Toast.LENGTH_LONG).show();
            return false;
        }
        // Trimming drops the space that getCelular puts between prefix and number.
        if (getCelular().trim().length() == 0) {
            wCelular.setError(getString(R.string.reserva_error_no_celular));
            wCelular.requestFocus();
            return false;
        }

        if (codePhoneSeleted == null) {
            Toast.makeText(getActivity(), R.string.ingreser_prefijo, Toast.LENGTH_LONG).show();
            return false;
        }

        // The message depends on whether a card is already chosen. With a card, only the tick is
        // asked for; without one, both the tick and a card are asked for.
        if (this.isGuaranteValidation() && this.guarantees != null) {
            if (!checkGuarante.isChecked()) {
                if (cardSeleted != null) {
                    MessageDialog.showMessageDialog(getContext(), getString(R.string.garantia_warning_title), getString(R.string.garantia_warning_check));
                } else {
                    MessageDialog.showMessageDialog(getContext(), getString(R.string.garantia_warning_title), getString(R.string.garantia_warning_check_and_card));
                }
                return false;
            }
            if (cardSeleted == null) {
                MessageDialog.showMessageDialog(getContext(), getString(R.string.garantia_warning_title), getString(R.string.garantia_warning_card));
                return false;
            }
        }

        // The cast assumes a String tag is already set. The fields are trimmed and written back,
        // so the submitted values carry no outer spaces. Company is optional; name, surname, email
        // and phone are required.
        if (((String) imgBtnComensal.getTag()).compareTo("1") == 0) {
            String nombre = wNombreComensal.getText().toString().trim();
            String apellido = wApellidoComensal.getText().toString().trim();
            String empresa = wEmpresaComensal.getText().toString().trim();
            String correo = wCorreoComensal.getText().toString().trim();
            String celular = wCelularComensal.getText().toString().trim();

            wNombreComensal.setText(nombre);
            wApellidoComensal.setText(apellido);
            wEmpresaComensal.setText(empresa);
            wCorreoComensal.setText(correo);
            wCelularComensal.setText(celular);

            if (wNombreComensal.getText().toString().length() > 0 &&
                    wApellidoComensal.getText().toString().length() > 0 &&
                    wCorreoComensal.getText().toString().length() > 0 &&
                    wCelularComensal.getText().toString().length() > 0) {
                return true;
            } else {
                Toast.makeText(getActivity(), R.string.comensal_validar, Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    public int getComensal() {
        return wComensales.getSelectedItem().getIdComensal();
    }

    public int getTotali() {
        return totalPersonas;
    }

    public String getFechai() {
        return calendar;
    }

    public String getHorai() {
        return hora;
    }

    String calendar;

    String calendar2;

    String hora;

    int totalPersonas;

    /**
     * Joins prefix and number with one space, the same layout setupView splits. With no prefix,
     * the result starts with that space.
     */
    public String getCelular() {
        return (codePhoneSeleted != null ? codePhoneSeleted.getCodePhone() : "") + " " + wCelular.getText().toString();
    }

    public String getTelefono() {
        return wTelefono.getText().toString();
    }

    /*Comentario con los contadores de comensales traidos del paso anterior*/
    public String getComentario() {
        // Example: comment "Mesa" with counters "a" and "b" and the other two empty gives "Mesa --
        // ab". Counters are joined with no separator, and a missing extra is appended as the text
        // "null".
        return wComentario.getText().toString() + " -- " + strAdult + strChild + strInfant + strPet;
    }

    String strAdult = "";
    String strChild = "";
    String strInfant = "";
    String strPet = "";

    /**
     * Returns 0, the prompt's id, when nothing is selected.
     */
    public int getRequerimiento() {
        RequerimientoEspecial selecteditem = wRequerimientosEspeciales.getSelectedItem();
        if (selecteditem == null) {
            return 0;
        }

        return selecteditem.getId();
    }

    /**
     * Requests the given day's schedule using the session user's token, the date as yyyy-MM-dd and
     * the local id, and logs the step with firebaseTracking.
     */
    public void cargarXFecha(Calendar ceParam) {
        MesaApp.firebaseTracking("Intencion Reserva", mLocal.getNombre(), "Formulario-fecha");

        Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
        getPresenter().getReservationSheduleDate(
                usuario.getToken(),
                DateFormat.format("yyyy-MM-dd", ceParam).toString(),
                String.valueOf(mLocal.getId()),
                "1",
                Utils.getIdioma()
        );
    }

    /**
     * Like cargarXFecha, but it also sends the given slot's hour to ask for that slot's schedule.
     */
    public void cargarXHora(EspacioReserva espacioParam, Calendar ceParam) {

        MesaApp.firebaseTracking("Intencion Reserva", mLocal.getNombre(), "Formulario-hora");

        Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
        getPresenter().getReservationSheduleDateHour(
                usuario.getToken(),
                DateFormat.format("yyyy-MM-dd", ceParam).toString(),
                String.valueOf(mLocal.getId()),
                espacioParam.getHora(),
                Utils.getIdioma()
        );

    }

    /**
     * Looks for the selected slot's hour in mReserva's schedule and gives wHorarios the yellow
     * background when it is absent. The local variable shadows the field, so the comparison reads
     * the field through this.
     */
    private void loadEspaciosReserva() {
        EspacioReserva mEspacioReserva;
        boolean encontrado = false;
        EspacioReserva[] programacion = mReserva.getProgramacion();
        for (int i = 0; i < programacion.length; i++) {
            mEspacioReserva = programacion[i];
            if (this.mEspacioReserva != null && mEspacioReserva.getHora().compareTo(this.mEspacioReserva.getHora()) == 0) {
                encontrado = true;
                break;
            }
        }
        if (!encontrado) {
            wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
        }
    }

    /**
     * Builds one MaximoPersona per allowed party size: the singular label for 1, and the plural
     * label with the count filled in otherwise. Each entry must parse as an int, or parseInt
     * throws NumberFormatException. The array stays local to this method.
     */
    private void loadMaximoPersona() {
        int cantidad = mEspacioReserva.getCantidadPersonasArr().size();
        MaximoPersona[] personas = new MaximoPersona[cantidad];
        for (int i = 0; i < cantidad; i++) {
            String persona = mEspacioReserva.getCantidadPersonasArr().get(i);
            int p = Integer.parseInt(persona);
            if (p == 1) {
                personas[i] = new MaximoPersona(p, getString(R.string.reserva_max_persona));
            } else {
                personas[i] = new MaximoPersona(p, getString(R.string.reserva_max_personas, persona));
            }
        }

    }

    /**
     * Replaces mReserva and copies its libroReservasPorZona onto mLocal, where validationGuarantee
     * reads it. Copying the payment settings needs espacioReservaPago to be non-null. In edit mode
     * with availability 0, it locks the hour and party fields, restores mCurrentDate from the slot
     * and shows an error whose button finishes the activity, then skips the rest.
     */
    @Override
    public void onSuccesLocalSearchReservation(ReservationSheduleResponse response) {
        mReserva = new Reserva(response.getAvailability(), response.getMaximumPeople());
        mReserva.setLibroReservasPorZona(response.getLibroReservasPorZona());

        mLocal.setLibroReservasPorZona(mReserva.getLibroReservasPorZona());

        mEspacioReserva.setPagoTarjetaTipoReservante(espacioReservaPago.getPagoTarjetaTipoReservante());
        mEspacioReserva.setPagoTarjetaCantidadPax(espacioReservaPago.getPagoTarjetaCantidadPax());
        mEspacioReserva.setPagoTarjetaMonto(espacioReservaPago.getPagoTarjetaMonto());
        mEspacioReserva.setPagoTarjetaVariable(espacioReservaPago.getPagoTarjetaVariable());

        if (mAccion == MSReservaFragment.EDITAR_RESERVA && mReserva.getDisponibilidad() == 0) {
            wHorarios.setEnabled(false);
            wMaximoPersonas.setEnabled(false);
            String mensaje = getString(R.string.reserva_verificacion_caso2);

            mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
            // The month is reduced by one before going into Calendar.MONTH, which counts from 0,
            // so 3 becomes 2.
            int[] fecha = Utils.parseDia(mEspacioReserva.getFecha());
            mCurrentDate.set(Calendar.YEAR, fecha[0]);
            mCurrentDate.set(Calendar.MONTH, fecha[1] - 1);
            mCurrentDate.set(Calendar.DAY_OF_MONTH, fecha[2]);
            MessageDialog.showMessageDialog(getContext(), getString(R.string.title_error), mensaje, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            return;
        }

        EspacioReserva[] reservas = response.getEspacioReservas().toArray(new EspacioReserva[response.getEspacioReservas().size()]);
        mReserva.setProgramacion(reservas);

        Comensal[] comensales = response.getComensales().toArray(new Comensal[response.getComensales().size()]);
        mReserva.setComensales(comensales);

        mReserva.setRequerimientosEspeciales(MesaApp.getInstance().getResources().getStringArray(R.array.reserva_req_especiales));

        mReserva.setCurrency(response.getCurrency());

        mReserva.setMessageGuarante(response.getMessageGuarante());

        mReserva.setPrefixPhone(response.getPrefixPhone());

        // The placeholder goes first and the response's entries follow, each shifted up by one.
        comensalesArray = new Comensal[mReserva.getComensales().length + 1];
        comensalesArray[0] = new Comensal(-1, "", "", "", getString(R.string.comensal_seleccione), "", "");

        for (int i = 1; i <= mReserva.getComensales().length; i++) {
            comensalesArray[i] = mReserva.getComensales()[i - 1];
        }

        wComensales.setEntries(comensalesArray);

        wComensales.setSelection(0);

        // Picking a real entry records its id as reservaOtraPersonaId and locks name, surname and
        // company with its values. Picking the placeholder sets the id to 0 and unlocks those
        // fields empty. Email and phone stay editable in this dialog.
        wComensales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = getActivity().getString(R.string.seleccione);

                CharSequence items[] = new CharSequence[comensalesArray.length];

                for (int i = 0; i < comensalesArray.length; i++) {
                    items[i] = comensalesArray[i].toString();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(title);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wComensales.setSelection(which);
                        wComensales.setBackgroundResource(R.drawable.background_blue_corner_edittext);

                        if (which > 0) {
                            mReserva.setReservaOtraPersonaId(comensalesArray[which].getIdComensal());
                            wNombreComensal.setText(comensalesArray[which].getNombre());
                            wNombreComensal.setEnabled(false);
                            wApellidoComensal.setText(comensalesArray[which].getApellido());
                            wApellidoComensal.setEnabled(false);
                            wEmpresaComensal.setText(comensalesArray[which].getEmpresa());
                            wEmpresaComensal.setEnabled(false);
                        } else {
                            mReserva.setReservaOtraPersonaId(0);
                            wNombreComensal.setText("");
                            wNombreComensal.setEnabled(true);
                            wApellidoComensal.setText("");
                            wApellidoComensal.setEnabled(true);
                            wEmpresaComensal.setText("");
                            wEmpresaComensal.setEnabled(true);
                        }
                    }
                });
                AlertDialog customAlertDialog = builder.create();
                customAlertDialog.show();
            }
        });

        // mostrarComensales clears and unlocks every field, so it must run before the matching
        // entry is copied in. The loop has no break, so with repeated ids the last match wins.
        if (mReserva.getReservaOtraPersonaId() > 0) {
            mostrarComensales(true);
            imgBtnComensal.setTag("1");
            viewComensal.setVisibility(View.VISIBLE);
            for (int i = 0; i < comensalesArray.length; i++) {
                if (mReserva.getReservaOtraPersonaId() == comensalesArray[i].getIdComensal()) {
                    wNombreComensal.setText(comensalesArray[i].getNombre());
                    wNombreComensal.setEnabled(false);
                    wApellidoComensal.setText(comensalesArray[i].getApellido());
                    wApellidoComensal.setEnabled(false);
                    wEmpresaComensal.setText(comensalesArray[i].getEmpresa());
                    wEmpresaComensal.setEnabled(false);
                    wComensales.setSelection(i);
                }
            }
        } else {
            mostrarComensales(false);
        }
        // Applies the same prefix and number split as setupView to the session user's phone.
        String[] celulares = mUsuario.getCelular().split(" ");
        if (celulares.length > 1) {
            wCelular.setText(celulares[1]);
            codePhoneSeleted = new ClsCodePhone();
            codePhoneSeleted.setCodePhone(celulares[0]);
            txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
        } else {
            wCelular.setText(celulares[0]);
        }
        wTelefono.setText(mUsuario.getTelefono());

        // Replaces the special-request entries with the resource-backed list; the current
        // selection is not reset here.
        RequerimientoEspecial[] items = mReserva.getRequerimientosEspeciales();
        wRequerimientosEspeciales.setEntries(items);

    }

    /**
     * Same storing as the guarantee handler, except that campaigns is left unchanged.
     */
    @Override
    public void onSuccesZoneReservation(PaxDataResponse response) {
        this.zones = response.getZones();
        this.guarantees = response.getGuarantees();
        this.paxAmountsArray = response.getPaxAmounts();
        this.consumptionTypes = response.getConsumptionTypes();
        espacioReservaPago = response.getEspacioReserva();
        mEspacioReserva.setPagoTarjetaTipoReservante(espacioReservaPago.getPagoTarjetaTipoReservante());
        mEspacioReserva.setPagoTarjetaCantidadPax(espacioReservaPago.getPagoTarjetaCantidadPax());
        mEspacioReserva.setPagoTarjetaMonto(espacioReservaPago.getPagoTarjetaMonto());
        mEspacioReserva.setPagoTarjetaVariable(espacioReservaPago.getPagoTarjetaVariable());
        this.espacioReservaDiscount = response.getDiscount();
        updateGuarante();
    }

    /**
     * Last step of the code check: shows the server's message in a dialog with one accept button.
     */
    @Override
    public void onSuccessAmexCupon(MSAmexCupon response) {
        new AlertDialog.Builder(getActivity()).setMessage(response.getMessage())
                .setCancelable(false)
                .setNeutralButton(R.string.aceptar, null).show();
    }

    /**
     * Second step of the code check. amexValidates asked for a token, and this handler sends it
     * with the date, hour, entered code, user id and local id. Parsing and formatting with the
     * same pattern pads a one-digit month or day to two digits. On a parse failure the request
     * still goes out, using the previous newAmexFormat.
     */
    @Override
    public void onSuccessAmexToken(MSAmexToken response) {
        String token = response.getAccesToken();
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = in.parse(calendar);
            newAmexFormat = out.format(date);
            // Rebuilds wFecha from newFormat, so setupView must have built that label; the
            // toTitleCase result is what stays on screen.
            wFecha.setText(
                    newFormat.substring(0, 1).toUpperCase() +
                            newFormat.substring(1)
            );
            wFecha.setText(toTitleCase(newFormat));
        } catch (ParseException e) {
            System.out.println(e.toString());
        }

        getPresenter().validateAmexCupon(
                token,
                newAmexFormat,
                mEspacioReserva.getHora(),
                String.valueOf(wCodePromo.getText()),
                String.valueOf(mUsuario.getUsuarioId()),
                String.valueOf(mLocal.getId())
        );
    }

    /**
     * Create-mode schedule handler. It does the same comensal and phone setup as
     * onSuccesLocalSearchReservation, but without copying payment settings and without the
     * availability exit. Afterwards it takes the per-party amounts from the slot, enables the
     * options menu and re-runs validationGuarantee.
     */
    @Override
    public void showLocalReservation(ReservationSheduleResponse response) {
        mReserva = new Reserva(response.getAvailability(), response.getMaximumPeople());
        mReserva.setLibroReservasPorZona(response.getLibroReservasPorZona());
        mLocal.setLibroReservasPorZona(mReserva.getLibroReservasPorZona());

        EspacioReserva[] reservas = response.getEspacioReservas().toArray(new EspacioReserva[response.getEspacioReservas().size()]);
        mReserva.setProgramacion(reservas);

        // Cargar la lista de comensales
        Comensal[] comensales = response.getComensales().toArray(new Comensal[response.getComensales().size()]);
        mReserva.setComensales(comensales);

        // Cargamos los requerimientos especiales
        mReserva.setRequerimientosEspeciales(MesaApp.getInstance().getResources().getStringArray(R.array.reserva_req_especiales));
        mReserva.setCurrency(response.getCurrency());
        mReserva.setMessageGuarante(response.getMessageGuarante());
        mReserva.setPrefixPhone(response.getPrefixPhone());

        // Cargar la lista de comensales en el Control
        comensalesArray = new Comensal[mReserva.getComensales().length + 1];
        comensalesArray[0] = new Comensal(-1, "", "", "", getString(R.string.comensal_seleccione), "", "");

        for (int i = 1; i <= mReserva.getComensales().length; i++) {
            comensalesArray[i] = mReserva.getComensales()[i - 1];
        }

        wComensales.setEntries(comensalesArray);

        wComensales.setSelection(0);
        wComensales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = getActivity().getString(R.string.seleccione);

                CharSequence items[] = new CharSequence[comensalesArray.length];

                for (int i = 0; i < comensalesArray.length; i++) {
                    items[i] = comensalesArray[i].toString();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(title);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wComensales.setSelection(which);
                        wComensales.setBackgroundResource(R.drawable.background_blue_corner_edittext);

                        if (which > 0) {
                            mReserva.setReservaOtraPersonaId(comensalesArray[which].getIdComensal());
                            wNombreComensal.setText(comensalesArray[which].getNombre());
                            wNombreComensal.setEnabled(false);
                            wApellidoComensal.setText(comensalesArray[which].getApellido());
                            wApellidoComensal.setEnabled(false);
                            wEmpresaComensal.setText(comensalesArray[which].getEmpresa());
                            wEmpresaComensal.setEnabled(false);
                        } else {
                            mReserva.setReservaOtraPersonaId(0);
                            wNombreComensal.setText("");
                            wNombreComensal.setEnabled(true);
                            wApellidoComensal.setText("");
                            wApellidoComensal.setEnabled(true);
                            wEmpresaComensal.setText("");
                            wEmpresaComensal.setEnabled(true);
                        }
                    }
                });
                AlertDialog customAlertDialog = builder.create();
                customAlertDialog.show();
            }
        });

        if (mReserva.getReservaOtraPersonaId() > 0) {
            mostrarComensales(true);
            imgBtnComensal.setTag("1");
            viewComensal.setVisibility(View.VISIBLE);
            for (int i = 0; i < comensalesArray.length; i++) {
                if (mReserva.getReservaOtraPersonaId() == comensalesArray[i].getIdComensal()) {
                    wNombreComensal.setText(comensalesArray[i].getNombre());
                    wNombreComensal.setEnabled(false);
                    wApellidoComensal.setText(comensalesArray[i].getApellido());
                    wApellidoComensal.setEnabled(false);
                    wEmpresaComensal.setText(comensalesArray[i].getEmpresa());
                    wEmpresaComensal.setEnabled(false);
                    wComensales.setSelection(i);
                }
            }
        } else {
            mostrarComensales(false);
        }
        String[] celulares = mUsuario.getCelular().split(" ");
        if (celulares.length > 1) {
            wCelular.setText(celulares[1]);
            codePhoneSeleted = new ClsCodePhone();
            codePhoneSeleted.setCodePhone(celulares[0]);

            txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
        } else {
            wCelular.setText(celulares[0]);
        }

        wTelefono.setText(mUsuario.getTelefono());

        // Cargamos la lista de requerimientos especiales
        RequerimientoEspecial[] items = mReserva.getRequerimientosEspeciales();
        wRequerimientosEspeciales.setEntries(items);

        // Replaces any per-party list from a pricing response with the slot's own list.
        this.paxAmountsArray = mEspacioReserva.getPaxMontoCobrars();

        loadMaximoPersona();

        setHasOptionsMenu(true);

        // Mostrar Garantia

        validationGuarantee();

    }

    /**
     * Fills the form from an existing reservation: zone, comensal, prefix, phone, comment, name,
     * email, party size and special request all come from the response. reservaOtraPersonaId,
     * party size and request type are parsed as integers and throw NumberFormatException on
     * non-numeric text.
     */
    @Override
    public void showLocalEditReservation(ReservationSheduleResponse response) {

        // Stored in zoneSeleted, not in zoneFromAdapter, so getZoneSeleted and the guarantee rules
        // do not see it.
        zoneSeleted = new MSReservationZone(response.getReservaAmbienteId(), response.getReservaAmbienteNombre());

        mReserva = new Reserva(response.getAvailability(), response.getMaximumPeople());

        mReserva.setLibroReservasPorZona(response.getLibroReservasPorZona());
        mLocal.setLibroReservasPorZona(mReserva.getLibroReservasPorZona());

        EspacioReserva[] reservas = response.getEspacioReservas().toArray(new EspacioReserva[response.getEspacioReservas().size()]);
        mReserva.setProgramacion(reservas);

        Comensal[] comensales = response.getComensales().toArray(new Comensal[response.getComensales().size()]);
        mReserva.setComensales(comensales);

        mReserva.setRequerimientosEspeciales(MesaApp.getInstance().getResources().getStringArray(R.array.reserva_req_especiales));
        mReserva.setCurrency(response.getCurrency());
        mReserva.setMessageGuarante(response.getMessageGuarante());
        mReserva.setPrefixPhone(response.getPrefixPhone());

        mReserva.setReservaOtraPersonaId(Integer.parseInt(response.getReservaReservaOtraPersonaId()));
        mReserva.setCurrency(response.getCurrency());
        mReserva.setMessageGuarante(response.getMessageGuarante());
        mReserva.setPrefixPhone(response.getPrefixPhone());

        // The reservation id comes from the same intent extra that setupView used for the edit
        // request.
        long idReserva = getActivity().getIntent().getExtras().getLong("pe.selriza.extras.EXTRA_RESERVA_PENDIENTE");

        mReserva.setId(idReserva);

        // An empty or missing prefix shows the placeholder text but keeps any codePhoneSeleted set
        // earlier.
        if (response.getReservaPrefixUsuarioReserva() != null && response.getReservaPrefixUsuarioReserva().length() > 0) {
            codePhoneSeleted = new ClsCodePhone();
            codePhoneSeleted.setCodePhone(response.getReservaPrefixUsuarioReserva());
            txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
        } else {
            txtCodePhone.setText("(+xx)");
        }

        // Cargar la lista de comensales en el Control
        comensalesArray = new Comensal[mReserva.getComensales().length + 1];
        comensalesArray[0] = new Comensal(-1, "", "", "", getString(R.string.comensal_seleccione), "", "");

        for (int i = 1; i <= mReserva.getComensales().length; i++) {
            comensalesArray[i] = mReserva.getComensales()[i - 1];
        }

        wComensales.setEntries(comensalesArray);

        wComensales.setSelection(0);
        // Unlike the create-mode dialogs, this one also fills and locks email and phone.
        wComensales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = getActivity().getString(R.string.seleccione);

                CharSequence items[] = new CharSequence[comensalesArray.length];

                for (int i = 0; i < comensalesArray.length; i++) {
                    items[i] = comensalesArray[i].toString();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(title);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wComensales.setSelection(which);
                        wComensales.setBackgroundResource(R.drawable.background_blue_corner_edittext);

                        if (which > 0) {
                            mReserva.setReservaOtraPersonaId(comensalesArray[which].getIdComensal());
                            wNombreComensal.setText(comensalesArray[which].getNombre());
                            wNombreComensal.setEnabled(false);
                            wApellidoComensal.setText(comensalesArray[which].getApellido());
                            wApellidoComensal.setEnabled(false);
                            wEmpresaComensal.setText(comensalesArray[which].getEmpresa());
                            wEmpresaComensal.setEnabled(false);
                            wCorreoComensal.setText(comensalesArray[which].getCorreo());
                            wCorreoComensal.setEnabled(false);
                            wCelularComensal.setText(comensalesArray[which].getCelular());
                            wCelularComensal.setEnabled(false);
                        } else {
                            mReserva.setReservaOtraPersonaId(0);
                            wNombreComensal.setText("");
                            wNombreComensal.setEnabled(true);
                            wApellidoComensal.setText("");
                            wApellidoComensal.setEnabled(true);
                            wEmpresaComensal.setText("");
                            wEmpresaComensal.setEnabled(true);
                            wCorreoComensal.setText("");
                            wCorreoComensal.setEnabled(true);
                            wCelularComensal.setText("");
                            wCelularComensal.setEnabled(true);
                        }
                    }
                });
                AlertDialog customAlertDialog = builder.create();
                customAlertDialog.show();
            }
        });

        if (mReserva.getReservaOtraPersonaId() > 0) {
            mostrarComensales(true);
            imgBtnComensal.setTag("1");
            viewComensal.setVisibility(View.VISIBLE);
            for (int i = 0; i < comensalesArray.length; i++) {
                if (mReserva.getReservaOtraPersonaId() == comensalesArray[i].getIdComensal()) {
                    wNombreComensal.setText(comensalesArray[i].getNombre());
                    wNombreComensal.setEnabled(false);
                    wApellidoComensal.setText(comensalesArray[i].getApellido());
                    wApellidoComensal.setEnabled(false);
                    wEmpresaComensal.setText(comensalesArray[i].getEmpresa());
                    wEmpresaComensal.setEnabled(false);
                    wCorreoComensal.setText(comensalesArray[i].getCorreo());
                    wCorreoComensal.setEnabled(false);
                    wCelularComensal.setText(comensalesArray[i].getCelular());
                    wCelularComensal.setEnabled(false);
                    wComensales.setSelection(i);
                }
            }
        } else {
            mostrarComensales(false);
        }


        // Only the number is written here; the prefix was handled above.
        wCelular.setText(response.getReservaCelularUsuarioReserva());

        wComentario.setText(response.getReservaComentario());
        wNombreCompleto.setText(response.getReservaNombreUsuarioReserva());
        wEmail.setText(response.getReservaEmailUsuarioReserva());
        numPersonaInicial = Integer.parseInt(response.getReservaCantidadPersonas());

        RequerimientoEspecial[] items = mReserva.getRequerimientosEspeciales();
        wRequerimientosEspeciales.setEntries(items);
        // Selects the request whose id equals the reservation's type. If none matches, the
        // selection stays where it was.
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() == Integer.valueOf(response.getReservaTipo())) {
                wRequerimientosEspeciales.setSelection(i);
                break;
            }
        }

        // With an empty schedule, the options menu and the guarantee check are skipped.
        if(reservas.length > 0) {
            setHasOptionsMenu(true);
            validationGuarantee();
        }

    }

    /**
     * Handles a re-checked slot by availability value. With 1, it re-enables the hour and party
     * fields and resets mCurrentDate. Any other non-zero value does the same, stores the
     * alternative slots, marks wHorarios yellow and shows the server's message or a default one.
     * With 0, nothing changes. Every case ends in validationGuarantee.
     */
    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse response) {
        if (response.getAvailability() == 1) {
            // mReserva is created only when absent, so an existing one keeps its comensal entries
            // and prefix.
            if (mReserva == null) {
                mReserva = new Reserva(response.getAvailability(), response.getMaximumPeople());
            }
            wHorarios.setEnabled(true);
            wMaximoPersonas.setEnabled(true);
            EspacioReserva[] reservas = response.getEspacioReservas().toArray(new EspacioReserva[response.getEspacioReservas().size()]);
            mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
            int[] fecha = Utils.parseDia(mEspacioReserva.getFecha());
            mCurrentDate.set(Calendar.YEAR, fecha[0]);
            mCurrentDate.set(Calendar.MONTH, fecha[1] - 1);
            mCurrentDate.set(Calendar.DAY_OF_MONTH, fecha[2]);
        } else if (response.getAvailability() != 0) {
            if (mReserva == null) {
                mReserva = new Reserva(response.getAvailability(), response.getMaximumPeople());
            }
            wHorarios.setEnabled(true);
            wMaximoPersonas.setEnabled(true);
            EspacioReserva[] reservas = response.getEspacioReservas().toArray(new EspacioReserva[response.getEspacioReservas().size()]);
            mReserva.setProgramacion(reservas);
            wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
            cargarHorarios(reservas);

            mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
            int[] fecha = Utils.parseDia(mEspacioReserva.getFecha());
            mCurrentDate.set(Calendar.YEAR, fecha[0]);
            mCurrentDate.set(Calendar.MONTH, fecha[1] - 1);
            mCurrentDate.set(Calendar.DAY_OF_MONTH, fecha[2]);

            String mensaje;
            if (response.getMessage() == null || response.getMessage().length() == 0) {
                mensaje = getString(R.string.reserva_verificacion_caso2);
            } else {
                mensaje = response.getMessage();
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage(mensaje)
                    .setCancelable(false)
                    .setNeutralButton(R.string.aceptar, null).show();
        }
        validationGuarantee();
    }

    public void cargarHorarios(final EspacioReserva[] parametros) {
    }

    /**
     * Resets the picker to the placeholder and clears and unlocks all five fields, then shows or
     * hides the section and sets the tag that isValid reads. The picker itself is shown only when
     * there is at least one real entry besides the placeholder.
     */
    public void mostrarComensales(boolean mostrar) {
        wComensales.setSelection(0);
        wNombreComensal.setText("");
        wApellidoComensal.setText("");
        wEmpresaComensal.setText("");
        wCorreoComensal.setText("");
        wCelularComensal.setText("");
        wNombreComensal.setEnabled(true);
        wApellidoComensal.setEnabled(true);
        wEmpresaComensal.setEnabled(true);
        wCorreoComensal.setEnabled(true);
        wCelularComensal.setEnabled(true);

        if (mostrar) {
            viewComensal.setVisibility(View.VISIBLE);
            imgBtnComensal.setTag("1");
            imgBtnComensal.setImageResource(R.drawable.ic_checkbox_yes);

            if (comensalesArray.length > 1)
                wComensales.setVisibility(View.VISIBLE);
            else
                wComensales.setVisibility(View.GONE);
        } else {
            viewComensal.setVisibility(View.GONE);
            imgBtnComensal.setTag("0");
            imgBtnComensal.setImageResource(R.drawable.ic_checkbox_no);
        }
    }

    public ImageButton getImgBtnComensal() {
        return imgBtnComensal;
    }

    public EditText getwNombreComensal() {
        return wNombreComensal;
    }

    public EditText getwApellidoComensal() {
        return wApellidoComensal;
    }

    public EditText getwEmpresaComensal() {
        return wEmpresaComensal;
    }

    public EditText getwCorreoComensal() {
        return wCorreoComensal;
    }

    public EditText getwCelularComensal() {
        return wCelularComensal;
    }

    /**
     * Null until a schedule response arrives.
     */
    public Reserva getmReserva() {
        return mReserva;
    }

    /**
     * Create mode uses the local's name; edit mode uses the name read from the intent in
     * setupView.
     */
    public String getmNombreLocal() {
        if (mAccion == CREAR_RESERVA) {
            return mLocal.getNombre();
        } else {
            return mNombreLocal;
        }
    }

    public Local getLocal() {
        return mLocal;
    }

    public EditText getwCodePromo() {
        return wCodePromo;
    }

    @BindView(R.id.txtCodePromo)
    public MSTextView txtCodePromo;

    @BindView(R.id.txtCard)
    public TextView txtCard;

    /**
     * Short guarantee text. txtMessageGuaranteFull holds the whole text, and onArrowGuarante swaps
     * between the two.
     */
    @BindView(R.id.txtMessageGuarante)
    TextView txtMessageGuarante;

    @BindView(R.id.txtMessageGuaranteFull)
    TextView txtMessageGuaranteFull;

    @BindView(R.id.btnArrowGuarante)
    ImageButton btnArrowGuarante;

    @BindView(R.id.txtGuaranteLink)
    TextView txtGuaranteLink;

    @BindView(R.id.checkGuarante)
    public CheckBox checkGuarante;

    @BindView(R.id.imgCard)
    public ImageView imgCard;

    @BindView(R.id.llRegistrar)
    public LinearLayout llRegistrar;

    @BindView(R.id.llCambiar)
    public LinearLayout llCambiar;

    @BindView(R.id.llGarantia)
    public LinearLayout llGarantia;

    /**
     * Campaign card filled by showCampaign, with its background tinted in the campaign colour.
     */
    @BindView(R.id.llCampaign)
    public LinearLayout llCampaign;
    @BindView(R.id.ivLogo)
    public ImageView ivLogo;
    @BindView(R.id.tvTitle)
    public MSTextView tvTitle;
    @BindView(R.id.tvText)
    public MSTextView tvText;
    @BindView(R.id.tvNotes)
    public MSTextView tvNotes;
    @BindView(R.id.tvFooter)
    public MSTextView tvFooter;
    @BindView(R.id.campagin)
    public LinearLayout campaginll;

    /**
     * Discount banner filled by showBanner.
     */
    @BindView(R.id.llbanner)
    public LinearLayout llbanner;
    @BindView(R.id.ivLogoBanner)
    public ImageView ivLogoBanner;
    @BindView(R.id.tvTitleBanner)
    public MSTextView tvTitleBanner;
    @BindView(R.id.tvTextBanner)
    public MSTextView tvTextBanner;
    @BindView(R.id.tvNotesBanner)
    public MSTextView tvNotesBanner;
    @BindView(R.id.tvFooterBanner)
    public MSTextView tvFooterBanner;
    @BindView(R.id.llbannerDetails)
    public LinearLayout llbannerDetails;
    @BindView(R.id.lnyPromo)
    public LinearLayout lnyPromo;


    /**
     * Whether the full guarantee text is expanded; each tap on the arrow flips it.
     */
    private boolean onArrowOpen = false;
    /**
     * Set by updateGuarante and read by isValid; it is true only when a card guarantee applies.
     */
    private boolean isGuaranteValidation;
    private boolean first = false;

    /**
     * Re-checks the guarantee after a change. When the flag on mLocal is "1", it sends
     * getReservationZona again and lets onSuccesZoneReservation call updateGuarante. Otherwise it
     * updates from the data already held.
     */
    private void validationGuarantee() {

        if (mEspacioReserva == null) {
            // Ocultamos la garantía
            llGarantia.setVisibility(View.GONE);
            return;
        }

        if (mLocal.getLibroReservasPorZona().compareTo("1") == 0) {
            Usuario usuario = SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
            getPresenter().getReservationZona(
                    usuario.getToken(),
                    calendar,
                    String.valueOf(mLocal.getId()),
                    mEspacioReserva.getHora(),
                    Utils.getIdioma(),
                    String.valueOf(totalPersonas)
            );

        } else {
            updateGuarante();
        }

    }

    /**
     * Recomputes the guarantee from the settings copied onto mEspacioReserva, then refreshes the
     * cards and the campaign views. Without a chosen prefix the panel is hidden and cards are not
     * loaded, though the campaign and banner checks still run.
     */
    private void updateGuarante() {
        if (mEspacioReserva == null) {
            // Ocultamos la garantía
            llGarantia.setVisibility(View.GONE);
            return;
        }

        isGuaranteValidation = false;

        if (codePhoneSeleted != null) {
            // Determinar la validación de la garantía
            String prefixPhone = codePhoneSeleted.getCodePhone();

            // Guarantee rule by card-payment type: "1" always applies; "2" applies only when the
            // chosen phone prefix equals the local's prefix; "3" applies only when it differs; any
            // other value never applies. For example, with type "2" and local prefix "51",
            // choosing "51" applies and choosing "1" does not. The local's prefix comes with a
            // schedule response; until one has created mReserva, "2" and "3" do not apply.
            boolean isGuarante = mEspacioReserva.getPagoTarjetaTipoReservante().compareTo("1") == 0 ? true : mEspacioReserva.getPagoTarjetaTipoReservante().compareTo("2") == 0 ? mReserva != null && prefixPhone.compareTo(mReserva.getPrefixPhone()) == 0 : mEspacioReserva.getPagoTarjetaTipoReservante().compareTo("3") == 0 ? (mReserva != null && prefixPhone.compareTo(mReserva.getPrefixPhone()) != 0) : false;

            // Cleared first so that a match from an earlier party size is not reused.
            paxMontoCobrarSeleted = null;

            // Both settings must be numeric strings; otherwise parseDouble and parseInt throw.
            double montoSeleted = Double.parseDouble(mEspacioReserva.getPagoTarjetaMonto());

            int cantidadPax = Integer.parseInt(mEspacioReserva.getPagoTarjetaCantidadPax());

            // A guarantee applies when the rule matches, the rate is positive and the party
            // reaches the minimum: with rate 20, minimum 6 and 8 people it applies, and with 5
            // people it does not. The per-party list must be non-null here. The loop has no break,
            // so the last entry whose pax equals the party size wins. With no match the label
            // becomes "S/ " plus getAmountCard, which is 160.00 in this example.
            if (isGuarante && montoSeleted > 0 && totalPersonas >= cantidadPax) {
                for (PaxMontoCobrar paxBean : paxAmountsArray) {
                    if (paxBean.getPax().compareTo(String.valueOf(totalPersonas)) == 0) {
                        paxMontoCobrarSeleted = paxBean;
                    }
                }

                if (paxMontoCobrarSeleted != null) {
                    txtAmount.setText(paxMontoCobrarSeleted.getMontoCobrarFormato());
                } else {
                    txtAmount.setText("S/ " + getAmountCard());
                }

                isGuaranteValidation = true;

            }

            // When the server offered zones or consumption types but none came from the previous
            // screen, the guarantee is switched off even though the amount was already written.
            if (this.zones != null && this.zones.size() > 0 && zoneFromAdapter == null) {
                isGuaranteValidation = false;
            }

            if (this.consumptionTypes != null && this.consumptionTypes.size() > 0 && typeConsumptionfromAdapter == null) {
                isGuaranteValidation = false;
            }

            // Mostrar la garantía
            llGarantia.setVisibility(View.GONE);

            // Each entry overwrites the title and texts, so with several entries the last one is
            // shown.
            if (this.isGuaranteValidation && this.guarantees != null) {
                for (MSReservationGuarantee entity : this.guarantees) {
                    llGarantia.setVisibility(View.VISIBLE);
                    checkGuarante.setText(entity.getTituloGarantia());

                    String garantia = entity.getTextoGarantia();
                    int numWords = garantia.split(" ").length;

                    // Texts longer than seven words are cut to a third of their characters: a
                    // 90-character text becomes its first 30 characters plus "...". The cut can
                    // fall inside a word.
                    if (numWords > 7) {
                        int length = entity.getTextoGarantia().length();
                        txtMessageGuarante.setText(garantia.substring(0, length / 3) + "...");
                        txtMessageGuaranteFull.setText(entity.getTextoGarantia());
                    } else {
                        txtMessageGuarante.setText(entity.getTextoGarantia());
                        txtMessageGuaranteFull.setText(entity.getTextoGarantia());
                    }
                }
            } else {
                // Ocultamos la garantía
                llGarantia.setVisibility(View.GONE);
            }

            // Cards are requested only while cardsArray is null; later calls reuse the list, and
            // onSuccessCards processes a fresh one.
            if (cardsArray == null) {
                getPresenter().getCreditCards();
            } else {
                processCardList();
            }
        } else {
            // Ocultamos la garantía
            llGarantia.setVisibility(View.GONE);
        }

        // The campaign shows when its title is non-empty. The banner shows only when a discount
        // came back and the campaign exists with empty text, so both can show together.
        if (campaigns != null && campaigns.getTitle().compareTo("") != 0) {
            showCampaign();
        }

        if (espacioReservaDiscount != null && campaigns != null && campaigns.getText().equals("")) {
            showBanner();
        }
    }

    /**
     * Loads the discount logo with Glide at high priority and colours the title, the type name and
     * the details background from the discount. Color.parseColor throws IllegalArgumentException
     * on a colour string it cannot read.
     */
    public void showBanner(){
        llbanner.setVisibility(View.VISIBLE);
        llbannerDetails.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH);
        Glide.with(MesaApp.getContext())
                .load(espacioReservaDiscount.getLogo())
                .apply(requestOptions)
                .into(ivLogoBanner);

        tvTitleBanner.setText(espacioReservaDiscount.getName());
        tvTextBanner.setText(espacioReservaDiscount.getTypeCosumptionName());
        tvNotesBanner.setText(espacioReservaDiscount.getTerms());
        tvTitleBanner.setTextColor(Color.parseColor(espacioReservaDiscount.getColor()));
        tvTextBanner.setTextColor(Color.parseColor(espacioReservaDiscount.getColor()));


        Drawable mDrawable = llbannerDetails.getBackground();
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views built from the same resource.
        mDrawable = DrawableCompat.wrap(mDrawable).mutate();
        DrawableCompat.setTint(mDrawable, Color.parseColor(espacioReservaDiscount.getBackground()));
    }

    /**
     * Fills the campaign card the same way as showBanner. Only the first note is shown, and
     * getNotes must not be empty or get(0) throws.
     */
    public void showCampaign(){
        llCampaign.setVisibility(View.VISIBLE);
        campaginll.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH);
        Glide.with(MesaApp.getContext())
                .load(campaigns.getLogo())
                .apply(requestOptions)
                .into(ivLogo);

        tvTitle.setText(campaigns.getTitle());
        tvText.setText(campaigns.getText());
        tvNotes.setText(campaigns.getNotes().get(0));
        tvFooter.setText(campaigns.getFooter());
        tvTitle.setTextColor(Color.parseColor(campaigns.getColor()));
        tvText.setTextColor(Color.parseColor(campaigns.getColor()));

        Drawable mDrawable = llCampaign.getBackground();
        mDrawable = DrawableCompat.wrap(mDrawable).mutate();
        DrawableCompat.setTint(mDrawable, Color.parseColor(campaigns.getBackground()));
    }

    @OnClick(R.id.btnArrowGuarante)
    public void onArrowGuarante() {
        // Flipping first means the state tested below is the new one.
        onArrowOpen = !onArrowOpen;
        if (onArrowOpen) {
            btnArrowGuarante.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
            txtMessageGuaranteFull.setVisibility(View.VISIBLE);
            txtGuaranteLink.setVisibility(View.VISIBLE);
            txtMessageGuarante.setVisibility(View.GONE);
        } else {
            btnArrowGuarante.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            txtMessageGuaranteFull.setVisibility(View.GONE);
            txtGuaranteLink.setVisibility(View.GONE);
            txtMessageGuarante.setVisibility(View.VISIBLE);
        }

        // The link is hidden again if any guarantee has an empty detail, even while expanding.
        // guarantees must be non-null here.
        for (MSReservationGuarantee entity : this.guarantees) {
            if (entity.getDetalleGarantia().compareTo("") == 0) {
                txtGuaranteLink.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.txtGuaranteLink)
    public void onGuaranteLink() {
        // Opens one popup per guarantee, each with its detail text.
        for (MSReservationGuarantee entity : this.guarantees) {
            Utils.dialogoMessagePopup(getContext(), entity.getDetalleGarantia());
        }
    }

    // Card Management
    private ClsInforestTarjeta cardSeleted;

    /**
     * Null until the first card request answers; an empty list means the user has no cards.
     */
    ArrayList<ClsInforestTarjeta> cardsArray;

    /**
     * Opens the card registration page in MSWebActivity for this user and language. When it
     * returns, onActivityResult requests the cards again whatever the result code.
     */
    @OnClick({R.id.llRegistrar})
    public void onRegistrar() {

        String urlOpen = "https://app.example//registrar-tarjeta/" + mUsuario.getUsuarioId() + "?lang=" + Utils.getIdioma();

        Intent intentActivity = new Intent(getContext(), MSWebActivity.class);

        intentActivity.putExtra("url", urlOpen);
        intentActivity.putExtra("izipay", true);
        intentActivity.putExtra("onceaday", false);
        startActivityForResult(intentActivity, MSReservaFragment.ACTIVITY_REGISTER_CARD);
    }

    /**
     * Hands the current list to MSCardChangeActivity, which may return an updated list under
     * "cards".
     */
    @OnClick({R.id.llCambiar})
    public void onCambiar() {
        Intent intent = new Intent(getContext(), MSCardChangeActivity.class);
        intent.putParcelableArrayListExtra("cards", this.cardsArray);
        startActivityForResult(intent, MSReservaFragment.ACTIVITY_CHANGE_CARD);
    }

    /**
     * Answer to getCreditCards; it replaces the list and redraws the card views.
     */
    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {
        this.cardsArray = response;
        processCardList();
    }

    /**
     * Prefers the first card whose id equals the key kept in SessionStore. Failing that, it takes
     * the first card and stores its id, so the same card stays chosen next time. With no cards,
     * cardSeleted stays null.
     */
    private void loadCardDefault() {
        cardSeleted = null;
        String keySeleted = SessionStore.getInstance(MesaApp.getContext()).getKeySeleted();
        for (ClsInforestTarjeta card : cardsArray) {
            if (cardSeleted == null && card.getTarjetaId().compareTo(keySeleted) == 0) {
                cardSeleted = card;
            }
        }

        if (cardSeleted == null && cardsArray.size() > 0) {
            cardSeleted = cardsArray.get(0);
            SessionStore.getInstance(MesaApp.getContext()).setKeySeleted(cardSeleted.getTarjetaId());
        }
    }

    /**
     * An empty list shows the register link. Otherwise it shows the change link and the chosen
     * card as four bullet characters plus its last four digits. Three brand strings each pick
     * their own icon, and any other brand falls back to the last icon.
     */
    private void processCardList() {
        if (cardsArray.size() == 0) {
            llRegistrar.setVisibility(View.VISIBLE);
            llCambiar.setVisibility(View.GONE);
        } else {
            llRegistrar.setVisibility(View.GONE);
            llCambiar.setVisibility(View.VISIBLE);

            loadCardDefault();

            txtCard.setText("\u2022\u2022\u2022\u2022 " + cardSeleted.getLastFourDigits());
            if (cardSeleted.getTarjetaMarca().compareTo("Visa") == 0) {
                imgCard.setImageResource(R.drawable.ic_card_visa);
            } else if (cardSeleted.getTarjetaMarca().compareTo("Diners") == 0) {
                imgCard.setImageResource(R.drawable.ic_card_dinner);
            } else if (cardSeleted.getTarjetaMarca().compareTo("Amex") == 0) {
                imgCard.setImageResource(R.drawable.ic_card_american);
            } else {
                imgCard.setImageResource(R.drawable.ic_card_master);
            }
        }

    }

    @OnClick(R.id.txtCodePhone)
    public void onCodePhone() {
        openChooseCodePhone();
    }

    /**
     * A new prefix can change which guarantee rule applies, so validationGuarantee runs right
     * after the label is updated.
     */
    private void openChooseCodePhone() {

        Utils.openChoicePaisCode(getContext(), codePhones, new Utils.SelectedListener() {
            @Override
            public void seletedIndex(int position) {
                codePhoneSeleted = codePhones.get(position);
                txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
                validationGuarantee();
            }
        });
    }

    /**
     * A changed-card result replaces cardsArray only when the list is present, then re-runs
     * validationGuarantee, which redraws the chosen card. A change without RESULT_OK does nothing.
     * On RESULT_OK, data must be non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_CHANGE_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList<ClsInforestTarjeta> cardsArrayTemp = extras.getParcelableArrayList("cards");

                    if (cardsArrayTemp != null)
                        cardsArray = cardsArrayTemp;

                    validationGuarantee();
                }
            }
        } else if (requestCode == ACTIVITY_REGISTER_CARD) {
            getPresenter().getCreditCards();
        }

    }

    public boolean isGuaranteValidation() {
        return isGuaranteValidation;
    }

    /**
     * This getter and the three after it report the choices from the previous screen, not the
     * zoneSeleted loaded in edit mode.
     */
    public boolean isZoneValidation() {
        return zoneFromAdapter != null;
    }

    public boolean isComsuptionTypeValidation() {
        return typeConsumptionfromAdapter != null;
    }

    public MSReservationZone getZoneSeleted() {
        return zoneFromAdapter;
    }

    public MSConsumptionType getConsumptionTypeSelected() {
        return typeConsumptionfromAdapter;
    }

    public ClsInforestTarjeta getCardSeleted() {
        return cardSeleted;
    }

    /**
     * Returns the matched per-party amount string as given. Otherwise it multiplies the rate by
     * the party size and formats two decimals in the default locale: rate 25.5 with 4 people gives
     * 102.00.
     */
    public String getAmountCard() {
        if (this.paxMontoCobrarSeleted != null) {
            return this.paxMontoCobrarSeleted.getMontoCobrar();
        } else {
            double valorGarantia = Double.parseDouble(mEspacioReserva.getPagoTarjetaMonto());
            double montoSeleted = valorGarantia * totalPersonas;
            return String.format("%.2f", montoSeleted);
        }
    }

    /**
     * First step of the code check. With text in wCodePromo it asks for a token for this local,
     * which onSuccessAmexToken receives; an empty field shows a fixed message instead.
     */
    public void amexValidates() {
        if (wCodePromo.getText().length() > 0) {
            getPresenter().validateReservationToken(
                    String.valueOf(mLocal.getId())
            );
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("El campo no debe estar vacio")
                    .setCancelable(false)
                    .setNeutralButton(R.string.aceptar, null).show();
        }
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void showErrorLocalReservation(String message) {
    }
}
