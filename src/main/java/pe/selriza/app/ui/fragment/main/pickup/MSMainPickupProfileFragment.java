/*
 * Shows the profile menu as a list in a RecyclerView and turns a tapped entry's code into an
 * action: opening account details or notifications, sharing a link, loading saved cards, or
 * confirming account deletion. The lazily built presenter runs the card and deletion requests, and
 * its results come back through the IPickupCartView callbacks. onSuccessCards opens the card
 * screen, onSuccessDeleteUser passes the message on, and onErrorCart shows a dialog. setupView
 * must run after the view is bound, because initMenu writes to recyclerView.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.PickupCartPresenter;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.main.card.MSCardChangeActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.adapter.main.MSMenuProfileAdapter;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.menu.MiCuentaActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Usuario;

public class MSMainPickupProfileFragment extends MSBaseFragment
        implements MSMenuProfileAdapter.OnItemMenuClickListener, IPickupCartView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Built in initMenu, so it exists only after setupView has run.
     */
    private MSMenuProfileAdapter menuAdapter;
    private PickupCartPresenter pickupCartPresenter;

    /**
     * An empty Bundle is still attached, so getArguments returns a non-null value for this
     * fragment.
     */
    public static MSMainPickupProfileFragment newInstance() {
        MSMainPickupProfileFragment fragment = new MSMainPickupProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order of additions sets the display order. The third MSMenuItem argument (1, 10, 7, 8,
     * 19) is the same number that onItemClickPosition switches on, so a new entry needs a matching
     * case there.
     */
    public void initMenu() {
        ArrayList<MSMenuItem> mAdapterList = new ArrayList<>();

        String title = getString(R.string.action_menu_mis_datos);
        mAdapterList.add(new MSMenuItem(title, R.drawable.app_myaccount_action, 1));

        title = getString(R.string.action_menu_tarjetas);
        mAdapterList.add(new MSMenuItem(title, R.drawable.app_payments_action, 10));

        title = getString(R.string.action_menu_notificaciones);
        mAdapterList.add(new MSMenuItem(title, R.drawable.app_notification_action, 7));

        title = getString(R.string.action_menu_compartir);
        mAdapterList.add(new MSMenuItem(title, R.drawable.app_share_action, 8));

        title = getString(R.string.label_delete_user);
        mAdapterList.add(new MSMenuItem(title, R.drawable.remove_user, 19));

        // The current session user is handed to the adapter along with the entries.
        Usuario mUsuario = SessionStore.getInstance(getContext()).getUsuario();
        menuAdapter = new MSMenuProfileAdapter(getActivity(), mAdapterList, mUsuario);
        recyclerView.setAdapter(menuAdapter);
        // Attaching this fragment as listener sends item taps to onItemClickPosition.
        menuAdapter.setListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_pick_up_profile;
    }

    @Override
    protected PickupCartPresenter getPresenter() {
        // Created on first use and then reused by loadServiceCard and loadDeleteUser; this
        // fragment is passed as the view that receives the callbacks.
        if (pickupCartPresenter == null) {
            pickupCartPresenter = new PickupCartPresenter(this, new PickupIteractor());
        }
        return pickupCartPresenter;
    }

    @Override
    protected void onRestoreView(Bundle state) {
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void setupView(View view) {
        // The loader is prepared before the menu is built, so requests started from the menu can
        // show it.
        setupLoader();
        initMenu();
    }

    @Override
    public void onItemClickPosition(int pos) {
        // Cases match the menu codes from initMenu; any other value does nothing.
        switch (pos) {
            case 1:
                Intent i = new Intent(getContext(), MiCuentaActivity.class);
                MesaApp.firebaseTracking("Menu", "Mi cuenta", "Ver");
                startActivity(i);
                break;
            case 19:
                // One listener serves both buttons and tells them apart by the which argument.
                DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // On confirm, the image caches are cleared and the delete request is
                            // started; the request needs the session, which onSuccessDeleteUser
                            // clears.
                            ImageLoader.getInstance().clearDiskCache();
                            ImageLoader.getInstance().clearMemoryCache();
                            loadDeleteUser();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                };

                // setCancelable(false) means the dialog closes only through one of its two
                // buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(
                        getString(R.string.confirm_delete_user)).setTitle(getString(R.string.label_delete_user))
                        .setCancelable(false).setPositiveButton(R.string.dialog_positive, onClickListener)
                        .setNegativeButton(R.string.dialog_negative, onClickListener);
                builder.show();

                // This event is logged as soon as the dialog is shown, before the user confirms or
                // cancels.
                MesaApp.firebaseTracking("Menu", "Eliminar cuenta", "delete");

                break;
            case 7:
                i = new Intent(getContext(), MSNotificationActivity.class);
                MesaApp.firebaseTracking("Menu", "Notificaciones", "Ver");
                startActivity(i);
                break;
            case 8:
                // Sends plain text through a system chooser. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                // keeps the share target out of this task when the task is reset.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Dinner Hub");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://apps.example/apps.php");
                MesaApp.firebaseTracking("Menu", "Compartir", "Ver");
                startActivity(Intent.createChooser(shareIntent, "Dinner Hub"));
                break;
            case 10:
                // The request is asynchronous; the card screen opens only later, in
                // onSuccessCards.
                loadServiceCard();
                MesaApp.firebaseTracking("Menu", "Cambiar tarjeta", "Ver");
                break;
        }
    }

    /**
     * No-op; of the presenter's requests, this fragment starts only getCreditCards and
     * userDeletion.
     */
    @Override
    public void onSuccessCart(MSCartData response) {

    }

    @Override
    public void onSuccessProduct(MSProduct response) {

    }

    @Override
    public void onSuccessCupon(MSCartData response) {

    }

    @Override
    public void onSuccessPay(Boolean response) {

    }

    @Override
    public void onErrorCart(String msg) {
        // Presenter error messages reach the user through the base fragment's error dialog.
        showErrorDialog(msg);
    }

    @Override
    public void onSuccessReport(String szMessage) {

    }

    @Override
    public void onChangeCountry() {

    }

    private void loadServiceCard() {
        getPresenter().getCreditCards();
    }

    private void loadDeleteUser() {
        // Called only from the positive button of the deletion dialog.
        getPresenter().userDeletion("", "");
    }

    @Override
    public void onSuccessDeleteUser(String message) {
        // The server message goes to deleteUser on a newly constructed MSAccountMenuActivity
        // instance, not on an activity the system started.
        MSAccountMenuActivity msAccountMenuActivity = new MSAccountMenuActivity();
        msAccountMenuActivity.deleteUser(message);
    }

    @Override
    public void onSuccessCards(final ArrayList<ClsInforestTarjeta> cards) {
        // The cards travel to MSCardChangeActivity as a parcelable list under the key "cards".
        Intent i = new Intent(getContext(), MSCardChangeActivity.class);
        i.putParcelableArrayListExtra("cards", cards);
        startActivity(i);
    }
}
