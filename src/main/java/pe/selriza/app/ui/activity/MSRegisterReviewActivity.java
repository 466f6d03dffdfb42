/*
 * Posts a captured photo for a restaurant, in one of two ways. If the intent carries "LOCAL", the
 * photo goes out with a title for that fixed place, and the spinner, rating, reservation text and
 * comment fields are hidden. Otherwise the user picks a place from a spinner built from "LOCALS",
 * and the photo goes out with title, comment text and rating. The shared `local` field is filled
 * from the intent in setupView, overwritten by spinner selection, and must be non-null, with a
 * non-empty title, before onComment calls the presenter. A success dialog closes the screen.
 */
package pe.selriza.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.CommentPresenter;
import pe.selriza.app.ui.viewmodel.ICommentsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.app.util.photo.MediaVO;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Local;

/**
 * onSuccesComment is this activity's ICommentsView callback, and the presenter built in
 * getPresenter receives this activity as its view.
 */
public class MSRegisterReviewActivity extends BaseActivity implements ICommentsView {

    @BindView(R.id.imgCapture) ImageView imageView;
    @BindView(R.id.editTitle) EditText editTitle;
    @BindView(R.id.comentario_texto) EditText comentarioTexto;
    @BindView(R.id.spinnerByLocal) Spinner spinnerByLocal;
    @BindView(R.id.comentario_rating) RatingBar ratingBar;
    @BindView(R.id.txtReserva) TextView txtReserva;

    /**
     * Created lazily in getPresenter, so always read it through that method rather than the field.
     */
    CommentPresenter commentPresenter;

    private MediaVO mediaVO;
    /**
     * Cached spinner data; index 0 is always the placeholder, so spinner positions map one-to-one
     * onto this list.
     */
    private ArrayList<Local> locals;
    /**
     * The place the photo will be attached to; null means no place is chosen yet, and onComment
     * refuses to post.
     */
    Local local;

    @Override protected CommentPresenter getPresenter() {
        if (commentPresenter == null) {
            commentPresenter = new CommentPresenter(this,new LocalIteractor());
        }
        return commentPresenter;
    }

    /**
     * Reads the Serializable "IMAGE_CONTEXT" extra once and caches it; assumes the intent has
     * extras.
     */
    private MediaVO getMediaVO(){
        if (mediaVO == null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            mediaVO = (MediaVO) bundle.getSerializable("IMAGE_CONTEXT");
        }
        return mediaVO;
    }

    /**
     * Built once: a placeholder Local with id 0 and the "seleccione" text, then the intent's
     * places sorted by getNombre with case-sensitive String.compareTo, so incoming [B, A] becomes
     * [placeholder, A, B] and uppercase names sort before lowercase.
     */
    private ArrayList<Local> getLocals(){
        if (locals == null) {
            locals = new ArrayList<Local>();
            locals.add(new Local(0,getString(R.string.seleccione)));

            // Only called when no "LOCAL" is given, and then the intent must carry a "LOCALS"
            // list.
            ArrayList<Local> localsTemp = getIntent().getExtras().getParcelableArrayList("LOCALS");

            Collections.sort(localsTemp, new Comparator<Local>() {
                public int compare(Local o1, Local o2) {
                    return o1.getNombre().compareTo(o2.getNombre());
                }
            });

            locals.addAll(localsTemp);
        }
        return locals;
    }

    /**
     * Caches the "LOCAL" extra; when it is absent, null is not cached, so each call reads the
     * bundle again.
     */
    private Local getLocal(){
        if (local == null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            local = bundle.getParcelable("LOCAL");
        }
        return local;
    }

    /**
     * Checks the intent instead of the `local` field, because spinner selection also sets that
     * field; this tells the fixed-place launch apart from the picker launch.
     */
    private boolean isLocalContext(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Local localTemp = bundle.getParcelable("LOCAL");
        return localTemp != null;
    }

    @Override protected int getLayout() {
        return R.layout.activity_register_review;
    }

    @Override protected void setupView() {

        Log.i("getPath","getMediaVO().getPath() = " + getMediaVO().getPath());

        setupLoader();

        // Clamps any rating below 1 back to 1.0, so 0 stars can never be sent; the nested
        // setRating call fires this listener again with 1.0, which passes the check and stops
        // there.
        ratingBar.setOnRatingBarChangeListener (new RatingBar.OnRatingBarChangeListener()
        {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating < 1.0f)
                    ratingBar.setRating(1.0f);
            }
        });

        Uri photo = Uri.parse(getMediaVO().getPath());
        imageView.setImageURI(photo);

        // A non-null value here means fixed-place mode, and the spinner is never populated.
        local = getLocal();

        // In fixed-place mode only the photo and title are posted, so the other inputs are hidden.
        if (local != null) {
            spinnerByLocal.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            txtReserva.setVisibility(View.GONE);
            comentarioTexto.setVisibility(View.GONE);
        } else {

            // ArrayAdapter labels each row with Local.toString(), and is backed by the cached list
            // so onItemSelectDayOfEachMonth can index it by position.
            ArrayAdapter<Local> adapterDayOfEachMonth = new ArrayAdapter<Local>(this,
                    R.layout.spinner_item,
                    getLocals());
            adapterDayOfEachMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerByLocal.setAdapter(adapterDayOfEachMonth);
        }

    }

    /**
     * Clears `local` so setupView re-reads it from the intent; any earlier spinner choice is
     * dropped until the spinner reports a selection again.
     */
    @Override protected void onRestoreView(Bundle state) {
        local = null;
        setupView();
    }

    @OnItemSelected(R.id.spinnerByLocal)
    public void onItemSelectDayOfEachMonth(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Position 0 is the placeholder and clears the choice; other positions index the same list
        // the adapter shows.
        if (position != 0){
            local = locals.get(position);
        } else {
            local = null;
        }
    }

    @OnClick(R.id.comentario_action)
    public void onComment(){

        // Checks the place first, then the title, so only one error dialog shows at a time.
        if (local != null) {
            if (editTitle.getText().toString().trim().length() > 0 ){

                String token = SessionStore.getInstance(getApplicationContext()).getToken();

                // Branches on how the activity was launched, not on how `local` was set.
                if (isLocalContext()){
                    getPresenter().postPhoto(getMediaVO().getPath(),
                            editTitle.getText().toString().trim(),
                            String.valueOf(local.getId()),
                            token);
                } else {

                    // The rating goes out as a float string, e.g. 4 stars becomes "4.0", along
                    // with the fixed "1" argument.
                    getPresenter().postCommentWithPhoto(getMediaVO().getPath(),
                            comentarioTexto.getText().toString().trim(),
                            editTitle.getText().toString().trim(),
                            String.valueOf(ratingBar.getRating()),
                            String.valueOf(local.getId()),
                            "1",
                            token);
                }

            } else {
                showErrorDialog("Debe ingresa un título a su comentario");
            }

        } else {
            showErrorDialog("Debe seleccionar un debe seleccionar un restaurante");
        }
    }

    /**
     * The dialog's button is the only path that finishes the activity after a successful post.
     */
    @Override public void onSuccesComment() {
        MessageDialog.showMessageDialog(MSRegisterReviewActivity.this,
                getString(R.string.app_name),
                getString(R.string.mensaje_comentario_foto),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

    }


}
