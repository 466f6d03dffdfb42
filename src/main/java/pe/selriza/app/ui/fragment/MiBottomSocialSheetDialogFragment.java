/*
 * Bottom sheet offering Facebook or phone contacts, which passes the choice to the delegate given
 * to newInstance. A click dismisses the sheet first and then calls the delegate. The delegate
 * lives only in a field, so a sheet rebuilt by the system through the no-argument constructor has
 * none and closes itself at once.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pe.selriza.R;

public class MiBottomSocialSheetDialogFragment extends BottomSheetDialogFragment{

    MiBottomDelegate bottomDelegate;
    public interface MiBottomDelegate {
        void onFacebook();
        void onContact();
    }

    public static MiBottomSocialSheetDialogFragment newInstance(MiBottomDelegate delegate) {
        MiBottomSocialSheetDialogFragment fragment = new MiBottomSocialSheetDialogFragment();
        fragment.bottomDelegate = delegate;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bs_dialog_social_fragment, container, false);

        // The view called camera is bound to txtFacebook and triggers onFacebook. The one called
        // gallery is bound to txtContactos and triggers onContact.
        View camera = v.findViewById(R.id.txtFacebook);
        View gallery = v.findViewById(R.id.txtContactos);

        if (bottomDelegate == null) {
            // With no delegate the sheet is dismissed, but the inflated view is still returned
            // without any click listeners.
            this.dismiss();
        } else {
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback closes the sheet before the login or
                    // permission prompt appears.
                    dismiss();
                    bottomDelegate.onFacebook();
                }
            });

            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    bottomDelegate.onContact();
                }
            });
        }


        return v;
    }

}
