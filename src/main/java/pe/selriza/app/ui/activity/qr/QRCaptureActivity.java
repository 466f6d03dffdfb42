/*
 * Builds a QR-only barcode detector and a back-camera source in setupView, starts the camera when
 * the preview surface appears and stops it when the surface goes. Trackers report each read text
 * to barcodeDrawText from the detector thread; it moves to the UI thread, where the scanned flag
 * lets one lookup through at a time. The presenter answers with onSuccesLoadFastPayment, which
 * moves on, or showErrorQRDialog, whose dismissal reopens scanning. The camera source is released
 * in onDestroy.
 */
package pe.selriza.app.ui.activity.qr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.ClsVoucher;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.PaymentPresenter;
import pe.selriza.app.ui.activity.payment.MSPaymentAmountActivity;
import pe.selriza.app.ui.view.camera.GraphicOverlay;
import pe.selriza.app.ui.viewmodel.IPaymentView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.app.util.camera.BarcodeGraphic;
import pe.selriza.app.util.camera.BarcodeTrackerFactory;
import pe.selriza.client.os.util.SessionStore;

/**
 * Scans the table's QR code with the camera. The first code read is looked up as a bill
 * (PaymentPresenter.loadScanQR) and the bill is handed to MSPaymentAmountActivity under
 * "reserva". A code that is not a bill shows the error and scanning goes on.
 */
public class QRCaptureActivity extends BaseActivity implements IPaymentView, BarcodeTrackerFactory.BarcodeTrackerFactoryListener {

    private static final String TAG = "QRCaptureActivity";

    /**
     * Stopped, not released, when the surface goes, so it can start again on a new surface;
     * released in onDestroy or after a failed start.
     */
    private CameraSource cameraSource;
    private SurfaceView surfaceView;
    private PaymentPresenter paymentPresenter;
    /**
     * Set on the first read so that the following frames do not send the same code again.
     */
    private boolean scanned = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_qr_capture;
    }

    @Override
    protected PaymentPresenter getPresenter() {
        if (paymentPresenter == null) {
            paymentPresenter = new PaymentPresenter(this, new PaymentIteractor());
        }
        return paymentPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        surfaceView = findViewById(R.id.surfaceView);
        GraphicOverlay<BarcodeGraphic> graphicOverlay = findViewById(R.id.graphicOverlay);
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());

        // Limiting formats to QR keeps other barcodes in view from being reported.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(getApplicationContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(graphicOverlay, this);
        // MultiProcessor asks the factory for one tracker per detected code; the factory holds the
        // overlay and this activity as its listener.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // The preview size and frame rate are requests; CameraSource uses the closest the device
        // supports.
        cameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .build();

        // CameraSource.start needs a ready surface, so starting waits for surfaceCreated; a
        // surface recreated after the screen returns starts it again.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                startCamera(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                cameraSource.stop();
            }
        });
    }

    /**
     * The callers open this screen only with the camera permission granted.
     */
    private void startCamera(SurfaceHolder holder) {
        try {
            // Throws SecurityException without the camera permission and IOException when the
            // camera cannot be opened.
            cameraSource.start(holder);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Unable to start camera source.", e);
            // The source is freed at once; the dialog's button then closes the screen.
            cameraSource.release();
            MessageDialog.showMessageDialog(this, getString(R.string.title_error), "No se pudo iniciar la cámara.", (dialog, which) -> finish());
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void barcodeDrawText(String lectura) {
        // The tracker reports from the detector's thread.
        runOnUiThread(() -> {
            // Checked and set on the UI thread, so no lock is needed; frames showing the same code
            // while the lookup runs are dropped.
            if (!scanned && lectura != null && lectura.length() > 0) {
                scanned = true;
                getPresenter().loadScanQR(SessionStore.getInstance(this).getToken(), lectura);
            }
        });
    }

    @Override
    public void onSuccesLoadFastPayment(ClsFastPayment response) {
        Intent intent = new Intent(this, MSPaymentAmountActivity.class);
        intent.putExtra("reserva", response);
        startActivity(intent);
        // Finishing removes the scanner, whose flag is still set, from the back stack.
        finish();
    }

    @Override
    public void showErrorQRDialog(String message) {
        // Dismissing the dialog clears the flag, so the next read, even of the same code, is
        // looked up again.
        MessageDialog.showMessageDialog(this, getString(R.string.title_error), message, (dialog, which) -> scanned = false);
    }

    /**
     * Scanning acts on the two callbacks above; the other IPaymentView callbacks are left empty
     * here.
     */
    @Override
    public void onSuccesPayment() {
    }

    @Override
    public void onSuccesCloseBill(ClsVoucher response) {
    }

    @Override
    public void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> tarjetas) {
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> tarjetas) {
    }

    @Override
    public void onSuccesSelectCard(ArrayList<ClsInforestTarjeta> tarjetas) {
    }
}
