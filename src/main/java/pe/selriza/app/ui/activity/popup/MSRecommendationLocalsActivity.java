/*
 * Popup listing recommended places taken from the launching intent and returning the one the user
 * picks. initView reads the extras and builds the adapter. The adapter's callbacks either finish
 * with the chosen recommendation as RESULT_OK, or track the action and open the dialer for a phone
 * number. The back key is ignored, so the popup closes only through the close icon or a selection.
 */
package pe.selriza.app.ui.activity.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.recommendation.MSRecommendation;
import pe.selriza.app.ui.adapter.recommendation.MSRecommendationLocalsAdapter;
import pe.selriza.client.MesaApp;

public class MSRecommendationLocalsActivity extends BaseActivity implements MSRecommendationLocalsAdapter.OnItemSheduleClickListener {

    /**
     * Does not call super, so the back key neither closes the popup nor sets a result.
     */
    @Override
    public void onBackPressed() {

    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    String idLocal;
    ArrayList<MSRecommendation> recommendations;
    LinearLayoutManager linearLayoutManager;
    MSRecommendationLocalsAdapter adapter;
    String phone;
    String message;
    /**
     * Request code that onRequestPermissionsResult matches before retrying the call.
     */
    public final static int REQUEST_CALL = 1201;
    String name;

    @Override
    protected void setupView() {
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreView(Bundle bundle) {
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initView() throws ParseException {
        setupLoader();
        idLocal = getIntent().getStringExtra("idLocal");
        recommendations = getIntent().getParcelableArrayListExtra("recommendations");
        phone = getIntent().getStringExtra("phone");
        message = getIntent().getStringExtra("message");
        name = getIntent().getStringExtra("name");

        adapter = new MSRecommendationLocalsAdapter(recommendations,message, phone);
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @OnClick(R.id.ivClose)
    public void onClose(){
        finish();
    }

    /**
     * Only the part before the first "/" is dialled, with spaces, parentheses and dashes removed:
     * "(1) 23-45 / 67" becomes "12345".
     */
    @Override
    public void onItemClickCall(String phone) {
        // Keep only the first number and strip formatting characters
        String numberCall = phone.split("/")[0].replace(" ", "").replace("(","").replace(")","").replace("-","");

        // Logs a tracking event with the place name from the intent before dialling.
        MesaApp.firebaseTracking("recomendacion",name,"Llamar Restaurante");

        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so it
        // needs no call permission.
        final Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + numberCall));
        // Any failure to start the dialer, such as no app handling the intent, is swallowed and
        // the popup stays open.
        try {
            startActivity(callIntent);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_recommendation_local;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL) {
            // An empty result array means the request was cancelled and counts as denied. On a
            // grant, the call is retried with the phone extra rather than a tapped number.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onItemClickCall(phone);
            } else {
                Log.d("TAG", "Call Permission Not Granted");
            }
        }
    }

    @Override
    public void onItemClickRecommendation(MSRecommendation recommendation) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("recommendation",recommendation);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
