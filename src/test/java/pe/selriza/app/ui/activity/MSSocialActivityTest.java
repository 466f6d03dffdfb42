/*
 * Robolectric tests that drive the friends screen from the home to its results. openFriends logs
 * in, moves the home's banner pager to its third page and clicks that banner's image, and every
 * test then works on the MSSocialActivity it returns. Contact searches are answered by
 * PhoneContacts. That provider must be registered under ContactsContract.AUTHORITY before the
 * llPhone click, and its static numbers array set before each search, because every query reads
 * the array afresh. Facebook searches reuse SocialLoginTest's shadows. The test sets
 * FacebookGraph.me before the llFacebook click, then answers the callback the login shadow
 * captured.
 */
package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.adapter.MSViewPagerAdapter;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/**
 * The friends screen, reached from the home's "invite your friends" banner. It finds the
 * user's friends among the phone's contacts or on Facebook (the SDK's login result and profile are
 * handed back as in SocialLoginTest), and its share action sends the app's link.
 */
@Config(shadows = {SocialLoginTest.FacebookLogin.class, SocialLoginTest.FacebookGraph.class})
public class MSSocialActivityTest extends AppTestCase {

    /** The phone's contacts provider: contact i has the number numbers[i]. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static, so one array is shared by every instance and every test. query reads it on each
         * call, so assigning a new array between clicks changes what the next search finds.
         */
        static String[] numbers;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns depend on the URI. Phone.CONTENT_URI gets a single number
            // column; any other URI is treated as the contacts list and gets the id and
            // has-phone-number columns.
            MatrixCursor rows = new MatrixCursor(uri.equals(Phone.CONTENT_URI) ? new String[] {Phone.NUMBER}
                    : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // The selection string is ignored. For the contacts list, each array index becomes a
            // contact with id i and HAS_PHONE_NUMBER 1. For a phone query, args[0] is compared
            // with the index, so numbers {"999000111", "912345678"} with args {"1"} yields the
            // single row "912345678".
            for (int i = 0; i < numbers.length; i++) {
                if (!uri.equals(Phone.CONTENT_URI)) rows.addRow(new Object[] {i, 1});
                else if (args[0].equals(String.valueOf(i))) rows.addRow(new Object[] {numbers[i]});
            }
            return rows;
        }

        /**
         * onCreate returns true so the provider counts as started. Writes and getType do nothing,
         * since the screen only reads.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // Index 2 is the invite-your-friends banner. setCurrentItem is called without smooth
    // scrolling, so the page is selected at once.
    private MSSocialActivity openFriends() {
        logIn("demo@example.com", "demo1234");
        ViewPager banners = app.current(MSMainHomeAlfaActivity.class).findViewById(R.id.viewPager);
        banners.setCurrentItem(2, false);
        Fragment friendsBanner = ((MSViewPagerAdapter) banners.getAdapter()).getItem(2);
        // The fragment only has a view once the pager has laid that page out, so the click waits
        // up to five seconds for it.
        app.until(() -> friendsBanner.getView() != null, 5_000);
        friendsBanner.getView().findViewById(R.id.imgBanner).performClick();
        // The screen counts as open only once it is current and its text contains "Amigos", with a
        // wait of up to ten seconds.
        app.until(() -> app.current() instanceof MSSocialActivity && app.describe().contains("Amigos"), 10_000);
        return (MSSocialActivity) app.current();
    }

    // app.current(MSSocialActivity.class) is called first so the listing is read from the friends
    // screen. The result is the list's toString, for example "[name, Amigo, initials]", with three
    // texts per friend.
    private String friendsListed() {
        app.current(MSSocialActivity.class);
        return AppDriver.visibleTexts(app.current().findViewById(R.id.recyclerView)).toString();
    }

    @Test
    public void friendsAreFoundAmongThePhoneContactsAndTheAppIsShared() {
        MSSocialActivity friends = openFriends();
        shadowOf(friends).clickMenuItem(R.id.action_menu_share);
        app.settle();
        // The share action's chooser is the last intent recorded in app.outside.
        Intent chooser = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must begin with "http"; the text itself is the failure message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));

        // The provider is created before the first contact search, which would otherwise find no
        // contacts provider.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        // This one number matches no account, so the search comes back empty.
        PhoneContacts.numbers = new String[] {"999000111"};
        friends.findViewById(R.id.llPhone).performClick();
        app.settle();
        // Each empty search tells the user; the user tries again and is told again.
        friends.findViewById(R.id.llPhone).performClick();
        app.settle();
        // After the second empty search the empty-list message is shown, and "OK" dismisses it.
        assertTrue(app.describe(), app.shows(friends.getString(R.string.amigos_lista_vacia)));
        app.tap("OK");

        // The second number belongs to an account, so only that friend is listed; the unmatched
        // number adds nothing.
        PhoneContacts.numbers = new String[] {"999000111", "912345678"};
        friends.findViewById(R.id.llPhone).performClick();
        app.settle();
        assertEquals("[Luis Paredes, Amigo, LP]", friendsListed());
    }

    @Test
    public void theFirstEmptyContactSearchTellsTheUser() {
        MSSocialActivity friends = openFriends();
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        PhoneContacts.numbers = new String[] {"999000111"};
        // A single click is enough to reach the empty-list message.
        friends.findViewById(R.id.llPhone).performClick();
        app.settle();
        assertTrue(app.describe(), app.shows(friends.getString(R.string.amigos_lista_vacia)));
    }

    @Test
    public void theFriendListIsKeptWhenTheScreenIsRecreated() {
        MSSocialActivity friends = openFriends();
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        PhoneContacts.numbers = new String[] {"999000111", "912345678"};
        friends.findViewById(R.id.llPhone).performClick();
        app.settle();
        assertEquals("[Luis Paredes, Amigo, LP]", friendsListed());
        // recreate rebuilds the activity, and the same three texts must be listed again
        // afterwards.
        friends.recreate();
        app.settle();
        assertEquals("[Luis Paredes, Amigo, LP]", friendsListed());
    }

    @Test
    public void facebookFriendsAreListed() throws Exception {
        // The profile must be set before the click, because the Graph request is answered with
        // whatever me holds when it runs.
        SocialLoginTest.FacebookGraph.me = new JSONObject().put("id", "10001");
        openFriends().findViewById(R.id.llFacebook).performClick();
        // The friends search must ask Facebook for the user_friends permission.
        assertTrue(SocialLoginTest.FacebookLogin.asked.contains("user_friends"));
        // The token expires an hour from now and carries the permissions the app asked for.
        AccessToken token = new AccessToken("fb-token-10001", FacebookSdk.getApplicationId(), "10001", SocialLoginTest.FacebookLogin.asked,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), new Date(), null);
        // Calling the callback the app registered stands in for a finished Facebook login. The
        // asked permissions are also reported as the granted ones.
        SocialLoginTest.FacebookLogin.callback.onSuccess(new LoginResult(token, new HashSet<>(SocialLoginTest.FacebookLogin.asked), Collections.emptySet()));
        app.settle();
        assertEquals("[Carla Rojas, Amigo, CR]", friendsListed());

        // From the list, the user adds the phone's contacts: asked for and allowed there too.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        // Adding contacts later works from the list's add menu. It ends with the contact friend
        // listed before the Facebook friend.
        PhoneContacts.numbers = new String[] {"912345678"};
        shadowOf(app.current()).clickMenuItem(R.id.action_menu_add);
        app.settle();
        app.tap(app.current().getString(R.string.amigos_contactos));
        assertEquals("[Luis Paredes, Amigo, LP, Carla Rojas, Amigo, CR]", friendsListed());
    }
}
