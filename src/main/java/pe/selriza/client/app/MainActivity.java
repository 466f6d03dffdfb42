/*
 * Runs the app's main screen and the flows started from it. On setup it may refresh the country
 * list and the public IP when at least four hours have passed since the stored timestamp. It then
 * creates the presenters and either sends a logged-out user to login or shows the loader fragment
 * and registers the push token. After that it asks LoaderPresenter for the home data, which
 * onSuccess stores in mData before swapping in the home fragment. The bottom-menu methods replace
 * the fragment in fragment_main_container and remember it in mCurrentFragment. Camera and gallery
 * picks pass through permission checks, a bottom sheet and background tasks that fill mediaVO
 * before the review screen opens.
 */
package pe.selriza.client.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.Random;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.MSCity;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.LoaderPresenter;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.ui.activity.MSLoginActivity;
import pe.selriza.app.ui.activity.MSRegisterReviewActivity;
import pe.selriza.app.ui.fragment.LastMinuteFragment;
import pe.selriza.app.ui.fragment.MSLoaderFragment;
import pe.selriza.app.ui.fragment.MSMainFragment;
import pe.selriza.app.ui.fragment.MSNewsTempFragment;
import pe.selriza.app.ui.fragment.MSReviewsFragment;
import pe.selriza.app.ui.fragment.MiBottomSheetDialogFragment;
import pe.selriza.app.ui.fragment.main.error.MSErrorFragment;
import pe.selriza.app.ui.viewmodel.ILoaderView;
import pe.selriza.app.util.photo.AlbumStorageDirFactory;
import pe.selriza.app.util.photo.BaseAlbumDirFactory;
import pe.selriza.app.util.photo.DiskUtil;
import pe.selriza.app.util.photo.FroyoAlbumDirFactory;
import pe.selriza.app.util.photo.ImageUtil;
import pe.selriza.app.util.photo.MediaVO;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.GetFilePathFromDevice;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataPais;

/**
 * Acts as the ILoaderView for LoaderPresenter and receives its callbacks. It hosts every screen of
 * the bottom menu in the single fragment_main_container, so the open methods always replace rather
 * than add.
 */
public class MainActivity extends BaseActivity implements ILoaderView {

    private static final String TAG = "MainActivity";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Equals the literal 0 that requestLocationPermission passes to requestPermissions, so the
     * location answer reaches the REQUEST_LOCATION case in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 0;
    private Context context;
    private LatLng positionUser;
    private String regid;
    /**
     * Set only by the open methods. The default case of onRequestPermissionsResult forwards to it,
     * and refreshNetflix casts it to MSMainFragment, so refreshNetflix needs openHome to have run
     * last.
     */
    private Fragment mCurrentFragment;
    private SessionStore ss;
    /**
     * Filled in procesoUsuario from the app version and stored with the push token once the
     * backend accepts it.
     */
    private int currentVersion;
    LoaderPresenter loaderPresenter;
    ProgressDialog dialog;
    /**
     * Set by onSuccess. openSocial and openRegisterReview read lists from it, so both need
     * onSuccess to have run first.
     */
    private Data mData;
    /**
     * Written by PaisTask on a background thread and read by onSuccesIP. While it is still null,
     * onSuccesIP saves nothing.
     */
    private ArrayList<MSCountry> mPaises;

    private AlbumStorageDirFactory mAlbumStorageDirFactory;
    /**
     * Replaced by ImageTask or GalleryTask in the background and read on the main thread in
     * onPostExecute and openRegisterReview.
     */
    private MediaVO mediaVO ;

    /**
     * Set by onFinish so that getPresenter stops creating a new LocationPresenter.
     */
    private boolean end = false;

    private final int TAKE_AVATAR_GALLERY_REQUEST = 700;
    private final int TAKE_AVATAR_CAMERA_REQUEST = 701;
    private final int REQUEST_STORAGE = 801;

    private LocationPresenter locationInAppPresenter;
    /**
     * Path of the file the camera app writes to. It is kept in the saved instance state so that
     * ImageTask can still find the photo if the activity is recreated while the camera is open.
     */
    private String mCurrentPhotoPath;
    public MainActivity() {
        mediaVO = new MediaVO();
        // Stays null until setupView picks a factory.
        mAlbumStorageDirFactory = null;
    }

    /**
     * Takes the logged-in branch or the login branch. loadServiceInicio is called after both.
     */
    public void procesoUsuario() {

        if (ss.isUserLoggedIn()) {
            // The loader fragment is only placed when the layout has the container.
            if (findViewById(R.id.fragment_main_container) != null) {
                reloadMain();
            }
            currentVersion = Utils.getAppVersion(context);

            // The token arrives asynchronously, so regid is set inside this callback. The log that
            // follows may still read the earlier value.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful()){
                        regid = task.getResult();
                        Log.d(TAG, "Refreshed token: " + regid);
                        // A null or empty token is neither stored nor sent to the backend.
                        if (regid != null && !regid.isEmpty()) {
                            SessionStore.getInstance(MesaApp.getContext()).setTokenPushFirebase(regid);
                            Log.i("loglog", "token2 = " + regid);
                            // Both regid and currentVersion are set by this point, and the
                            // background registration reads them.
                            registerTokenPushInBackground();
                        }
                    }


                }
            });

            Log.i("loglog", "tokenPush2 = " + regid);

            // The outcome of the topic subscription is only logged.
            FirebaseMessaging.getInstance().subscribeToTopic("new-testing")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            String msg = "Subscribed";
                            if (!task.isSuccessful()) {
                                msg = "Subscribe failed";
                            }
                            Log.d(TAG, msg);
                        }
                    });


        } else {
            // A logged-out user is sent to the login screen and this activity finishes.
            Intent refresh = new Intent(context, MSLoginActivity.class);
            startActivity(refresh);
            finish();
        }

        loadServiceInicio();

    }

    /**
     * Builds the query for the home data. Keys are added only when a value exists: with no known
     * position there are no latitud or longitud entries, and with no country or city stored in the
     * session the matching code entry is left out.
     */
    private void loadServiceInicio() {
        HashMap<String, String> query = new HashMap<>();

        if (MesaApp.getInstance().positionUser != null) {
            query.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            query.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
        }

        query.put("token", SessionStore.getInstance(getApplicationContext()).getToken());
        query.put("versionApp", Utils.getVersionName(getBaseContext()));
        query.put("idioma", Utils.getIdioma());
        if (SessionStore.getInstance(MesaApp.getContext()).getCountry() != null) {
            query.put("codigoPais", SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion());
        }
        if (SessionStore.getInstance(MesaApp.getContext()).getDept() != null) {
            query.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
        }

        getLoaderPresenter().getMainInit(query);

    }

    /**
     * Creates the presenter on first use and reuses it afterwards.
     */
    public LoaderPresenter getLoaderPresenter() {
        if (loaderPresenter == null) {
            loaderPresenter = new LoaderPresenter(this, new LocalIteractor());
        }
        return loaderPresenter;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Takes the saved path only when this instance has none yet, so a path set before the
        // restore is kept.
        if (mCurrentPhotoPath == null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    /**
     * Returns false whenever Play Services is unavailable, but calls finish() only when the error
     * cannot be recovered by the user.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Registers the push token with the backend in the background and
     * stores it together with the app version in the session.
     */

    private void registerTokenPushInBackground() {
        // The network retries below can sleep for many seconds, so they run off the main thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    msg = "Device registered, registration ID=" + regid;

                    // The token and version go to the session only after the backend call
                    // succeeds. A failure leaves them unsaved, so the next login attempt sends
                    // them again.
                    if (sendRegistrationIdToBackend()) {
                        // Persist the regID - no need to register again.
                        ss.setTokenPush(regid, currentVersion);
                    } else {
                        msg = "Error pu: registration not completed";
                    }

                } catch (GatewayException ex) {
                    // A GatewayException from the gateway ends all attempts at once with no retry.
                    msg = "Error pu:" + ex.getMessage();
                }
                Log.i("loglog", "msg push = " + msg);
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Log.i(TAG, msg);
            }
        };

        task.execute(null, null, null);
    }

    /**
     * The first wait is 2000 plus a random 0 to 999 ms and doubles after each failure. With a
     * start of 2500 the waits are 2500, 5000, 10000 and 20000 ms: four sleeps across five
     * attempts.
     */
    private final static int BACKOFF_MILLI_SECONDS = 2000;
    private final static int MAX_ATTEMPTS = 5;
    private final static Random random = new Random();

    /**
     * Sends the registration ID to the backend, retrying with exponential back-off.
     *
     * @throws GatewayException
     */
    private boolean sendRegistrationIdToBackend() throws GatewayException {
        // Every attempt sends the same bundle: the session token, the push token, the language and
        // the firebase flag.
        Bundle bundle = new Bundle();
        bundle.putString("token", ss.getToken());
        bundle.putString("tokenpush", regid);
        bundle.putString("idioma", Utils.getIdioma());
        bundle.putString("firebase", "1");
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");
            try {
                // Success on any attempt returns true right away.
                MainGateway.registerGCM(bundle);
                return true;
            } catch (IOException e) {
                // Retries on any I/O error.
                Log.e(TAG, "Failed to register on attempt " + i, e);
                // After the fifth failure the loop ends without sleeping, and the method returns
                // false.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // The interrupt flag is set again so the thread's owner can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        return false;
    }

    /**
     * Without fine-location permission the loader fragment is shown later from the permission
     * result. With the permission it is shown now.
     */
    public void reloadMain() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            showMainFragment();
        }
    }

    private void showMainFragment() {
        // commitAllowingStateLoss lets the swap run after onSaveInstanceState too, at the cost of
        // possibly losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container,
                MSLoaderFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void requestLocationPermission() {
        // Below Android M nothing is requested here, so no permission callback follows and the
        // loader fragment is not shown from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    /**
     * Routes permission answers by request code. The camera request code 802 has no case of its
     * own, so it falls to default and is passed to mCurrentFragment and then to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("result", "REQUEST_OTRO");
        Log.i("result", "requestCode = " + requestCode);
        switch (requestCode) {
            case REQUEST_LOCATION:
                // The location presenter is started whatever the answer, and both outcomes show
                // the loader fragment.
                getPresenter().onStart();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMainFragment();
                } else {
                    showMainFragment();
                }
                break;
            case REQUEST_STORAGE:
                // A storage answer, granted or denied, opens nothing. The user has to tap the
                // camera entry again.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "Call Permission Not Granted");
                }
                break;
            default:
                // mCurrentFragment has to be set by one of the open methods before an unmatched
                // request code arrives here.
                mCurrentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each open method logs a tracking event, creates a new fragment, makes it current and swaps
     * it into the container.
     */
    public void openLastMinute() {
        MesaApp.firebaseTracking("main", "menu inferior", "last minute");
        mCurrentFragment = LastMinuteFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, mCurrentFragment).commitAllowingStateLoss();
    }

    public void refreshNetflix() {
        MesaApp.firebaseTracking("main", "refresh", "Netflix");
        ((MSMainFragment) mCurrentFragment).loadNetflix();

    }

    public void openHome() {
        Log.i("openHome", "openHome");
        MesaApp.firebaseTracking("main", "menu inferior", "inicio");
        mCurrentFragment = MSMainFragment.newInstance(mData);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, mCurrentFragment).commitAllowingStateLoss();
    }

    public void openReviews() {
        MesaApp.firebaseTracking("main", "menu inferior", "comentarios de comensales");
        mCurrentFragment = MSReviewsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, mCurrentFragment).commitAllowingStateLoss();
    }

    public void openSocial() {
        MesaApp.firebaseTracking("main", "menu inferior", "noticias");
        // Reads the sponsored list from mData, so this needs onSuccess to have run.
        mCurrentFragment = MSNewsTempFragment.newInstance(this.mData.getPatrocinados());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, mCurrentFragment).commitAllowingStateLoss();
    }

    /**
     * Asks for storage permission first. Only once it is granted does the bottom sheet appear,
     * where the user picks camera or gallery.
     */
    public void openCamera() {

        MesaApp.firebaseTracking("main", "menu inferior", "camara");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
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

    /*
	 * Camara y Galeria
	 */
    private void takeCamera() {
        // Temporary files are cleared before a new temp photo file is made.
        MesaApp.firebaseTracking("main", "comentario", "camara");
        DiskUtil.deleteTemp();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // No tiene el permiso. Puedes pedirlo al usuario y manejar su respuesta
            // en onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 802);
        } else {
            String title = getResources().getString(R.string.select_camera);
            // Determine Uri of camera image to save.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // Creates the file the camera app writes to. Its path is kept in mCurrentPhotoPath
                // because the camera result carries no image data back.
                File photoFile = ImageUtil.setUpPhotoFile(mAlbumStorageDirFactory, "Temp");
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                Log.i("main", "onRestoreView onCamera = " + mCurrentPhotoPath);
                // The camera app gets a content Uri from FileProvider. The authority string has to
                // match the provider the app declares.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "pe.selriza.provider", photoFile));
                startActivityForResult(Intent.createChooser(intent, title), TAKE_AVATAR_CAMERA_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, the path is cleared and no camera intent is
                // started.
                mCurrentPhotoPath = null;
                Log.i("error", e.getMessage());
            }
        }
    }

    private void takeGallery() {
        MesaApp.firebaseTracking("main", "comentario", "galeria");
        DiskUtil.deleteTemp();
        // Checks storage permission again because this path can be reached without going through
        // openCamera's check.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        } else {
            String title = getResources().getString(R.string.select_gallery);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, title), TAKE_AVATAR_GALLERY_REQUEST);
        }
    }

    @Override
    public void onSuccesMain(Data data) {

    }

    /**
     * Stores the home data and immediately shows the home fragment built from it.
     */
    public void onSuccess(Data data) {
        this.mData = data;
        openHome();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult", "onActivityResult");
        switch (requestCode) {
            case TAKE_AVATAR_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery result carries the chosen image's Uri, which is handed to
                    // GalleryTask.
                    Uri selectedImageUri = data.getData();
                    new GalleryTask(selectedImageUri).execute();
                }
                break;
            case TAKE_AVATAR_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no Uri. ImageTask reads the file at
                    // mCurrentPhotoPath.
                    new ImageTask().execute();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Processes the camera photo off the main thread. A loader is shown from onPreExecute until
     * onPostExecute.
     */
    class ImageTask extends AsyncTask<Bundle, Void, String> {

        public ImageTask() {
        }

        @Override
        protected String doInBackground(Bundle... params) {
            MediaVO mediaVOTemp = ImageUtil.handleBigCameraPhoto(mCurrentPhotoPath, MainActivity.this, null);
            if (mediaVOTemp != null) {
                mediaVO = mediaVOTemp;
            } else {
                Log.i("onActivityResult", "error photo");
                // On failure mediaVO becomes an empty MediaVO, whose missing path makes
                // onPostExecute skip the review screen.
                mediaVO = new MediaVO();
            }

            return "";
        }

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            stopLoading();
            // The review screen opens only for a non-empty image path.
            if (mediaVO != null && mediaVO.getPath()!= null && mediaVO.getPath().length() > 0) {
                openRegisterReview();
            }
        }
    }

    class GalleryTask extends AsyncTask<Bundle, Void, String> {
        Uri selectedImageUri;

        GalleryTask(Uri selectedImageUri) {
            this.selectedImageUri = selectedImageUri;
        }

        @Override
        protected String doInBackground(Bundle... params) {
            // Below API 19 the Uri goes straight to photoProcessing. From 19 on it is first
            // resolved to a file path and handled like a camera photo.
            if (Build.VERSION.SDK_INT < 19) {
                Log.i("llamado", "GALLERY");
                MediaVO mediaTempVO = ImageUtil.photoProcessing(MainActivity.this, selectedImageUri);
                if (mediaTempVO != null) {
                    mediaVO = mediaTempVO;
                } else {
                    Log.i("onActivityResult", "error photo");
                    mediaVO = new MediaVO();
                }
            } else {
                String filePath = GetFilePathFromDevice.getPath(MainActivity.this, selectedImageUri);

                // This branch has no fallback, so mediaVO can be null here. The null check in
                // onPostExecute covers that.
                mediaVO = ImageUtil.handleBigCameraPhoto(filePath, MainActivity.this, null);
            }
            return "";
        }

        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {
            stopLoading();
            if (mediaVO != null && mediaVO.getPath()!= null && mediaVO.getPath().length() > 0) {
                openRegisterReview();
            }

        }
    }

    @Override
    public void showErrorFinishDialog(String message) {
        // Replaces the container with an error fragment whose retry reruns the whole setupView.
        // The listener's writeToParcel writes nothing into the parcel.
        MSErrorFragment fragment = MSErrorFragment.newInstance(new MSErrorFragment.ErrorListener() {
            @Override
            public void onAgain() {
                setupView();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }, message, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, fragment).commitAllowingStateLoss();
    }


    /**
     * Maps the IP lookup's country and region codes onto the loaded country list and saves the
     * chosen country and department in the session.
     */
    @Override
    public void onSuccesIP(IPResponse data) {
        if (mPaises != null) {
            MSCountry pais = null;
            String nombreDepartamento = "";
            String abreviacionDepartamento = "";
            // Every country is scanned with no early exit, so the last matching country wins. The
            // region code is matched only against the departments of a matching country, and
            // again the last match wins.
            for (MSCountry temp : mPaises) {
                if (data.getCountryCode().compareTo(temp.getAbreviacion()) == 0) {
                    pais = temp;
                }
                if (data.getCountryCode().compareTo(temp.getAbreviacion()) == 0 && temp.getDepartamentos() != null) {
                    for (MSCity tempDept : temp.getDepartamentos()) {
                        if (data.getRegionCode().compareTo(tempDept.getAbbreviation()) == 0) {
                            abreviacionDepartamento = tempDept.getAbbreviation();
                            if (tempDept.getName() != null) {
                                nombreDepartamento = tempDept.getName();
                            } else {
                                nombreDepartamento = "";
                            }
                        }
                    }
                }

            }

            // Departments are only picked up inside a matching country. When no country matched,
            // the name and abbreviation are still empty strings here, so the fallback saves an
            // empty city.
            if (pais == null) {
                // Falls back to the first entry with code PE. If there is none, nothing is saved.
                Optional<MSCountry> optionalPais = mPaises.stream()
                        .filter(min -> "PE".equals(min.getAbreviacion()))
                        .findFirst(); // se obtiene el primer valor
                if (optionalPais.isPresent()){
                    SessionStore.getInstance(MesaApp.getContext()).saveCountry(optionalPais.get());
                    MSCity city = new MSCity(nombreDepartamento, abreviacionDepartamento);
                    SessionStore.getInstance(MesaApp.getContext()).saveDept(city);
                }
            } else {
                SessionStore.getInstance(MesaApp.getContext()).saveCountry(pais);
                MSCity city = new MSCity(nombreDepartamento, abreviacionDepartamento);
                SessionStore.getInstance(MesaApp.getContext()).saveDept(city);
            }
        }

    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void onSuccesPais(ArrayList<MSCountry> data) {
        Log.i(" asd", " asd");
    }

    @Override
    public void onTokenError() {

    }

    @Override
    public void onSuccesGetData(Usuario usuario) {

    }

    /**
     * Sends the processed image and the welcome list from mData to the review activity, so mData
     * has to be set.
     */
    public void openRegisterReview() {
        Intent intent = new Intent(this, MSRegisterReviewActivity.class);
        intent.putExtra("IMAGE_CONTEXT", mediaVO);
        intent.putParcelableArrayListExtra("LOCALS", mData.getBienvenidos());
        startActivity(intent);
    }

    @Override
    protected LocationPresenter getPresenter() {
        // After onFinish has set end, this returns null instead of creating a new presenter.
        if (locationInAppPresenter == null && !end) {
            locationInAppPresenter = new LocationPresenter(this);
        }
        return locationInAppPresenter;
    }

    public LocationPresenter getLocationInAppPresenter() {
        return getPresenter();
    }

    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms. The product fits in an int before it is widened to long.
     */
    private static final long FOUR_HOURS_IN_MILLIS = 4 * 60 * 60 * 1000;
    private boolean isIpTaskExecuted = false;

    /**
     * Runs as the activity sets up and again on a restore or an error retry. The refresh tasks
     * start before the task-root check, so a non-root instance still starts them before it
     * finishes.
     */
    @Override
    protected void setupView() {


        Intent intentExtra = getIntent();


        if (hasFourHoursPassed()) {
            System.out.println("Han pasado 4 horas.");
            // Loads the country list in the background into mPaises, which onSuccesIP needs.
            PaisTask task = new PaisTask();
            task.execute();
            // Carga el IP público al abrir la app
            if (intentExtra.hasExtra("isIpTaskExecuted")) {
                // containsKey is true whenever the extra exists, whatever its value, so any such
                // extra skips the IP lookup.
                isIpTaskExecuted = intentExtra.getExtras().containsKey("isIpTaskExecuted");
            }
            if (!isIpTaskExecuted) {
                new GetPublicIPTask().execute();
                isIpTaskExecuted = true;
            }

        }

        // An instance that is not the task root finishes here, before presenters, filters or the
        // session are touched.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setupLoader();
        getPresenter().onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        // Filters are reset and the user flow runs only when validationVersion passes.
        if (validationVersion()) {
            MesaApp.FILTRO_CIUDAD = "";
            MesaApp.FILTRO_COMIDA = "";
            MesaApp.FILTRO_ESTRELLAS = "";
            MesaApp.FILTRO_PROMOS = false;
            MesaApp.FILTRO_PUNTOS = false;
            context = getApplicationContext();

            intentExtra.getAction();

            // Check device for Play Services APK.
            if (checkPlayServices()) {
                // Both outcomes of the Play Services check set the session store and run the user
                // flow the same way.
                ss = SessionStore.getInstance(context);
                procesoUsuario();
            } else {
                Log.w(TAG, "No valid Google Play Services APK found.");
                ss = SessionStore.getInstance(context);
                procesoUsuario();
            }
        }


        SessionStore.getInstance(MesaApp.getContext()).getUUIDPhone();

    }

    /*
    Cargamos el ip publico
     */
    public void loadIp(String ip) {
        // Passes the public IP to the presenter, whose answer is expected to reach onSuccesIP.
        getLoaderPresenter().getIpPublic(ip);
    }



    /**
     * Compares now against the timestamp stored in the session. For example, a stored 1,000,000
     * and a current 15,400,000 give a difference of 14,400,000, which counts as passed.
     */
    private boolean hasFourHoursPassed() {
        long timestampLastUse = SessionStore.getInstance(MesaApp.getContext()).getTimeStamp(); // Asigna el valor del timestamp almacenado

        long currentTimestamp = System.currentTimeMillis();
        long timeDiff = currentTimestamp - timestampLastUse;

        return timeDiff >= FOUR_HOURS_IN_MILLIS;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // On a restore the whole setup runs again, including the four-hour check.
        setupView();
    }

    /**
     * Stops the presenter, drops it and sets end before finishing, so that later getPresenter
     * calls do not rebuild it.
     */
    public void onFinish() {
        getPresenter().onStop();
        locationInAppPresenter = null;
        end = true;
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Fetches the country list with the session token, app version and language. On an I/O or
     * gateway error mPaises keeps its earlier value and the task returns an empty string, which
     * onPostExecute ignores.
     */
    class PaisTask extends AsyncTask<Bundle, Void, String> {
        private ProgressDialog dialogo;

        public PaisTask() {
        }

        protected String doInBackground(Bundle... params) {
            String val = "";
            try {
                Bundle data = new Bundle();

                data.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                data.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                data.putString("idioma", Utils.getIdioma());

                DataPais dataPais = MainGateway.getPaises(data);
                mPaises = dataPais.getPaises();

                val = "1";
            } catch (IOException | GatewayException e) {
                e.printStackTrace();

            }
            return val;
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(String result) {
        }
    }


    /**
     * Reads the first line from the URL given by the selriza.server system property, or from a
     * built-in address when that is unset.
     */
    private class GetPublicIPTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String publicIP = "";
            try {
                URL url = new URL(System.getProperty("selriza.server", "https://api.ipify.org"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    publicIP = bufferedReader.readLine();
                    bufferedReader.close();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure leaves the result empty, and onPostExecute still passes that empty
                // string to loadIp.
                e.printStackTrace();
            }
            return publicIP;
        }

        @Override
        protected void onPostExecute(String publicIP) {

            loadIp(publicIP);

            System.out.println("Public IP Address: " + publicIP);
        }
    }
}
