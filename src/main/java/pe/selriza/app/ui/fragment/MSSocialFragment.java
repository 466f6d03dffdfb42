/*
 * Finds the user's friends in one of two ways and opens the friend list in the host
 * MSSocialActivity. In the Facebook path, onFacebook starts a login. The callback set up in initFB
 * then reads the profile id and sends it, with both tokens, to updateFBToken. onSuccesUpdateFB
 * calls postFB, and onSuccesFB asks for the contact list. In the phone path, onPhone checks the
 * READ_CONTACTS permission, then getContactsFormPhone reads the numbers in the background and
 * posts them. After that, onSuccesPhone asks for the same contact list. onSuccesContacts opens the
 * list when it has entries and shows a message when it is empty.
 */
package pe.selriza.app.ui.fragment;

import android.Manifest;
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
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.ISocialView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

/**
 * Friends screen. It sets up the toolbar with a share action, finds friends through Facebook or the
 * phone's contacts, and opens the friend list when contacts arrive.
 */
public class MSSocialFragment extends BaseFragment implements ISocialView {

    /**
     * The request code for the contacts permission request. onRequestPermissionsResult checks for
     * it before reading contacts.
     */
    static final int REQUEST_CONTACT = 799;
    @BindView(R.id.txtNavTitle)
    TextView txtNavTitle;
    /**
     * Created in initFB. onActivityResult passes every result to it, so setupView must run before
     * a login result comes back.
     */
    private CallbackManager callbackManager;
    private Dialog mProgress;
    /**
     * The contacts wait dialog. startProgressLoading makes a new one each time, and
     * stopProgressLoading dismisses only the latest one.
     */
    private ProgressDialog dialogo;
    private SocialPresenter socialPresenter;

    public MSSocialFragment() {
        // Required empty public constructor
    }

    public static MSSocialFragment newInstance() {
        return new MSSocialFragment();
    }

    @Override
    protected SocialPresenter getPresenter() {
        // The presenter is created once, on first use, and reused for every request from this
        // screen.
        if(socialPresenter==null){
            socialPresenter = new SocialPresenter(this,new LocalIteractor());
        }
        return socialPresenter;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // The fragment's own toolbar becomes the activity's action bar. Its built-in title is
        // blanked, and txtNavTitle shows the title instead.
        Toolbar toolbar =  getView().findViewById(R.id.toolbar);

        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");

        setupLoader();
        // The login callback must be registered before the Facebook row can be tapped, or the
        // login result would have no receiver.
        initFB();

        // Without this call, onCreateOptionsMenu is not called and the share action does not
        // appear.
        setHasOptionsMenu(true);

        txtNavTitle.setText("Amigos");
    }

    private MSSocialActivity getMainActivity(){
        return (MSSocialActivity)getActivity();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring the view runs setupView again, which creates a new loader and callback manager
        // and registers the login callback again.
        setupView(null);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_social;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading() {
        if(mProgress!=null)
         mProgress.show();
    }

    @Override
    public void startProgressLoading() {
        String mensaje = getString(R.string.mensaje_contactos);
        dialogo = new ProgressDialog(getContext());
        dialogo.setMessage(mensaje);
        dialogo.show();
    }

    @Override
    public void stopLoading() {
        if(mProgress!=null)
            mProgress.dismiss();
    }

    @Override
    public void stopProgressLoading() {
        if(dialogo!=null)
            dialogo.dismiss();
    }

    @Override
    public void showErrorDialog(String messsage) {

        MessageDialog.showMessageDialog(getContext(),messsage);
    }



    @Override
    public void onSuccesContacts(ArrayList<MSContact> contacts) {
        // An empty result is tracked and shown through showErrorDialog.
        if(contacts.size()>0){
            // getMainActivity returns null once the fragment is detached, so a late reply does not
            // try to open the list.
            if(getMainActivity()!=null){
                getMainActivity().openSocialList(contacts);
            }
        }else{
            // Records an analytics event for a sync that found no friends.
            MesaApp.firebaseTracking("Amigos","0 amigos","sincronizar");
            showErrorDialog(getString(R.string.amigos_lista_vacia));
        }
    }

    @Override
    public void onSuccesFB() {
        // The Facebook path and the phone path both end in the same contact list request, using
        // the session token.
        getPresenter().getListContacts(SessionStore.getInstance(getActivity()).getToken());
    }

    @Override
    public void onSuccesUpdateFB() {
        // Once the Facebook token has been stored, postFB is called next. onSuccesFB then asks for
        // the list.
        getPresenter().postFB(SessionStore.getInstance(getActivity()).getToken());
    }

    @Override
    public void onSuccesPhone() {
        getPresenter().getListContacts(SessionStore.getInstance(getActivity()).getToken());
    }

    @OnClick(R.id.llFacebook)
    public void onFacebook(){
        // The login result comes back through onActivityResult to callbackManager, and from there
        // to the callback registered in initFB.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
    }

    @OnClick(R.id.llPhone)
    public void onPhone(){
        // Asked through the fragment, so the answer comes back to its onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT);
        else
            getContactsFormPhone();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission is denied, or the request code is a different one, the result is
        // passed to the superclass and no contacts are read.
        if (requestCode == REQUEST_CONTACT && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            getContactsFormPhone();
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result","requestCode = "+requestCode+" resultCode = "+resultCode);

        // This passes the result on so the Facebook login can finish and call the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After a Facebook login the profile's id is fetched and sent with the Facebook access token.
     */
    private void initFB(){
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null profile means the Graph request failed. In that case nothing is
                        // sent and nothing is shown.
                        if (object == null) {
                            return;
                        }
                        try {
                            // This sends the session token, the Facebook access token and the
                            // profile id. If the profile has no "id", the JSONException is only
                            // printed.
                            getPresenter().updateFBToken(SessionStore.getInstance(getActivity()).getToken(),
                                    loginResult.getAccessToken().getToken(), object.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).executeAsync();
            }

            @Override
            public void onCancel() {
                Log.i("onCancel", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                MessageDialog.showMessageDialog(getContext(), exception.getLocalizedMessage());
            }
        });
    }

    private void getContactsFormPhone(){
        // The resolver and the list are final so the delegate methods can use them. onBackground
        // fills the list, and onPost sends it.
        final ContentResolver cr = getContext().getContentResolver();
        final ArrayList<String> alContacts = new ArrayList<>();
        startDelegate(new SimpleDelegate() {
            @Override
            public void onPre() {
                startProgressLoading();
            }

            @Override
            public void onBackground() {
                // This queries every contact, with no projection, filter or sort. loadContacts
                // closes the cursor.
                loadContacts(cr, cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null), alContacts);
            }

            @Override
            public void onPost() {
                getPresenter().postPhones(SessionStore.getInstance(getActivity()).getToken(), alContacts);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Log.i("Main","onCreateOptionsMenu");
        menuInflater.inflate(R.menu.social_sincro, menu);
        // The share icon is wrapped so it can be tinted white through DrawableCompat, and then set
        // back on the menu item.
        Drawable upArrow = DrawableCompat.wrap(menu.findItem(R.id.action_menu_share).getIcon());
        DrawableCompat.setTint(upArrow, ContextCompat.getColor(getContext(), R.color.white));
        menu.findItem(R.id.action_menu_share).setIcon(upArrow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share action is handled here; every other item goes to the superclass.
        switch (item.getItemId()){
            case R.id.action_menu_share:
                share();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the first phone number of each contact that has one, as the friend list does.
     */
    public void loadContacts(ContentResolver cr, Cursor cursor, ArrayList<String> alContacts){
        // The cursor is closed here once it has been read, so callers must pass a fresh cursor and
        // must not use it afterwards.
        MSSocialListFragment.loadContacts(cr, cursor, alContacts);
        cursor.close();
    }

    public void share(){

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Dinerly");
        // A fixed link with nothing about the user or any review, unlike the share action for
        // reviews.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://dinerly.example/apps.php");
        MesaApp.firebaseTracking("Amigos","Compartir","Ver");
        startActivity(Intent.createChooser(sendIntent, "Dinerly"));
    }
}
