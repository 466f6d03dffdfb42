/*
 * Declares two bank methods, one receiving a BankDataResponse and one a String message, on top of
 * IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.io.model.BankDataResponse;

public interface IBankView extends IBaseView {
    void onSuccessBank(BankDataResponse dataResponse);
    void onSuccessSaveBank(String message);
}
