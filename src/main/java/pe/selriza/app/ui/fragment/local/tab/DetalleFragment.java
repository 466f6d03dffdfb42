/*
 * Shows the detail tab of a local: once the inherited mLocal holds a Local, initView fills the
 * inflated layout with its name, discount, promotions, experiences, photos, contact rows and map.
 * Clicks on those rows come back through onClick, which either handles them here or forwards them
 * to LocalActivity methods such as makeRating, onShowComments and openCamera. The favorite and
 * quiero-probar actions post through MesaManager, and the experience flow goes through
 * PickupIteractor. Each request shows the LoaderDialog while it runs and changes mLocal's
 * sentimientos list only on success. After that, the menu icon is refreshed or initView is run
 * again, so the menu and the view must already exist when those callbacks arrive.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsLocalPromotionView;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.activity.MSLocalInMapActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailActivity;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.MesaLocalFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;

/**
 * Acts as the click listener for the rows wired in initView, and as the IBaseView whose loading
 * and error methods the request callbacks call.
 */
public class DetalleFragment extends MesaLocalFragment implements
        View.OnClickListener,IBaseView {

    /**
     * Request code checked in onRequestPermissionsResult; a grant carrying it retries onLlamar.
     */
    public static final int REQUEST_CALL = 1201;
    /**
     * Stored by onCreateOptionsMenu and used by favoriteActive and favoriteInactive, so it stays
     * null until the options menu has been created.
     */
    private Menu menu;
    /**
     * Built in onActivityCreated; startLoading and stopLoading do nothing while it is still null.
     */
    private Dialog mProgress;


    public static final DetalleFragment newInstance() {
        DetalleFragment fragment = new DetalleFragment();
        return fragment;
    }

    /**
     * Rebuilt on each initView with one entry per promotion, in the same order as
     * mLocal.getLocalPromotions().
     */
    ArrayList<ClsLocalPromotionView> promotionViews;



    public DetalleFragment() {

    }

    private MesaManager mesaManager;
    /**
     * Creates the MesaManager on first use and reuses it for every favorite and quiero-probar
     * request from this fragment.
     */
    private MesaManager getMesaManager() {
        if (mesaManager == null) {
            mesaManager = new MesaManager();
        }
        return mesaManager;
    }
    private PickupIteractor pickupIteractor;
    /**
     * Created on first use and shared by the pickup authentication and experience detail requests.
     */
    private PickupIteractor getPickupIteractor() {
        if (pickupIteractor == null) {
            pickupIteractor = new PickupIteractor();
        }
        return pickupIteractor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without this the fragment would not get onCreateOptionsMenu, and the favorite icon would
        // never be set.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_local_detalle, container,
                false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        // Sets the icon from the current state as soon as the menu exists. isFavorite returns
        // false while mLocal is null, so the off icon is the default.
        if (this.isFavorite()) {
            favoriteActive();
        } else {
            favoriteInactive();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog needs a context, so it is made here. Any startLoading call before this point
        // shows nothing.
        mProgress = new LoaderDialog(getContext());
        ((LocalActivity) getActivity()).setDetalleFragment(this);
        // With no Local yet, binding is skipped. reloadRating can bind later, once it supplies
        // one.
        if (mLocal != null) {
            initView();
        }

    }


    /**
     * Binds every section of the layout from mLocal. It needs a created view and a non-null
     * mLocal. It can run several times (reloadRating, and after quiero-probar changes), so it
     * first removes the promotion rows added by an earlier run. Most sections are hidden when
     * their field is null or empty and shown otherwise.
     */
    public void initView() {

        // Photo tiles take half the screen width, with height scaled by 185/198. The map takes
        // full width, with height scaled by 336/360. Example: mWidth 720 gives tiles 360 wide and
        // 360*185/198 = 336 high in integer arithmetic, and a map 720*336/360 = 672 high.
        int tableWidth = mWidth / 2;
        int imageWidth = tableWidth;
        int imageHeight = (imageWidth * 185 / 198);
        int mapHeight = ((mWidth * 336 / 360));

        // Each holder pairs an image view with its loader view. The pair is handed to a
        // MesaImageLoadingListener at the end of this method.
        MesaArrayAdapter.MesaHolder mainHolder = new MesaArrayAdapter.MesaHolder();
        MesaArrayAdapter.MesaHolder mapHolder = new MesaArrayAdapter.MesaHolder();
        MesaArrayAdapter.MesaHolder topLeftHolder = new MesaArrayAdapter.MesaHolder();
        MesaArrayAdapter.MesaHolder topRightHolder = new MesaArrayAdapter.MesaHolder();
        MesaArrayAdapter.MesaHolder bottomLeftHolder = new MesaArrayAdapter.MesaHolder();
        MesaArrayAdapter.MesaHolder bottomRightHolder = new MesaArrayAdapter.MesaHolder();
        TextView nombre = (TextView) getView().findViewById(R.id.local_nombre);
        TextView discount = (TextView) getView().findViewById(R.id.tvDiscountPercentage);
        TextView politica = (TextView) getView().findViewById(R.id.local_politica);
        ImageView imgfondoPrincipal = (ImageView) getView().findViewById(
                R.id.imagen_detalle_principal);

        RatingBar rating = (RatingBar) getView().findViewById(R.id.rating);
        LoaderItemView topLeftLoader = (LoaderItemView) getView().findViewById(
                R.id.imagen_detalle_top_left);
        LoaderItemView topRightLoader = (LoaderItemView) getView().findViewById(
                R.id.imagen_detalle_top_right);
        LoaderItemView bottomLeftLoader = (LoaderItemView) getView().findViewById(
                R.id.imagen_detalle_bottom_left);
        LoaderItemView bottomRightLoader = (LoaderItemView) getView().findViewById(
                R.id.imagen_detalle_bottom_right);
        LoaderItemView mapLoader = (LoaderItemView) getView().findViewById(
                R.id.imagen_mapa);
        LinearLayout llDescuentos = (LinearLayout) getView().findViewById(
                R.id.llDescuentos);

        TextView comentarios_count= (TextView) getView().findViewById(R.id.comentarios_count);

        RelativeLayout rl_mapa= (RelativeLayout) getView().findViewById(
                R.id.rMapa);
        LinearLayout descuentos= (LinearLayout) getView().findViewById(
                R.id.llDiscounts);


        // The promotions container is shown only when the local has at least one promotion.
        if(mLocal.getLocalPromotions().size()>0){
            llDescuentos.setVisibility(View.VISIBLE);
        }else{
            llDescuentos.setVisibility(View.GONE);
        }


        // Walks the children backwards, so removing one does not shift the index of any child
        // still to be checked. Only children tagged with R.id.llDescuentos, the rows inflated
        // below, are removed. Static children of the layout stay in place.
        for(int c=llDescuentos.getChildCount()-1;c>=0;c--){
            if(llDescuentos.getChildAt(c).getTag(R.id.llDescuentos)!=null){
                llDescuentos.removeViewAt(c);
            }
        }
        promotionViews=new ArrayList<>();
        for(int i=0;i<mLocal.getLocalPromotions().size();i++){
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View v = li.inflate(R.layout.item_local_descuento, null, false);
            // This tag is what the cleanup loop above looks for on the next run.
            v.setTag(R.id.llDescuentos, Boolean.TRUE);
            TextView txtDiscount= (TextView) v.findViewById(R.id.txtDiscount);
            ImageView imgLogo= (ImageView) v.findViewById(R.id.imgLogo);
            TextView txtDetail= (TextView) v.findViewById(R.id.txtDetail);
            ImageView imgArrowDown= (ImageView) v.findViewById(R.id.imgArrowDown);
            ImageView imgArrowUp= (ImageView) v.findViewById(R.id.imgArrowUp);
            View viewFranja= v.findViewById(R.id.viewFranja);
            View viewContent= v.findViewById(R.id.viewContent);
            // Wraps the row's views together with its promotion, and is kept in promotionViews.
            ClsLocalPromotionView clsLocalPromotionView=new ClsLocalPromotionView(txtDiscount,imgLogo,
                    txtDetail, imgArrowDown, imgArrowUp, viewFranja, viewContent, mLocal.getLocalPromotions().get(i));

            llDescuentos.addView(v);
            // Promotion logos skip Glide's disk cache, so each bind fetches them again.
            RequestOptions requestOptionsPromotion = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);
            Glide.with(getContext()).load(mLocal.getLocalPromotions().get(i).getLogo()).apply(requestOptionsPromotion).into(imgLogo);

            promotionViews.add(clsLocalPromotionView);
        }




        TextView distrito = (TextView) getView().findViewById(R.id.local_distrito);
        TextView direccion = (TextView) getView().findViewById(
                R.id.local_direccion);
        TextView telefono = (TextView) getView().findViewById(
                R.id.local_telefono);
        TextView horario_atencion = (TextView) getView().findViewById(
                R.id.local_horario_atencion);
        TextView tipo_comida = (TextView) getView().findViewById(
                R.id.local_tipo_comida);
        TextView web = (TextView) getView().findViewById(R.id.local_web);
        TextView precio_promedio = (TextView) getView().findViewById(
                R.id.local_precio_promedio);


        TextView tvFotosCount = (TextView) getView().findViewById(R.id.txtPhotosCount);

        ImageView imgPhoto1 = (ImageView) getView().findViewById(
                R.id.imgPhoto1);
        ImageView imgPhoto2 = (ImageView) getView().findViewById(
                R.id.imgPhoto2);
        ImageView imgPhoto3 = (ImageView) getView().findViewById(
                R.id.imgPhoto3);
        ImageView imgPhoto4 = (ImageView) getView().findViewById(
                R.id.imgPhoto4);
        Button btnAddPhoto=(Button)getView().findViewById(R.id.btnAddPhoto);



        LinearLayout lnyPdf= (LinearLayout) getView().findViewById(R.id.lnyPdf);
        LinearLayout lnyRating= (LinearLayout) getView().findViewById(R.id.lnyRating);
        LinearLayout lnyComment= (LinearLayout) getView().findViewById(R.id.lnyComment);
        LinearLayout llamar= (LinearLayout) getView().findViewById(R.id.lnyLlamar);
        LinearLayout web1= (LinearLayout) getView().findViewById(R.id.llWeb);
        LinearLayout probar= (LinearLayout) getView().findViewById(R.id.lnyProbar);
        
        
        LinearLayout galeria= (LinearLayout) getView().findViewById(R.id.llGallery);
        LinearLayout llPhoto4= (LinearLayout) getView().findViewById(R.id.llPhoto4);
        LinearLayout llNumero= (LinearLayout) getView().findViewById(R.id.llNumber);
        LinearLayout llRestDetail= (LinearLayout) getView().findViewById(R.id.llDetailRestaurant);
        LinearLayout llFoodDetail= (LinearLayout) getView().findViewById(R.id.llDetailFood);
        LinearLayout llprecio= (LinearLayout) getView().findViewById(R.id.llPrice);
        LinearLayout llPolitics= (LinearLayout) getView().findViewById(R.id.llPolitics);


        LinearLayout llExperience= (LinearLayout) getView().findViewById(R.id.llExperience);
        LinearLayout llExperience1= (LinearLayout) getView().findViewById(R.id.llExperience1);
        LinearLayout llExperience2= (LinearLayout) getView().findViewById(R.id.llExperience2);
        ImageView imgExperience1= (ImageView) getView().findViewById(
                R.id.imgExperience1);
        ImageView imgExperience2= (ImageView) getView().findViewById(
                R.id.imgExperience2);
        Button btnMoreExperience=(Button)getView().findViewById(R.id.btnMoreExperience);



        ImageView imgquieroprobar= (ImageView) getView().findViewById(R.id.imgProbar);



        lnyRating.setOnClickListener(this);
        probar.setOnClickListener(this);
        lnyComment.setOnClickListener(this);
        ImageView imagenRating= (ImageView) getView().findViewById(R.id.imgRating);

        llamar.setOnClickListener(this);
        telefono.setOnClickListener(this);
        llPhoto4.setOnClickListener(this);
        btnAddPhoto.setOnClickListener(this);
        rl_mapa.setOnClickListener(this);



        // These center-crop, high-priority options are reused for the header image, the experience
        // tiles and the gallery photos.
        RequestOptions requestOptionsBackground = new RequestOptions().centerCrop().priority(Priority.HIGH);
        Glide.with(getContext()).load(mLocal.getImagenPrincipal()).apply(requestOptionsBackground).into(imgfondoPrincipal);


        // Only the first two experiences get tiles; the button opens the full list through
        // LocalActivity. With exactly one experience, the second tile is hidden.
        if(mLocal.getExperiences()!=null && mLocal.getExperiences().size()!=0){
            btnMoreExperience.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onShowExperience();
                }
            });
            llExperience.setVisibility(View.VISIBLE);
            // The experience is stored as the tile's tag, so the click handler reads it back from
            // the clicked view rather than holding the list.
            llExperience1.setTag(mLocal.getExperiences().get(0));
            llExperience1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onExperience((MSExperience)view.getTag());
                }
            });
            Glide.with(getContext()).load(mLocal.getExperiences().get(0).getExperienceImage()).apply(requestOptionsBackground).into(imgExperience1);
            if(mLocal.getExperiences().size()==1){
                llExperience2.setVisibility(View.GONE);
            }else{
                llExperience2.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(mLocal.getExperiences().get(1).getExperienceImage()).apply(requestOptionsBackground).into(imgExperience2);
                llExperience2.setTag(mLocal.getExperiences().get(1));
                llExperience2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onExperience((MSExperience)view.getTag());
                    }
                });
            }

        }else{
            llExperience.setVisibility(View.GONE);
        }




        // The gallery is shown only when there are more than four photos, and then only the first
        // four are loaded. With four or fewer, including none, it stays hidden.
        if(mLocal.getLocalFotos()!=null && mLocal.getLocalFotos().size()>4){
            galeria.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(mLocal.getLocalFotos().get(0).getUrl()).apply(requestOptionsBackground).into(imgPhoto1);
            Glide.with(getContext()).load(mLocal.getLocalFotos().get(1).getUrl()).apply(requestOptionsBackground).into(imgPhoto2);
            Glide.with(getContext()).load(mLocal.getLocalFotos().get(2).getUrl()).apply(requestOptionsBackground).into(imgPhoto3);
            Glide.with(getContext()).load(mLocal.getLocalFotos().get(3).getUrl()).apply(requestOptionsBackground).into(imgPhoto4);

        }else{
            galeria.setVisibility(View.GONE);
        }

        if(mLocal.getLocalFotos().size()>0){
            tvFotosCount.setText("+"+getString(R.string.fotos_simple));
        }else{
            tvFotosCount.setText("+"+getString(R.string.fotos_simple));
        }



        // The menu (PDF) row is shown only when getCartaLocal() is a non-empty string.
        if(mLocal.getCartaLocal().length()>0){
            lnyPdf.setVisibility(View.VISIBLE);
        }else{
            lnyPdf.setVisibility(View.GONE);
        }


        // Copies the inner image and loader views out of each LoaderItemView, so the loaders at
        // the end of initView can target them.
        topLeftHolder.image = topLeftLoader.getImageView();
        topLeftHolder.loader = topLeftLoader.getLoaderView();
        topRightHolder.image = topRightLoader.getImageView();
        topRightHolder.loader = topRightLoader.getLoaderView();
        bottomLeftHolder.image = bottomLeftLoader.getImageView();
        bottomLeftHolder.loader = bottomLeftLoader.getLoaderView();
        bottomRightHolder.image = bottomRightLoader.getImageView();
        bottomRightHolder.loader = bottomRightLoader.getLoaderView();
        mapHolder.image = mapLoader.getImageView();
        mapHolder.loader = mapLoader.getLoaderView();

        // One params object sizes all four tiles to the width and height computed at the top of
        // the method.
        TableRow.LayoutParams params = new TableRow.LayoutParams(imageWidth,
                imageHeight);
        topLeftLoader.setLayoutParams(params);
        topLeftLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topRightLoader.setLayoutParams(params);
        topRightLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomLeftLoader.setLayoutParams(params);
        bottomLeftLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomRightLoader.setLayoutParams(params);
        bottomRightLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mapLoader.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mapHeight));



        // The price legend needs an exact match with "$$", "$$$" or "$$$$". Any other value, such
        // as "$", leaves the legend empty.
        String legend = "";
        if (mLocal.getPrecioPromedio().compareTo("$$") == 0) {
            legend = getString(R.string.leyenda_precio_2);
        } else if (mLocal.getPrecioPromedio().compareTo("$$$") == 0) {
            legend = getString(R.string.leyenda_precio_3);
        } else if (mLocal.getPrecioPromedio().compareTo("$$$$") == 0) {
            legend = getString(R.string.leyenda_precio_4);
        }

        mapLoader.setScaleType(ImageView.ScaleType.FIT_XY);


        nombre.setText(mLocal.getNombre());



        // A null discount hides the discount badge.
        if (mLocal.getDiscount()!=null) {
            descuentos.setVisibility(View.VISIBLE);
            // Type "porcentual" shows the percentage and "nominal" shows the amount, each followed
            // by " off". Any other type leaves the text view unchanged.
            if(mLocal.getDiscount().getType().compareTo("porcentual")==0){
                discount.setText(mLocal.getDiscount().getDiscountPercentage()+" off");
            }else if(mLocal.getDiscount().getType().compareTo("nominal")==0){
                discount.setText(mLocal.getDiscount().getDiscountAmount()+" off");
            }
        } else {
            descuentos.setVisibility(View.GONE);
        }

        distrito.setText(mLocal.getDistrito());

        // The policy row appears only for a non-null, non-empty value, and that text is shown as
        // is.
        if (mLocal.getAnticipacion2() != null) {
            if (mLocal.getAnticipacion2().length() == 0) {
                llPolitics.setVisibility(View.GONE);
            } else {
                llPolitics.setVisibility(View.VISIBLE);
                politica.setText(mLocal.getAnticipacion2());
            }
        } else {
            llPolitics.setVisibility(View.GONE);
        }



        // The address shows direccion and the district joined by " - ". Example: direccion "X"
        // with distrito "Y" gives "X - Y". A null or empty direccion shows the district alone.
        if (mLocal.getDireccion() != null) {
            if (mLocal.getDireccion().length() == 0)
                direccion.setText(mLocal.getDistrito());
            else
                direccion.setText(mLocal.getDireccion().concat(
                        " - ".concat(mLocal.getDistrito())));
        } else {
            direccion.setText(mLocal.getDistrito());
        }

        if (mLocal.getTipoComida() == null) {
            llFoodDetail.setVisibility(View.GONE);
        } else {
            if (mLocal.getTipoComida().length() == 0)
                llFoodDetail.setVisibility(View.GONE);
            else {
                llFoodDetail.setVisibility(View.VISIBLE);
                tipo_comida.setText(mLocal.getTipoComida());
            }
        }
        // The same rating value also appears as text in local_rating further down.
        rating.setRating(mLocal.getRating());
        precio_promedio.setText(legend);
        // Shows how many comments the local holds.
        comentarios_count.setText(String.valueOf(mLocal.getComentarios().size()));
        if(mLocal.getHorarioAtencion()==null){
            llRestDetail.setVisibility(View.GONE);
        }else{
            if(mLocal.getHorarioAtencion().length()==0){
                llRestDetail.setVisibility(View.GONE);
            }else{
                llRestDetail.setVisibility(View.VISIBLE);
                // The opening hours row is hidden for null or empty text; otherwise the text is
                // shown trimmed.
                horario_atencion.setText(mLocal.getHorarioAtencion().trim());
            }
        }

        if(mLocal.getPaginaWeb()==null){
            web1.setVisibility(View.GONE);
        }else{
            if(mLocal.getPaginaWeb().length()==0){
                web1.setVisibility(View.GONE);
            }else{
                // Linkify turns URLs in the text into URLSpans, and stripUnderlines then swaps
                // each one for a span drawn without an underline.
                web1.setVisibility(View.VISIBLE);
                web.setText(mLocal.getPaginaWeb());
                Linkify.addLinks(web, Linkify.WEB_URLS);
                stripUnderlines(web);
            }

        }
        
        // A null number, the literal text "null" and an empty string all hide the phone row.
        if(mLocal.getTelefono()==null){
            llNumero.setVisibility(View.GONE);
        }else{
            if(mLocal.getTelefono().compareTo("null")!=0){
                if(mLocal.getTelefono().length()==0){
                    llNumero.setVisibility(View.GONE);
                }else{
                    llNumero.setVisibility(View.VISIBLE);
                    telefono.setText(mLocal.getTelefono());
                }
            }else{
                llNumero.setVisibility(View.GONE);
            }
        }

        // These two rows are hidden when their text is empty; otherwise it is shown trimmed.
        if (mLocal.getAtencionMilPtos().length() == 0){
            LinearLayout ll_atencion_mil_ptos = (LinearLayout) getView().findViewById(R.id.ll_atencion_mil_ptos);
            ll_atencion_mil_ptos.setVisibility(View.GONE);
        } else {
            TextView atencion_mil_ptos = (TextView) getView().findViewById(R.id.local_atencion_mil_ptos);
            atencion_mil_ptos.setText(mLocal.getAtencionMilPtos().trim());
        }

        if (mLocal.getAtencionQuiPtos().length() == 0){
            LinearLayout ll_atencion_qui_ptos = (LinearLayout) getView().findViewById(R.id.ll_atencion_qui_ptos);
            ll_atencion_qui_ptos.setVisibility(View.GONE);
        } else {
            TextView atencion_qui_ptos = (TextView) getView().findViewById(R.id.local_atencion_qui_ptos);
            atencion_qui_ptos.setText(mLocal.getAtencionQuiPtos().trim());
        }
        TextView local_rating= (TextView) getView().findViewById(R.id.local_rating);
        local_rating.setText(String.valueOf(mLocal.getRating()));

        Log.i("loglog","mLocal.getPresentacion(0) = "+mLocal.getPresentacion(0));
        // The four presentation images go through the inherited image loader with the inherited
        // options. Each listener gets the holder that pairs the image with its loader view.
        mImageLoader.displayImage(mLocal.getPresentacion(0),
                topLeftHolder.image, mOptions,
                new MesaImageLoadingListener(topLeftHolder));

        mImageLoader.displayImage(mLocal.getPresentacion(1),
                topRightHolder.image, mOptions,
                new MesaImageLoadingListener(topRightHolder));

        mImageLoader.displayImage(mLocal.getPresentacion(2),
                bottomLeftHolder.image, mOptions,
                new MesaImageLoadingListener(bottomLeftHolder));
        mImageLoader.displayImage(mLocal.getPresentacion(3),
                bottomRightHolder.image, mOptions,
                new MesaImageLoadingListener(bottomRightHolder));
        // The static map is requested at full width and at the computed mapHeight, matching the
        // size set on the map view above.
        mImageLoader.displayImage(mLocal.getStaticMap(mWidth, mapHeight),
                mapHolder.image, mOptions, new MesaImageLoadingListener(
                        mapHolder));
    }

    /**
     * Keeps URLSpan's URL and click handling, and only turns off the underline when the text is
     * drawn.
     */
    private class MSURLSpanNoUnderline extends URLSpan {

        public MSURLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        /**
         * createFromParcel reads nothing from the parcel and returns a span with an empty URL.
         */
        public final Parcelable.Creator<MSURLSpanNoUnderline> CREATOR = new Parcelable.Creator<MSURLSpanNoUnderline>() {
            @Override
            public MSURLSpanNoUnderline createFromParcel(Parcel in) {
                return new MSURLSpanNoUnderline("");
            }

            @Override
            public MSURLSpanNoUnderline[] newArray(int size) {
                return new MSURLSpanNoUnderline[size];
            }
        };
    }

    // Replaces the URL spans added by Linkify with ones drawn without underline.
    private void stripUnderlines(TextView textView) {
        // Works on an editable copy so spans can be swapped. The new span takes the removed span's
        // start and end, and the copy is then set back on the view.
        SpannableStringBuilder s = new SpannableStringBuilder(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new MSURLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    /**
     * Reports whether value 2 is in mLocal's sentimientos. A null list is first replaced with an
     * empty one, so the add calls in later callbacks find a list.
     */
    private boolean isQuieroProbar() {

        if (mLocal.getSentimientos() == null) {
            ArrayList<Integer> arrSentimientos = new ArrayList<>();
            mLocal.setSentimientos(arrSentimientos);
        }

        for (Integer sentimiento : mLocal.getSentimientos()) {
            if (sentimiento == 2)
                return true;
        }
        return false;

    }

    /**
     * Reports whether value 1 is in mLocal's sentimientos. It returns false with no Local, and,
     * like isQuieroProbar, replaces a null list with an empty one.
     */
    private boolean isFavorite() {

        if (mLocal == null) {
            return false;
        }

        if (mLocal.getSentimientos() == null) {
            ArrayList<Integer> arrSentimientos = new ArrayList<>();
            mLocal.setSentimientos(arrSentimientos);
        }

        for (Integer sentiminto : mLocal.getSentimientos()) {
            if (sentiminto == 1)
                return true;
        }

        return false;
    }

    /**
     * Swaps in the given Local and rebuilds the whole view from it.
     */
    public void reloadRating(Local local) {
        this.mLocal = local;
        initView();
    }


    /**
     * Both the call row and the phone text start the dialer. Ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnyRating:
                onRating();
                break;
            case R.id.lnyComment:
                onShowComment();
                break;
            case R.id.lnyProbar:
                onLoQuieroProbar();
                break;
            case R.id.lnyLlamar:
                onLlamar();
                break;
            case R.id.llPhoto4:
                onShowPhotos();
                break;
            case R.id.local_telefono:
                onLlamar();
                break;
            case R.id.btnAddPhoto:
                ((LocalActivity) getActivity()).openCamera();
                break;
            case R.id.rMapa:
                openMap();
                break;
        }

    }

    /**
     * Sends the whole Local as the "local" extra to the map screen.
     */
    private void openMap(){
        Intent go= new Intent(getActivity(), MSLocalInMapActivity.class);
        go.putExtra("local",mLocal);
        startActivity(go);
    }

    public void onRating() {
        ((LocalActivity) getActivity()).makeRating();
    }



    /**
     * Passes null to makeComment.
     */
    public void onComment() {
        ((LocalActivity) getActivity()).makeComment(null);
        
    }

    
    public void onShowComment() {
        ((LocalActivity) getActivity()).onShowComments();
    }

    public void onShowPhotos() {
        ((LocalActivity) getActivity()).onShowPhotos();
    }

    public void onShowExperience(){
        ((LocalActivity) getActivity()).onShowExperience();
    }

    // Toggles the favorite state of the local.
    public void onLoQuieroProbar() {
        // The server call comes first. The local sentimientos list and the icon change only in the
        // success callback, so a failed call leaves the state as it was.
        if (isFavorite()) {
            removeFavorite();
        } else {
            addFavorite();
        }
    }

    /**
     * Puts the favorite icon on menu item index 1, so the favorite entry has to sit at that
     * position.
     */
    private void favoriteActive() {
        menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ico_favorito_on));
    }

    private void favoriteInactive() {
        menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ico_favorito_off));
    }

    /**
     * Posts favoritoId "1" with accion "eliminar", plus the session user's token, the language and
     * the local id. It needs a Usuario in SessionStore.
     */
    private void removeFavorite() {
        startLoading();
        SessionStore session = SessionStore.getInstance(getActivity().getApplicationContext());
        Usuario usuario = session.getUsuario();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", usuario.getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("localId", String.valueOf(mLocal.getId()));
        params.put("favoritoId", "1");
        params.put("accion", "eliminar");
        getMesaManager().postFavorite(params, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Finds an element equal to 1 and removes that object by value, because the
                // argument is an Integer and so remove(Object) applies, not remove by index.
                // Example: [2, 1] becomes [2].
                Integer sentimientoToRemove = 0;
                for (Integer sentimiento : mLocal.getSentimientos()) {
                    if (sentimiento == 1) {
                        sentimientoToRemove = sentimiento;
                    }
                }
                if (sentimientoToRemove != null) {
                    mLocal.getSentimientos().remove(sentimientoToRemove);
                }
                // Only the icon is updated; the view is not rebuilt here.
                favoriteInactive();
                stopLoading();
            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Same request as removeFavorite, with accion "agregar". On success it appends 1 to
     * sentimientos and turns the icon on.
     */
    private void addFavorite() {
        startLoading();
        SessionStore session = SessionStore.getInstance(getActivity().getApplicationContext());
        Usuario usuario = session.getUsuario();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", usuario.getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("localId", String.valueOf(mLocal.getId()));
        params.put("favoritoId", "1");
        params.put("accion", "agregar");
        getMesaManager().postFavorite(params, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                mLocal.getSentimientos().add(new Integer(1));
                favoriteActive();
                stopLoading();
            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });
    }



    /**
     * Same request shape with favoritoId "2" and accion "agregar". On success it appends 2 to
     * sentimientos and rebuilds the view with initView.
     */
    private void addQuieroProbar() {

        startLoading();
        SessionStore session = SessionStore.getInstance(getActivity().getApplicationContext());
        Usuario usuario = session.getUsuario();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", usuario.getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("localId", String.valueOf(mLocal.getId()));
        params.put("favoritoId", "2");
        params.put("accion", "agregar");
        Log.i("log","localId = "+params.get("localId"));
        getMesaManager().postFavorite(params, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                mLocal.getSentimientos().add(new Integer(2));
                stopLoading();
                initView();
            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });
    }

    private void onExperience(MSExperience experience){
        experienceDetailAuth(experience);
    }

    /**
     * If the session already holds a pickup value, it goes straight to experienceDetail. Otherwise
     * it first authenticates with the session token and type "U", and continues only on success.
     * On failure it hides the loader and shows the error.
     */
    public void experienceDetailAuth(final MSExperience experience) {
        startLoading();
        HashMap<String, String> params = new HashMap<>();

        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();

        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length() > 0) {
            experienceDetail(experience);
        } else {
            startLoading();

            params.put("token", token);
            params.put("type", "U");

            getPickupIteractor().pickupAuth(params, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    experienceDetail(experience);
                }

                @Override
                public void onError(MesaApiError error) {
                    stopLoading();
                    showErrorDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Requests the detail for the tapped experience's id in the current language. That id is then
     * set on the response before the detail screen is opened.
     */
    public void experienceDetail(final MSExperience experience) {
        startLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("language",Utils.getIdioma());
        getPickupIteractor().experienceDetail(params,experience.getExperienceId(),new BaseCallback<MSExperienceDetail>() {
            @Override
            public void onSuccess(MSExperienceDetail response) {
                response.setExperienceId(experience.getExperienceId());
                stopLoading();
                onSuccessExperienceDetail(response);
            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Starts the detail screen for a result with request code 200, passing the detail as the
     * "detail" extra.
     */
    public void onSuccessExperienceDetail(MSExperienceDetail experienceDetail){
        Intent intent = new Intent(getContext(), MSExperienceDetailActivity.class);
        intent.putExtra("detail", experienceDetail);
        startActivityForResult(intent,200);
    }

    /**
     * Mirror of addQuieroProbar with accion "eliminar". On success it removes the object equal to
     * 2 from sentimientos by value, then rebuilds the view.
     */
    private void removeQuieroProbar() {
        startLoading();
        SessionStore session = SessionStore.getInstance(getActivity().getApplicationContext());
        Usuario usuario = session.getUsuario();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", usuario.getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("localId", String.valueOf(mLocal.getId()));
        params.put("favoritoId", "2");
        params.put("accion", "eliminar");
        Log.i("log","localId = "+params.get("localId"));
        getMesaManager().postFavorite(params, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                Integer sentimientoToRemove = 0;
                for (Integer sentimiento : mLocal.getSentimientos()) {
                    if (sentimiento == 2) {
                        sentimientoToRemove = sentimiento;
                    }
                }
                if (sentimientoToRemove != null) {
                    mLocal.getSentimientos().remove(sentimientoToRemove);
                }
                stopLoading();
                initView();
            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Keeps only the part before the first "/" and strips spaces, parentheses and hyphens.
     * Example: "(01) 234-5678 / 999" becomes "012345678". ACTION_DIAL only opens the dialer with
     * the number filled in, and any exception from starting it is swallowed.
     */
    public void onLlamar() {
        String numero = mLocal.getTelefono().split("/")[0];
        numero = numero.replace(" ", "");
        numero = numero.replace("(", "");
        numero = numero.replace(")", "");
        numero = numero.replace("-", "");
        // Logs the call action to Firebase tracking with the local's name before the dialer opens.
        MesaApp.firebaseTracking("Detalle",mLocal.getNombre(),"Llamar Restaurante");
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero));
            startActivity(callIntent);
        } catch (Exception e) {}
    }

    /**
     * Only REQUEST_CALL is handled. A granted first permission retries the dial; a denial is only
     * logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    onLlamar();
                } else {
                    Log.d("TAG", "Call Permission Not Granted");
                }
                break;
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Both loader methods are null-guarded, so they are harmless before onActivityCreated.
     */
    @Override
    public void startLoading() {
        if (mProgress != null ) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null ) {
            mProgress.dismiss();
        }
    }

    /**
     * Shows the error text in a message dialog built on this fragment's context.
     */
    @Override
    public void showErrorDialog(String errorTxt) {
        MessageDialog.showMessageDialog(getContext(), errorTxt);
    }

    /**
     * True only while the fragment is added and attached to an activity, so callers can check this
     * before touching views.
     */
    @Override
    public Boolean isViewExists() {
        return getActivity() != null && isAdded();
    }
}
