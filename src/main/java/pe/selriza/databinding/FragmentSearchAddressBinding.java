/*
 * Binding base for the address-search screen, keeping one final reference per view of
 * fragment_search_address plus a bindable view model. The constructor receives every view already
 * looked up and stores each in its own field, so callers reach views through fields instead of
 * searching the view tree. inflate builds the concrete FragmentSearchAddressBindingImpl on the
 * inflated layout, and the model arrives later through setViewModel, which that concrete class
 * implements.
 */
package pe.selriza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.location.viewmodel.SearchLocalViewModel;
import pe.selriza.client.app.widget.SimpleSpinnerView;

/**
 * The views of fragment_search_address and its view model, as the data-binding compiler gives
 * them; FragmentSearchAddressBindingImpl binds them.
 */
public abstract class FragmentSearchAddressBinding extends ViewDataBinding {
    /**
     * Plain address text input; the alias, district, inside number, lot and reference inputs below
     * share this AppCompatEditText type.
     */
    @NonNull
    public final AppCompatEditText addressEditText;
    /**
     * The only autocomplete field in the layout, so suggestion adapters attach here and not to the
     * plain inputs.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView addressGoogleEditText;
    @NonNull
    public final AppCompatEditText aliasEditText;
    @NonNull
    public final AppCompatButton btnSaveAddress;
    /**
     * Container for a block of the form; because it is a ConstraintLayout, changing its visibility
     * shows or hides all of its children together.
     */
    @NonNull
    public final ConstraintLayout clStepTwo;
    @NonNull
    public final AppCompatEditText districtEditText;
    @NonNull
    public final AppCompatEditText insideNumberEditText;
    /**
     * A custom spinner view from the app's widget package, not a framework Spinner, so only its
     * own API is available.
     */
    @NonNull
    public final SimpleSpinnerView insideTypeSpinner;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final AppCompatEditText loteEditText;
    /**
     * Plain ProgressBar held beside the autocomplete field; nothing in this base class changes its
     * visibility.
     */
    @NonNull
    public final ProgressBar progressGoogle;
    @NonNull
    public final AppCompatEditText referenceEditText;
    /**
     * Scroll container of the form, reachable directly for scrolling to a given field.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final AppCompatTextView tvAlias;
    @NonNull
    public final TextView tvEnterAddress;
    @NonNull
    public final TextView tvMarkAddress;
    /**
     * The three step labels are plain TextViews, unlike the AppCompatTextView field titles
     * declared from tvTitleAddress onward.
     */
    @NonNull
    public final TextView tvStepOne;
    @NonNull
    public final TextView tvStepThree;
    @NonNull
    public final TextView tvStepTwo;
    @NonNull
    public final AppCompatTextView tvTitleAddress;
    @NonNull
    public final AppCompatTextView tvTitleDistrict;
    @NonNull
    public final AppCompatTextView tvTitleInsideNumber;
    @NonNull
    public final AppCompatTextView tvTitleInsideType;
    @NonNull
    public final AppCompatTextView tvTitleLote;
    @NonNull
    public final AppCompatTextView tvTitleReference;
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View vLine;
    /**
     * A ConstraintLayout, unlike vLine, so it can hold child views.
     */
    @NonNull
    public final ConstraintLayout vSpace;

    /**
     * Marked Bindable so data binding can observe it, and protected so the concrete binding can
     * store the model it receives.
     */
    @Bindable
    protected SearchLocalViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable local fields to track; the view
     * arguments follow the same order as the fields above.
     */
    protected FragmentSearchAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatEditText addressEditText, AppCompatAutoCompleteTextView addressGoogleEditText,
            AppCompatEditText aliasEditText, AppCompatButton btnSaveAddress, ConstraintLayout clStepTwo,
            AppCompatEditText districtEditText, AppCompatEditText insideNumberEditText,
            SimpleSpinnerView insideTypeSpinner, ImageView ivArrow, ImageView ivLocation,
            AppCompatEditText loteEditText, ProgressBar progressGoogle, AppCompatEditText referenceEditText,
            NestedScrollView scrollView, TextView tvAddress, AppCompatTextView tvAlias, TextView tvEnterAddress,
            TextView tvMarkAddress, TextView tvStepOne, TextView tvStepThree, TextView tvStepTwo,
            AppCompatTextView tvTitleAddress, AppCompatTextView tvTitleDistrict,
            AppCompatTextView tvTitleInsideNumber, AppCompatTextView tvTitleInsideType,
            AppCompatTextView tvTitleLote, AppCompatTextView tvTitleReference, View vLine, ConstraintLayout vSpace) {
        // The base constructor must run first, since Java allows no field assignment before super.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressEditText = addressEditText;
        this.addressGoogleEditText = addressGoogleEditText;
        this.aliasEditText = aliasEditText;
        this.btnSaveAddress = btnSaveAddress;
        this.clStepTwo = clStepTwo;
        this.districtEditText = districtEditText;
        this.insideNumberEditText = insideNumberEditText;
        this.insideTypeSpinner = insideTypeSpinner;
        this.ivArrow = ivArrow;
        this.ivLocation = ivLocation;
        this.loteEditText = loteEditText;
        this.progressGoogle = progressGoogle;
        this.referenceEditText = referenceEditText;
        this.scrollView = scrollView;
        this.tvAddress = tvAddress;
        this.tvAlias = tvAlias;
        this.tvEnterAddress = tvEnterAddress;
        this.tvMarkAddress = tvMarkAddress;
        this.tvStepOne = tvStepOne;
        this.tvStepThree = tvStepThree;
        this.tvStepTwo = tvStepTwo;
        this.tvTitleAddress = tvTitleAddress;
        this.tvTitleDistrict = tvTitleDistrict;
        this.tvTitleInsideNumber = tvTitleInsideNumber;
        this.tvTitleInsideType = tvTitleInsideType;
        this.tvTitleLote = tvTitleLote;
        this.tvTitleReference = tvTitleReference;
        this.vLine = vLine;
        this.vSpace = vSpace;
    }

    /**
     * Accepts null, so the binding can exist without any model set.
     */
    public abstract void setViewModel(@Nullable SearchLocalViewModel viewModel);

    /**
     * root supplies layout parameters to the inflated view; with attachToRoot true the view is
     * also added to root.
     */
    @NonNull
    public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        // No data binder mapper is generated: the binding is created directly on the inflated layout.
        return new FragmentSearchAddressBindingImpl(null,
                inflater.inflate(R.layout.fragment_search_address, root, attachToRoot));
    }
}
