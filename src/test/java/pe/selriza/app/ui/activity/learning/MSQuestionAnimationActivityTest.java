/*
 * Tests the taste quiz opened from the reservations home's discover button. openQuiz logs in,
 * opens the reservations and clicks that button. holds searches a view tree for a view type, click
 * taps the view whose text is exactly the given one, and choose presses and releases a restaurant
 * card, running its press animation by hand. The full quiz goes through three intro pages, five
 * food types and one card in each of five groups, after which the discover button is gone. The
 * other tests check the dinner animation's redraw on return and chosen food types surviving a
 * rotation.
 */
package pe.selriza.app.ui.activity.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.fragment.shazm.AnimacionComidaFragment;
import pe.selriza.app.ui.view.DinnerAnimationView;
import pe.selriza.app.ui.view.FoodFlowLayout;
import pe.selriza.app.ui.view.LocalAnimationView;
import pe.selriza.app.ui.view.MapAnimationView;
import pe.selriza.testing.AppTestCase;

/** The taste quiz from the reservations home: intro animations, food types, restaurants, saved tastes. */
public class MSQuestionAnimationActivityTest extends AppTestCase {

    /**
     * Depth-first: the view itself counts, and each child subtree is searched in order until one
     * matches.
     */
    private static boolean holds(View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (holds(((ViewGroup) view).getChildAt(i), type)) return true;
        return false;
    }

    private void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches substrings, ignoring case, so an exact comparison picks
        // the intended label. Every found view is read as a TextView, and get() throws if none
        // matches, failing the test.
        found.stream().filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().get().performClick();
    }

    /**
     * A restaurant card is chosen with a press and a release, as its touch listener expects. The
     * press animation's frames are run by hand: nothing draws frames here.
     */
    private void choose(RecyclerView groups, int group) {
        // Scrolling first makes the group's holder exist; it may appear only after a layout pass,
        // hence the wait.
        groups.scrollToPosition(group);
        app.until(() -> groups.findViewHolderForAdapterPosition(group) != null, 5_000);
        RecyclerView cards = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.recyclerView);
        // Only the first card of the group's inner list is chosen.
        View card = cards.getChildAt(0).findViewById(R.id.viewContent);
        long now = SystemClock.uptimeMillis();
        // The press is at (5, 5) in the card's own coordinates; the touch listener then sets an
        // animation on the card.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Animation press = card.getAnimation();
        // The first call starts the animation at the current animation time, and the second lands
        // at start plus duration, so the animation runs to its end.
        press.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        press.getTransformation(AnimationUtils.currentAnimationTimeMillis() + press.getDuration(), new Transformation());
        // The release comes 150 ms after the press, at the same point.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 5, 5, 0));
        // A card counts as chosen once the first card's frLayer becomes visible.
        app.until(() -> cards.findViewHolderForAdapterPosition(0) != null
                && cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frLayer).getVisibility() == View.VISIBLE, 5_000);
    }

    /** The demo user opens the reservations and, from their discover button, the taste quiz. */
    private Activity openQuiz() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class).findViewById(R.id.llReservation).performClick();
        app.until(() -> app.current() instanceof MSMainReservationBDActivity, 10_000);
        app.settle();
        View discover = app.current().findViewById(R.id.fabDescubre);
        assertEquals(View.VISIBLE, discover.getVisibility());
        discover.performClick();
        app.until(() -> app.current() instanceof MSQuestionAnimationActivity, 10_000);
        return app.current();
    }

    @Test
    public void theQuizSavesTheDinersTastes() {
        openQuiz();

        // The three intro pages draw their SVG-path animations.
        ViewPager pages = app.current().findViewById(R.id.viewPager);
        // Page i must come to hold animations[i]. The loop copies it into a local because the
        // lambda needs an effectively final value.
        Class<?>[] animations = {MapAnimationView.class, LocalAnimationView.class, DinnerAnimationView.class};
        for (int i = 0; i < animations.length; i++) {
            pages.setCurrentItem(i, false);
            Class<?> animation = animations[i];
            app.until(() -> holds(pages, animation), 5_000);
        }

        app.tap("Saltar", "MSQuestionLikeActivity");
        for (String food : new String[]{"Criolla", "Nikkei", "Parrillas", "Pescados y mariscos", "Italiana"}) click(food);
        app.tap("Continuar", "MSQuestionLocalActivity");

        RecyclerView groups = app.current().findViewById(R.id.recyclerView);
        // There are five groups. Choosing in only the first four leaves four restaurants, below
        // the five required, so "Continuar" first shows the minimum message.
        assertEquals(5, groups.getAdapter().getItemCount());
        for (int group = 0; group < 4; group++) choose(groups, group);
        app.tap("Continuar", "Elige al menos 5 restaurantes para continuar");
        app.tap("OK");
        choose(groups, 4);
        app.tap("Continuar", "MSMainReservationBDActivity");
        app.settle();
        // After the quiz is saved, the discover button is hidden.
        assertEquals(View.GONE, app.current().findViewById(R.id.fabDescubre).getVisibility());
    }

    @Test
    public void theDinnerAnimationRedrawsWhenTheQuizIsShownAgain() {
        Activity quiz = openQuiz();
        ViewPager pages = quiz.findViewById(R.id.viewPager);
        pages.setCurrentItem(2, false);
        app.until(() -> holds(pages, DinnerAnimationView.class), 5_000);
        // The dinner animation view is taken from the AnimacionComidaFragment among the quiz's
        // fragments.
        View dinner = ((MSQuestionAnimationActivity) quiz).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnimacionComidaFragment).findFirst().get().getView().findViewById(R.id.animationView);

        // Away on the food screen the animation stops; back on the quiz it starts with a redraw.
        app.tap("Saltar", "MSQuestionLikeActivity");
        // The flag is cleared while the food screen is current, so only an invalidation after
        // returning can set it.
        shadowOf(dinner).clearWasInvalidated();
        app.current().onBackPressed();
        // The wait is for the same quiz instance, not a new one.
        app.until(() -> app.current() == quiz, 5_000);
        assertTrue(shadowOf(dinner).wasInvalidated());
    }

    @Test
    public void theChosenFoodTypesStayChosenOnScreenAfterARotation() {
        openQuiz();
        app.tap("Saltar", "MSQuestionLikeActivity");
        click("Criolla");
        click("Nikkei");

        // After the rotation the two types show as chosen, and tapping one takes it out of the set.
        app.current().recreate();
        app.settle();
        assertTrue(app.shows("Criolla"));
        FoodFlowLayout foods = app.current(MSQuestionLikeActivity.class).foodFlowLayout;
        // Each label must be selected exactly when its text is one of the two types picked before
        // the rotation.
        for (TextView label : foods.items) assertEquals(label.getText().toString(), Arrays.asList("Criolla", "Nikkei").contains(label.getText().toString()), label.isSelected());
        click("Criolla");
        // Tapping "Criolla" again deselects it, leaving one entry in the set carried across the
        // rotation.
        assertEquals(1, foods.tipoComidaSet.size());
    }
}
