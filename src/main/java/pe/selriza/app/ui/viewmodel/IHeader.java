/*
 * Only groups the nested UpdateUserData interface, which is implicitly public and static.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface IHeader {
    interface UpdateUserData extends IBaseView {
        void updateUserData();
    }
}
