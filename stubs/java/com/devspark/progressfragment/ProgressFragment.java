/*
 * Stand-in for com.devspark.progressfragment.ProgressFragment: the served library is built on
 * android.support and lacks setContentError and setEmptyResources, which the app calls. A fragment
 * that shows a progress indicator until its content is shown, and then the content, an empty state
 * (text and image) or an error state (message and retry button).
 */
package com.devspark.progressfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Builds its views in code rather than inflating the library's layout. A progress container is
 * stacked over a content container, which holds the content view and the empty and error columns,
 * both GONE at first; showState turns the two flags into visibilities.
 */
public class ProgressFragment extends Fragment {

    private View mProgressContainer;
    private FrameLayout mContentContainer;
    private View mContentView;
    private LinearLayout mEmptyView;
    private TextView mEmptyText;
    private ImageView mEmptyImage;
    private LinearLayout mErrorView;
    private TextView mErrorText;
    private Button mErrorButton;
    private boolean mContentShown;
    private boolean mIsContentEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progress = new ProgressBar(inflater.getContext());
        FrameLayout progressContainer = new FrameLayout(inflater.getContext());
        progressContainer.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressContainer = progressContainer;
        mContentContainer = new FrameLayout(inflater.getContext());

        mEmptyView = centeredColumn();
        mEmptyImage = new ImageView(inflater.getContext());
        mEmptyText = new TextView(inflater.getContext());
        mEmptyText.setGravity(Gravity.CENTER);
        mEmptyView.addView(mEmptyImage);
        mEmptyView.addView(mEmptyText);

        mErrorView = centeredColumn();
        mErrorText = new TextView(inflater.getContext());
        mErrorText.setGravity(Gravity.CENTER);
        mErrorButton = new Button(inflater.getContext());
        mErrorView.addView(mErrorText);
        mErrorView.addView(mErrorButton);

        mContentContainer.addView(mEmptyView, match());
        mContentContainer.addView(mErrorView, match());
        root.addView(mContentContainer, match());
        root.addView(mProgressContainer, match());
        return root;
    }

    private LinearLayout centeredColumn() {
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setVisibility(View.GONE);
        return column;
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentShown(false);
    }

    @Override
    public void onDestroyView() {
        mContentShown = false;
        mIsContentEmpty = false;
        mProgressContainer = mContentContainer = null;
        mContentView = null;
        mEmptyView = mErrorView = null;
        super.onDestroyView();
    }

    public View getContentView() {
        return mContentView;
    }

    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(requireContext()).inflate(layoutResId, mContentContainer, false));
    }

    /** Puts the view in the content area, in place of the previous content view. */
    public void setContentView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Content view can't be null");
        }
        if (mContentView != null) {
            mContentContainer.removeView(mContentView);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContentContainer.addView(view, 0);
        mContentView = view;
        showState();
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }

    public void setEmptyText(int resId) {
        setEmptyText(getString(resId));
    }

    /** The empty state's text and image. */
    public void setEmptyResources(int textResId, int drawableResId) {
        setEmptyText(textResId);
        mEmptyImage.setImageResource(drawableResId);
    }

    /**
     * Unlike the library, this switches with no fade animation. It re-applies the visibilities
     * even when the shown state is unchanged, and it also hides the error view.
     */
    public void setContentShown(boolean shown) {
        mContentShown = shown;
        mErrorView.setVisibility(View.GONE);
        showState();
    }

    public boolean isContentEmpty() {
        return mIsContentEmpty;
    }

    /**
     * Unlike the library, this throws no IllegalStateException when no content view is set yet. It
     * records the flag and updates whatever views exist.
     */
    public void setContentEmpty(boolean isEmpty) {
        mIsContentEmpty = isEmpty;
        showState();
    }

    /** Shows the error message with a button (its text and listener) in place of the content. */
    public void setContentError(String message, String buttonText, View.OnClickListener listener) {
        mErrorText.setText(message);
        mErrorButton.setText(buttonText);
        mErrorButton.setOnClickListener(listener);
        mContentShown = true;
        mProgressContainer.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void showState() {
        if (mProgressContainer == null) {
            return;
        }
        mProgressContainer.setVisibility(mContentShown ? View.GONE : View.VISIBLE);
        mContentContainer.setVisibility(mContentShown ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(mIsContentEmpty ? View.VISIBLE : View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(mIsContentEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
