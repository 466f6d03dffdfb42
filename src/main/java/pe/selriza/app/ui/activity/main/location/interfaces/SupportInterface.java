/*
 * Declares the callback RvAddressAdapter uses to hand a tapped address upward.
 */
package pe.selriza.app.ui.activity.main.location.interfaces;

import pe.selriza.app.domain.MAddress;

public interface SupportInterface {

    interface OnItemClickAddress {
        void onClickAddress(MAddress MAddress);
    }


}
