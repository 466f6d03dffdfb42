/*
 * Shows a filtered list of locales in a progress fragment and switches between error, empty and
 * content states once a result message arrives. onCreateView inflates the filter layout into
 * mContentView. onActivityCreated then finds the list, the filter views and the message frame in
 * that view and attaches a LocalAdapter. Subclasses fill mLocales before mostrarComponentes runs,
 * supply the screen name and react to a result that is not empty.
 */
package pe.selriza.app.common;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.LocalAdapter;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.server.model.Local;

public abstract class MSLocalesFragment extends MesaProgressFragment {

    protected Local[] mLocales;

    protected LocalAdapter mAdapter;
    protected View viewLocation;
    protected View viewFood;
    protected View viewPrice;
    protected TextView txtLocation;
    protected TextView txtFood;
    protected TextView txtPrice;
    protected View frmMessage;

    protected ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited mContentView before super.onCreateView runs, and the
        // view that super returns is what the fragment shows.
        mContentView = inflater.inflate(R.layout.fragment_locales_filter, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView because they are read from
        // mContentView, which is set there.
        mAdapter = new LocalAdapter(getActivity(), getScreen());

        this.listView = (ListView) mContentView.findViewById(android.R.id.list);
        this.viewLocation = mContentView.findViewById(R.id.viewLocation);
        this.viewFood = mContentView.findViewById(R.id.viewFood);
        this.viewPrice = mContentView.findViewById(R.id.viewPrice);
        this.txtLocation = (TextView) mContentView.findViewById(R.id.txtLocation);
        this.txtFood = (TextView) mContentView.findViewById(R.id.txtFood);
        this.txtPrice = (TextView) mContentView.findViewById(R.id.txtPrice);
        this.frmMessage = mContentView.findViewById(R.id.frmMessage);

        listView.setAdapter(mAdapter);

    }

    @Override
    public void mostrarComponentes(Message msg) {

        // A what of 1 takes the error path, which shows the message object's text with a retry
        // label and mListener. Any other value reads mLocales, so it must not be null at this
        // point.
        if(msg.what == 1){
            setContentError(msg.obj.toString(),getString(R.string.try_again),mListener);
        } else {

            // An empty array shows the empty state and the adapter keeps its previous data. In
            // both non-error branches the options menu is turned on and the content is shown.
            if(mLocales.length == 0) {
                setContentEmpty(true);
            } else {
                mAdapter.setLocales(mLocales);
                onSuccessReponse();
            }

            setHasOptionsMenu(true);
            setContentShown(true);

        }

    }

    public abstract void onSuccessReponse();

    protected abstract String getScreen();
}
