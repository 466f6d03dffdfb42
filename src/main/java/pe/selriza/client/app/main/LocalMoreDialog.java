/*
 * Shows a full-screen dialog where the user picks one of three report reasons for a comment and
 * sends the report. The comment comes in through the fragment arguments. Tapping a reason
 * highlights it and stores it in selectedTextView. Continue sends the comment id, the fixed type
 * "comment" and the chosen reason's visible text to the presenter's userReport. onSuccessReport is
 * the one presenter callback here that acts: it toasts the response and closes the dialog.
 */
package pe.selriza.client.app.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.PickupCartPresenter;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.server.model.Comentario;

public class LocalMoreDialog extends DialogFragment implements IPickupCartView {

    /**
     * Filled only from the arguments bundle, and the Continue handler dereferences it, so the
     * dialog must be shown with the EXTRA_COMENTARIO argument.
     */
    private Comentario comentario;
    private View currentView;
    private LinearLayout closeDialog;
    private TextView txtSpam;
    private TextView txtOffensive;
    private TextView txtReportUser;
    private TextView btnContinuarTC;
    private TextView btnBackTC;
    /**
     * The reason currently highlighted. It stays null until the first tap, and the Continue
     * handler checks that to decide between sending and showing the "select a reason" toast.
     */
    private TextView selectedTextView;
    /**
     * Created lazily in getPresenter, so the first report creates it and later reports reuse it.
     */
    private PickupCartPresenter pickupCartPresenter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the superclass is discarded; a plain Dialog carrying the inflated
        // layout is returned instead.
        super.onCreateDialog(savedInstanceState);
        Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        currentView = inflater.inflate(R.layout.local_more_dialog, null);

        closeDialog = (LinearLayout) currentView.findViewById(R.id.closeDialog);
        txtSpam = (TextView) currentView.findViewById(R.id.txtSpam);
        txtOffensive = (TextView) currentView.findViewById(R.id.txtoffensive);
        txtReportUser = (TextView) currentView.findViewById(R.id.txtReportUser);
        btnContinuarTC = (TextView) currentView.findViewById(R.id.btnContinuarTC);
        btnBackTC = (TextView) currentView.findViewById(R.id.btnBackTC);

        // Each new dialog starts with no reason selected, so Continue is refused until the user
        // taps one.
        selectedTextView = null;

        if (getArguments() != null) {
            comentario = getArguments().getParcelable("pe.selriza.extras.EXTRA_COMENTARIO");
        }

        // Registering the same handler on all three reasons makes them behave as one single-choice
        // group.
        setupTextViewClick(txtSpam);
        setupTextViewClick(txtOffensive);
        setupTextViewClick(txtReportUser);


        btnContinuarTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTextView != null) {
                    // The reason sent is the displayed text of the tapped view, so changing the
                    // layout strings changes the value the server receives.
                    String selectedValue = selectedTextView.getText().toString();
                    loadDeleteUser(String.valueOf(comentario.getId()), "comment", selectedValue);
                } else {
                    Toast.makeText(getActivity(), "Debe seleccionar un motivo", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.setContentView(currentView);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnBackTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing happens here rather than in onCreateDialog. The window is stretched to the full
        // screen, and argb(0,0,0,0) makes its background fully transparent, so only the layout's
        // own drawing shows.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 00, 00, 00)));
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Selection is exclusive. The previous choice is reset to the gray border before the new one
     * turns orange. Tapping the current choice again just keeps it selected.
     */
    private void setupTextViewClick(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTextView != null) {
                    selectedTextView.setBackgroundResource(R.drawable.background_card_border_gray);
                }

                // Actualizar la vista seleccionada y cambiar el fondo
                selectedTextView = textView;
                selectedTextView.setBackgroundResource(R.drawable.background_card_only_border_orange);
            }
        });
    }

    protected PickupCartPresenter getPresenter() {
        if (pickupCartPresenter == null) {
            pickupCartPresenter = new PickupCartPresenter(this, new PickupIteractor());
        }
        return pickupCartPresenter;
    }

    private void loadDeleteUser(String idElemento, String tipoElemento, String motivo) {

        // The comment id travels as a string, with "comment" as the element type, for example
        // ("42", "comment", the chosen reason's text).
        getPresenter().userReport(idElemento, tipoElemento, motivo);
    }

    @Override
    public void showErrorDialog(String message) {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onSuccessReport(String response) {
        // The server's response text is shown to the user as is, and then the dialog closes.
        Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onErrorCart(String response) {

    }

    @Override
    public Context context() {
        // Returns null rather than a Context, so callers of this view method receive no context.
        return null;
    }

    @Override
    public void onSuccessProduct(MSProduct product) {
    }

    @Override
    public void onSuccessDeleteUser(String response) {

    }

    @Override
    public void onSuccessCart(MSCartData currentCart) {

    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {

    }


    @Override
    public void onSuccessPay(Boolean response) {

    }

    @Override
    public Boolean isViewExists() {
        return null;
    }

    @Override
    public void onSuccessCupon(MSCartData currentCart) {

    }
}
