package pe.selriza.client.os.widget.bitmap;

import pe.selriza.client.os.widget.MesaArrayAdapter;

/**
 * The loading listener of a list row: it toggles the holder's loader view.
 */
public class MesaImageLoadingListener extends MesaRecyclerImageLoadingListener {

    public MesaImageLoadingListener(MesaArrayAdapter.MesaHolder holder) {
        super(holder.loader);
    }
}
