/*
 * Lists, sorted by name, the recommended locals of the Local passed in the arguments under
 * pe.selriza.extras.EXTRA_LOCAL, in a full-screen dialog with a transparent background.
 * onCreateDialog inflates the layout by hand, reads the list, wires the close area and calls
 * loadModel, and only then sets the content view. The class acts as its own IRecommendedListener:
 * the adapter reports a tapped item, and onClickRecommendedItem opens LocalActivity for it with a
 * Local built from that item's id and name. The dialog stays open during that launch.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.domain.MSRecommend;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSRecommendedAdapter;
import pe.selriza.app.ui.viewmodel.IRecommendedListener;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Local;

public class RecommendedDialogFragment extends DialogFragment implements IRecommendedListener {

    LinearLayout closeDialog;
    RecyclerView recyclerView;
    Local local;
    ArrayList<MSRecommend> msRecommendArraylist;
    private View currentView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        super.onCreateDialog(savedInstanceState);

        Dialog dialog = new Dialog(getActivity());
        // Because it is inflated with no parent, the root view's layout_* attributes are not
        // applied; the window size is set in onResume instead.
        currentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommended_dialog,null);
        recyclerView = (RecyclerView)currentView.findViewById(R.id.recyclerView);
        closeDialog = (LinearLayout)currentView.findViewById(R.id.closeDialog);
        // Arguments must hold a Local under this key, and its recommends list must be non-null,
        // because loadModel sorts it straight away.
        local = getArguments().getParcelable("pe.selriza.extras.EXTRA_LOCAL");
        msRecommendArraylist =  local.getRecommends();
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        loadModel();
        dialog.setContentView(currentView);

        return dialog;

    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // MATCH_PARENT on both sides fills the screen, and argb with alpha 0 is fully transparent,
        // so only the layout's own content is visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        window.setGravity(Gravity.CENTER);
    }

    public void loadModel(){
        // The list is sorted in place before the adapter receives it, so items appear in name
        // order.
        Collections.sort(msRecommendArraylist, new LocalComparator());
        MSRecommendedAdapter msRecommendedAdapter = new MSRecommendedAdapter(getContext(),msRecommendArraylist,this);
        recyclerView.setAdapter(msRecommendedAdapter);
        msRecommendedAdapter.setRecommendedArrayList(msRecommendArraylist);
        recyclerView.setHasFixedSize(true);
        // A LinearLayoutManager with default settings stacks the items in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Orders recommendations by name in the default locale. Both names are upper-cased, then
     * compared with a PRIMARY collator, so only base letters count: "Cafe" and "café" compare
     * equal, and "b" sorts before "C".
     */
    private class LocalComparator implements Comparator<MSRecommend> {

        private Collator objCollator = Collator.getInstance(Locale.getDefault());

        public LocalComparator() {
            // PRIMARY strength ignores differences of case and accent, leaving only base letters
            // to decide the order.
            objCollator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(MSRecommend lhs, MSRecommend rhs) {
            // Every recommendation needs a non-null name, since it is upper-cased without a check.
            String left = lhs.getName().toUpperCase(Locale.getDefault());
            String right = rhs.getName().toUpperCase(Locale.getDefault());
            return objCollator.compare(left, right);
        }
    }

    @Override
    public void onClickRecommendedItem(MSRecommend recommended) {
        // The Local sent to LocalActivity carries only the id and name taken from the
        // recommendation.
        Local objLocal = new Local(recommended.getIdRecommended(), recommended.getName());
        // The intent is built with the application context, but startActivity is called on the
        // fragment, so the launch goes through the hosting activity.
        Intent objIntent = new Intent(MesaApp.getContext(), LocalActivity.class);
        objIntent.putExtra("pe.selriza.extras.EXTRA_LOCAL", objLocal);
        startActivity(objIntent);
    }

}
