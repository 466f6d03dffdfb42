/*
 * Lays out a photo gallery in which each block of ten photos has full-width slots and rows of up
 * to two photos, and loads each photo from its URL. The constructor builds the layout once: one
 * Dimen per photo holds its slot index and a SizeDim shared by the photos in the same row. When a
 * bitmap arrives, its pixel size is stored in that Dimen. Later binds read those sizes back,
 * through getWeight, to size rows so that photos in a pair end up the same height. setWidth must
 * supply the row width before heights can be derived.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Random;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.LocalFoto;

public class MSPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<LocalFoto> localFotos;
    private PhotoAdapterListener adapterListener;
    /**
     * One entry per photo, each created with the full weight and marked not loaded.
     */
    private ArrayList<Weigth> weigths;
    /**
     * Row width in pixels that all derived heights scale from; it stays 0 until setWidth is
     * called, so any derived height is 0 before that.
     */
    private float mWidth = 0;
    /**
     * Fixed-point scale for a photo's share of the row width: 1000 is the whole row, so a
     * half-width photo weighs about 500.
     */
    private int maxWeight = 1000;

    /**
     * Parallel to localFotos: the loaded pixel size, slot index within the row and row-size holder
     * for each photo.
     */
    private ArrayList<Dimen> dimens;
    private static final int TYPE_ITEM = 1;

    private ViewGroup.LayoutParams layoutParams;

    public void setAdapterListener(PhotoAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * One value in 0..9 per block of ten photos; it picks a second full-width position inside that
     * block.
     */
    private ArrayList<Integer> randoms;

    public MSPhotoAdapter(Activity activity, ArrayList<LocalFoto> localFotos) {
        this.activity = activity;
        this.localFotos = localFotos;

        if(localFotos == null) {
            localFotos = new ArrayList<>();
            this.localFotos = localFotos;
        }

        dimens = new ArrayList<>();

        randoms = new ArrayList<>();

        // one random full-width slot per block of ten photos
        for (int i = 0; i < localFotos.size()/10 + 1; i++){
            // A draw of 0 gives only one full-width slot in that block, because position 0 of each
            // block is already full-width.
            int anInt = new Random().nextInt(10);
            randoms.add(new Integer(anInt));
        }

        // The row currently being filled; both photos of a pair hold this same object, so raising
        // its size later also changes what the first photo sees.
        SizeDim sizeDim = new SizeDim(0);

        for (int i = 0; i < localFotos.size(); i++){
            Dimen dimen = new Dimen(0,0);

            // With a random of 3 the block is traced as: 0 full, 1 and 2 a pair, 3 full, then 4-5,
            // 6-7 and 8-9 as pairs. A row cut short by a full-width slot keeps size 1 and is then
            // drawn as full-width.
            if(i % 10 == 0) {
                sizeDim = new SizeDim(1);
                dimen.setSizeDim(sizeDim);
                dimen.setIndex(0);
                sizeDim = new SizeDim(0);
            } else if(i % 10 ==  randoms.get(i/10)) {
                sizeDim = new SizeDim(1);
                dimen.setSizeDim(sizeDim);
                dimen.setIndex(0);
                sizeDim = new SizeDim(0);
            } else {
                // A fresh holder starts at size 0, so the first photo takes index 0 and raises the
                // size to 1, and the second takes index 1 and raises it to 2.
                if(sizeDim.getSize() < 2) {
                    int index = sizeDim.getSize();

                    sizeDim.setSize(index + 1);

                    dimen.setSizeDim(sizeDim);
                    dimen.setIndex(index);
                } else {
                    // The current row is full, so a new holder is started at size 1 with this
                    // photo at index 0; the next photo raises it to 2.
                    sizeDim = new SizeDim(1);
                    dimen.setSizeDim(sizeDim);
                    dimen.setIndex(0);
                }
            }

            dimens.add(dimen);
        }

        weigths = new ArrayList<>(dimens.size());

        for (int i = 0; i < dimens.size(); i++){
            weigths.add(new Weigth(maxWeight, false));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_photo, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LocalFoto foto = localFotos.get(position);

            final ItemViewHolder viewHolder = (ItemViewHolder) holder;

            Dimen dimen = dimens.get(position);

            // Fallback heights for photos whose bitmap size is not known yet: 600 for full-width
            // and 300 for a pair.
            FrameLayout.LayoutParams layoutParams = dimen.getSizeDim().getSize() == 1
                    ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 600)
                    : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);

            if (dimen.getSizeDim().getSize() == 1){
                if(dimen.getHeight() != 0 && dimen.getWidth() != 0) {
                    // The photo keeps its aspect ratio across the full width: with mWidth 1080 and
                    // an 800x600 bitmap, the height is 1080*600/800 = 810.
                    int mHeight = (int) ((mWidth * dimen.getHeight()) / dimen.getWidth());

                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
                }
            } else {
                Log.i("localFoto", "localFoto " + position);
                // Moves back by the slot index to reach the first position of the row.
                int index = position - dimen.getIndex();

                boolean aBoolean = true;

                // the row is sized only once every photo in it has loaded
                for (int i = index; i < index + dimen.getSizeDim().getSize(); i++){
                    if(!getWeight(i).isLoad()){
                        aBoolean = false;
                    }
                }

                if (aBoolean) {
                    // The photo's share of the width times its aspect ratio. With a weight of 571
                    // for a 400x300 photo and mWidth 1080, the height is 0.571*1080*300/400 ≈ 462,
                    // which matches its 300x300 partner at weight 428.
                    int mHeight = (int) (((float) getWeight(position).getWeigth()/maxWeight * mWidth * dimen.getHeight())/dimen.getWidth());
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
                }
            }

            viewHolder.imgPhoto.setLayoutParams(layoutParams);

            // SIZE_ORIGINAL makes Glide deliver the full-size bitmap, so the width and height
            // recorded in setResource are the real image size.
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .override(Target.SIZE_ORIGINAL)
                    .priority(Priority.HIGH);

            Glide.with(MesaApp.getContext())
                    .asBitmap()
                    .load(foto.getUrl())
                    .apply(options)
                    .into(new BitmapImageViewTarget(viewHolder.imgPhoto) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            // The size is only stored here; the row height changes at the next
                            // bind of this position.
                            if(resource != null) {
                                Dimen dimen = dimens.get(position);

                                dimen.setHeight(resource.getHeight());
                                dimen.setWidth(resource.getWidth());

                                viewHolder.imgPhoto.setImageBitmap(resource);
                                viewHolder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    });

            // The photo rides on the view's tag, so the click handler reads the item from the
            // clicked view instead of capturing position.
            viewHolder.view.setTag(foto);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalFoto foto = (LocalFoto) v.getTag();

                    // A click is dropped when no listener is set.
                    if(adapterListener != null){
                        adapterListener.onItemClick(foto);
                    }

                }
            });
           }

    /**
     * Returns the weight that getWeight computes afresh: the loaded share once the whole row has
     * loaded, otherwise an even split.
     */
    public int getWeightPhoto(int position){

        Weigth weigth = getWeight(position);

        if (!weigth.isLoad()) {
            Weigth weight = getWeight(position);

            weigth.setWeigth(weight.getWeigth());
            weigth.setLoad(weight.isLoad());
        }
        return weigth.getWeigth();
    }

    /**
     * A full-width photo always gets maxWeight and is reported as not loaded. A photo in a pair
     * gets its width share once every photo in its row has a size.
     */
    private Weigth getWeight(int position){

        boolean load = true;

        Dimen dimen = dimens.get(position);

        if (dimen.getSizeDim().getSize() == 1){
            return new Weigth(maxWeight,false);
        } else {
            int index = position - dimen.getIndex();

            float mSumHeight = 0;
            float mSumWidth = 0;

            // scale every photo of the row to the first one's height and sum the widths
            for (int i = index ; i < index + dimen.getSizeDim().getSize(); i++) {

                // A zero width or height means that bitmap has not arrived, so the row's result is
                // marked not loaded.
                if(dimens.get(i).getHeight() == 0 || dimens.get(i).getWidth() == 0) {
                    load = false;
                } else {
                    // The first loaded photo's height becomes the common height that every other
                    // photo in the row is scaled to.
                    if(mSumHeight == 0){
                        mSumHeight = dimens.get(i).getHeight();
                    }

                    mSumWidth +=  dimens.get(i).getWidth() *  (mSumHeight/dimens.get(i).getHeight());
                }
            }

            if(load) {
                // For a 400x300 photo paired with a 300x300 one, the scaled widths are 400 and
                // 300, so the sum is 700. This photo's value is (300/300*400)/700*1000 = 571.
                int value = (int) (((mSumHeight/dimen.getHeight()) * dimen.getWidth())/mSumWidth * maxWeight);
                return new Weigth(value, true);
            } else {
                // The row is split evenly until all its sizes are known: 1000/2 = 500 for a pair.
                return new Weigth(maxWeight/dimen.getSizeDim().getSize(), false);
            }

        }
    }

    @Override
    public int getItemCount() {
        return localFotos.size();
    }

    public interface PhotoAdapterListener {
        void onItemClick(LocalFoto foto);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View view;

        ImageView imgPhoto;

        public ItemViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
        }

    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        this.mWidth = width;
    }

    /**
     * Width and height stay 0 until the bitmap loads; index is the photo's slot in its row, 0 or
     * 1.
     */
    private class Dimen {

        private int width;
        private int height;
        private SizeDim sizeDim;

        private int index;

        int row;

        public Dimen(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public SizeDim getSizeDim() {
            return sizeDim;
        }

        public void setSizeDim(SizeDim sizeDim) {
            this.sizeDim = sizeDim;
        }
    }

    /**
     * Number of photos in one row, shared by reference among the Dimen objects of that row.
     */
    private class SizeDim{

        int size;

        public SizeDim(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * A photo's width share on the maxWeight scale, plus whether every photo in its row had a
     * known size when it was computed.
     */
    private class Weigth{
        int weigth;
        boolean load;

        public Weigth(int weigth, boolean load) {
            this.weigth = weigth;
            this.load = load;
        }

        public int getWeigth() {
            return weigth;
        }

        public void setWeigth(int weigth) {
            this.weigth = weigth;
        }

        public boolean isLoad() {
            return load;
        }

        public void setLoad(boolean load) {
            this.load = load;
        }
    }

    public int getMaxWeight() {
        return maxWeight;
    }
}
