package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.adapter.MSViewPagerAdapter;
import pe.selriza.testing.AppTestCase;

/**
 * J26: the friends screen, reached from the home's "invite your friends" banner. Its Facebook and
 * phone-contacts options are empty in the app's code (no request, no permission), and its share
 * action sends the app's link.
 */
public class MSSocialActivityTest extends AppTestCase {

    @Test
    public void theFriendsScreenOpensFromItsBannerAndSharesTheApp() {
        logIn("demo@example.com", "demo1234");
        ViewPager banners = app.current(MSMainHomeAlfaActivity.class).findViewById(R.id.viewPager);
        banners.setCurrentItem(2, false);
        Fragment friendsBanner = ((MSViewPagerAdapter) banners.getAdapter()).getItem(2);
        app.until(() -> friendsBanner.getView() != null, 5_000);
        friendsBanner.getView().findViewById(R.id.imgBanner).performClick();
        app.until(() -> app.current() instanceof MSSocialActivity && app.describe().contains("Amigos"), 10_000);
        MSSocialActivity friends = (MSSocialActivity) app.current();

        int outside = app.outside.size();
        friends.findViewById(R.id.llFacebook).performClick();
        friends.findViewById(R.id.llPhone).performClick();
        app.settle();
        assertEquals(outside, app.outside.size());
        assertEquals(null, shadowOf(friends).getLastRequestedPermission());
        app.current(MSSocialActivity.class);

        shadowOf(friends).clickMenuItem(R.id.action_menu_share);
        app.settle();
        Intent chooser = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));
    }
}
