/*
 * Binds a reservation fragment's view fields to the views found under a given root view, and
 * routes clicks on five of those views to the fragment's handler methods. The constructor looks up
 * each view by resource id, casts it to the field's declared class and assigns it to the fragment.
 * For each clickable view it also keeps its own reference, so unbind can still detach the listener
 * after the fragment's fields are gone. Call the constructor once when the view exists, then call
 * unbind once when it goes away; a second unbind throws.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.client.app.widget.SimpleSpinnerView;

public class MSReservaFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private MSReservaFragment target;

  /**
   * Private handles to the clickable views, needed because unbind nulls the fragment's fields
   * before removing listeners, and frCodePhone has no fragment field at all.
   */
  private View txtGuaranteLinkView;

  private View btnArrowGuaranteView;

  private View llCambiarView;

  private View llRegistrarView;

  private View frCodePhoneView;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * and the quoted text names the field or method in that error. Lookups run in order, so a
   * failure partway leaves earlier fields already assigned on the fragment and no binding object
   * returned.
   */
  public MSReservaFragment_ViewBinding(final MSReservaFragment target, View source) {
    this.target = target;

    target.txtCodePhone = Utils.findRequiredViewAsType(source, R.id.txtCodePhone, "field 'txtCodePhone'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    View view;
    // A view that is both a field and a click target is found untyped first, so the same reference
    // can be cast for the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.txtGuaranteLink, "field 'txtGuaranteLink' and method 'onGuaranteLink'");
    target.txtGuaranteLink = Utils.castView(view, R.id.txtGuaranteLink, "field 'txtGuaranteLink'", TextView.class);
    txtGuaranteLinkView = view;
    // ButterKnife's debouncing listener uses one flag shared by every such listener and re-enables
    // it on the next main-thread post, so a fast double tap, or taps on two bound views at once,
    // reach only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter rather than this.target, so the call
        // does not depend on the field that unbind clears; removing the listener in unbind is what
        // stops these calls.
        target.onGuaranteLink();
      }
    });
    target.txtMessageGuarante = Utils.findRequiredViewAsType(source, R.id.txtMessageGuarante, "field 'txtMessageGuarante'", TextView.class);
    target.txtMessageGuaranteFull = Utils.findRequiredViewAsType(source, R.id.txtMessageGuaranteFull, "field 'txtMessageGuaranteFull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnArrowGuarante, "field 'btnArrowGuarante' and method 'onArrowGuarante'");
    target.btnArrowGuarante = Utils.castView(view, R.id.btnArrowGuarante, "field 'btnArrowGuarante'", ImageButton.class);
    btnArrowGuaranteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowGuarante();
      }
    });
    // The class passed in each lookup must match the layout: reserva_horario_edit must be a
    // SimpleSpinnerView while reserva_horario is a TextView, so swapping them in the layout fails
    // here at bind time, not later.
    target.wFecha = Utils.findRequiredViewAsType(source, R.id.reserva_fecha, "field 'wFecha'", TextView.class);
    target.wCelular = Utils.findRequiredViewAsType(source, R.id.reserva_celular, "field 'wCelular'", EditText.class);
    target.wTelefono = Utils.findRequiredViewAsType(source, R.id.reserva_telefono, "field 'wTelefono'", EditText.class);
    target.wComentario = Utils.findRequiredViewAsType(source, R.id.reserva_comentario, "field 'wComentario'", EditText.class);
    target.wCodePromo = Utils.findRequiredViewAsType(source, R.id.reserva_code_promo, "field 'wCodePromo'", EditText.class);
    target.wHorariosEdit = Utils.findRequiredViewAsType(source, R.id.reserva_horario_edit, "field 'wHorariosEdit'", SimpleSpinnerView.class);
    target.wHorarios = Utils.findRequiredViewAsType(source, R.id.reserva_horario, "field 'wHorarios'", TextView.class);
    target.wMaximoPersonas = Utils.findRequiredViewAsType(source, R.id.reserva_personas, "field 'wMaximoPersonas'", TextView.class);
    target.wRequerimientosEspeciales = Utils.findRequiredViewAsType(source, R.id.reserva_motivo, "field 'wRequerimientosEspeciales'", SimpleSpinnerView.class);
    target.wZones = Utils.findRequiredViewAsType(source, R.id.reserva_zone, "field 'wZones'", TextView.class);
    target.wConsumptionType = Utils.findRequiredViewAsType(source, R.id.reserva_consumption_type, "field 'wConsumptionType'", TextView.class);
    target.wZonesThird = Utils.findRequiredViewAsType(source, R.id.reserva_zone_third, "field 'wZonesThird'", TextView.class);
    target.wNombreComensal = Utils.findRequiredViewAsType(source, R.id.reserva_nombre_comensal, "field 'wNombreComensal'", EditText.class);
    target.wApellidoComensal = Utils.findRequiredViewAsType(source, R.id.reserva_apellido_comensal, "field 'wApellidoComensal'", EditText.class);
    target.wEmpresaComensal = Utils.findRequiredViewAsType(source, R.id.reserva_empresa_comensal, "field 'wEmpresaComensal'", EditText.class);
    target.wCorreoComensal = Utils.findRequiredViewAsType(source, R.id.reserva_correo_comensal, "field 'wCorreoComensal'", EditText.class);
    target.wCelularComensal = Utils.findRequiredViewAsType(source, R.id.reserva_celular_comensal, "field 'wCelularComensal'", EditText.class);
    // The id and the field name differ here (spinnerComensal to wComensales), so renaming either
    // one means changing this line and the matching line in unbind.
    target.wComensales = Utils.findRequiredViewAsType(source, R.id.spinnerComensal, "field 'wComensales'", SimpleSpinnerView.class);
    target.imgBtnComensal = Utils.findRequiredViewAsType(source, R.id.imgBtnComensal, "field 'imgBtnComensal'", ImageButton.class);
    target.viewComensal = Utils.findRequiredViewAsType(source, R.id.viewComensal, "field 'viewComensal'", LinearLayout.class);
    target.lnyPromo = Utils.findRequiredViewAsType(source, R.id.lnyPromo, "field 'lnyPromo'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wHeader = Utils.findRequiredViewAsType(source, R.id.reservar_header, "field 'wHeader'", TextView.class);
    target.wNombreCompleto = Utils.findRequiredViewAsType(source, R.id.user_fullname, "field 'wNombreCompleto'", TextView.class);
    target.wEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'wEmail'", TextView.class);
    target.wLocal = Utils.findRequiredViewAsType(source, R.id.reserva_nombre_local, "field 'wLocal'", TextView.class);
    target.wAdvertencia = Utils.findRequiredViewAsType(source, R.id.reserva_warning, "field 'wAdvertencia'", TextView.class);
    target.wAccion = Utils.findRequiredViewAsType(source, R.id.reservar_action, "field 'wAccion'", Button.class);
    target.llGarantia = Utils.findRequiredViewAsType(source, R.id.llGarantia, "field 'llGarantia'", LinearLayout.class);
    // Same pattern as above: a field plus a debounced click that calls onCambiar.
    view = Utils.findRequiredView(source, R.id.llCambiar, "field 'llCambiar' and method 'onCambiar'");
    target.llCambiar = Utils.castView(view, R.id.llCambiar, "field 'llCambiar'", LinearLayout.class);
    llCambiarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCambiar();
      }
    });
    // Same pattern: a field plus a debounced click that calls onRegistrar.
    view = Utils.findRequiredView(source, R.id.llRegistrar, "field 'llRegistrar' and method 'onRegistrar'");
    target.llRegistrar = Utils.castView(view, R.id.llRegistrar, "field 'llRegistrar'", LinearLayout.class);
    llRegistrarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrar();
      }
    });
    target.llZone = Utils.findRequiredViewAsType(source, R.id.llZone, "field 'llZone'", LinearLayout.class);
    target.llSecondSection = Utils.findRequiredViewAsType(source, R.id.llSecondSection, "field 'llSecondSection'", LinearLayout.class);
    target.llThirdSection = Utils.findRequiredViewAsType(source, R.id.llThirdSection, "field 'llThirdSection'", LinearLayout.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'imgCard'", ImageView.class);
    target.txtCard = Utils.findRequiredViewAsType(source, R.id.txtCard, "field 'txtCard'", TextView.class);
    target.checkGuarante = Utils.findRequiredViewAsType(source, R.id.checkGuarante, "field 'checkGuarante'", CheckBox.class);
    target.llCampaign = Utils.findRequiredViewAsType(source, R.id.llCampaign, "field 'llCampaign'", LinearLayout.class);
    // Another id and field name mismatch (campagin to campaginll), kept in step with the matching
    // line in unbind.
    target.campaginll = Utils.findRequiredViewAsType(source, R.id.campagin, "field 'campaginll'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // These four lookups require the custom MSTextView class; a plain TextView in the layout makes
    // the cast fail.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MSTextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", MSTextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", MSTextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tvFooter, "field 'tvFooter'", MSTextView.class);
    target.llbanner = Utils.findRequiredViewAsType(source, R.id.llbanner, "field 'llbanner'", LinearLayout.class);
    target.llbannerDetails = Utils.findRequiredViewAsType(source, R.id.llbannerDetails, "field 'llbannerDetails'", LinearLayout.class);
    target.ivLogoBanner = Utils.findRequiredViewAsType(source, R.id.ivLogoBanner, "field 'ivLogoBanner'", ImageView.class);
    target.tvTitleBanner = Utils.findRequiredViewAsType(source, R.id.tvTitleBanner, "field 'tvTitleBanner'", MSTextView.class);
    target.tvTextBanner = Utils.findRequiredViewAsType(source, R.id.tvTextBanner, "field 'tvTextBanner'", MSTextView.class);
    target.tvNotesBanner = Utils.findRequiredViewAsType(source, R.id.tvNotesBanner, "field 'tvNotesBanner'", MSTextView.class);
    target.tvFooterBanner = Utils.findRequiredViewAsType(source, R.id.tvFooterBanner, "field 'tvFooterBanner'", MSTextView.class);
    target.txtCodePromo = Utils.findRequiredViewAsType(source, R.id.txtCodePromo, "field 'txtCodePromo'", MSTextView.class);
    // Bound only for its click, with no fragment field, so frCodePhoneView is the only reference
    // unbind can use to detach this listener.
    view = Utils.findRequiredView(source, R.id.frCodePhone, "method 'onCodePhone'");
    frCodePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodePhone();
      }
    });
  }

  @Override
  public void unbind() {
    MSReservaFragment target = this.target;
    // A second call fails loudly instead of silently nulling fields that may already belong to a
    // new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call that stops partway counts as done and cannot
    // run twice.
    this.target = null;

    // Nulling every view field lets the old view tree be garbage-collected while the fragment
    // object lives on. Each field assigned in the constructor must have a matching line here.
    target.txtCodePhone = null;
    target.txtAmount = null;
    target.txtGuaranteLink = null;
    target.txtMessageGuarante = null;
    target.txtMessageGuaranteFull = null;
    target.btnArrowGuarante = null;
    target.wFecha = null;
    target.wCelular = null;
    target.wTelefono = null;
    target.wComentario = null;
    target.wCodePromo = null;
    target.wHorariosEdit = null;
    target.wHorarios = null;
    target.wMaximoPersonas = null;
    target.wRequerimientosEspeciales = null;
    target.wZones = null;
    target.wConsumptionType = null;
    target.wZonesThird = null;
    target.wNombreComensal = null;
    target.wApellidoComensal = null;
    target.wEmpresaComensal = null;
    target.wCorreoComensal = null;
    target.wCelularComensal = null;
    target.wComensales = null;
    target.imgBtnComensal = null;
    target.viewComensal = null;
    target.lnyPromo = null;
    target.toolbar = null;
    target.wHeader = null;
    target.wNombreCompleto = null;
    target.wEmail = null;
    target.wLocal = null;
    target.wAdvertencia = null;
    target.wAccion = null;
    target.llGarantia = null;
    target.llCambiar = null;
    target.llRegistrar = null;
    target.llZone = null;
    target.llSecondSection = null;
    target.llThirdSection = null;
    target.imgCard = null;
    target.txtCard = null;
    target.checkGuarante = null;
    target.llCampaign = null;
    target.campaginll = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvText = null;
    target.tvNotes = null;
    target.tvFooter = null;
    target.llbanner = null;
    target.llbannerDetails = null;
    target.ivLogoBanner = null;
    target.tvTitleBanner = null;
    target.tvTextBanner = null;
    target.tvNotesBanner = null;
    target.tvFooterBanner = null;
    target.txtCodePromo = null;

    // The anonymous listeners capture the fragment, so each one is removed to keep the views from
    // holding it. These private handles are the only path to the views left after the fragment's
    // fields were nulled above.
    txtGuaranteLinkView.setOnClickListener(null);
    txtGuaranteLinkView = null;
    btnArrowGuaranteView.setOnClickListener(null);
    btnArrowGuaranteView = null;
    llCambiarView.setOnClickListener(null);
    llCambiarView = null;
    llRegistrarView.setOnClickListener(null);
    llRegistrarView = null;
    frCodePhoneView.setOnClickListener(null);
    frCodePhoneView = null;
  }
}
