/*
 * Binds the search-address fragment layout to a view model. It resolves the layout's views once
 * into fields, then keeps the visibility of two views in step with two LiveData booleans read from
 * the view model. Setting the view model, a LiveData change or a full invalidation each sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the object lock and refreshes only the views whose bits were set. It re-registers the LiveData
 * on each pass, so their later changes come back through onFieldChange as new dirty bits.
 */
package pe.selriza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.location.viewmodel.SearchLocalViewModel;

public class FragmentSearchAddressBindingImpl extends FragmentSearchAddressBinding  {

    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array the constructor reads. Slots 0 to 2
        // are absent here; the constructor reads them as the root, progressGoogle and clStepTwo.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAddress, 3);
        sViewsWithIds.put(R.id.ivArrow, 4);
        sViewsWithIds.put(R.id.vLine, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.tvStepOne, 7);
        sViewsWithIds.put(R.id.tvEnterAddress, 8);
        sViewsWithIds.put(R.id.addressGoogleEditText, 9);
        sViewsWithIds.put(R.id.tvStepTwo, 10);
        sViewsWithIds.put(R.id.tvMarkAddress, 11);
        sViewsWithIds.put(R.id.ivLocation, 12);
        sViewsWithIds.put(R.id.tvStepThree, 13);
        sViewsWithIds.put(R.id.tvTitleAddress, 14);
        sViewsWithIds.put(R.id.addressEditText, 15);
        sViewsWithIds.put(R.id.tvTitleLote, 16);
        sViewsWithIds.put(R.id.loteEditText, 17);
        sViewsWithIds.put(R.id.tvTitleInsideType, 18);
        sViewsWithIds.put(R.id.insideTypeSpinner, 19);
        sViewsWithIds.put(R.id.tvTitleInsideNumber, 20);
        sViewsWithIds.put(R.id.insideNumberEditText, 21);
        sViewsWithIds.put(R.id.tvTitleDistrict, 22);
        sViewsWithIds.put(R.id.districtEditText, 23);
        sViewsWithIds.put(R.id.tvAlias, 24);
        sViewsWithIds.put(R.id.aliasEditText, 25);
        sViewsWithIds.put(R.id.tvTitleReference, 26);
        sViewsWithIds.put(R.id.referenceEditText, 27);
        sViewsWithIds.put(R.id.btnSaveAddress, 28);
        sViewsWithIds.put(R.id.vSpace, 29);
    }
    /**
     * Root layout, read from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSearchAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root and fills an array of 30 slots, one more than the
        // highest index (29) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentSearchAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching the two LiveData slots 0 and 1
        // used in executeBindings. Each cast picks a slot by index, so a view whose type differs
        // in the layout fails here with ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[25]
            , (androidx.appcompat.widget.AppCompatButton) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[23]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[21]
            , (pe.selriza.client.app.widget.SimpleSpinnerView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[17]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            );
        // These three views are the slots not listed in sViewsWithIds, and their tags are cleared
        // once they have been resolved.
        this.clStepTwo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressGoogle.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Forces the first full bind so both views get their initial visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with exactly 0x8 instead of OR-ing. Flag 3 falls inside both
                // masks 0xd and 0xe, so the next pass re-reads and re-applies both values.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use to write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model variable, the same id passed to notifyPropertyChanged. Any other
        // id returns false so the caller knows this layout lacks that variable. A wrong object
        // type fails in the cast.
        if (1 == variableId) {
            setViewModel((SearchLocalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchLocalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 lies in both masks, so both LiveData objects are fetched again from the new
            // model rather than kept from the old one.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the step-two flag, 1
        // for the Google loading flag. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowedStepTwo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingGoogle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowedStepTwo(androidx.lifecycle.LiveData<Boolean> ViewModelIsShowedStepTwo, int fieldId) {
        // Only fieldId 0 sets the flag; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingGoogle(androidx.lifecycle.LiveData<Boolean> ViewModelLoadingGoogle, int fieldId) {
        // Same rule as the step-two handler, setting flag 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step. A change that arrives during this pass then sets
        // a fresh bit for another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Boolean> viewModelIsShowedStepTwo = null;
        java.lang.Boolean viewModelIsShowedStepTwoGetValue = null;
        java.lang.Boolean viewModelLoadingGoogleGetValue = null;
        androidx.lifecycle.LiveData<Boolean> viewModelLoadingGoogle = null;
        SearchLocalViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers flags 0, 2 and 3. Example: when only loadingGoogle changes, dirtyFlags is
            // 0x2. Then 0x2 & 0xd is 0, so this block is skipped, while 0x2 & 0xe is 2, so only
            // the progress bar is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowedStepTwo
                        viewModelIsShowedStepTwo = viewModel.isShowedStepTwo();
                    }
                    // Slot 0 now watches whatever LiveData was just read. This replaces any
                    // LiveData it watched before, so a previous view model's LiveData no longer
                    // marks this binding dirty.
                    updateLiveDataRegistration(0, viewModelIsShowedStepTwo);


                    // getValue is null when nothing has been posted yet, and that null goes to
                    // bindVisible unchanged.
                    if (viewModelIsShowedStepTwo != null) {
                        // read viewModel.isShowedStepTwo.getValue()
                        viewModelIsShowedStepTwoGetValue = viewModelIsShowedStepTwo.getValue();
                    }
            }
            // 0xe covers flags 1, 2 and 3, mirroring the step-two block for slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadingGoogle
                        viewModelLoadingGoogle = viewModel.getLoadingGoogle();
                    }
                    updateLiveDataRegistration(1, viewModelLoadingGoogle);


                    if (viewModelLoadingGoogle != null) {
                        // read viewModel.getLoadingGoogle.getValue()
                        viewModelLoadingGoogleGetValue = viewModelLoadingGoogle.getValue();
                    }
            }
        }
        // Uses the same mask as the read above. Outside it the local value is still null and must
        // not be applied.
        if ((dirtyFlags & 0xdL) != 0) {

            pe.selriza.mvvm.BindingAdaptersKt.bindVisible(this.clStepTwo, viewModelIsShowedStepTwoGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            pe.selriza.mvvm.BindingAdaptersKt.bindVisible(this.progressGoogle, viewModelLoadingGoogleGetValue);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x8 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowedStepTwo
        flag 1 (0x2L): viewModel.loadingGoogle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
