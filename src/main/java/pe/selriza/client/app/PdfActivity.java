/*
 * Downloads the PDF at MesaApp.URL_PDF into one cache file, renders each page to a bitmap as wide
 * as the screen, and stacks the bitmaps as ImageViews. onCreate finds the views and starts
 * PdfTask. Its background step downloads and renders the pages. Its result step hides the loader
 * and shows either the pages or, when the result is null, the error view.
 */
package pe.selriza.client.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.MesaFragmentActivity;

/**
 * Shows the menu PDF of a local. The caller puts its URL in MesaApp.URL_PDF; the file is
 * downloaded to the cache and each page is drawn one under the other.
 */
public class PdfActivity extends MesaFragmentActivity {

    private LinearLayout mPages;
    private View mLoader;
    private TextView mError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.local_carta);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mPages = findViewById(R.id.pdf_pages);
        mLoader = findViewById(R.id.pdf_loader);
        mError = findViewById(R.id.pdf_error);
        new PdfTask().execute(MesaApp.URL_PDF);
    }

    /**
     * Returns the rendered pages, or null when the file cannot be read.
     */
    private class PdfTask extends AsyncTask<String, Void, ArrayList<Bitmap>> {
        /**
         * Read when the task is built in onCreate, so every page uses the same width.
         */
        private final int mWidth = getResources().getDisplayMetrics().widthPixels;

        @Override
        protected ArrayList<Bitmap> doInBackground(String... urls) {
            // Each run overwrites the same file, so only the latest download stays in the cache.
            File file = new File(getCacheDir(), "carta.pdf");
            // Both streams close on exit; any IOException (a bad URL, the network or the disk)
            // returns null, and onPostExecute then shows the error view.
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream; only the bytes read are written, since
                // the last chunk can be shorter than the buffer.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                return null;
            }
            ArrayList<Bitmap> pages = new ArrayList<>();
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    // A PdfRenderer has one page open at a time, and this block closes each page
                    // before the next one opens. The height keeps the page's ratio: with a
                    // 1080-pixel screen and a 612 by 792 page, 1080 * 792 / 612 gives 1397 after
                    // integer division. Multiplying first keeps the precision.
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        // Each page fills the screen width and keeps its proportions.
                        Bitmap bitmap = Bitmap.createBitmap(mWidth, mWidth * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                        // A new bitmap is transparent, so filling it with white first gives pages
                        // without their own background a white one.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pages.add(bitmap);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A damaged or non-PDF file makes the renderer throw; runtime errors are caught
                // too, so these cases also end in the error view.
                return null;
            }
            // A PDF with no pages gives an empty list, not null, so the loader hides and nothing
            // is shown, not even the error.
            return pages;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> pages) {
            // Hidden in both outcomes.
            mLoader.setVisibility(View.GONE);
            if (pages == null) {
                mError.setVisibility(View.VISIBLE);
                return;
            }
            for (Bitmap page : pages) {
                ImageView image = new ImageView(PdfActivity.this);
                // Lets each ImageView take the bitmap's proportions when it is scaled to the
                // layout width.
                image.setAdjustViewBounds(true);
                image.setImageBitmap(page);
                mPages.addView(image);
            }
        }
    }
}
