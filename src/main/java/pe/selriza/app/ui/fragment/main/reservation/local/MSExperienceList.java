/*
 * Shows a list of experience records in a full-screen dialog and opens a detail screen when a
 * record is tapped. onCreateDialog inflates the layout, binds the views and creates an
 * ExperienceRecordPresenter. When the dialog appears, onShow asks the presenter for records.
 * onSuccessRecords chooses between the message frame and the list frame, then builds an adapter
 * whose taps come back to onClickExperienceRecord. onResume sizes and tints the window each time
 * the fragment resumes.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperienceRecordPresenter;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailRecordActivity;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceRecordAdapter;
import pe.selriza.app.ui.viewmodel.IExperienceRecordView;

public class MSExperienceList  extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener,
IExperienceRecordView, MSExperienceRecordAdapter.ExperinceRecordListener {
    LinearLayout closeDialog;
    RecyclerView recyclerView;
    TextView btnback;
    MSExperienceRecordAdapter experienceRecordAdapter;
    private ExperienceRecordPresenter experienceRecordPresenter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    FrameLayout frmMessage, frmList;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // The dialog is built by hand from the activity instead of by the superclass, so its
        // content view and show listener must both be set in this method.
        Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.options_experience_list, null);
        // The presenter is created eagerly here; getPresenter makes a new one only if this field
        // is still null.
        experienceRecordPresenter = new ExperienceRecordPresenter(this, new PickupIteractor());
        closeDialog = view.findViewById(R.id.closeDialog);
        btnback = view.findViewById(R.id.btnback);
        recyclerView = view.findViewById(R.id.recyclerView);
        frmMessage = view.findViewById(R.id.frmMessage);
        frmList = view.findViewById(R.id.frmList);

        // closeDialog dismisses through the fragment's dismiss method, while btnback dismisses the
        // Dialog object directly.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
            dismiss();
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Registering this fragment as the show listener delays the record request until the
        // dialog is actually on screen.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
            // Every time the dialog is shown, a new getRecords request is made, and its result
            // replaces the list.
            getPresenter().getRecords();
    }


    @Override
    public void onResume() {
        super.onResume();
        // getDialog is only non-null while the fragment owns a dialog, which onCreateDialog
        // guarantees by the time onResume runs.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 100 out of 255 gives a black background about 39 percent opaque behind the
        // centered content.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Lazily creates the presenter, so record requests work even if onCreateDialog has not set the
     * field yet.
     */
    private ExperienceRecordPresenter getPresenter() {
        if (experienceRecordPresenter == null) {
            experienceRecordPresenter = new ExperienceRecordPresenter(this, new PickupIteractor());
        }

        return experienceRecordPresenter;
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public Boolean isViewExists() {
        return null;
    }

    @Override
    public void showErrorDialog(String message) {

    }

    @Override
    public void onSuccessRecords(final ArrayList<MSExperienceRecord> experienceRecords) {
        // experienceRecords is dereferenced without a null check, so the caller must pass a list.
        // An empty list shows frmMessage and hides frmList; any other list does the reverse.
        if(experienceRecords.isEmpty()){
            frmMessage.setVisibility(View.VISIBLE);
            frmList.setVisibility(View.GONE);
        }else{
            frmMessage.setVisibility(View.GONE);
            frmList.setVisibility(View.VISIBLE);
        }

        // The adapter is attached only when recyclerView is set. Its listener is this dialog.
        if (recyclerView != null) {
            // A new adapter is built for every result, so each fetch replaces the previous list
            // instead of adding to it.
            experienceRecordAdapter = new MSExperienceRecordAdapter(experienceRecords,  this);
            recyclerView.setAdapter(experienceRecordAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }

    @Override
    public void onClickExperienceRecord(MSExperienceRecord experienceRecord) {
            // The tapped record is sent to the detail activity under the extra key "record".
            // putExtra accepts it only because MSExperienceRecord is Parcelable or Serializable.
            Intent intent = new Intent(getContext(), MSExperienceDetailRecordActivity.class);
            intent.putExtra("record",experienceRecord);
            startActivity(intent);
    }
}
