/*
 * A titled dialog shows MSItemSeleted entries as a list or a grid for choosing filter options,
 * with close, clear and select buttons. Callers set the list, title, flags and listener, then call
 * build before showing it. The close and select buttons behave the same way: each reports the
 * position given at construction and then dismisses. Clear only resets the checks through the
 * adapter and does not close the dialog.
 */
package pe.selriza.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter.MSItemSeleted;
import pe.selriza.app.ui.adapter.MSListStarAdapter;

public class FilterDialog extends Dialog {

    private OnListenerFilter listener;
    private BaseAdapter adapter;
    private ArrayList<MSItemSeleted> lista;
    /**
     * start chooses the star-style adapter. unique is passed only to the plain list adapter, so it
     * has no effect when start is true.
     */
    private boolean unique, start;
    private String titulo;
    private int typeDialog = 0;
    private int type = 0;
    /**
     * This index is handed back unchanged through onDismissFilter, so the receiver can tell which
     * filter the dialog belongs to.
     */
    int position;

    public FilterDialog(@NonNull Context context, int position) {
        super(context, R.style.Theme_Dialog);
        this.position = position;
    }

    public void setListener(OnListenerFilter listener) {
        this.listener = listener;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setLista(ArrayList<MSItemSeleted> lista) {
        this.lista = lista;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void build() {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        setContentView(view);


        TextView txtTitle = view.findViewById(R.id.txtTitle);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageButton btnClose = findViewById(R.id.btnClose);
        Button btnClear = findViewById(R.id.btnClear);
        Button btnSelect = findViewById(R.id.btnSeleccionar);

        if (start) {
            adapter = new MSListStarAdapter(getContext(), lista);
        } else {
            adapter = new MSListAdapter(getContext(), lista, unique);
        }

        txtTitle.setText(titulo);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // A type of 0 gives a vertical list; otherwise type is the grid span count, so 3 gives
        // three columns.
        if (type == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), type));
        }


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismissFilter(position);
                }
                dismiss();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks are cleared through BaseAdapter's clearCheck, and the listener is not
                // called here.
                adapter.clearCheck();
            }
        });

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismissFilter(position);
                }
                dismiss();
            }
        });


        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));

    }

    /**
     * This is called on both close and select with only the constructor's position; it carries no
     * chosen items.
     */
    public interface OnListenerFilter {
        void onDismissFilter(int position);
    }

}
