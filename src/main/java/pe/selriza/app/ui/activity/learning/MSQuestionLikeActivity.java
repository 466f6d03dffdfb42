/*
 * Shows the food types from the intent as selectable chips placed into rows that wrap, while the
 * title slides down and the chips and button fade in. A chip is restyled through onComidaSelected
 * and onComidaUnselected, and the selection is read from the layout's tipoComidaSet. Continue
 * sends the selection and the "locales" list to MSQuestionLocalActivity, and an OK result from
 * there goes back to this screen's caller.
 */
package pe.selriza.app.ui.activity.learning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.view.FoodFlowLayout;
import pe.selriza.app.util.MatUtil;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class MSQuestionLikeActivity extends BaseActivity implements FoodFlowLayout.FoodFlowSeleted {
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring runs setupView again, which builds the chips and starts the animation again.
        setupView();
    }

    @BindView(R.id.foodFlowLayout) FoodFlowLayout foodFlowLayout;
    @BindView(R.id.viewContent)View viewContent;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.btnContinuar) Button btnContinuar;
    @Override
    protected void setupView() {
        foodFlowLayout.setOnComidaClickListener(this);

        initView(getTipoComidas());

    }

    @Override
    public void onComidaSelected(FoodFlowLayout discoverGenresFlowLayout,  View view, TipoComida tipoComida) {
        view.setBackgroundResource(R.drawable.background_white_shape);
        discoverGenresFlowLayout.setSelectedTextColor(ContextCompat.getColor(discoverGenresFlowLayout.getContext(),R.color.mesa_blue));
    }

    @Override
    public void onComidaUnselected(FoodFlowLayout discoverGenresFlowLayout, View view, TipoComida tipoComida) {
        view.setBackgroundResource(R.drawable.background_white_shape_border);
    }

    ArrayList<TipoComida> tipoComidas;
    /**
     * Read once from the intent extras. initView iterates the result, so the launching intent must
     * carry "comidas".
     */
    private ArrayList<TipoComida> getTipoComidas() {
        if(tipoComidas==null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                tipoComidas = bundle.getParcelableArrayList("comidas");

            }
        }
        return tipoComidas;
    }

    ArrayList<Local> locals;
    private ArrayList<Local> getLocals() {
        if(locals==null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                locals = bundle.getParcelableArrayList("locales");
            }
        }
        return locals;
    }

    /**
     * mPosition is the index of the next chip to place, and mLinearLayout is the row currently
     * being filled.
     */
    int mPosition = 0;
    LinearLayout mLinearLayout;
    /**
     * Each chip is a styled TextView, 40 units high with 8-unit side margins and 16-unit side
     * padding, all scaled by MatUtil.interpolation. It is tagged with its food type and starts
     * selected if tipoComidaSet already holds that type. Chips only go into items here; they are
     * placed in rows later, one per layout pass.
     */
    public void initView(ArrayList<TipoComida> tipoComidas) {
        FoodFlowLayout discoverGenresFlowLayout = foodFlowLayout;

        for (TipoComida tag : tipoComidas) {
            Log.i("tipoComida","tipoComida = "+tag.getNombre());
            TextView view = new TextView(discoverGenresFlowLayout.getContext(), null, 0, R.style.foodStyle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, MatUtil.interpolation(40));
            lp.leftMargin = MatUtil.interpolation(8);
            lp.rightMargin= MatUtil.interpolation(8);
            view.setLayoutParams(lp);
            view.setPadding( MatUtil.interpolation(16),0, MatUtil.interpolation(16),0);
            view.setText(tag.getNombre());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new FoodFlowLayout.FoodFlowListener(discoverGenresFlowLayout, tag));
            view.setTag(tag);
            view.setTextColor(ContextCompat.getColor(discoverGenresFlowLayout.getContext(),R.color.white));
            view.setBackgroundResource(R.drawable.background_white_shape_border);
            discoverGenresFlowLayout.items.add(view);

            view.setSelected(discoverGenresFlowLayout.tipoComidaSet.contains(tag));
        }

        discoverGenresFlowLayout.colorUnseleted = ContextCompat.getColor(discoverGenresFlowLayout.getContext(),R.color.white);
        discoverGenresFlowLayout.setSelectedTextColor(ContextCompat.getColor(discoverGenresFlowLayout.getContext(),R.color.transparente));

        Log.i("cont","contenido ="+discoverGenresFlowLayout.getChildCount());

        // Clearing the layout before adding the first row means only rows built here end up inside
        // it.
        foodFlowLayout.removeAllViews();
        mLinearLayout = FoodFlowLayout.addLinearLayout(foodFlowLayout);

        // adds one item per layout pass and moves it to a new row when the current row is full
        discoverGenresFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs while mPosition is 0 through items.size(). Each added view causes
                        // another layout pass, so this runs again for the next chip. The last
                        // pass, at items.size(), adds nothing and only checks the final chip's
                        // row; after it, mPosition goes past the limit and the call does nothing.
                        if(mLinearLayout.getWidth()!=0 && mPosition < foodFlowLayout.items.size()+1){
                            // Widths are known only after layout, so this checks the chip added on
                            // the previous pass. Example: row width 1000, margin 100, chip widths
                            // 400 and 520: 920 + 100 >= 1000, so the 520 chip moves to a new row.
                            if(mLinearLayout.getChildCount()>0) {
                                int sum = 0;
                                for (int i=0;i<mLinearLayout.getChildCount();i++){
                                    sum+=mLinearLayout.getChildAt(i).getWidth();
                                }
                                Log.i("tam","tam ="+sum);
                                Log.i("tam","mLinearLayout ="+mLinearLayout.getWidth());
                                int margen = MatUtil.interpolation(100);
                                Log.i("tam","margen ="+margen);
                                if (sum + margen >= mLinearLayout.getWidth()) {
                                    TextView tmp = (TextView) mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 1);
                                    mLinearLayout.removeView(tmp);
                                    mLinearLayout = FoodFlowLayout.addLinearLayout(foodFlowLayout);
                                    mLinearLayout.addView(tmp);
                                }
                            }

                            if(mPosition<foodFlowLayout.items.size()) {
                                TextView textView = foodFlowLayout.items.get(mPosition);
                                mLinearLayout.addView(textView);
                            }
                            mPosition++;
                        } else if(foodFlowLayout.items.size()+1==mPosition){
                            Log.i("foodFlowLayout","getChildCount = "+ foodFlowLayout.getChildCount());
                        }
                    }
                });
        // The animation starts at once and does not wait for the chips to be placed.
        animateIntroToContent();
    }

    private void animateIntroToContent() {
        // distance of the title from the top of the window
        final int[] finalCenterBottom = new int[2];
        // finalCenterBottom is never filled and stays {0, 0}, so translateYDiff equals the title's
        // Y in the window. For example, a title at y=300 starts at translationY -300 and slides to
        // 0.
        final int[] txtTitleLoc = new int[2];


        txtTitle.getLocationInWindow(txtTitleLoc);
        final float translateYDiff = txtTitleLoc[1] - finalCenterBottom[1];

        // show the content and hide the food list and the button
        foodFlowLayout.setAlpha(0f);
        btnContinuar.setAlpha(0f);
        viewContent.setVisibility(View.VISIBLE);

        // animate the title down into place
        AnimatorSet moveToYPos = new AnimatorSet();
        moveToYPos.setInterpolator(new LinearOutSlowInInterpolator());
        moveToYPos.playTogether(
                ObjectAnimator.ofFloat(txtTitle, View.TRANSLATION_Y, -translateYDiff, 0));

        // reveal stuff
        AnimatorSet revealStuff = new AnimatorSet();
        revealStuff.setInterpolator(new LinearOutSlowInInterpolator());
        revealStuff.playTogether(
                ObjectAnimator.ofFloat(txtTitle, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(foodFlowLayout, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(btnContinuar, View.ALPHA, 0, 1));
        revealStuff.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Once the reveal set ends, its listeners are removed.
                if (revealStuff.equals(animator)) {
                    animator.removeAllListeners();
                }
            }
        });

        AnimatorSet atOnce = new AnimatorSet();
        // The duration set on the outer set is passed to its child animations. Each of the two
        // sequential phases, slide then fade, runs 400 ms.
        atOnce.setDuration(400);
        atOnce.playSequentially(moveToYPos, revealStuff);
        atOnce.start();
    }

   @OnClick(R.id.btnContinuar)
    public void onContinuar(){
        // The selection set is copied into a new list in the set's iteration order, and the
        // locales list is passed along from this screen's own intent.
        Intent intent = new Intent(this, MSQuestionLocalActivity.class);
        intent.putParcelableArrayListExtra("comidas", new ArrayList<>(foodFlowLayout.tipoComidaSet));
        intent.putParcelableArrayListExtra("locales", getLocals());
        startActivityForResult(intent, MSQuestionAnimationActivity.CODE_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MSQuestionAnimationActivity.CODE_ACTIVITY && resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_question_food;
    }
}
