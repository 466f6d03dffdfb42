/*
 * Provides a form for writing a comment with a title, a star rating and a body; a host calls
 * isValid and then reads the three getters. The rating listener resets any change below one star
 * back to one. As a result, a zero rating can only remain if the bar was never set, and isValid
 * reports that case with a toast.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import pe.selriza.R;

public class EnviarComentarioFragment extends Fragment {
    /**
     * All three widgets are assigned in onCreateView, so the getters and isValid fail before the
     * view exists.
     */
    private EditText wTitulo;
    private RatingBar wRating;
    private EditText wComentario;

    public static EnviarComentarioFragment newInstance() {
        return new EnviarComentarioFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enviar_comentario,
                container, false);
        wTitulo = (EditText) view.findViewById(R.id.comentario_titulo);
        wRating = (RatingBar) view.findViewById(R.id.comentario_rating);
        wComentario = (EditText) view.findViewById(R.id.comentario_texto);
        wRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Rating can't go below one star
                if (rating < 1)
                    ratingBar.setRating(1);
            }
        });
        return view;
    }

    /**
     * Checks the title, then the rating, then the body, and stops at the first failure. A blank
     * title with a zero rating shows only the title error. Text made only of whitespace counts as
     * empty.
     */
    public boolean isValid() {
        if (this.getTitulo().trim().length() == 0) {
            wTitulo.setError(getString(R.string.empty_titulo));
            wTitulo.requestFocus();
            return false;
        } else if (this.getRating() == 0) {
            Toast.makeText(getActivity(), R.string.empty_rating,
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (this.getComentario().trim().length() == 0) {
            wComentario.setError(getString(R.string.empty_comentario));
            wComentario.requestFocus();
            return false;
        }

        return true;
    }

    public String getTitulo() {
        return wTitulo.getText().toString();
    }

    /**
     * Returns the bar's float value, for example 3.5 on a half-step bar.
     */
    public float getRating() {
        return wRating.getRating();
    }

    public String getComentario() {
        return wComentario.getText().toString();
    }
}
