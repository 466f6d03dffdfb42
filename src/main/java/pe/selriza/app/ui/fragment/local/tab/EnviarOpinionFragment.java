/*
 * Provides a one-field form for an opinion; a host calls isValid and then getOpinion, and both
 * need onCreateView to have bound the field.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import pe.selriza.R;

public class EnviarOpinionFragment extends Fragment {
    private EditText wOpinion;

    public static EnviarOpinionFragment newInstance() {
        return new EnviarOpinionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enviar_opinion,
                container, false);
        wOpinion = (EditText) view.findViewById(R.id.opinion_texto);
        return view;
    }

    /**
     * Whitespace-only text fails: "   " trims to length zero, sets an error on the field and moves
     * focus there.
     */
    public boolean isValid() {
        if (this.getOpinion().trim().length() == 0) {
            wOpinion.setError(getString(R.string.empty_comentario));
            wOpinion.requestFocus();
            return false;
        }
        return true;
    }

    public String getOpinion() {
        return wOpinion.getText().toString();
    }
}
