/*
 * Drives the bottom menu shared by the main screen activities. Each open* tab method greys all
 * four tabs, marks one pink, logs the choice and swaps a fragment into fragment_main_container,
 * while loadBadge mirrors the news and reviews counters held in SessionStore. The camera tab opens
 * a camera-or-gallery sheet. ImageTask or GalleryTask then turns the captured or picked image into
 * mediaVO off the UI thread, and a non-empty path opens MSRegisterReviewActivity.
 * mCurrentPhotoPath carries the camera file from takeCamera to the result and survives state save
 * and restore.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.Manifest;
import android.app.Activity;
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

import javax.annotation.Nullable;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.ui.activity.MSRegisterReviewActivity;
import pe.selriza.app.ui.fragment.MiBottomSheetDialogFragment;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeLastMinuteFragment;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeNewsFragment;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeOnlineFragment;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeReviewsFragment;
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
 * Abstract so that subclasses supply getMyData(). openHome, openSocial and openRegisterReview all
 * read it, and the last two call methods on its result, so it must return a non-null Data whenever
 * those run.
 */
public abstract class MSMainTabMenuActivity extends BaseActivity {


    /**
     * Optional binding: if the layout has no frLastMinute view the field stays null, and no method
     * here reads it.
     */
    @BindView(R.id.frLastMinute)
    @Nullable
    public FrameLayout frLastMinute;

    @BindView(R.id.frHome)
    public FrameLayout frHome;

    @BindView(R.id.frSocial)
    public FrameLayout frSocial;

    @BindView(R.id.frCamera)
    public FrameLayout frCamera;

    @BindView(R.id.frReviews)
    public FrameLayout frReviews;

    @BindView(R.id.imgReview)
    public ImageView imgReview;

    @BindView(R.id.txtReview)
    public TextView txtReview;

    @BindView(R.id.imgLast)
    public ImageView imgLast;

    @BindView(R.id.txtLast)
    public TextView txtLast;


    /**
     * Badge containers that loadBadge shows or hides; the text views bound further down receive
     * the counter strings.
     */
    @BindView(R.id.llReviewBadge)
    View llReviewBadge;

    @BindView(R.id.llNovedadesBadge)
    View llNovedadesBadge;


    @BindView(R.id.txtReviewBadge)
    TextView txtReviewBadge;

    @BindView(R.id.txtNovedadesBadge)
    TextView txtNovedadesBadge;


    @BindView(R.id.imgHome)
    public ImageView imgHome;

    @BindView(R.id.txtHome)
    public TextView txtHome;

    @BindView(R.id.imgSocial)
    public ImageView imgSocial;

    @BindView(R.id.txtSocial)
    public TextView txtSocial;

    /**
     * Holds the fragment that the last open* call placed in the container; it is assigned just
     * before each commit.
     */
    protected Fragment mCurrentFragment;

    protected String codigoPais;
    protected boolean changeCountry;

    /**
     * Passed to both storage permission requests (openCamera and takeGallery); the camera
     * permission request in takeCamera uses the literal 802 instead.
     */
    private final int REQUEST_STORAGE = 801;
    /**
     * The gallery (700) and camera (701) request codes let onActivityResult tell the two image
     * sources apart; any other code falls through to the superclass.
     */
    private final int TAKE_AVATAR_GALLERY_REQUEST = 700;
    private final int TAKE_AVATAR_CAMERA_REQUEST = 701;
    /**
     * The last processed image. ImageTask and GalleryTask write it on a worker thread, read it in
     * onPostExecute, and openRegisterReview sends it as IMAGE_CONTEXT.
     */
    private MediaVO mediaVO = new MediaVO();
    /**
     * Chosen in setupView; takeCamera passes it to ImageUtil.setUpPhotoFile, so setupView must run
     * before any capture.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    /**
     * Absolute path of the file the camera app writes into; set before the camera launches and
     * read by ImageTask once the result comes back.
     */
    private String mCurrentPhotoPath;


    /**
     * Forwards the start to this activity's presenter and to the app-wide location presenter, each
     * only when it is non-null; onStop mirrors this.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (getPresenter() != null)
            getPresenter().onStart();

        if(MesaApp.getInstance().getLocationInAppPresenter()!=null)
            MesaApp.getInstance().getLocationInAppPresenter().onStart();
    }

    @Override
    protected void setupView() {
        // FROYO is API 8, so this test picks which album directory factory later builds the temp
        // photo file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getPresenter() != null)
            getPresenter().onStop();

        if(MesaApp.getInstance().getLocationInAppPresenter()!=null)
            MesaApp.getInstance().getLocationInAppPresenter().onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera app is in front, so the pending photo
        // path is stored under this key, which must match the key read back on restore.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills the path from the bundle only when the field is still null, so a path already set
        // in this instance is never overwritten.
        if (mCurrentPhotoPath == null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }


    /**
     * Runs the delegate's callbacks in AsyncTask order: onPre on the UI thread, onBackground on a
     * worker thread, then onPost on the UI thread.
     */
    public void startDelegate(BaseFragment.SimpleDelegate simpleDelegate) {
        new SimpleTask(simpleDelegate).execute();
    }


    /**
     * Only wraps a delegate; the bundle arguments are ignored and the null result is never read.
     */
    private class SimpleTask extends AsyncTask<Bundle, Void, String> {

        BaseFragment.SimpleDelegate simpleDelegate;

        public SimpleTask(BaseFragment.SimpleDelegate simpleDelegate) {
            this.simpleDelegate = simpleDelegate;
        }

        @Override
        protected void onPreExecute() {
            this.simpleDelegate.onPre();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Bundle... bundles) {
            this.simpleDelegate.onBackground();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            this.simpleDelegate.onPost();
            super.onPostExecute(result);
        }
    }

    /**
     * Each counter is hidden when its stored string is empty or exactly "0", and is otherwise
     * shown with the string as stored. For example, "3" shows a badge reading 3, "0" hides it, and
     * "00" would still be shown because the test compares whole strings.
     */
    public void loadBadge() {
        String badgeNews = SessionStore.getInstance(MesaApp.getContext()).getBadgeNews();

        String badgeReviews = SessionStore.getInstance(MesaApp.getContext()).getBadgeReviews();

        if (badgeNews.length() == 0 || badgeNews.compareTo("0") == 0) {
            llNovedadesBadge.setVisibility(View.GONE);
        } else {
            llNovedadesBadge.setVisibility(View.VISIBLE);
            txtNovedadesBadge.setText(badgeNews);
        }

        if (badgeReviews.length() == 0 || badgeReviews.compareTo("0") == 0) {
            llReviewBadge.setVisibility(View.GONE);
        } else {
            llReviewBadge.setVisibility(View.VISIBLE);
            txtReviewBadge.setText(badgeReviews);
        }
    }

    /**
     * Without the write-storage permission it only requests it and shows nothing, so the sheet
     * appears on a later tap once the permission is granted.
     */
    public void openCamera() {

        MesaApp.firebaseTracking("main", "menu inferior","camara");

        if (ContextCompat.checkSelfPermission(MSMainTabMenuActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {

            // The sheet's two buttons route to takeCamera or takeGallery, and each of those checks
            // its own permission again before launching anything.
            MiBottomSheetDialogFragment
                    .newInstance(new MiBottomSheetDialogFragment.MiBottomDelegate() {
                        @Override
                        public void onCamera() {
                            takeCamera();
                        }

                        @Override
                        public void onGallery() {
                            takeGallery();
                        }
                    }).show(getSupportFragmentManager(), "BSDialog");
        }
    }

    protected abstract Data getMyData();

    /**
     * All four tabs are reset to black first and the chosen one is then turned pink, so exactly
     * one tab is highlighted whatever was selected before. The openHome, openReviews and
     * openSocial methods below follow the same pattern.
     */
    public void openLastMinute() {
        imgHome.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtHome.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgSocial.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtSocial.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgReview.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtReview.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgLast.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtLast.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgLast.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));
        txtLast.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));

        MesaApp.firebaseTracking("main", "menu inferior", "last minute");

        MSHomeLastMinuteFragment fragment = MSHomeLastMinuteFragment.newInstance();


        mCurrentFragment = fragment;
        // commitAllowingStateLoss does not throw when the tab is switched after the state has been
        // saved, but such a switch may be lost if the activity is later restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_main_container, fragment)
                .commitAllowingStateLoss();
    }

    public void openHome() {
        imgHome.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtHome.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgSocial.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtSocial.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgReview.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtReview.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgLast.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtLast.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgHome.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));
        txtHome.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));


        MesaApp.firebaseTracking("main", "menu inferior", "inicio");

        // The home fragment receives the whole Data object from the subclass, read at the moment
        // of the tap.
        MSHomeOnlineFragment fragment = MSHomeOnlineFragment.newInstance(getMyData());

        mCurrentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_main_container, fragment)
                .commitAllowingStateLoss();
    }

    public void openReviews() {
        imgHome.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtHome.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgSocial.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtSocial.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgReview.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtReview.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgLast.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtLast.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgReview.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));
        txtReview.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));


        MesaApp.firebaseTracking("main", "menu inferior", "comentarios de comensales");

        // Viewing reviews resets the stored counter to "0", and loadBadge then hides the review
        // badge at once.
        SessionStore.getInstance(MesaApp.getContext()).setBadgeReviews("0");
        loadBadge();

        MSHomeReviewsFragment fragment = MSHomeReviewsFragment.newInstance();


        mCurrentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_main_container, fragment)
                .commitAllowingStateLoss();
    }


    public void openSocial() {

        // Opening the news tab resets the news counter to "0", so the following loadBadge hides
        // that badge.
        SessionStore.getInstance(MesaApp.getContext()).setBadgeNews("0");
        loadBadge();

        imgHome.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtHome.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgSocial.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtSocial.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgReview.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtReview.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgLast.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));
        txtLast.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.black));

        imgSocial.setColorFilter(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));
        txtSocial.setTextColor(ContextCompat.getColor(MSMainTabMenuActivity.this, R.color.pink));



        MesaApp.firebaseTracking("main", "menu inferior", "noticias");


        // Only the patrocinados list from getMyData() is handed to the news fragment.
        MSHomeNewsFragment fragment = MSHomeNewsFragment.newInstance(getMyData().getPatrocinados());

        mCurrentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_main_container, fragment)
                .commitAllowingStateLoss();
    }


    /**
     * Clears earlier temp images before every attempt. Without the camera permission it requests
     * it with code 802 and launches nothing.
     */
    private void takeCamera() {
        MesaApp.firebaseTracking("main", "comentario","camara");

        DiskUtil.deleteTemp();
        //if you are using takePictureIntent to take full sized photo we need to specify a valid file path for the EXTRA_OUTPUT
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 802);
        } else {
            String intentSource = getResources().getString(
                    R.string.select_camera);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // A new temp file is created and its absolute path is stored before the camera
                // starts, because the camera result carries no path and ImageTask reads it from
                // mCurrentPhotoPath.
                File f = ImageUtil.setUpPhotoFile(mAlbumStorageDirFactory, "Temp");

                mCurrentPhotoPath = f.getAbsolutePath();
                Log.i("main", "onRestoreView onCamera = " + mCurrentPhotoPath);
                // The camera app gets a content URI for the file; the authority string must match
                // a FileProvider declared for this app, or getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "pe.selriza.provider", f));

                startActivityForResult(Intent.createChooser(intent, intentSource), TAKE_AVATAR_CAMERA_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
                mCurrentPhotoPath = null;
                Log.i("error", e.getMessage());
            }
        }
    }

    private void takeGallery() {
        MesaApp.firebaseTracking("main", "comentario", "galeria");

        DiskUtil.deleteTemp();


        if (ContextCompat.checkSelfPermission(MSMainTabMenuActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            String intentSource = getResources().getString(
                    R.string.select_gallery);

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, intentSource), TAKE_AVATAR_GALLERY_REQUEST);
        }
    }

    /**
     * Passes the processed image as IMAGE_CONTEXT and the bienvenidos list from getMyData() as
     * LOCALS to the review form.
     */
    public void openRegisterReview() {

        Intent intent = new Intent(this, MSRegisterReviewActivity.class);
        intent.putExtra("IMAGE_CONTEXT", mediaVO);
        intent.putParcelableArrayListExtra("LOCALS",  getMyData().getBienvenidos());

        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult", "onActivityResult");
        // For both image sources, only RESULT_OK starts processing; a cancelled pick or capture
        // does nothing further.
        switch (requestCode) {
            // Image picked from the gallery
            case TAKE_AVATAR_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {

                    // For a gallery result the image arrives only as a URI in the returned intent,
                    // so the path must be resolved later in GalleryTask.
                    Uri selectedImageUri = data.getData();

                    GalleryTask galleryTask = new GalleryTask(selectedImageUri);
                    galleryTask.execute();

                }

                break;

            // Photo taken with the camera
            case TAKE_AVATAR_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    ImageTask asyntask = new ImageTask();
                    asyntask.execute();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the loader, processes the file at mCurrentPhotoPath on a worker thread and hides the
     * loader afterwards. A failed process is replaced by an empty MediaVO, whose missing path
     * stops the review screen from opening.
     */
    class ImageTask extends AsyncTask<Bundle, Void, String> {

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundles) {
            MediaVO processed = ImageUtil.handleBigCameraPhoto(mCurrentPhotoPath, MSMainTabMenuActivity.this, null);
            if (processed != null) {
                mediaVO = processed;
            } else {
                Log.i("onActivityResult", "error photo");
                mediaVO = new MediaVO();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            stopLoading();
            // The review screen opens only for a non-empty path, so a failed or empty result just
            // hides the loader.
            if (mediaVO != null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0) {
                openRegisterReview();
            }
        }
    }

    /**
     * Same loader and path check as ImageTask, but starts from the URI the gallery returned.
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
        protected String doInBackground(Bundle... bundles) {

            // Below API 19 the URI goes straight to ImageUtil.photoProcessing. From API 19 on it
            // is first resolved to a file path and then processed like a camera photo, and that
            // result is stored as is, even when it is null.
            if (Build.VERSION.SDK_INT < 19) {
                Log.i("llamado", "GALLERY");
                MediaVO processed = ImageUtil.photoProcessing(MSMainTabMenuActivity.this, selectedImageUri);

                if (processed != null) {
                    mediaVO = processed;
                } else {
                    Log.i("onActivityResult", "error photo");
                    mediaVO = new MediaVO();
                }

            } else {
                String selectedImagePath = GetFilePathFromDevice.getPath(MSMainTabMenuActivity.this, selectedImageUri);
                mediaVO = ImageUtil.handleBigCameraPhoto(selectedImagePath, MSMainTabMenuActivity.this, null);
            }


            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            stopLoading();
            if (mediaVO != null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0) {
                openRegisterReview();
            }
        }
    }

    /**
     * Declares the same three callbacks (before, background, after) as the delegate type that
     * startDelegate accepts, but startDelegate takes BaseFragment.SimpleDelegate, not this
     * interface.
     */
    public interface SimpleDelegate {
        void onPre();

        void onBackground();

        void onPost();
    }

}
