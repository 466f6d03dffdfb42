/*
 * Listener for filter choices; each of the four categories (coupon, food, district, star) hands
 * its selected items over as a list through its own click method.
 */
package pe.selriza.app.common.supportInterfaces;

import java.util.ArrayList;

import pe.selriza.app.domain.Coupon;
import pe.selriza.app.domain.District;
import pe.selriza.app.domain.Food;
import pe.selriza.app.domain.Star;

public interface OnItemFilterData {

   void onClickCoupon (ArrayList<Coupon> listadoCoupon);
   void onClickFood (ArrayList<Food> listadoFood);
   void onClickDistrict (ArrayList<District> listadoDistrict);
   void onClickStar(ArrayList<Star> listadoStar);
}
