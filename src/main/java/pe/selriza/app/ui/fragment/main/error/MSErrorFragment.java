/*
 * Shows an error screen with a message, a fixed image and a retry button that calls back to a
 * listener. Both factories put the listener, the message and, in the three-argument form, the
 * network flag into the arguments Bundle, and also set them on the fields directly. setupView and
 * the retry handler read a field first and fall back to the arguments only when it is null, as it
 * is after the framework recreates the fragment through the no-argument constructor. A network
 * flag of true replaces the message with a fixed string resource.
 */
package pe.selriza.app.ui.fragment.main.error;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;

public class MSErrorFragment extends BaseFragment {

    @BindView(R.id.ivError)
    ImageView ivError;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    ErrorListener errorListener;
    String message;
    /**
     * Only the three-argument factory sets this. It is also put in the arguments, so it is read
     * back after recreation.
     */
    Boolean network;

    public MSErrorFragment(){}

    /**
     * The two-argument form puts no "network" key in the arguments, so after recreation network
     * reads back as null and the given message stays on screen.
     */
    public static MSErrorFragment newInstance(ErrorListener errorListener,String message){
        Bundle bundle = new Bundle();
        bundle.putParcelable("errorListener",errorListener);
        bundle.putString("message",message);
        MSErrorFragment msErrorFragment = new MSErrorFragment();
        msErrorFragment.setArguments(bundle);
        msErrorFragment.errorListener = errorListener;
        msErrorFragment.message = message;
        return msErrorFragment;
    }

    public static MSErrorFragment newInstance(ErrorListener errorListener,String message, Boolean network){
        Bundle bundle = new Bundle();
        bundle.putSerializable("network",network);
        bundle.putParcelable("errorListener",errorListener);
        bundle.putString("message",message);
        MSErrorFragment msErrorFragment = new MSErrorFragment();
        msErrorFragment.setArguments(bundle);
        msErrorFragment.errorListener = errorListener;
        msErrorFragment.message = message;
        msErrorFragment.network = network;
        return msErrorFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_error;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // Fields hold the values only on the instance the factory built; a recreated instance
        // starts with nulls, and the arguments Bundle holds the same values.
        if (message==null) {
            message = getArguments().getString("message");
        }
        txtMessage.setText(message);
        if (network==null) {
            network = (Boolean) getArguments().getSerializable("network");
        }
        // Boolean.TRUE.equals accepts a null flag without unboxing, so only an explicit true
        // overrides the text. For example, newInstance(listener, "x") leaves network null and
        // shows "x", while newInstance(listener, "x", true) shows R.string.message_error.
        if(Boolean.TRUE.equals(network)){
            txtMessage.setText(getString(R.string.message_error));
        }
        ivError.setImageResource(R.drawable.ivlogomesanew);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @OnClick(R.id.btnReintentar)
    public void onReintentar(){
        // The listener is restored from the arguments on demand, which is why ErrorListener must
        // be Parcelable.
        if (errorListener==null){
            errorListener = getArguments().getParcelable("errorListener");
        }
        errorListener.onAgain();
    }


    /**
     * Extending Parcelable lets the listener travel in the arguments Bundle through putParcelable
     * and getParcelable.
     */
    public interface ErrorListener extends Parcelable {
        void onAgain();
    }
}
