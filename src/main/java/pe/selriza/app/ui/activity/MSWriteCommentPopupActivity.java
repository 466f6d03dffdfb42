/*
 * Popup for rating and commenting on a reservation's restaurant, read from the "reserva" extra.
 * Setup logs a tracking event, stores the reservation id as the last comment in the session, shows
 * the place and user name, and keeps the rating at 1 star or more. onSave posts the full text, a
 * summary made of the first three words, the integer rating, the place id, the token and the
 * language. Success shows a dialog that cannot be cancelled and closes the popup, and back does
 * nothing.
 */
package pe.selriza.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.WriteCommentPopupPresenter;
import pe.selriza.app.ui.viewmodel.IWriteCommentView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;

public class MSWriteCommentPopupActivity extends BaseActivity implements IWriteCommentView {

    @BindView(R.id.wRating)
    RatingBar wRating;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtLocalName)
    TextView txtLocalName;
    @BindView(R.id.currentComment)
    EditText currentComment;

    /**
     * Built lazily in getPresenter; access it through that method.
     */
    WriteCommentPopupPresenter writeCommentPopupPresenter;
    Reserva reserva;

    @Override
    protected WriteCommentPopupPresenter getPresenter() {
        if (writeCommentPopupPresenter == null) {
            writeCommentPopupPresenter = new WriteCommentPopupPresenter(this,new LocalIteractor());
        }
        return writeCommentPopupPresenter;
    }

    /**
     * Caches the "reserva" extra; it must be present, because initView and onSave dereference it.
     */
    private Reserva getReserva(){
        if (reserva == null) {
            reserva = getIntent().getParcelableExtra("reserva");
        }
        return reserva;
    }

    @Override
    protected void setupView() {
        initView();
    }

    /**
     * Re-runs the whole setup, so the tracking event and the session's last-comment record repeat
     * on restore.
     */
    @Override
    protected void onRestoreView(Bundle state) {
        initView();
    }

    private void initView() {

        setupLoader();

        MesaApp.firebaseTracking("comentario", "popup", "valorar");

        // Recorded as soon as the popup opens, before any post, so closing without saving still
        // stores this reservation's id.
        SessionStore.getInstance(this).setLastComment(String.valueOf(getReserva().getId()));

        txtLocalName.setText(getReserva().getNombre());
        // The trimmed first name is followed by a comma.
        txtUserName.setText(SessionStore.getInstance(this).getUsuario().getNombre().trim()+",");

        // Keeps the rating at 1 or above; the nested setRating re-fires this listener with 1.0,
        // which passes the check.
        wRating.setOnRatingBarChangeListener (new RatingBar.OnRatingBarChangeListener()
        {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating < 1.0f)
                    ratingBar.setRating(1.0f);
            }
        });
    }

    @OnClick(R.id.btnClose)
    public void onClose(){
        // The keyboard is hidden before finishing, while the EditText is still attached.
        hideKeyBoard(currentComment,this);
        finish();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        String texto = currentComment.getText().toString().trim();
        String idioma = Utils.getIdioma();

        if (texto.length() > 0) {
            // Splits on single spaces, so doubled spaces leave empty words: "muy  bueno" splits to
            // ["muy", "", "bueno"] and gives "muy  bueno".
            String[] palabras = texto.split(" ");
            String textoCorto = "";

            // Summary made of the first three words
            for (int i = 0; i < palabras.length; i++) {

                if (i >= 3) break;

                // Only the first word skips the joining space; trim() guarantees that word is
                // non-empty.
                if (textoCorto.length() == 0){
                    textoCorto = palabras[i];
                } else {
                    textoCorto = textoCorto + " " + palabras[i];
                }
            }

            // The ellipsis is added even when the text has three words or fewer, e.g. "Excelente"
            // becomes "Excelente ...".
            textoCorto += " ...";

            getPresenter().postComment(texto,
                    textoCorto,
                    String.valueOf((int)wRating.getRating()),
                    String.valueOf(getReserva().getLocalId()),
                    SessionStore.getInstance(MesaApp.getInstance()).getToken(),
                    idioma);


        } else {

            // Empty text is still posted, with an empty summary, so a rating alone can be sent.
            getPresenter().postComment(texto,
                    "",
                    String.valueOf((int)wRating.getRating()),
                    String.valueOf(getReserva().getLocalId()),
                    SessionStore.getInstance(MesaApp.getInstance()).getToken(),
                    idioma);
        }

    }

    /**
     * Back is disabled; only btnClose or the success dialog closes the popup.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSuccesComment(String mensaje) {
        // Not cancellable, so the positive button is the only way out, and it finishes the
        // activity.
        AlertDialog.Builder dialogo = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogStyleMaterial2));
        dialogo.setTitle(getString(R.string.gracias));
        dialogo.setMessage(mensaje);
        dialogo.setPositiveButton(getString(R.string.dialog_message_positive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                finish();
            }
        });
        AlertDialog alertDialog = dialogo.create();
        alertDialog.setCancelable(false);
        alertDialog.show();


    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_write_comment;
    }
}
