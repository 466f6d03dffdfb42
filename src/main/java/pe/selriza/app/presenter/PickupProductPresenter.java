/*
 * Sends pickup product and cart requests through PickupIteractor: loading a product, adding it to
 * the cart, updating a cart line and deleting one. Every request method follows the same sequence.
 * It starts the view's loading indicator and hands the call to the interactor with a callback. On
 * either outcome it stops the indicator, then passes the result or the error message to
 * IPickupProductView. Add and update flatten the product's option groups into
 * PickupCartGroupRequest lists with identical code. They differ only in the interactor call, the
 * id that names the target and the view method that receives the response.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSGroupOption;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.io.model.PickupCartGroupRequest;
import pe.selriza.app.io.model.PickupCartRequest;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IPickupProductView;

public class PickupProductPresenter extends BasePresenter{

    PickupIteractor pickupIteractor;
    IPickupProductView iPickupProductView;

    public PickupProductPresenter(IPickupProductView iPickupProductView,PickupIteractor pickupIteractor) {
        this.iPickupProductView = iPickupProductView;
        this.pickupIteractor = pickupIteractor;
    }

    /**
     * Returns the view fixed at construction, so every callback reports to the same screen that
     * started the request.
     */
    @Override
    public IPickupProductView getBaseView() {
        return iPickupProductView;
    }

    /**
     * Fetches a product with an empty parameter map and the product object itself. The MSProduct
     * returned by the interactor is handed to onSuccessProduct.
     */
    public void pickupProduct(String token, MSProduct obj){
        getBaseView().startLoading();
        HashMap<String,String> param= new HashMap<>();
        pickupIteractor.pickupProduct(param,token,obj,new BaseCallback<MSProduct>(){
            @Override
            public void onSuccess(MSProduct response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessProduct(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Builds a PickupCartRequest from the product's id, comment, ordered count and selected
     * options, and asks the interactor to add it. The view gets the MSCartBasicData response
     * through onSuccessAdd.
     */
    public void addProductToCard(String token, MSProduct item) {
        getBaseView().startLoading();
        String prodId = item.getProductId();
        String comment= item.getComment();
        // The count travels as text; a count of 3 becomes "3".
        String cantidad= String.valueOf(item.getCountOrder());
        ArrayList<PickupCartGroupRequest> options = new ArrayList<>();
        // Each group with at least one selected unit becomes one PickupCartGroupRequest, and
        // groups with nothing picked are left out of the request.
        for(MSGroupOption obj : item.getGroupOptions()){
            // Required and optional groups are flattened by the same code, so the required flag
            // does not change what is sent.
            if(obj.getGroupRequired()==1){
                String groupId = obj.getGroupId();
                ArrayList<String> opciones_identificadores = new ArrayList<>();
                // An option id is repeated once per unit chosen. Elements with ids A, B, C and
                // counts 2, 0, 1 give the list A, A, C.
                for(int i=0 ; i<obj.getElementItems().size() ; i++){
                    if(obj.getElementItems().get(i).getCount()>0){
                        for(int j=0 ; j<obj.getElementItems().get(i).getCount() ; j++){
                            opciones_identificadores.add(obj.getElementItems().get(i).getOptionId());
                        }
                    }
                }
                // An empty list means nothing in this group was chosen, so no entry is added for
                // it.
                if(opciones_identificadores.size()>0){
                    PickupCartGroupRequest objGroup = new PickupCartGroupRequest(groupId,opciones_identificadores);
                    options.add(objGroup);
                }
            }else{
                String groupId = obj.getGroupId();
                ArrayList<String> opciones_identificadores = new ArrayList<>();
                for(int i=0 ; i<obj.getElementItems().size() ; i++){
                    if(obj.getElementItems().get(i).getCount()>0){
                        for(int j=0 ; j<obj.getElementItems().get(i).getCount() ; j++){
                            opciones_identificadores.add(obj.getElementItems().get(i).getOptionId());
                        }
                    }
                }
                if(opciones_identificadores.size()>0){
                    PickupCartGroupRequest objGroup = new PickupCartGroupRequest(groupId,opciones_identificadores);
                    options.add(objGroup);
                }
            }
        }
        final PickupCartRequest param= new PickupCartRequest(prodId,cantidad,comment,options);
        pickupIteractor.pickupADDProduct(param,token,new BaseCallback<MSCartBasicData>(){
            @Override
            public void onSuccess(MSCartBasicData response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessAdd(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Deletes one cart line by its id. The MSCartData returned goes to onSuccessCart, the same
     * view method used after an update.
     */
    public void deleteProductToCard(String token, String idItem) {
        getBaseView().startLoading();
        final HashMap<String,String> param= new HashMap<>();
        pickupIteractor.pickupDeleteItem(param,token,idItem,new BaseCallback<MSCartData>(){
            @Override
            public void onSuccess(MSCartData response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCart(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Builds the request exactly as addProductToCard does, but names the line to change by
     * item.getItemId(). The full MSCartData response goes to onSuccessCart instead of
     * onSuccessAdd.
     */
    public void updateProductToCard(String token, MSProduct item) {
        getBaseView().startLoading();
        final String prodId = item.getProductId();
        String comment= item.getComment();
        String cantidad= String.valueOf(item.getCountOrder());
        ArrayList<PickupCartGroupRequest> options = new ArrayList<>();
        for(MSGroupOption obj : item.getGroupOptions()){
            if(obj.getGroupRequired()==1){
                String groupId = obj.getGroupId();
                ArrayList<String> opciones_identificadores = new ArrayList<>();
                for(int i=0 ; i<obj.getElementItems().size() ; i++){
                    if(obj.getElementItems().get(i).getCount()>0){
                        for(int j=0 ; j<obj.getElementItems().get(i).getCount() ; j++){
                            opciones_identificadores.add(obj.getElementItems().get(i).getOptionId());
                        }
                    }
                }
                if(opciones_identificadores.size()>0){
                    PickupCartGroupRequest objGroup = new PickupCartGroupRequest(groupId,opciones_identificadores);
                    options.add(objGroup);
                }
            }else{
                String groupId = obj.getGroupId();
                ArrayList<String> opciones_identificadores = new ArrayList<>();
                for(int i=0 ; i<obj.getElementItems().size() ; i++){
                    if(obj.getElementItems().get(i).getCount()>0){
                        for(int j=0 ; j<obj.getElementItems().get(i).getCount() ; j++){
                            opciones_identificadores.add(obj.getElementItems().get(i).getOptionId());
                        }
                    }
                }
                if(opciones_identificadores.size()>0){
                    PickupCartGroupRequest objGroup = new PickupCartGroupRequest(groupId,opciones_identificadores);
                    options.add(objGroup);
                }
            }
        }
        PickupCartRequest param= new PickupCartRequest(prodId,cantidad,comment,options);
        pickupIteractor.pickupUpdateProduct(param,token,item.getItemId(),new BaseCallback<MSCartData>(){
            @Override
            public void onSuccess(MSCartData response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCart(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * No lifecycle work: this presenter holds no connection or subscription to open or release.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
