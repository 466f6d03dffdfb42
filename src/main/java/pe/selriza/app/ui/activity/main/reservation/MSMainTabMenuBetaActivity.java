/*
 * Runs a bottom tab bar that swaps fragments into the main container, opens the pick-up and
 * experience screens, and shows the unread news and review counts kept in SessionStore. It also
 * lets the user take a photo or pick one from the gallery. The image is processed on a background
 * thread, and then the review form opens with the resulting media and the list that the subclass
 * supplies through getMyData. The camera file path is kept in mCurrentPhotoPath, which survives
 * recreation through the saved instance state and is read later by ImageTask. Both image tasks
 * write the shared mediaVO, which openRegisterReview sends. validationVersion blocks the screen
 * when the session records a newer app version than the one built in.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.ui.activity.MSRegisterReviewActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeNewsFragment;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeOnlineBetaFragment;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeReviewsFragment;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.app.util.photo.AlbumStorageDirFactory;
import pe.selriza.app.util.photo.BaseAlbumDirFactory;
import pe.selriza.app.util.photo.DiskUtil;
import pe.selriza.app.util.photo.FroyoAlbumDirFactory;
import pe.selriza.app.util.photo.ImageUtil;
import pe.selriza.app.util.photo.MediaVO;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.GetFilePathFromDevice;
import pe.selriza.server.model.group.Data;

/**
 * Abstract because each subclass must supply the Data whose list openRegisterReview passes to the
 * review form.
 */
public abstract class MSMainTabMenuBetaActivity extends BaseActivity {

    /**
     * Request codes. REQUEST_STORAGE goes with the storage permission request, and the two
     * TAKE_AVATAR codes are matched against results in onActivityResult.
     */
    private final int REQUEST_STORAGE = 801;
    private final int TAKE_AVATAR_GALLERY_REQUEST = 700;
    private final int TAKE_AVATAR_CAMERA_REQUEST = 701;
    @BindView(R.id.frExperience)
    public FrameLayout  frExperience;
    @BindView(R.id.frHome)
    public FrameLayout frHome;
    @BindView(R.id.frNews)
    public FrameLayout frNews;
    @BindView(R.id.frTogo)
    public FrameLayout frTogo;
    @BindView(R.id.frReviews)
    public FrameLayout frReviews;

    @BindView(R.id.imgReview)
    public ImageView imgReview;
    @BindView(R.id.txtReview)
    public TextView txtReview;

    @BindView(R.id.imgExperience)
    public ImageView  imgExperience;
    @BindView(R.id.txtExperience)
    public TextView  txtExperience;

    /**
     * Badge containers that loadBadge shows or hides; the TextViews below hold the count shown
     * inside them.
     */
    @BindView(R.id.llReviewBadge)
    View llReviewBadge;
    @BindView(R.id.llNovedadesBadge)
    View llNovedadesBadge;
    @BindView(R.id.txtReviewBadge)
    TextView  txtReviewBadge;
    @BindView(R.id.txtNovedadesBadge)
    TextView  txtNovedadesBadge;


    @BindView(R.id.imgHome)
    public ImageView  imgHome;

    @BindView(R.id.txtHome)
    public TextView  txtHome;
    @BindView(R.id.imgSocial)
    public ImageView  imgSocial;

    @BindView(R.id.txtSocial)
    public TextView  txtSocial;

    public interface SimpleDelegate{
        void onPre();
        void onBackground();
        void onPost();
    }

    /**
     * Calls the delegate at each AsyncTask phase: onPre and onPost on the main thread,
     * onBackground on the worker thread. It takes a BaseFragment.SimpleDelegate, not the
     * SimpleDelegate nested above.
     */
    private class SimpleTask extends AsyncTask<Bundle, Void, String> {
        BaseFragment.SimpleDelegate simpleDelegate;
        public SimpleTask(BaseFragment.SimpleDelegate simpleDelegate){
            this.simpleDelegate = simpleDelegate;
        }

        @Override
        protected void onPreExecute() {
            simpleDelegate.onPre();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            simpleDelegate.onBackground();
            // The result is always null, so onPostExecute receives null and only forwards to the
            // delegate.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            simpleDelegate.onPost();
            super.onPostExecute(result);
        }
    }
    protected boolean changeCountry;
    protected String codigoPais;

    /**
     * Forwards the lifecycle to this screen's presenter and to the app-wide location presenter,
     * each only when it exists; onStop mirrors this.
     */
    @Override protected void onStart() {
        super.onStart();
        if(getPresenter()!=null)
            getPresenter().onStart();
        if(MesaApp.getInstance().getLocationInAppPresenter()!=null)
            MesaApp.getInstance().getLocationInAppPresenter().onStart();
    }

    @Override
    protected void setupView() {
        // FROYO is API 8, so the branch picks which album directory factory ImageUtil uses when it
        // creates the camera file in takeCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        else
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(getPresenter()!=null)
            getPresenter().onStop();
        if(MesaApp.getInstance().getLocationInAppPresenter()!=null)
            MesaApp.getInstance().getLocationInAppPresenter().onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation, because the activity can be destroyed
        // while the camera app is in front and ImageTask needs the path afterwards.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved path is restored only if none is set, so a path assigned before the restore is
        // not replaced.
        if (mCurrentPhotoPath == null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }
    /**
     * Runs the delegate through a new SimpleTask. Each call creates a separate task, because an
     * AsyncTask can execute only once.
     */
    public void startDelegate(BaseFragment.SimpleDelegate delegate){
        new SimpleTask(delegate).execute();
    }
    /**
     * The fragment most recently placed in fragment_main_container by openHome, openReviews or
     * openNews.
     */
    protected Fragment mCurrentFragment;

    /**
     * Reads both counts from SessionStore as strings and toggles each badge on its own.
     * openReviews and openNews call it right after zeroing their count, so that badge hides.
     */
    public void loadBadge(){
        String newNovedades =    SessionStore.getInstance(MesaApp.getContext()).getBadgeNews();
        String newReviews =      SessionStore.getInstance(MesaApp.getContext()).getBadgeReviews();

        // A count of "" or "0" hides the badge. Any other string, for example "3", is shown as is
        // without being parsed.
        if(newNovedades.length() == 0 || newNovedades.compareTo("0")==0) {
            llNovedadesBadge.setVisibility(View.GONE);
        }
        else {
            llNovedadesBadge.setVisibility(View.VISIBLE);
            txtNovedadesBadge.setText(newNovedades);
        }


        if(newReviews.length() == 0 || newReviews.compareTo("0")==0) {
            llReviewBadge.setVisibility(View.GONE);
        }
        else {
            llReviewBadge.setVisibility(View.VISIBLE);
            txtReviewBadge.setText(newReviews);
        }

    }


    /**
     * Opens the pick-up list with filtering on and the take-out flag set. goToDelivery differs
     * only in setting the delivery flag, and both log the same tracking label.
     */
    public void goToTakeOut(){
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        args.putBoolean("BUNDLE_IS_TAKE_OUT", true);
        MesaApp.firebaseTracking("main", "menu inferior", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }
    public void goToDelivery(){
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        args.putBoolean("BUNDLE_IS_DELIVERY", true);
        MesaApp.firebaseTracking("main", "menu inferior", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }


    public void openExperience(){
        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");
        startActivity(new Intent(this, MSMainExperienceActivity.class));
    }

    /**
     * Every tab switcher paints all four tab icons and labels black first, then the chosen tab
     * pink, so exactly one tab stays highlighted whatever was selected before.
     */
    public void openHome(){

        imgHome         .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtHome         .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgSocial       .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtSocial       .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgReview       .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtReview       .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgExperience   .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtExperience         .setTextColor(ContextCompat.getColor(this, R.color.black));

        imgHome.setColorFilter(ContextCompat.getColor(this, R.color.pink));
        txtHome.setTextColor(ContextCompat.getColor(this, R.color.pink));

        MesaApp.firebaseTracking("main", "menu inferior", "inicio");
        mCurrentFragment = MSHomeOnlineBetaFragment.newInstance();
        // commitAllowingStateLoss does not throw if the activity state was already saved; in that
        // case the replacement can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, mCurrentFragment)
                .commitAllowingStateLoss();
    }

    public void openReviews(){
        imgHome .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtHome .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgSocial.setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtSocial.setTextColor(ContextCompat.getColor(this, R.color.black));
        imgReview       .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtReview       .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgExperience   .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtExperience         .setTextColor(ContextCompat.getColor(this, R.color.black));


        imgReview       .setColorFilter(ContextCompat.getColor(this, R.color.pink));
        txtReview       .setTextColor(ContextCompat.getColor(this, R.color.pink));

        MesaApp.firebaseTracking("main", "menu inferior", "comentarios de comensales");
        // Zeroing the stored count before loadBadge hides the reviews badge as soon as the tab
        // opens.
        SessionStore.getInstance(MesaApp.getContext()).setBadgeReviews("0");
        loadBadge();
        mCurrentFragment = MSHomeReviewsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, mCurrentFragment)
                .commitAllowingStateLoss();
    }

    public void openNews(){
        SessionStore.getInstance(MesaApp.getContext()).setBadgeNews("0");
        loadBadge();
        imgHome .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtHome .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgSocial.setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtSocial.setTextColor(ContextCompat.getColor(this, R.color.black));
        imgReview       .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtReview       .setTextColor(ContextCompat.getColor(this, R.color.black));
        imgExperience   .setColorFilter(ContextCompat.getColor(this, R.color.black));
        txtExperience         .setTextColor(ContextCompat.getColor(this, R.color.black));



        imgSocial       .setColorFilter(ContextCompat.getColor(this, R.color.pink));
        txtSocial       .setTextColor(ContextCompat.getColor(this, R.color.pink));
        MesaApp.firebaseTracking("main", "menu inferior", "noticias");

        // The news fragment always starts from an empty list here.
        mCurrentFragment = MSHomeNewsFragment.newInstance(new ArrayList<>());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, mCurrentFragment)
                .commitAllowingStateLoss();
    }



    /**
     * Absolute path of the file the camera writes into. It is set by takeCamera, cleared on
     * failure, and read by ImageTask.
     */
    private String mCurrentPhotoPath;
    private void takeCamera(){
        MesaApp.firebaseTracking("main", "comentario", "camara");
        // This runs before the permission check, so it happens even when the call ends in a
        // permission request.
        DiskUtil.deleteTemp();
        if(ContextCompat.checkSelfPermission(MSMainTabMenuBetaActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Only the permission is requested here; the user has to trigger the action again
            // after granting it.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    802);
        }else{
            String sTitle = getResources().getString(R.string.select_camera);
            Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // The file is created before the camera opens and passed as EXTRA_OUTPUT through a
                // FileProvider content Uri, so the full-size image lands at mCurrentPhotoPath.
                File f = ImageUtil.setUpPhotoFile(mAlbumStorageDirFactory, "Temp");
                mCurrentPhotoPath = f.getAbsolutePath();
                Log.i( "main","onRestoreView onCamera = " + mCurrentPhotoPath );
                newIntent.putExtra( MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile( this, "pe.selriza.provider", f ) );
                startActivityForResult(Intent.createChooser( newIntent, sTitle ), TAKE_AVATAR_CAMERA_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, the path is cleared and no chooser is shown.
                mCurrentPhotoPath = null;
                Log.i("error", e.getMessage());
            }
        }
    }
    private void takeGallery(){
        MesaApp.firebaseTracking("main", "comentario", "galeria");
        DiskUtil.deleteTemp();
        if( ContextCompat.checkSelfPermission(MSMainTabMenuBetaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        }else {
            String sTitle = getResources().getString(R.string.select_gallery);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, sTitle), TAKE_AVATAR_GALLERY_REQUEST);
        }
    }

    /**
     * Latest processed image. ImageTask and GalleryTask overwrite it on their worker threads, and
     * openRegisterReview sends it as the IMAGE_CONTEXT extra.
     */
    private MediaVO mediaVO = new MediaVO();
    /**
     * Sends the current mediaVO and the welcome list from getMyData to the review form, under the
     * extra keys that form reads.
     */
    public void openRegisterReview(){
        Intent intent = new Intent(this, MSRegisterReviewActivity.class);
        intent.putExtra("IMAGE_CONTEXT",mediaVO);
        intent.putParcelableArrayListExtra("LOCALS", getMyData().getBienvenidos());
        startActivity(intent);
    }

    // Versions are compared as base-1000 numbers built from their dotted parts
    @Override protected boolean validationVersion(){
        String lastVersion = SessionStore.getInstance(MesaApp.getContext()).getLastVersionApp();
        // The built-in version of this app, compared against the last version stored in the
        // session.
        String versionAppActual = "2.30.0";

        // A missing or empty stored version skips the check, and the method returns true.
        if(lastVersion != null && lastVersion.length() > 0){
            String[] valsli = versionAppActual.split("\\.");
            String[] vals2 = lastVersion.split("\\.");
            double actual = 0;
            double last   = 0;
            // Place weights are 1000^(2-i). For example, "2.30.0" gives 2·1,000,000 + 30·1000 + 0
            // = 2,030,000, and a stored "2.31" gives 2,031,000, which is larger. A fourth part
            // gets a fractional weight, and a non-numeric part makes Integer.parseInt throw
            // NumberFormatException, which is not caught here.
            for(int i = 0; i < valsli.length; i++){
                double p = Integer.parseInt(valsli[i]);
                actual = actual + p * Math.pow(1000, 2-i);
            }
            for(int i = 0; i < vals2.length; i++){
                double p = Integer.parseInt(vals2[i]);
                last = last + p * Math.pow(1000, 2-i);
            }


            // Only a strictly newer stored version shows the update dialog; equal versions pass.
            if(actual<last){
                MessageDialog.showMessageDialog(
                        this,
                        getString(R.string.attention),
                        getString(R.string.msg_update_app),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String appName = getPackageName();
                                try {
                                    // Tries the store app's market scheme first and falls back to
                                    // the web store page when no activity handles it. In both
                                    // cases finish closes this screen.
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appName)));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + appName)));
                                }
                                finish();
                            }
                        }
                );
                // false tells the caller the version check failed while the dialog is still
                // showing.
                return false;
            }

        }
        return true;
    }

    /**
     * Chosen in setupView, so setupView must run before takeCamera uses it.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult","onActivityResult");
        switch( requestCode ){

            case TAKE_AVATAR_CAMERA_REQUEST:
                // A successful camera capture is processed from mCurrentPhotoPath; the returned
                // Intent is not read.
                if( resultCode == Activity.RESULT_OK ){
                    new ImageTask().execute();
                }
                break;

            case TAKE_AVATAR_GALLERY_REQUEST:
                // A cancelled gallery pick returns without calling super, unlike unknown request
                // codes, which fall through to the default branch.
                if( resultCode != Activity.RESULT_OK ) {
                    return;
                }

                final Uri selectedImageUri = data.getData();
                new GalleryTask(selectedImageUri).execute();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Scales or processes the captured photo off the main thread with a loading indicator on. It
     * then opens the review form only if the result has a non-empty path, so a failed capture
     * leaves the user on this screen.
     */
    class ImageTask extends AsyncTask<Bundle, Void, String> {
        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            // When processing returns null, mediaVO becomes an empty MediaVO, and the path check
            // in onPostExecute then skips the review form.
            MediaVO vo = ImageUtil.handleBigCameraPhoto(mCurrentPhotoPath, MSMainTabMenuBetaActivity.this, null);
            if(vo != null){
                mediaVO = vo;
            }else{
                Log.i("onActivityResult","error photo");
                mediaVO = new MediaVO();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            stopLoading();
            if(mediaVO !=null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0){
                openRegisterReview();
            }
        }
    }

    /**
     * Same flow as ImageTask, but the source is the Uri returned by the gallery chooser.
     */
    class GalleryTask extends AsyncTask<Bundle, Void, String> {
        Uri selectedImageUri;

        GalleryTask(Uri selectedImageUri){
            this.selectedImageUri = selectedImageUri;
        }
        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            MediaVO vo = null;
            // Below API 19, ImageUtil.photoProcessing reads the image from the Uri directly. From
            // 19 on, the Uri is first resolved to a file path and handled like a camera photo.
            if (Build.VERSION.SDK_INT < 19) {
                Log.i("llamado", "GALLERY");
                vo = ImageUtil.photoProcessing(MSMainTabMenuBetaActivity.this, selectedImageUri);
                if(vo != null){
                    mediaVO = vo;
                }else{
                    Log.i("onActivityResult","error photo");
                    mediaVO = new MediaVO();
                }

            }else{
                String selectedImagePath = GetFilePathFromDevice.getPath(MSMainTabMenuBetaActivity.this, selectedImageUri);
                vo = ImageUtil.handleBigCameraPhoto(selectedImagePath, MSMainTabMenuBetaActivity.this, null);
                // On this branch a null result is stored as is; the null check in onPostExecute
                // keeps the review form from opening.
                mediaVO = vo;
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            stopLoading();
            if(mediaVO !=null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0){
                openRegisterReview();
            }
        }
    }

    /**
     * Supplies the data whose getBienvenidos list is sent with each review.
     */
    protected abstract Data getMyData();
}
