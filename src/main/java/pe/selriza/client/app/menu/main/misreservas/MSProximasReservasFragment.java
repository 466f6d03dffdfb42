/*
 * Shows upcoming reservations in a RecyclerView and handles the adapter's per-reservation
 * callbacks: sharing on Facebook, Twitter or Google+, editing through an external URL, cancelling
 * after confirmation, and inviting friends with an image of the row. The share callbacks and the
 * cancel callback first store the reservation in mReserva, which the share methods and the cancel
 * dialog read later. Twitter publishing is a chain: TwitterLoginTask, then a web login, then
 * onActivityResult, then TwitterPostLoginTask, then TweetTask. The four AsyncTasks return null on
 * success and a message string on failure.
 */
package pe.selriza.client.app.menu.main.misreservas;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import pe.selriza.R;
import pe.selriza.app.ui.adapter.MSProximasReservasAdapter;
import pe.selriza.app.ui.adapter.MSProximasReservasNewAdapter;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.app.widget.adapter.ProximasReservasAdapter;
import pe.selriza.client.os.MesaFragment;
import pe.selriza.client.os.TwitterWebViewActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Reserva;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * mObjects, mAdapter, setObjects, startDelegate and setupLoader are inherited through
 * MesaFragment<Reserva>.
 */
public class MSProximasReservasFragment extends MesaFragment<Reserva> implements MSProximasReservasAdapter.ReservaListener, MSProximasReservasNewAdapter.ReservaListener {



    /////////////////////////////////////////////////////////
    // Constantes de Oauth de Twitter
    /////////////////////////////////////////////////////////

    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    /**
     * With the consumer key above, this configures every Twitter instance built in shareOnTwitter.
     * CALLBACK_URL is sent when the request token is fetched, and the login result comes back
     * carrying a query parameter named by IEXTRA_OAUTH_VERIFIER.
     */
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    // URL de llamada despues de la autorizacion del usuario
    public static final String CALLBACK_URL = "oauth://Mesa247Twitter";

    // Otras constantes
    public static final String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";

            /**
             * Twitter stuff
             */
    private Twitter twitter;

    /**
     * Tweet text is kept in a field so that TwitterPostLoginTask can post it after a login that
     * started in an earlier call.
     */
    private String latestStatus;

    /**
     * Written by TwitterLoginTask and read by TwitterPostLoginTask together with the verifier.
     * Both use the twitter instance from the same shareOnTwitter call.
     */
    private RequestToken requestToken;
    /**
     * Written by TwitterPostLoginTask and then persisted in SessionStore. shareOnTwitter declares
     * a local variable with the same name, which shadows this field there.
     */
    private AccessToken accessToken;

    /**
     * Request code for TwitterWebViewActivity. It must stay distinct from
     * REQUEST_CODE_INTERACTIVE_POST, because onActivityResult switches on it.
     */
    private static final int IEXTRA_TWITTER = 100;


    ///////////////////////////////////////////////////////
    // Constantes de Google+
    ///////////////////////////////////////////////////////
    private static final int REQUEST_CODE_INTERACTIVE_POST = 101;
    /**
     * Label of the call-to-action button attached to the Google+ share.
     */
    private static final String LABEL_VIEW_ITEM = "VIEW_ITEM";



    private MSProximasReservasAdapter mReservasAdapter;
    /**
     * The adapter actually bound to the RecyclerView. It is rebuilt on each loadData call.
     */
    private MSProximasReservasNewAdapter mReservasNewAdapter;

    /**
     * The empty-state views are toggled together in loadData.
     */
    private TextView txtEmpty;
    private LinearLayout llEmpty;

    /**
     * Holds the reservation from the most recent share, edit, cancel or invite callback.
     * shareOnFacebook, shareOnTwitter, shareOnGooglePlus and the cancel dialog read it instead of
     * taking a parameter.
     */
    private Reserva mReserva;


    public static MSProximasReservasFragment newInstance() {
        return new MSProximasReservasFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Round-trips through the saved instance state: it is restored in onCreateView and written in
     * onSaveInstanceState.
     */
    private boolean pendingPublishReauthorization = false;
    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            pendingPublishReauthorization = savedInstanceState.getBoolean(PENDING_PUBLISH_KEY, false);
        }
        return inflater.inflate(R.layout.fragment_reservas_proximas, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onResume also calls loadData. On first display both run, so the adapters are built twice
        // and the rate-dialog check runs twice.
        loadData();
    }

    private void loadData(){


        // The hosting activity's "reserva" extra, which defaults to false, decides both the
        // first-item animation and whether showRateAppDialog is called at the end.
        boolean animateFirstItem = getActivity().getIntent().getBooleanExtra("reserva", false);

        // Built straight from mObjects, which may still be null at this point.
        mReservasNewAdapter = new MSProximasReservasNewAdapter(getContext(), mObjects, animateFirstItem);
        mReservasNewAdapter.setListener(this);
        txtEmpty = (TextView) getView().findViewById(R.id.txtEmpty);
        llEmpty = (LinearLayout) getView().findViewById(R.id.llEmpty);

        // The RecyclerView does not use this adapter. It exists so that the inherited setObjects
        // has a list adapter to fill.
        mAdapter = new ProximasReservasAdapter(getActivity());

        // Empty state is visible when mObjects is null or has 0 items, and hidden for 1 or more.
        // For example, an empty list shows both txtEmpty and llEmpty.
        if( mObjects != null ){
            setObjects(mObjects);

            if( mObjects.size() > 0 ) {
                txtEmpty.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
            }else{

                txtEmpty.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
            }

        }else{

            txtEmpty.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
        }



        RecyclerView recyclerView = (RecyclerView)getView().findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mReservasNewAdapter);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        if (animateFirstItem){
            showRateAppDialog();
        }
    }




    private void shareOnFacebook() {

        // Builds the link share from mReserva: the name is formatted into facebook_message, and
        // the restaurant URL and logo URL are parsed as URIs.
        ShareDialog shareDialog = new ShareDialog(this);

        shareDialog.show(
            new ShareLinkContent.Builder()
                        .setContentTitle(getString(R.string.facebook_message, mReserva.getNombre()))
                        .setContentDescription(getString(R.string.facebook_description))
                        .setContentUrl(Uri.parse(mReserva.getUrlRestaurante()))
                        .setImageUrl(Uri.parse(mReserva.getLogo()))
                        .build());


    }


    private void publishFeedDialog() {

        Bundle params = new Bundle();
        params.putString("name", getString(R.string.facebook_message, mReserva.getNombre()));
        params.putString("caption", getString(R.string.facebook_caption));
        params.putString("description", getString(R.string.facebook_description));
        params.putString("link", mReserva.getUrlRestaurante());
        params.putString("picture", mReserva.getLogo());
    }

    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    ////////////////////////////////////////////////////
    // Compartir en Twitter
    ////////////////////////////////////////////////////
    private void shareOnTwitter() {

        // Configuramos los parametros de Twitter
        ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
        // A new Twitter client is built on every share. An access token saved earlier in
        // SessionStore is attached when one exists.
        configurationBuilder.setOAuthConsumerKey(CONSUMER_KEY);
        configurationBuilder.setOAuthConsumerSecret(CONSUMER_SECRET);
        Configuration configuration = configurationBuilder.build();

        SessionStore store = SessionStore.getInstance(getActivity());


        twitter = new TwitterFactory(configuration).getInstance();

        AccessToken accessToken = store.getAccessToken();
        if (accessToken != null) {
            twitter.setOAuthAccessToken(accessToken);
        }


        // Formatted from tweet_texto with the reservation name. It is stored because the login
        // path posts it only after TwitterPostLoginTask finishes.
        latestStatus = getString(R.string.tweet_texto, mReserva.getNombre());

        // Revisamos si estamos logueados
        if( store.isTwitterLoggedIn() ){
            new TweetTask().execute(latestStatus);
        }else{
            // Nos logueamos a Twitter
            new TwitterLoginTask().execute();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_CODE_INTERACTIVE_POST:
                // Call to share was handled; check result code here
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), getString(R.string.google_plus_failed_post), Toast.LENGTH_SHORT).show();
                }
                break;

            case IEXTRA_TWITTER:

                // On success the verifier is read from the returned data URI and handed to
                // TwitterPostLoginTask. A cancel shows a toast, and any other result code is
                // ignored.
                if( resultCode == Activity.RESULT_OK ){
                    Uri uri = data.getData();
                    String oauth_verifier = uri.getQueryParameter(IEXTRA_OAUTH_VERIFIER);

                    new TwitterPostLoginTask().execute(oauth_verifier);
                }else if( resultCode == Activity.RESULT_CANCELED ){
                    Toast.makeText(getActivity(), getString(R.string.tweet_cancel), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the adapters and empty state each time the fragment resumes, so the data shown
        // reflects the current mObjects.
        loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag that onCreateView restores.
        outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);
    }

    @Override
    public void onShareFacebook(Reserva reserva) {

        // The three share callbacks follow the same order. They set mReserva, log a "Reserva
        // Finalizada" event with the reservation name and channel, and then run the share method
        // that reads mReserva.
        mReserva = reserva;

        MesaApp.firebaseTracking("Reserva Finalizada",
                reserva.getNombre(), "Facebook");

        shareOnFacebook();
    }

    @Override
    public void onShareTwitter(Reserva reserva) {

        mReserva = reserva;

        MesaApp.firebaseTracking("Reserva Finalizada",
                reserva.getNombre(), "Twitter");

        shareOnTwitter();
    }

    @Override
    public void onShareGoogle(Reserva reserva) {

        mReserva = reserva;

        MesaApp.firebaseTracking("Reserva Finalizada",
                reserva.getNombre(), "Google");
        shareOnGooglePlus();
    }

    @Override
    public void onEditReservation(Reserva reserva) {

        mReserva = reserva;
        // Editing is allowed only when getPermitirEdicion is exactly "1" and getUrlEditor is
        // non-empty. Then the URL opens in a viewer and this activity finishes. For example, "1"
        // with an empty URL, or "0", shows getMensajeEdicion in an error dialog instead.
        if (reserva.getPermitirEdicion().compareTo("1") == 0) {

            if (reserva.getUrlEditor().compareTo("") != 0) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reserva.getUrlEditor()));
                startActivity(intent);
                getActivity().finish();
            } else {

                MessageDialog.showMessageDialog(getContext(), getString(R.string.title_error), reserva.getMensajeEdicion());

            }
        } else {
            MessageDialog.showMessageDialog(getContext(), getString(R.string.title_error), reserva.getMensajeEdicion());
        }
    }

    @Override
    public void onCancelReservation(final Reserva reserva) {

        mReserva = reserva;

        MesaApp.firebaseTracking("Reserva Finalizada",
                reserva.getNombre(), "Cancelar");

        // The positive button reads mReserva at click time, not the captured reserva. It builds
        // the request from the session token, the reservation id and the current language.
        DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:
                        Bundle parameters = new Bundle();
                        parameters.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
                        parameters.putLong("idreserva", mReserva.getId());
                        parameters.putString("idioma", Utils.getIdioma());
                        new CancelarReservaTask().execute(parameters);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the two buttons close the confirmation.
        builder.setMessage(getString(R.string.reserva_confirmar_cancelacion, reserva.getNombre())).setCancelable(false)
                .setPositiveButton(R.string.dialog_positive, dialogClick).setNegativeButton(R.string.dialog_negative, dialogClick).show();
    }

    @Override
    public void onInviteReservation(final Reserva reserva, final View view, final MSProximasReservasAdapter.ShareCallBack shareCallBack) {

        // On API 23 and above without storage permission, the fragment requests it with code 123,
        // reports completion to the adapter at once and returns without sharing. Tapping invite
        // again after the grant retries the share.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },123);
                shareCallBack.onCompleteShare();
                return;
            }
        }


        // onBackground only sleeps 400 ms, putting a delay before onPost renders the row view into
        // a bitmap.
        startDelegate(new SimpleDelegate() {


            @Override
            public void onPre() {
                setupLoader();
            }

            @Override
            public void onBackground() {

                try {


                    Thread.sleep(400);


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPost() {

                // Shares the row image together with the download text. The stream URI comes from
                // getImageUri and is null if the MediaStore insert failed.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_download));
                intent.putExtra(Intent.EXTRA_STREAM,
                        getImageUri(getContext(), Utils.getBitmapFromView(view)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // If no app can handle the chooser, the exception is only logged. Tracking and the
                // completion callback still run.
                try {
                    startActivity(Intent.createChooser(intent, "Reserva"));

                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();

                }

                mReserva = reserva;
                MesaApp.firebaseTracking("Reserva Finalizada",
                        mReserva.getNombre(), "Invitar amigos");
                // The completion callback runs on both the permission path and this path, so the
                // adapter is always told the invite finished.
                shareCallBack.onCompleteShare();

            }

        });



    }

    @Override
    public void onInviteReservation(Reserva reserva, View view, MSProximasReservasNewAdapter.ShareCallBack shareCallBack) {

    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title". If the first insert returns
     * null, it creates the Pictures directory and retries once. It returns null if the retry also
     * fails.
     */
    public  Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap b = inImage;
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), b, "Title", null);
        if (path == null){
            File myDir = new File("/sdcard/Pictures");
            myDir.mkdirs();

            path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), b, "Title", null);
        }
        Log.i("loglog","path = "+path);
        return path != null ? Uri.parse(path) : null;
    }


    private void showRateAppDialog(){

        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        boolean showRateDialog = sessionStore.showRateDialogFlag();
        // The stored flag gates the prompt. In the listener, rating clears the flag, and the
        // negative button sets it to true, which keeps the prompt eligible.
        if(showRateDialog) {

            DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
                    switch (which) {

                        case DialogInterface.BUTTON_POSITIVE: { //RATE
                            // Tries the store app's market URI first. If no activity handles it,
                            // the same package is opened through the web store URL.
                            final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                            }

                            sessionStore.setShowRateDialog(false);
                            break;
                        }

                        case DialogInterface.BUTTON_NEGATIVE: {
                            dialog.dismiss();
                            sessionStore.setShowRateDialog(true);
                            break;
                        }

                    }

                }
            };

        }
    }



    /**
     * Needs the twitter instance from shareOnTwitter. On success it opens TwitterWebViewActivity
     * at the authentication URL and waits for result IEXTRA_TWITTER. A TwitterException message is
     * shown in a dialog.
     */
    private class TwitterLoginTask extends AsyncTask<Bundle, Void, String> {

        private MesaProgressDialog dialog = new MesaProgressDialog();

        public TwitterLoginTask() {

            dialog.setStringId(R.string.login_twitter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.show(getFragmentManager(), "frag_login_twitter");

        }

        @Override
        protected String doInBackground(Bundle... params) {

            String mensaje = null;

            try {

                // CALLBACK_URL is the address the login page redirects to, which lets the web view
                // return the verifier.
                requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);

            } catch (TwitterException e) {

                mensaje = e.getMessage();

            }

            return mensaje;
        }

        @Override
        protected void onPostExecute(String mensaje) {
            super.onPostExecute(mensaje);

            dialog.dismiss();

            if (mensaje != null) {

                new AlertDialog.Builder(getActivity())
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();

            } else {

                Intent intent = new Intent(getActivity(), TwitterWebViewActivity.class);
                intent.setData(Uri.parse(requestToken.getAuthenticationURL()));
                startActivityForResult(intent, IEXTRA_TWITTER);
            }
        }

    }




    /**
     * Exchanges requestToken and the verifier for an access token. It catches any exception, not
     * only TwitterException, and shows the message. On success it saves the token, enables the
     * options menu and posts latestStatus.
     */
    private class TwitterPostLoginTask extends AsyncTask<String, Void, String> {

        private MesaProgressDialog dialog = new MesaProgressDialog();

        public TwitterPostLoginTask() {

            dialog.setStringId(R.string.login_twitter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.show(getFragmentManager(), "frag_login_twitter");
        }

        @Override
        protected String doInBackground(String... params) {

            String mensaje = null;

            try {

                accessToken = twitter.getOAuthAccessToken(requestToken, params[0]);

            } catch (TwitterException e) {

                e.printStackTrace();
                mensaje = e.getMessage();

            } catch ( Exception e ){

                mensaje = e.getMessage();
            }

            return mensaje;
        }

        @Override
        protected void onPostExecute(String mensaje) {
            super.onPostExecute(mensaje);

            dialog.dismiss();

            if (mensaje != null) {

                new AlertDialog.Builder(getActivity())
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();

            } else {

                SessionStore sesion = SessionStore.getInstance(getActivity());
                sesion.setAccessToken(accessToken);

                setHasOptionsMenu(true);


                // Publicamos el mensaje
                new TweetTask().execute(latestStatus);

            }
        }

    }




    /**
     * Posts params[0] as the status and returns null when posting succeeds. A 403 status code is
     * reported with the tweet_fail_repeat text, and any other TwitterException is reported with
     * its own message.
     */
    private class TweetTask extends AsyncTask<String, Void, String> {

        private MesaProgressDialog dialog = new MesaProgressDialog();

        public TweetTask() {

            dialog.setStringId(R.string.tweeting);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.show(getFragmentManager(), "frag_tweet");

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                twitter.updateStatus(params[0]);
                return null;

            } catch (TwitterException e) {

                Log.w(getClass().getSimpleName(), e);
                if (e.getStatusCode() == 403) {
                    // MesaApp's context is used here, not getActivity(), because this runs on the
                    // background thread.
                    return MesaApp.getContext().getString(R.string.tweet_fail_repeat);
                }

                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);

            dialog.dismiss();

            if (message != null) {

                // Mostramos el dialogo con el mensaje
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();

            } else {

                // Reached only when updateStatus returned without throwing.
                String text = getString(R.string.mensaje_compartido);

                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            }

        }

    }




    /**
     * Calls the reservation gateway with the bundle built in the cancel dialog. A GatewayException
     * reports its own message, and an IOException is reported as no network. On success the
     * reservations screen is relaunched.
     */
    private class CancelarReservaTask extends AsyncTask<Bundle, Void, String> {

        private MesaProgressDialog dialog = new MesaProgressDialog();

        public CancelarReservaTask() {

            dialog.setStringId(R.string.reserva_cancelando);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.show(getFragmentManager(), "frag_cancelar_reserva");

        }

        @Override
        protected String doInBackground(Bundle... params) {

            String mensaje = null;

            try {

                ReservaGateway.cancelarReserva(params[0]);

            } catch (GatewayException e) {

                mensaje = e.getMessage();

            } catch (IOException e) {

                mensaje = MesaApp.getContext().getString(R.string.no_network_connection_toast);

            }

            return mensaje;
        }

        @Override
        protected void onPostExecute(String mensaje) {
            super.onPostExecute(mensaje);

            // Dismissing while allowing state loss avoids an exception if the fragment's state was
            // already saved while the request ran, for example after the app went to the
            // background.
            dialog.dismissAllowingStateLoss();

            if (mensaje != null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();

            } else {


                Intent intent = new Intent( getActivity().getApplicationContext(), MisReservasActivity.class );
                // CLEAR_TOP removes any activities above an existing MisReservasActivity. The
                // current activity is then finished so that the list is reloaded.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        }

    }


    private void shareOnGooglePlus() {
        Uri selectedImage;

        // The restaurant URL serves both as the call-to-action target and as the content URL. The
        // text is the same tweet_texto message used for Twitter.
        selectedImage = Uri.parse(mReserva.getUrlRestaurante());

        String deepLinkId;

            deepLinkId = getString(R.string.google_plus_deep_link_id);

        PlusShare.Builder shareBuilder = new PlusShare.Builder(getActivity());
        shareBuilder.addCallToAction(LABEL_VIEW_ITEM, selectedImage, deepLinkId);
        shareBuilder.setContentUrl(Uri.parse(mReserva.getUrlRestaurante()));
        shareBuilder.setContentDeepLinkId(getString(R.string.google_plus_deep_link_id), null, null, null);
        shareBuilder.setText(getString(R.string.tweet_texto, mReserva.getNombre()));

        // The outcome comes back in onActivityResult under REQUEST_CODE_INTERACTIVE_POST.
        startActivityForResult(shareBuilder.getIntent(), REQUEST_CODE_INTERACTIVE_POST);
    }




}
