package pe.selriza.client.os.widget.bitmap;

import android.view.View;

/**
 * The loading listener of the search result rows.
 */
public class MesaRecyclerSearchLoadingListener extends MesaRecyclerImageLoadingListener {

    public MesaRecyclerSearchLoadingListener(View loader) {
        super(loader);
    }
}
