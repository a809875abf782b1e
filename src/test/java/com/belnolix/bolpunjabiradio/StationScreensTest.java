/*
 * Checks that the screens fed by the station's server show its data: the six Home lists, the
 * schedule, RJ profiles, news, releases, the top ten and the About details. The drawer and
 * bottom-bar intents for privacy, share and rate are checked too. Lists load asynchronously, so
 * list polls until a RecyclerView has all three rows from the server and at least one laid-out
 * child. tapAndOpen taps the second row, checks the activity the tap starts and builds that
 * activity from the same intent, so its screen can be checked.
 */
package com.belnolix.bolpunjabiradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolix.bolpunjabiradio.activity.LatestNewsActivity;
import com.belnolix.bolpunjabiradio.activity.RjsActivity;
import com.belnolix.bolpunjabiradio.activity.VideoActivity;
import com.belnolix.bolpunjabiradio.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The screens filled from the station's server. */
public class StationScreensTest extends AppTest {

    private RecyclerView list(int id) throws Exception {
        // Every list checked here expects exactly three adapter items. The child count must also
        // be non-zero, or getChildAt in the callers would return null.
        assertTrue(until(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0;
        }, 10000));
        // The list is looked up again because the lambda's local cannot leave it.
        return activity.findViewById(id);
    }

    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private String embedPage(VideoActivity video) {
        ViewGroup content = video.findViewById(android.R.id.content);
        // The video screen's content holds a WebView as its first child. The shadow gives the last
        // URL that WebView was told to load.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private <T extends Activity> T tapAndOpen(Class<T> type) throws Exception {
        // Row index 1 is tapped, so the opened screens show the second server item, for example
        // Karan or the ...00000002 video ids.
        list(R.id.list).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The next started intent is not launched by Robolectric, so the target activity is built
        // and set up by hand from that intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void homeShowsTheSixListsFromTheServer() throws Exception {
        assertEquals("Morning Show Live", text(list(R.id.rv_slider), 0, R.id.catname));
        assertEquals("Festival line-up announced", text(list(R.id.rv_news), 0, R.id.catname));
        assertEquals("Golden Fields", text(list(R.id.rv_release), 0, R.id.catname));
        assertEquals("Asha", text(list(R.id.rv_rjs), 0, R.id.catname));
        // The schedule list shows the RJ's name in singer_name, while the other lists use catname.
        assertEquals("Asha", text(list(R.id.rv_schedule), 0, R.id.singer_name));
        assertEquals("Dancing Rain", text(list(R.id.rv_top_songs), 0, R.id.catname));
    }

    @Test
    public void aFailingServerLeavesTheListsEmpty() throws Exception {
        stub.failApi = true;
        bottomBar(R.id.navigation_home);
        // The condition never holds, so this only waits 1.5 seconds for the failed requests to
        // finish before checking that each Home list stays empty.
        until(() -> false, 1500);
        for (int id : HOME_LISTS) {
            assertEquals(0, ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount());
        }
    }

    @Test
    public void scheduleFromTheBottomBarAndTheDrawer() throws Exception {
        // The bottom-bar entry titles the screen "Scheduled" and the drawer entry titles it
        // "Schedule", and both show the same list.
        bottomBar(R.id.categories);
        assertEquals("Scheduled", title());
        assertEquals("07:00 - 10:00", text(list(R.id.list), 0, R.id.time));
        drawer(R.id.sechdule);
        assertEquals("Schedule", title());
        assertEquals("Drive Time", text(list(R.id.list), 1, R.id.catname));
    }

    @Test
    public void rjTapOpensTheProfileWithItsSevenDays() throws Exception {
        drawer(R.id.rjs);
        assertEquals("Karan", text(list(R.id.list), 1, R.id.catname));
        RjsActivity rj = tapAndOpen(RjsActivity.class);
        assertEquals("Karan", ((TextView) rj.findViewById(R.id.title)).getText().toString());
        assertEquals("http://radio.station.example/images/rj2.png", rj.getIntent().getStringExtra("image"));
        assertEquals("Drive Time", ((TextView) rj.findViewById(R.id.name)).getText().toString());
        assertEquals("Music for the ride home.", ((TextView) rj.findViewById(R.id.content)).getText().toString());
        // Monday to Saturday share Karan's 17:00 - 20:00 slot. Sunday is checked apart as "Sunday
        // off".
        int[] days = {R.id.mon, R.id.tus, R.id.wed, R.id.thu, R.id.fri, R.id.sat};
        String[] names = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int i = 0; i < days.length; i++) {
            assertEquals(names[i] + " 17:00 - 20:00", ((TextView) rj.findViewById(days[i])).getText().toString());
        }
        assertEquals("Sunday off", ((TextView) rj.findViewById(R.id.sun)).getText().toString());
    }

    @Test
    public void newsTapOpensTheItemWithItsHtml() throws Exception {
        drawer(R.id.latest_news);
        assertEquals("Latest News", title());
        LatestNewsActivity news = tapAndOpen(LatestNewsActivity.class);
        assertEquals("New studio opens", ((TextView) news.findViewById(R.id.title)).getText().toString());
        // The news content is HTML rendered into text, so surrounding whitespace is trimmed before
        // comparing.
        assertEquals("Our new studio is live from today.",
                ((TextView) news.findViewById(R.id.content)).getText().toString().trim());
    }

    @Test
    public void releaseAndTopTenTapsPlayTheRowsVideo() throws Exception {
        drawer(R.id.latest_release);
        // Each list's second row opens a VideoActivity with its video's YouTube embed URL.
        assertEquals("https://www.youtube.com/embed/rel00000002", embedPage(tapAndOpen(VideoActivity.class)));
        drawer(R.id.top10);
        assertEquals("Top 10", title());
        assertEquals("https://www.youtube.com/embed/top00000002", embedPage(tapAndOpen(VideoActivity.class)));
    }

    @Test
    public void aboutShowsTheStationDetails() throws Exception {
        // About reads Constant's station details, so they must have loaded before the tab is
        // opened.
        assertTrue(until(() -> Constant.title != null, 10000));
        bottomBar(R.id.about);
        assertEquals("Station Radio 24x7", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("hello@station.example", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        assertEquals("http://youtube.example/stationradio", ((TextView) activity.findViewById(R.id.youtube)).getText().toString());
    }

    @Test
    public void privacyShareAndRateOpenTheirIntents() {
        drawer(R.id.privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(Constant.Privacy_Url), privacy.getData());
        drawer(R.id.share_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text must contain the app's package id.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("id=com.belnolix.bolpunjabiradio"));
        drawer(R.id.rate_app);
        assertEquals("https://play.google.com/store/apps/details?id=com.belnolix.bolpunjabiradio",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
