/*
 * Shows a list of contacts in a RecyclerView and lets the user add more from a Facebook login or
 * from the phone's address book, or share a text through a chooser. The current list lives in
 * mObjects and in the fragment arguments under "contacts", so a rebuilt view shows the latest
 * list. The Facebook path runs login, then a Graph profile request, then presenter.updateFBToken.
 * The phone path runs a permission check, then a contact read, then presenter.postPhones. The
 * ISocialView callbacks onSuccesUpdateFB, onSuccesFB and onSuccesPhone each hand the next step
 * back to the presenter, and onSuccesContacts swaps in the returned list.
 */
package pe.selriza.app.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.MSContact;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.SocialPresenter;
import pe.selriza.app.ui.adapter.MSContactAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.ISocialView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;

public class MSSocialListFragment extends BaseFragment implements ISocialView {

    /**
     * Holds the list on screen. After onSuccesContacts it is the same object stored in the
     * arguments.
     */
    public ArrayList<MSContact> mObjects;
    MSContactAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtNavTitle)
    TextView txtNavTitle;
    private SocialPresenter socialPresenter;
    /**
     * Created once per setupView by setupLoader. startLoading and stopLoading check it for null,
     * so they do nothing before setup.
     */
    private Dialog mProgress;
    /**
     * Replaced by a new ProgressDialog on each startProgressLoading, so stopProgressLoading can
     * only dismiss the most recent one.
     */
    private ProgressDialog dialogo;
    /**
     * Created by initFB. onActivityResult forwards to it, so initFB must have run before any login
     * result comes back.
     */
    private CallbackManager callbackManager;

    /**
     * The list is kept in the arguments, so a fragment recreated by the system shows it again.
     */
    public static MSSocialListFragment newInstance(ArrayList<MSContact> lista) {
        MSSocialListFragment fragment = new MSSocialListFragment();
        Bundle args = new Bundle();
        args.putSerializable("contacts", lista);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_social_list;
    }

    /**
     * Creates the presenter lazily on first use, then reuses that one instance for the rest of
     * this fragment's life.
     */
    @Override
    protected SocialPresenter getPresenter() {
        if (this.socialPresenter == null) {
            this.socialPresenter = new SocialPresenter((ISocialView) this, new LocalIteractor());
        }
        return this.socialPresenter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // setupView ignores its bundle and rebuilds everything from the arguments, so passing null
        // loses nothing.
        setupView(null);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance. Without them getArguments() returns null and
        // this line throws.
        mObjects = (ArrayList<MSContact>) getArguments().getSerializable("contacts");
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Without this call onCreateOptionsMenu is never called, and the add and share items do
        // not appear.
        setHasOptionsMenu(true);
        setupLoader();

        // Runs on every setupView, so each rebuilt view registers a fresh callback manager with
        // LoginManager.
        initFB();

        // The hint appears once per session store. With 4 contacts on the first visit the dialog
        // shows and the flag is set, so a later visit skips it. With 7 contacts it neither shows
        // nor sets the flag.
        if (mObjects.size() <= 6 && !SessionStore.getInstance(getActivity()).isOldSocial()) {
            MessageDialog.showMessageDialog(getContext(), getString(R.string.amigos_lista_pocos));
            SessionStore.getInstance(getActivity()).setOldSocial(true);
        }

        mAdapter = new MSContactAdapter(getActivity(), mObjects);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        txtNavTitle.setText("Amigos");
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i("Main", "onCreateOptionsMenu");
        inflater.inflate(R.menu.social_add, menu);

        // The icon is wrapped so it can be tinted without touching the shared resource drawable.
        // The same is done for the share icon below.
        Drawable searchIcon = DrawableCompat.wrap(menu.findItem(R.id.action_menu_add).getIcon());
        DrawableCompat.setTint(searchIcon, ContextCompat.getColor(getContext(), R.color.black));
        menu.findItem(R.id.action_menu_add).setIcon(searchIcon);

        Drawable shareIcon = DrawableCompat.wrap(menu.findItem(R.id.action_menu_share).getIcon());
        DrawableCompat.setTint(shareIcon, ContextCompat.getColor(getContext(), R.color.black));
        menu.findItem(R.id.action_menu_share).setIcon(shareIcon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_add:
                // Returning true marks the item as handled, so super never sees it. Unknown ids
                // fall through to super.
                openSelector();
                return true;
            case R.id.action_menu_share:
                share();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {

    }

    private MainActivity getMainActivity() {

        return (MainActivity) this.getActivity();
    }

    public void onPhone() {
        // READ_CONTACTS is a runtime permission. When it is already granted the contacts are read
        // at once, with no prompt.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Asked through the fragment, so the answer comes to its onRequestPermissionsResult; the
            // request code 799 must match the case there, or the grant never triggers the contact read.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 799);
        } else { //You already have the permission, just go ahead.
            getContactsFormPhone();
        }
    }

    public void facebookSincro() {
        // The login result arrives through onActivityResult and the callbackManager, and is
        // handled by the callback registered in initFB.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }


    public void openSelector() {
        // The bottom sheet calls back into this fragment: Facebook starts the login, and Contact
        // goes through the permission check.
        MiBottomSocialSheetDialogFragment.newInstance(new MiBottomSocialSheetDialogFragment.MiBottomDelegate() {
            @Override
            public void onFacebook() {
                facebookSincro();
            }

            @Override
            public void onContact() {
                onPhone();
            }
        }).show(MSSocialListFragment.this.getChildFragmentManager(), "BSSocialDialog");
    }

    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void startProgressLoading() {
        // A new dialog is built on each call instead of reusing the field, which stays pointing at
        // the latest one.
        dialogo = new ProgressDialog(getContext());
        dialogo.setMessage(getString(R.string.mensaje_contactos));
        dialogo.show();
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void stopProgressLoading() {
        if (dialogo != null) {
            dialogo.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), messsage);
    }

    @Override
    public void onSuccesPhone() {
        Log.i("social", "onSuccesPhone");
        // Reloads the contact list for the current session token after the presenter reports the
        // phone upload done.
        getPresenter().getListContacts(SessionStore.getInstance(getActivity()).getToken());
    }

    @Override
    public void onSuccesUpdateFB() {
        // Continues the Facebook chain: once the token update succeeds, the presenter is asked to
        // post the Facebook data.
        getPresenter().postFB(SessionStore.getInstance(getActivity()).getToken());
    }


    @Override
    public void onSuccesFB() {
        Log.i("social", "onSuccesFB");
        getPresenter().getListContacts(SessionStore.getInstance(getActivity()).getToken());
    }

    @Override
    public void onSuccesContacts(ArrayList<MSContact> msContacts) {
        // The adapter is rebuilt with the new list instead of updating the old one in place. The
        // arguments keep the new list for a recreated fragment.
        mObjects = msContacts;
        // Writes into the existing arguments Bundle, so a later setupView or onRestoreView reads
        // the new list, not the one from newInstance.
        getArguments().putSerializable("contacts", msContacts);

        mAdapter = new MSContactAdapter(getActivity(), mObjects);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("result", "requestCode = " + requestCode + " resultCode = " + resultCode);
        // Lets the Facebook SDK finish the login started in facebookSincro. Other request codes
        // pass through it as well.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void initFB() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        Log.i("onSuccess", "onSuccess");
                        Log.i("onSuccess", "loginResult = " + loginResult.toString());
                        // Asks the Graph API for the logged-in user's own profile, using the
                        // access token the login just returned.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.v("LoginActivity", response.toString());
                                        // A null object means the Graph request returned no data.
                                        // In that case nothing is sent to the presenter.
                                        if (object == null) {
                                            return;
                                        }
                                        Log.v("object", object.toString());

                                        try {
                                            // Sends the session token, the Facebook access token
                                            // carried by the request, and the user's Graph id.
                                            getPresenter().updateFBToken(
                                                    SessionStore.getInstance(getActivity()).getToken(),
                                                    response.getRequest().getAccessToken().getToken(),
                                                    object.getString("id")
                                            );
                                        } catch (JSONException e) {
                                            // Thrown when the response has no "id"; it is only
                                            // printed, and the chain stops here.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Several fields are requested, but only "id" is read in the callback
                        // above.
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.i("onCancel", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.i("onError", "onError");
                        // Shows the SDK's error text in a dialog that can only be closed with its
                        // single button.
                        new AlertDialog.Builder(getActivity())
                                .setMessage(exception.getLocalizedMessage())
                                .setCancelable(false)
                                .setNeutralButton(R.string.aceptar, null)
                                .show();
                    }
                });

    }

    private void getContactsFormPhone() {
        Log.i("click", "getContactsFormPhone");
        final ContentResolver cr = getContext().getContentResolver();
        // Filled during onBackground and read in onPost, so both steps share this one list. It is
        // final so the anonymous delegate can capture it.
        final ArrayList<String> alContacts = new ArrayList<>();

        // Builds the three steps startDelegate receives: show progress, read contacts, post the
        // numbers.
        startDelegate(new SimpleDelegate() {

            @Override
            public void onPre() {
                startProgressLoading();
            }

            @Override
            public void onBackground() {
                // The finally block closes the cursor even if loadContacts throws partway through.
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                try {
                    loadContacts(cr, cur, alContacts);
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
            }

            @Override
            public void onPost() {
                getPresenter().postPhones(
                        SessionStore.getInstance(getActivity()).getToken(),
                        alContacts
                );
            }
        });
    }

    /**
     * For each contact whose HAS_PHONE_NUMBER is above 0, it queries that contact's phone rows and
     * appends only the first number. A contact with two numbers adds one entry, a contact with
     * none adds nothing, and an empty cursor leaves the list unchanged. cur must not be null.
     */
    public static void loadContacts(ContentResolver cr, Cursor cur, ArrayList<String> alContacts) {

        if (cur.moveToFirst()) {
            String id;
            do {
                // get the contact's information
                id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is read as a string and parsed; the value "1" passes the check
                // and "0" skips the contact.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);
                    // On a fresh cursor moveToNext moves to the first row, so at most one number
                    // is taken per contact.
                    if (pCur.moveToNext()) {
                        // The variable named name holds the phone number from the NUMBER column.
                        String name = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        alContacts.add(name);
                    }
                    pCur.close();
                }
            } while (cur.moveToNext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("TAG", "requestCode =" + requestCode);
        switch (requestCode) {
            case 799:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated like a denial and only logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContactsFormPhone();
                } else {
                    Log.d("TAG", "Call Permission Not Granted");
                }
                break;

            default:
                // Request codes other than 799 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    public void share() {
        // Sends plain text through the system chooser. The analytics event is logged before the
        // chooser opens.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Mesa 24/7");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/apps.php");

        MesaApp.firebaseTracking("Amigos", "Compartir", "Ver");
        startActivity(Intent.createChooser(sharingIntent, "Mesa 24/7"));
    }


}
