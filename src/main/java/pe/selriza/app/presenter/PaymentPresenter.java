/*
 * Drives the payment screens of an IPaymentView: listing stored cards, partial and full payment of
 * a reservation, loading a fast payment from a scanned QR code and closing a bill with receipt
 * data. Each method turns on the loading indicator, passes the token and request data to
 * PaymentIteractor, and in both callbacks stops loading before reporting to the view. The view and
 * interactor are set once in the constructor and shared by all calls.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.ClsVoucher;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.ui.viewmodel.IPaymentView;

public class PaymentPresenter extends BasePresenter {
    IPaymentView iPaymentView;
    PaymentIteractor paymentIteractor;

    public PaymentPresenter(IPaymentView iPaymentView, PaymentIteractor paymentIteractor) {
        this.iPaymentView = iPaymentView;
        this.paymentIteractor = paymentIteractor;
    }


    @Override
    public IPaymentView getBaseView() {
        return iPaymentView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getTarjetasCulqi(String token) {
        getBaseView().startLoading();
        // The card list request carries only the token.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", token);
        paymentIteractor.getTarjetasCulqi(fields, new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> clsTarjetas) {
                getBaseView().stopLoading();
                getBaseView().onSuccesTarjetas(clsTarjetas);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postPagoParcial(String token, String tarjeta, String montoPago, String id_reserva) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", token);
        fields.put("tarjeta", tarjeta);
        // The amount is sent as the string it arrives in, under monto_pagar, alongside the card
        // and reservation ids.
        fields.put("monto_pagar", montoPago);
        fields.put("id_reserva", id_reserva);
        paymentIteractor.postPagoParcial(fields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesPayment();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void loadScanQR(String token, String qr) {
        getBaseView().startLoading();
        paymentIteractor.postFastPayment(token, qr, new BaseCallback<ClsFastPayment>() {
            @Override
            public void onSuccess(ClsFastPayment response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesLoadFastPayment(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // QR failures go to showErrorQRDialog rather than the general error dialog used by
                // the other methods.
                getBaseView().showErrorQRDialog(error.getMessage());
            }
        });
    }

    public void postCloseBill(String token, final ClsVoucher voucher, String bill) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", token);
        // DNI wins when both numbers are filled: a non-empty DNI sends tipo_documento B with dni.
        // Otherwise a non-empty RUC sends F with ruc and razon_social from the voucher name. If
        // both are empty, only the token is sent.
        if (voucher.getDni().length() > 0) {
            fields.put("tipo_documento", "B");
            fields.put("dni", voucher.getDni());
        } else if (voucher.getRuc().length() > 0) {
            fields.put("tipo_documento", "F");
            fields.put("ruc", voucher.getRuc());
            fields.put("razon_social", voucher.getName());
        }
        // The bill value travels as its own argument, not inside the field map.
        paymentIteractor.postCloseBill(fields, bill, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                // The response string is ignored; the view gets back the same voucher that was
                // passed in.
                getBaseView().onSuccesCloseBill(voucher);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Same fields as the partial payment except monto_pagar, and success ends in the same
     * onSuccesPayment call.
     */
    public void postPayComplete(String token, String id_tarjeta, String id_reserva) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", token);
        fields.put("tarjeta", id_tarjeta);
        fields.put("id_reserva", id_reserva);

        paymentIteractor.postPay(fields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesPayment();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
