package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.testing.AppTestCase;

/**
 * A photo of a restaurant taken with the camera, and a photo review of a restaurant picked
 * from the gallery. The camera and the gallery are other apps: the test answers their requests as
 * they would (a JPEG written where the app asked, or the picked image's address).
 */
public class MSRegisterReviewActivityTest extends AppTestCase {

    @Before
    public void aDeviceWithItsSharedStorage() {
        // As on a device, shared storage is mounted and the public Pictures folder lies inside it;
        // the user has already let the app use the camera and the storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // FileProvider keeps the storage roots it read first for the whole process; this test's device has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static void writeJpeg(File file) throws IOException {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFCC3300);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens the camera-or-gallery sheet and picks one: returns the request the app sends to that app. */
    private Intent pick(FragmentActivity screen, Runnable openSheet, int choice) {
        openSheet.run();
        app.until(() -> screen.getSupportFragmentManager().findFragmentByTag("BSDialog") != null, 5_000);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BSDialog");
        sheet.getDialog().findViewById(choice).performClick();
        app.until(() -> !app.outside.isEmpty() && Intent.ACTION_CHOOSER.equals(app.outside.get(app.outside.size() - 1).getAction()), 5_000);
        return app.outside.get(app.outside.size() - 1);
    }

    private LocalActivity openLaOla() {
        RecyclerView slider = app.current(MSMainHomeAlfaActivity.class).findViewById(R.id.rvGroupReserva);
        ((ViewGroup) slider.getChildAt(0)).findViewById(R.id.rvGroup).findViewById(R.id.cvRestaurant).performClick();
        app.until(() -> app.describe().contains("Av. La Mar 770"), 30_000);
        return app.current(LocalActivity.class);
    }

    @Test
    public void aPhotoTakenAtARestaurantIsPublishedOnIt() throws IOException {
        logIn("demo@example.com", "demo1234");
        LocalActivity local = openLaOla();
        assertEquals(0, local.mLocal.getLocalFotos().size());

        Intent chooser = pick(local, () -> local.findViewById(R.id.btnAddPhoto).performClick(), R.id.txtCamera);
        Uri output = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("pe.selriza.provider", output.getAuthority());
        // The camera writes the photo behind the app's FileProvider address (its "external" root).
        writeJpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
        shadowOf(local).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        app.until(() -> app.current() instanceof MSRegisterReviewActivity, 30_000);

        MSRegisterReviewActivity register = (MSRegisterReviewActivity) app.current();
        register.findViewById(R.id.comentario_action).performClick();
        app.settle();
        assertTrue(app.describe(), app.describe().contains("Debe ingresa un título a su comentario"));
        app.tap("OK");
        ((EditText) register.findViewById(R.id.editTitle)).setText("Mi ceviche");
        register.findViewById(R.id.comentario_action).performClick();
        app.until(() -> app.describe().contains("Tu foto se publicó con tu comentario"), 30_000);
        app.tap("OK", "LocalActivity");

        // Opened again, the restaurant has the photo.
        local.onBackPressed();
        app.until(() -> app.current() instanceof MSMainHomeAlfaActivity, 10_000);
        LocalActivity again = openLaOla();
        assertEquals(1, again.mLocal.getLocalFotos().size());
        // Its "Fotos" tab, the last one, shows it.
        ViewPager pager = again.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        app.settle();
        assertTrue(again.findViewById(R.id.imgPhoto).isShown());
    }

    @Test
    public void aPhotoReviewNeedsARestaurantTheDinerVisited() throws IOException {
        logIn("demo@example.com", "demo1234");
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        // The running home has no camera button of its own; openCamera is what the older homes' button called.
        Intent chooser = pick(home, home::openCamera, R.id.txtGallery);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cena.jpg");
        writeJpeg(picked);
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        app.until(() -> app.current() instanceof MSRegisterReviewActivity, 30_000);

        MSRegisterReviewActivity register = (MSRegisterReviewActivity) app.current();
        ((EditText) register.findViewById(R.id.editTitle)).setText("Gran noche");
        ((EditText) register.findViewById(R.id.comentario_texto)).setText("Todo muy rico.");
        ((RatingBar) register.findViewById(R.id.comentario_rating)).setRating(4);
        register.findViewById(R.id.comentario_action).performClick();
        app.settle();
        assertTrue(app.describe(), app.describe().contains("Debe seleccionar un debe seleccionar un restaurante"));
        app.tap("OK");

        choose(register, "La Ola Cevichería");
        register.findViewById(R.id.comentario_action).performClick();
        app.until(() -> app.describe().contains("Solo puedes opinar sobre restaurantes en los que reservaste."), 30_000);
        app.tap("OK");

        choose(register, "Fuego Parrilla");
        register.findViewById(R.id.comentario_action).performClick();
        app.until(() -> app.describe().contains("Tu foto se publicó con tu comentario"), 30_000);
        app.tap("OK", "MSMainHomeAlfaActivity");

        // The review is in the diners' feed, newest first.
        app.current(MSMainHomeAlfaActivity.class).onReviews();
        app.until(() -> app.current() instanceof MSReviewsActivity && app.describe().contains("Gran noche"), 30_000);
        assertTrue(app.describe(), app.describe().contains("Fuego Parrilla"));
    }

    private void choose(MSRegisterReviewActivity register, String restaurant) {
        Spinner spinner = register.findViewById(R.id.spinnerByLocal);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (restaurant.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError(restaurant + " is not offered");
    }
}
