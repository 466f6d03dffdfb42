/*
 * Groups the callback contracts through which results of location-related operations reach a view,
 * one nested interface per operation, each extending IBaseView. Most pair an error method taking a
 * message with a success method carrying the result, such as an address list, a default address, a
 * local widget or delivery and takeout data. GetTypePurchase, GetAddress and GetStartType each
 * declare a single method instead.
 */
package pe.selriza.app.ui.activity.main.location.interfaces;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.mvvm.model.DeliveryData;
import pe.selriza.mvvm.model.TakeoutData;

public interface LocationView {

    interface GetTypePurchase extends IBaseView {
        void getTypePurchase(TypePurchase typePurchase);
    }


    interface GetAddress extends IBaseView {
        void getAddressSuccess(MAddress MAddress);
    }

    interface UpdateDefaultAddress extends IBaseView {
        void updateDefaultAddressError(String message);
        void updateDefaultAddressSuccess(MAddress MAddress);
    }

    interface GetListAddress extends IBaseView {
        void getListAddressError(String message);
        void getListAddressSuccess(ArrayList<MAddress> MAddressArrayList);
    }

    interface ValidateAuth extends IBaseView {
        void authError(String message);
        void authSuccess(String idAddress);
    }

    interface SelectTypeLocalType extends IBaseView {
        void selectTypeError(String message);
        /**
         * On success, the view receives the title text, an int local type, and both DeliveryData
         * and TakeoutData in one call.
         */
        void selectTypeSuccess(String tittle, int typeLocal, DeliveryData deliveryData, TakeoutData takeoutData);
    }

    interface GetMSLocalWidget extends IBaseView {
        void getLocalWidgetsError(String message);
        void getLocalWidgetsSuccess(MSLocalWidget localWidget);
    }

    interface GetStartType extends IBaseView {
        void initListenType();
    }

    interface UserDNI extends IBaseView {
        void userDNIError(String message);
        void userDNISuccess();
    }

    interface PrimePayment extends IBaseView {
        void primePaymentError(String message);
        void primePaymentSuccess();
    }

    interface PrimeCancel extends IBaseView {
        void primeCancelError(String message);
        void primeCancelSuccess();
    }

    interface AddDeliveryItem extends IBaseView {
        void addDeliveryItemError(String message);
        /**
         * Success returns the address text together with its DeliveryData.
         */
        void addDeliveryItemSuccess(String address, DeliveryData deliveryData);
    }


    interface UpdateAddress extends IBaseView {
        void updateAddressError(String message);
        /**
         * Unlike most success callbacks here, updateAddressSuccess receives a message string.
         */
        void updateAddressSuccess(String message);
    }

    interface UpdateTakeout extends IBaseView {
        void updateTakeoutError(String message);
        void updateTakeoutSuccess();
    }

    interface GetIp extends IBaseView {
        void onGetIpError(String message);
        void onGetIpSuccess();
    }





}
