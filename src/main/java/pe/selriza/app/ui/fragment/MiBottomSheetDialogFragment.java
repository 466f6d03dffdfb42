/*
 * Bottom sheet offering camera or gallery, which passes the choice to the delegate given to
 * newInstance. A click dismisses the sheet first and then calls the delegate. The delegate lives
 * only in a field, so a sheet rebuilt by the system through the no-argument constructor has none
 * and closes itself at once.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pe.selriza.R;

public class MiBottomSheetDialogFragment extends BottomSheetDialogFragment{

    /**
     * Set only by newInstance, and not saved in any Bundle.
     */
    MiBottomDelegate bottomDelegate;
    public interface MiBottomDelegate {
        void onCamera();
        void onGallery();
    }

    public static MiBottomSheetDialogFragment newInstance(MiBottomDelegate delegate) {
        MiBottomSheetDialogFragment fragment = new MiBottomSheetDialogFragment();
        fragment.bottomDelegate = delegate;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bs_dialog_fragment, container, false);

        View camera = v.findViewById(R.id.txtCamera);
        View gallery = v.findViewById(R.id.txtGallery);

        if (bottomDelegate == null) {
            // With no delegate the sheet is dismissed, but the inflated view is still returned
            // without any click listeners.
            this.dismiss();
        } else {
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback closes the sheet even if the delegate opens
                    // another screen.
                    dismiss();
                    bottomDelegate.onCamera();
                }
            });

            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    bottomDelegate.onGallery();
                }
            });
        }


        return v;
    }

}
