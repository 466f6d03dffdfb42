/*
 * An empty view contract; its nested callback reports either success, with several string values
 * and GroupLocal entries, or an error message.
 */
package pe.selriza.app.ui.view;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.GroupLocal;

public interface IGroupLocalView extends IBaseView {

    public interface GetGroupLocal extends IBaseView {
        void getSlidersSuccess(String idPro, String idUbi, String notificaciones, ArrayList<GroupLocal> lista, String encargo);

        void getSlidersError(String message);
    }

}
