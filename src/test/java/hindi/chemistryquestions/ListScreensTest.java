/*
 * Runs the same checks over all five list screens, started with 45 questions in category 7. The ad
 * tests use the first three, the question, mock test and practice set lists, and read each
 * screen's private fields by reflection. The online test relies on the test environment reporting
 * a network by default, while the offline test removes it first.
 */
package hindi.chemistryquestions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the five list screens share: the share and up actions, and the ads.
 */
public class ListScreensTest extends ScreenTest {

    static List<Activity> startListScreens() {
        writeQuestions(45);
        return Arrays.asList(
                start(CategoryQuestionListActivity.class, extras("categoryId", 7, "categoryName", "परमाणु", "startPage", 0)),
                start(MockTestListActivity.class, extras()),
                start(PracticeSetListActivity.class, extras("categoryName", "सेट", "practiceType", "Set")),
                start(PracticeNotesCategoryActivity.class, extras()),
                start(PracticeNotesSubCategoryActivity.class, extras("categoryId", 1, "categoryTitle", "अम्ल")));
    }

    @Test
    public void shareSendsTheTextAndStoreLink() {
        for (Activity screen : startListScreens()) {
            shadowOf(screen).clickMenuItem(R.id.action_share);
            Intent shared = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, shared.getAction());
            assertEquals("text/plain", shared.getType());
            // The store link follows the share_app text with no separator added here.
            assertEquals(screen.getString(R.string.share_app)
                            + "http://play.google.com/store/apps/details?id=hindi.chemistryquestions",
                    shared.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void upArrowClosesTheScreen() {
        for (Activity screen : startListScreens()) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            // The class name labels the failure so a failing screen can be told apart.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    /** Each of three taps opens exactly one item, at once or when the ad closes. */
    static void assertEveryTapOpensTheRow(Activity screen) {
        for (int tap = 1; tap <= 3; tap++) {
            // Row 1 is tapped each time; the screen is not restarted between taps.
            Intent opened = tapRow(screen, 1);
            assertNotNull(screen.getClass().getSimpleName() + " tap " + tap, opened);
            // getNextStartedActivity removes what it returns, so null here proves the tap started
            // no second screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    static Object interstitial(Activity screen) throws ReflectiveOperationException {
        return field(screen, "mInterstitialAd");
    }

    static Object field(Activity screen, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the screen's own class, so the field must be declared
        // there and not inherited; otherwise NoSuchFieldException fails the test.
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    @Test
    public void leavingTheScreenClosesItsDatabase() throws Exception {
        for (Activity screen : startListScreens()) {
            // The connection is taken before destroy because asking the helper afterwards would
            // open a new one.
            SQLiteDatabase open = ((DatabaseHelper) field(screen, "db")).getReadableDatabase();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            assertFalse(screen.getClass().getSimpleName(), open.isOpen());
        }
    }

    @Test
    public void onlineShowsTheBannerAndOpensItemsAroundTheInterstitial() throws Exception {
        for (Activity screen : startListScreens().subList(0, 3)) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_AdView).getVisibility());
            // isLoaded true shows the interstitial was set up and loaded before any tap.
            assertTrue(((InterstitialAd) interstitial(screen)).isLoaded());
            assertEveryTapOpensTheRow(screen);
        }
    }

    @Test
    public void offlineSetsUpNoAdAndTapsOpenItemsAtOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screens start in their offline state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Activity screen : startListScreens().subList(0, 3)) {
            assertEquals(View.GONE, screen.findViewById(R.id.banner_AdView).getVisibility());
            // Offline, the interstitial field stays null, yet taps still open rows at once.
            assertNull(interstitial(screen));
            assertEveryTapOpensTheRow(screen);
        }
    }
}
