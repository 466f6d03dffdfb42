/*
 * Displays a fixed layout with no data or listeners; onCreateView inflates item_patrocinado into
 * the container without attaching it.
 */
package pe.selriza.client.app.main.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pe.selriza.R;

public class PatrocinadoFragment extends Fragment {

    public static PatrocinadoFragment newInstance() {
        return new PatrocinadoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_patrocinado, container, false);
    }
}
