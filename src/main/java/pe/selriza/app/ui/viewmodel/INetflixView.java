/*
 * Declares one method receiving a DataNetflix, on top of IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.server.model.group.DataNetflix;

public interface INetflixView extends IBaseView {
    void onSuccesNetflix(DataNetflix data);
}
