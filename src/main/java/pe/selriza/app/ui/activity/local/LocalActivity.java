/*
 * Shows one venue, received as a Local parcelable in the launching intent, by hosting
 * LocalFragment in a container and passing button and fragment calls through to it. Rating runs
 * through RateLocalDialog, which calls back into onInitService, onFinishService and
 * onErrorService; those callbacks update mLocal and refresh a registered DetalleFragment. Likes go
 * to LocalGateway on a background task, and directions open Waze or Google Maps from a small
 * dialog. For photos, openCamera checks permission and shows a bottom sheet, takeCamera or
 * takeGallery start a chooser for a result, and onActivityResult runs ImageTask or GalleryTask.
 * That task fills mediaVO off the main thread, and openRegisterReview then sends mediaVO to the
 * review screen together with mLocal.
 */
package pe.selriza.app.ui.activity.local;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import pe.selriza.R;
import pe.selriza.app.common.IBaseView;
import pe.selriza.app.ui.activity.MSRegisterReviewActivity;
import pe.selriza.app.ui.fragment.MiBottomSheetDialogFragment;
import pe.selriza.app.ui.fragment.local.LocalFragment;
import pe.selriza.app.ui.fragment.local.tab.DetalleFragment;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.app.util.photo.AlbumStorageDirFactory;
import pe.selriza.app.util.photo.BaseAlbumDirFactory;
import pe.selriza.app.util.photo.DiskUtil;
import pe.selriza.app.util.photo.FroyoAlbumDirFactory;
import pe.selriza.app.util.photo.ImageUtil;
import pe.selriza.app.util.photo.MediaVO;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.EnviarComentarioActivity;
import pe.selriza.client.app.EnviarOpinionActivity;
import pe.selriza.client.app.OpinionActivity;
import pe.selriza.client.app.PdfActivity;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.app.widget.RateLocalDialog;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.GetFilePathFromDevice;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Opinion;

/**
 * Acts as the RateLocalDialog.IRateLocal callback target for ratings and as the IBaseView that
 * presenters use for loading, errors and context.
 */
public class LocalActivity extends MesaFragmentActivity implements RateLocalDialog.IRateLocal,IBaseView {


    /**
     * Progress dialog for the rating service; onInitService creates it, so onFinishService and
     * onErrorService need onInitService to have run first or they dismiss a null dialog.
     */
    private MesaProgressDialog dialog;
    /**
     * Extra keys under which openRegisterReview passes the processed photo and the venue to
     * MSRegisterReviewActivity.
     */
    public static final String IMAGE_CONTEXT = "IMAGE_CONTEXT";
    public static final String LOCAL_CONTEXT = "LOCAL";
    /**
     * Written by OpinionTask's background work with the result of LocalGateway.opiniones.
     */
    public Opinion[] opinions;
    /**
     * Permission request code used by both openCamera and takeGallery when storage write access is
     * missing.
     */
    private final int REQUEST_STORAGE = 801;
    /**
     * Absolute path of the file the camera app writes into; set by takeCamera, saved in
     * onSaveInstanceState and read back by ImageTask.
     */
    private String mCurrentPhotoPath;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (700) from a camera capture
     * (701).
     */
    private final int TAKE_AVATAR_GALLERY_REQUEST = 700;
    private final int TAKE_AVATAR_CAMERA_REQUEST = 701;
    public Local mLocal;
    /**
     * Result of photo processing, shared between ImageTask, GalleryTask and openRegisterReview; it
     * starts empty, so its path stays unset until a task fills it.
     */
    private MediaVO mediaVO = new MediaVO();
    /**
     * Chosen in onCreate by SDK level and passed to ImageUtil.setUpPhotoFile to pick the album
     * directory.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    /**
     * LoaderDialog shown and hidden by startLoading and stopLoading around the photo tasks.
     */
    protected Dialog mProgress;

    /**
     * The directions dialog built by dialogoRuta; openRutaGoogle and openRutaWaze dismiss it, so
     * they expect dialogoRuta to have shown it first.
     */
    Dialog dialogLoader = null;



    /**
     * Registered by the detail tab through setDetalleFragment; stays null until then, and
     * onFinishService skips the refresh in that case.
     */
    private DetalleFragment detalleFragment;

    String strAdult;
    String strChild;
    String strInfant;
    String strPet;


    /**
     * The hosted LocalFragment that the pass-through methods and onBackPressed call.
     */
    LocalFragment rdf;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        // Clears the shared static MesaApp.espacios each time this screen is created.
        MesaApp.espacios = null;

        // Froyo and later use FroyoAlbumDirFactory for the photo directory; older levels fall back
        // to BaseAlbumDirFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }

        mProgress = new LoaderDialog(this);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; the
        // EXTRA_LOCAL parcelable becomes mLocal, which most handlers below dereference. Missing
        // date, hour and counter extras default to "", and a missing pax defaults to 0.
        Local il = getIntent().getExtras().getParcelable("pe.selriza.extras.EXTRA_LOCAL");
        final String date = getIntent().getExtras().getString("dateSeleted", "");
        final String hour = getIntent().getExtras().getString("hourSeleted", "");
        final int pax = getIntent().getExtras().getInt("paxSeleted", 0);
        String adult = getIntent().getExtras().getString("contadorAdult", "");
        String child = getIntent().getExtras().getString("contadorChild", "");
        String infant = getIntent().getExtras().getString("contadorInfant", "");
        mLocal = il;
        // Restores the camera file path so a capture result still finds its file after the
        // activity is recreated.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }


        if (findViewById(R.id.fragment_local_container) != null) {
            // On restore the fragment manager re-adds the saved LocalFragment by itself, so adding
            // here again would stack a second copy. rdf is taken from the container in that case.
            if (savedInstanceState != null) {
                rdf = (LocalFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_local_container);
                return;
            }
            rdf = LocalFragment.newInstance(il, date, hour, pax, adult, child, infant);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_local_container, rdf).commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        Log.i("home", "menuItem");

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }




    /**
     * Click handler for the map view; it opens the directions dialog.
     */
    public void extendMap(View view) {
        dialogoRuta(this);
    }

    /**
     * Hands the menu URL to PdfActivity through the static MesaApp.URL_PDF rather than as an
     * intent extra, and sets it before the activity starts.
     */
    public void onShowPDF(View view) {
        Intent intent = new Intent(this, PdfActivity.class);
        MesaApp.URL_PDF = mLocal.getCartaLocal();
        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Ver Carta");
        Log.i("pdf", "url=" + mLocal.getCartaLocal());
        startActivity(intent);
    }

    /**
     * Opens the rating dialog preloaded with the venue id and its associated comment id; the
     * dialog reports progress back through this activity's IRateLocal methods.
     */
    public void makeRating() {
        RateLocalDialog dialog = new RateLocalDialog();
        dialog.setIdComentario(mLocal.getComentarioAsociado());
        dialog.setIdLocal(mLocal.getId());
        dialog.setIRateLocal(this);
        dialog.show(getSupportFragmentManager(), "frag_rate_reserva");
    }

    /**
     * Builds the request bundle for LikeTask with the session token, the language and the comment
     * id under the keys "token", "idioma" and "idComentario".
     */
    public void makeLike(Comentario comentaio) {
        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Me Gusta Comentario");
        Bundle extras = new Bundle();
        extras.putString("token", SessionStore.getInstance(this).getToken());
        extras.putString("idioma", Utils.getIdioma());
        extras.putLong("idComentario", comentaio.getId());

        LikeTask ratingTask = new LikeTask();
        ratingTask.execute(extras);
    }


    /**
     * Opens the reply screen for one comment, passing it under the EXTRA_COMENTARIO key.
     */
    public void makeShowComment(Comentario comentaio) {
        Intent intent = new Intent(this, EnviarOpinionActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_COMENTARIO", comentaio);
        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Comentar Comentario");
        startActivity(intent);
    }


    /**
     * Forwards every extra of this activity's own intent, EXTRA_LOCAL included, so the comment
     * screen receives the same venue and booking data.
     */
    public void makeComment(View view) {
        Intent intent = new Intent(this, EnviarComentarioActivity.class);
        Bundle bundle = this.getIntent().getExtras();
        intent.putExtras(bundle);
        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Escribir comentarios");
        startActivity(intent);
    }


    /**
     * These pass-throughs call rdf directly, so they rely on onCreate having set it from the
     * fragment container.
     */
    public void onShowComments() {
        rdf.onshowCommets();
    }

    public void onShowExperience() {
        rdf.onShowExperience();
    }

    public void onShowPhotos() {
        rdf.onshowPhotos();
    }

    public void onLoQuieroProbar() {
    }


    public void seleccionarFecha(View view){
        rdf.seleccionarFecha(view);
    }


    /**
     * Opens the same PDF screen as onShowPDF but records a different tracking label.
     */
    public void mostrarPdf(View view){

        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Platos_Ver Carta");

        Intent  intent= new Intent(this, PdfActivity.class);
        MesaApp.URL_PDF=mLocal.getCartaLocal();
        startActivity(intent);
    }


    /**
     * Builds a cancelable dialog with Waze, Google Maps and cancel choices; each choice dismisses
     * it through dialogLoader.
     */
    public void dialogoRuta(Activity act) {
        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Como Llegar");
        dialogLoader = new Dialog(act, R.style.AppTheme_Dialog);
        dialogLoader.setContentView(R.layout.dialog_ruta);
        dialogLoader.setCancelable(true);
        dialogLoader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout botonWaze = dialogLoader.findViewById(R.id.LyWaze);
        botonWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRutaWaze();
            }
        });
        LinearLayout botonMaps = dialogLoader.findViewById(R.id.LyMaps);
        botonMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRutaGoogle();
            }
        });



        Button botonv = dialogLoader.findViewById(R.id.button_cancelar);
        botonv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLoader.dismiss();
            }
        });
        dialogLoader.show();
    }

    public void openRutaGoogle(){
        // Coordinates are joined into a navigation query, for example latitude -12.1 and longitude
        // -77.03 give "google.navigation:q=-12.1,-77.03"; setPackage limits the intent to the
        // Google Maps app.
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+mLocal.getLatitud()+","+mLocal.getLongitud());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
        dialogLoader.dismiss();
    }


    public void openRutaWaze(){
        try
        {
            String url = "waze://?ll="+mLocal.getLatitud()+","+mLocal.getLongitud()+"&navigate=yes";

            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
            startActivity( intent );
        }
        catch ( ActivityNotFoundException ex  )
        {
            // Reached when no app handles the waze scheme; the user gets the no_app message
            // instead of a crash.
            final AlertDialog.Builder dialog = new AlertDialog.Builder( this );
            dialog.setMessage(getString(R.string.no_app)).setCancelable( false).setNeutralButton(
                    R.string.aceptar,
                    null).show();
        }
        // The directions dialog closes whether or not Waze opened.
        dialogLoader.dismiss();
    }



    @Override
    public void onInitService() {
        dialog = new MesaProgressDialog();
        dialog.setStringId(R.string.cargando);
        dialog.show(getSupportFragmentManager(), "frag_rating");
    }

    @Override
    public void onFinishService(String puntaje, String comentarioAsociado) {
        mLocal.setRating(Integer.parseInt(puntaje));
        mLocal.setComentarioAsociado(Integer.parseInt(comentarioAsociado));
        dialog.dismiss();
        if(detalleFragment!=null)detalleFragment.reloadRating(mLocal);
    }
    public void setDetalleFragment(DetalleFragment df){
        detalleFragment=df;
    }

    @Override
    public void onErrorService() {
        dialog.dismiss();
    }




    /**
     * Sends a like off the main thread. doInBackground returns null on success or a message on
     * failure, and onPostExecute shows an alert only for a non-null message. Its own dialog field
     * hides the activity's rating dialog inside this class.
     */
    private class LikeTask extends AsyncTask<Bundle, Void, String> {
        private MesaProgressDialog dialog = new MesaProgressDialog();

        public LikeTask() {
            dialog.setStringId(R.string.cargando);
        }

        @Override
        protected void onPreExecute() {
            dialog.show(getSupportFragmentManager(), "frag_enviar_like");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            String exceptionMessage = null;
            try {
                // The bundle built by makeLike is passed to the gateway unchanged.
                LocalGateway.like(params[0]);
            } catch (GatewayException e) {
                exceptionMessage = e.getMessage();
            } catch (IOException e) {
                // Any IOException is reported with the generic no-network text instead of the
                // exception's message.
                exceptionMessage = getString(R.string.no_network_connection_toast);
            }

            return exceptionMessage;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            dialog.dismiss();
            if (aVoid != null) {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(LocalActivity.this);
                dialog.setMessage(aVoid).setCancelable(false).setNeutralButton(
                        R.string.aceptar, null).show();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads opinions into the activity's opinions field off the main thread. Its onPostExecute
     * shows the thank-you alert whatever doInBackground returned.
     */
    private class OpinionTask extends AsyncTask<Bundle, Void, String> {
        private MesaProgressDialog dialog = new MesaProgressDialog();

        public OpinionTask() {
            dialog.setStringId(R.string.cargando);
        }

        @Override
        protected void onPreExecute() {
            dialog.show(getSupportFragmentManager(), "frag_ver_opinion");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            String exceptionMessage = null;
            try {
                opinions = LocalGateway.opiniones(params[0]);
            } catch (GatewayException e) {
                exceptionMessage = e.getMessage();
            } catch (IOException e) {
                exceptionMessage = getString(R.string.no_network_connection_toast);
            }

            return exceptionMessage;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            dialog.dismiss();
            final AlertDialog.Builder dialog = new AlertDialog.Builder(LocalActivity.this);
            dialog.setMessage("Gracias por valorar este comentario").setCancelable(false).setNeutralButton(
                    R.string.aceptar,
                    null).show();
            super.onPostExecute(aVoid);
        }


    }


    /**
     * Opens the opinions list for one comment, passed under the same EXTRA_COMENTARIO key as
     * makeShowComment.
     */
    public void mostrarOpiniones(Comentario c) {

        Intent intent = new Intent(this, OpinionActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_COMENTARIO", c);

        startActivity(intent);
    }

    /**
     * The null check covers calls made before onCreate has created mProgress.
     */
    @Override
    public void startLoading() {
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

    /**
     * When storage write access is missing, this call only requests it with REQUEST_STORAGE and
     * does not show the sheet, so the user has to tap again. Otherwise the bottom sheet routes to
     * takeCamera or takeGallery.
     */
    public void openCamera() {
        MesaApp.firebaseTracking("Local", mLocal.getNombre(), "camara");
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            MiBottomSheetDialogFragment bottomSheetDialogFragment = MiBottomSheetDialogFragment.newInstance(new MiBottomSheetDialogFragment.MiBottomDelegate() {
                @Override
                public void onCamera() {
                    takeCamera();
                }

                @Override
                public void onGallery() {
                    takeGallery();
                }
            });
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "BSDialog");
        }
    }

    /**
     * Clears earlier temp files first, then needs the CAMERA permission; without it the call
     * requests permission with code 802 and launches nothing.
     */
    private void takeCamera() {

        MesaApp.firebaseTracking("Local", "foto", "camara");

        DiskUtil.deleteTemp();

        String title = getResources().getString(R.string.select_camera);

        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 802);
        } else {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // Creates the target file in the "Temp" album, and its path is stored before
                // launch because the camera result intent does not carry the image.
                File f = ImageUtil.setUpPhotoFile(mAlbumStorageDirFactory, "Temp");

                mCurrentPhotoPath = f.getAbsolutePath();
                Log.i("main", "onRestoreView onCamera = " + mCurrentPhotoPath);
                // FileProvider turns the file into a content Uri under the "pe.selriza.provider"
                // authority, and the camera app writes the full-size image there.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(LocalActivity.this,
                                "pe.selriza.provider", f));

                Intent chooser = Intent.createChooser(intent, title);
                // Grants the chosen camera app read access to that content Uri.
                chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(chooser,
                        TAKE_AVATAR_CAMERA_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
                mCurrentPhotoPath = null;
                Log.i("error", e.getMessage());

            }
        }
    }

    /**
     * Temp files are cleared here as well, and the same storage permission gate as openCamera
     * applies before the picker opens.
     */
    private void takeGallery() {

        MesaApp.firebaseTracking("Local", "foto", "galeria");

        DiskUtil.deleteTemp();

        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            String title = getResources().getString(R.string.select_gallery);
            // Opens any app that can return an image as content through a titled chooser.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, title),
                    TAKE_AVATAR_GALLERY_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult", "onActivityResult");

        switch (requestCode) {
            case TAKE_AVATAR_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    new ImageTask().execute();

                }
                break;
            case TAKE_AVATAR_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's Uri, handed to GalleryTask to resolve and process.
                    Uri selectedImageUri = data.getData();
                    GalleryTask galleryTask = new GalleryTask(selectedImageUri);
                    galleryTask.execute();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * Processes the camera file at mCurrentPhotoPath between startLoading and stopLoading, then
     * opens the review screen only if processing gave a non-empty path.
     */
    class ImageTask extends AsyncTask<Bundle, Void, String> {

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            // A null result is replaced by an empty MediaVO, whose missing path keeps
            // onPostExecute from opening the review screen.
            MediaVO mVO = ImageUtil.handleBigCameraPhoto(mCurrentPhotoPath, LocalActivity.this, null);
            if (mVO != null) {
                mediaVO = mVO;
            } else {
                Log.i("onActivityResult", "error photo");
                mediaVO = new MediaVO();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            stopLoading();
            // Requires a non-null MediaVO with a non-empty path; for example, a failed decode that
            // left the path null or "" shows nothing more.
            if (mediaVO != null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0)
                openRegisterReview();
        }
    }

    /**
     * Gallery counterpart of ImageTask; it keeps the picked Uri and fills mediaVO in the
     * background.
     */
    class GalleryTask extends AsyncTask<Bundle, Void, String> {

        Uri selectedImageUri;

        GalleryTask(Uri selectedImageUri) {
            this.selectedImageUri = selectedImageUri;
        }

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            // Before KitKat the content Uri is processed directly; later versions resolve a file path first
            if (Build.VERSION.SDK_INT < 19) {
                Log.i("llamado", "GALLERY");
                MediaVO mVO = ImageUtil.photoProcessing(LocalActivity.this, selectedImageUri);
                if (mVO != null) {
                    mediaVO = mVO;
                } else {
                    Log.i("onActivityResult", "error photo");
                    mediaVO = new MediaVO();
                }
            } else {
                // Resolves the content Uri to a file path and runs the same handler as the camera
                // flow; a null result here stays null, and onPostExecute's null check then skips
                // the review screen.
                String filePath = GetFilePathFromDevice.getPath(LocalActivity.this, selectedImageUri);
                mediaVO = ImageUtil.handleBigCameraPhoto(filePath, LocalActivity.this, null);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            stopLoading();
            if (mediaVO != null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0)
                openRegisterReview();
        }
    }

    /**
     * Error messages from presenters are shown through the shared MessageDialog helper with this
     * activity as context.
     */
    @Override
    public void showErrorDialog(String message) {
        MessageDialog.showMessageDialog(LocalActivity.this, message);
    }

    @Override
    public Boolean isViewExists() {
        return this.context() != null;
    }

    @Override
    public Context context() {
        return this;
    }


    /**
     * Passes the processed photo under IMAGE_CONTEXT and the venue under LOCAL_CONTEXT, so the
     * review screen gets both.
     */
    public void openRegisterReview() {
        Intent intent = new Intent(this, MSRegisterReviewActivity.class);
        intent.putExtra(LocalActivity.IMAGE_CONTEXT, mediaVO);
        intent.putExtra(LOCAL_CONTEXT, mLocal);
        startActivity(intent);
    }






    @Override
    public void onBackPressed() {
        // rdf is set from the fragment container. When it is null, back simply finishes; otherwise
        // LocalFragment decides what back does.
        if (rdf != null) {
            rdf.onBackPressed();
        } else {
            finish();
        }
    }





}
