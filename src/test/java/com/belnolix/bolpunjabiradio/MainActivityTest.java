/*
 * Tests MainActivity from a real launch through AppTest. The tests cover the start screen and the
 * station details fetched from the stub, and the answers to the permission request. They also
 * cover back handling, first for the expanded panel and then for the exit dialog with its
 * notification and services, and the view swap as the panel slides. The exact values checked come
 * from the stub's station details.
 */
package com.belnolix.bolpunjabiradio;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.belnolix.bolpunjabiradio.activity.MainActivity;
import com.belnolix.bolpunjabiradio.fragments.HomeFragment;
import com.belnolix.bolpunjabiradio.service.ExoService;
import com.belnolix.bolpunjabiradio.service.Notification_Serviceplay;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** Start, permission answer, back, panel slide. */
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeAndLoadsStationDetails() throws Exception {
        assertEquals("Home", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals(PanelState.HIDDEN, MainActivity.slidingUpPanelLayout.getPanelState());
        // 200 is the request code the app uses for its start-up permission request.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // launch reset Constant.title to null, so this holds only once the details answer has been
        // stored.
        assertTrue(until(() -> "Station Radio 24x7".equals(Constant.title), 10000));
        assertEquals("hello@station.example", Constant.email);
        assertEquals("http://twitter.example/stationradio", Constant.twitter);
    }

    @Test
    public void allowedPermissionsMakeTheRecordingsFolderAndARefusalCloses() {
        File folder = new File(Constant.DOWNLOAD_PATH + activity.getString(R.string.app_name));
        for (File file : folder.exists() ? folder.listFiles() : new File[0]) {
            file.delete();
        }
        folder.delete();
        // By this test, a denial in the third position still makes the folder and keeps the
        // activity open.
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertTrue(folder.isDirectory());
        assertFalse(activity.isFinishing());
        // A denial in the second position finishes the activity.
        answerPermissions(PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCollapsesTheExpandedPanelThenAsksBeforeExiting() throws Exception {
        MainActivity.slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
        // SLIDER_VALUE becomes 1 only once the panel has finished expanding, so the test waits for
        // it.
        assertTrue(until(() -> MainActivity.SLIDER_VALUE == 1, 5000));
        activity.onBackPressed();
        assertTrue(until(() -> MainActivity.slidingUpPanelLayout.getPanelState() == PanelState.COLLAPSED, 5000));
        assertEquals(0, MainActivity.SLIDER_VALUE);

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing No must close the dialog without killing the process.
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.play();
        // Delivers the service starts that play() queued, so Notification_Serviceplay posts
        // notification id 1.
        runServices();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertNull(shadowOf(notifications).getNotification(1));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The stopped-service queue keeps call order, so these two lines also check that
        // ExoService is stopped before the notification service.
        assertEquals(ExoService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(Notification_Serviceplay.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void panelSlideSwapsTheSmallAndLargePlayerViews() throws Exception {
        View close = activity.findViewById(R.id.iv_up_arrow1);
        View small = activity.findViewById(R.id.background);
        View upArrow = activity.findViewById(R.id.iv_up_arrow);
        MainActivity.slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
        // Expanded: the close arrow shows while the small bar, the up arrow and the small
        // play/pause button are gone.
        assertTrue(until(() -> close.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, small.getVisibility());
        assertEquals(View.GONE, upArrow.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_playpause_small).getVisibility());
        MainActivity.slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
        // Collapsed: the close arrow is gone and the small bar, up arrow and small title are
        // visible again.
        assertTrue(until(() -> close.getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, small.getVisibility());
        assertEquals(View.VISIBLE, upArrow.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_small).getVisibility());
    }
}
