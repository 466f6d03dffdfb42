/*
 * Shows one message string in a TextView. getInstance stores the text in a plain field,
 * onSaveInstanceState writes it under "message", and onRestoreView reads it back from that key. It
 * uses no presenter.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;

public class MessageFragment extends BaseFragment {

    String message;
    @BindView(R.id.txtMessage)
    TextView txtMessage;

    public static MessageFragment getInstance(String message) {
        MessageFragment fragment = new MessageFragment();
        fragment.message = message;
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        txtMessage.setText(this.message);
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Reads the key written by onSaveInstanceState, so savedInstanceState must be non-null
        // when this runs.
        message = savedInstanceState.getString("message");
        txtMessage.setText(message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one onRestoreView reads, or the restored text is null.
        outState.putString("message", message);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }
}
