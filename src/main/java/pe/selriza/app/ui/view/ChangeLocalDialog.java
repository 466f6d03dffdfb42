/*
 * A full-screen, untitled dialog lists pickup locals in a RecyclerView, and tapping one closes it
 * and hands that item to an outside listener. Callers set the list, an optional column count and
 * the listener, then call build before showing it. build reads those fields once, so setter calls
 * made after build do not change a dialog that is already built.
 */
package pe.selriza.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.ui.adapter.MSChangeLocalAdapter;

public class ChangeLocalDialog extends Dialog implements MSChangeLocalAdapter.MSChangeLocalListener {

    private MSChangeLocalDialogListener listener;
    private ArrayList<MSPickupLocal> lista;
    private MSChangeLocalAdapter adapter;
    int position;
    /**
     * A value of 0 gives a single vertical list; any other value is used as the grid's span count,
     * so 2 gives two columns.
     */
    private int type = 0;

    public ChangeLocalDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    public void setListener(MSChangeLocalDialogListener listener) {
        this.listener = listener;
    }

    public void setLista(ArrayList<MSPickupLocal> lista) {
        this.lista = lista;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void build() {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_local, null);
        setContentView(view);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageButton btnClose = findViewById(R.id.btnClose);

        // The adapter gets this dialog as its listener, so item taps arrive in onClickItemList
        // below. The list must be set before build, because the adapter receives it here.
        adapter = new MSChangeLocalAdapter(getContext(), lista, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        if (type == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), type));
        }


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // The transparent background leaves only the layout's own drawing visible, and the
        // MATCH_PARENT layout makes the window cover the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onClickItemList(MSPickupLocal item) {

        // The dialog is dismissed before the listener is told, and the tap only closes the dialog
        // when no listener was set.
        dismiss();
        if (listener != null) {
            listener.onClickItemList(item);
        }
    }

    public interface MSChangeLocalDialogListener {
        void onClickItemList(MSPickupLocal local);
    }
}
