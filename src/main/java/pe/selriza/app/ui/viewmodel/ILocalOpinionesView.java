/*
 * Declares one method that receives a Comentario together with an ArrayList of Opinion in a single
 * call.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Opinion;

public interface ILocalOpinionesView extends IBaseView{
    void onSuccesOpiniones(Comentario data, ArrayList<Opinion> opiniones);
}
