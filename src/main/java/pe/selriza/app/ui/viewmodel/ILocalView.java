/*
 * The outer interface only holds the nested IRestaurantView. Its two methods receive either an
 * MSPickupLocal or a GroupLocal with a group name String.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.pickup.MSPickupLocal;

public interface ILocalView {

    interface IRestaurantView {
        void onSelectRestaurant(MSPickupLocal local);
        void onSelectGroupRestaurants(GroupLocal groupLocal, String nameGroup);
    }
}
