/*
 * Holds one Comentario and its Opinion list, both set only in the constructor. getOpinions returns
 * the list itself, so a caller's changes to it show here.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Opinion;

/**
 * A comment (comentario/detalleComentario) with its opinions.
 */
public class ShowCommentResponse {

    Comentario comentario;
    ArrayList<Opinion> opinions;

    public ShowCommentResponse(Comentario comentario, ArrayList<Opinion> opinions) {
        this.comentario = comentario;
        this.opinions = opinions;
    }

    public Comentario getComentario() {
        return comentario;
    }

    public ArrayList<Opinion> getOpinions() {
        return opinions;
    }
}
