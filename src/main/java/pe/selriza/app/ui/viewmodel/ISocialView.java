/*
 * Declares six methods: two no-argument progress calls, three no-argument success calls and one
 * receiving an ArrayList of MSContact.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MSContact;

public interface ISocialView extends IBaseView {
    void startProgressLoading();
    void stopProgressLoading();
    void onSuccesFB();
    void onSuccesUpdateFB();
    void onSuccesPhone();
    void onSuccesContacts(ArrayList<MSContact> contacts);
}
