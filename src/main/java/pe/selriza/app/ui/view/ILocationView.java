/*
 * A view contract that is handed the user's position as a LatLng and exposes the Activity hosting
 * it.
 */
package pe.selriza.app.ui.view;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import pe.selriza.app.common.IBaseView;

public interface ILocationView extends IBaseView {
    void showUserPosition(LatLng latLng);

    Activity getBaseActivity();
}
