/*
 * Abstract base for Robolectric tests of the whole app. Before each test it creates one
 * StationStub for the run if none exists and clears the stub's failure flags. It also resets the
 * static state that outlives a test, then launches MainActivity through the launcher intent.
 * Subclasses drive the app with answerPermissions, bottomBar, drawer and until; until pumps the
 * main looper, draws the window and runs any services started or stopped meanwhile. After each
 * test it destroys those services and releases any player left behind.
 */
package com.belnolix.bolpunjabiradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belnolix.bolpunjabiradio.activity.MainActivity;
import com.belnolix.bolpunjabiradio.service.ExoService;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.vodyasov.amr.AudiostreamMetadataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.StationStub;

/**
 * Starts the app as a phone would, with the stub server behind the proxy setting, and does the
 * host's part that Robolectric leaves to the test: the launcher's intent, the services that the
 * app starts and stops, and the main looper's turns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The ids of the six home rows, in the order HomeFragment fills them.
     */
    protected static final int[] HOME_LISTS = {R.id.rv_slider, R.id.rv_news, R.id.rv_release, R.id.rv_rjs,
            R.id.rv_schedule, R.id.rv_top_songs};
    /**
     * Static so that one stub serves every test in the run.
     */
    protected static StationStub stub;
    /**
     * Keyed by class name, so repeated starts of one service reach a single instance, as they do
     * on a device.
     */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * Created on the first until call at the decor's size then, and reused afterwards.
     */
    private Canvas frame;

    @Before
    public void launch() throws IOException {
        if (stub == null) {
            stub = new StationStub().asProxy();
        }
        // Stub flags are set per test, so a failing API or an ended stream in one test must not
        // carry into the next.
        stub.failApi = false;
        stub.endStreams = false;
        // ExoPlayer caches decoder lookups across players, so the cache is cleared to let each
        // test query codecs afresh.
        MediaCodecUtil.clearDecoderInfoCache();
        // Constant's and MainActivity's static fields survive from test to test in one JVM, so the
        // values the app reads at start are reset here.
        Constant.isrecording = false;
        Constant.playpause_mess = false;
        Constant.IMAGE = "";
        Constant.title = null;
        MainActivity.SLIDER_VALUE = 0;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and makes the window visible.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    @After
    public void stopServices() {
        // Destroying each controller runs its onDestroy; ExoService's, for instance, releases and
        // clears its player.
        services.values().forEach(ServiceController::destroy);
        services.clear();
        // initialize can make a player without ExoService ever being created, so the player is
        // released here as well.
        if (ExoService.exoPlayer != null) {
            ExoService.exoPlayer.release();
            ExoService.exoPlayer = null;
        }
        // Points the shared metadata manager at an empty Uri, so the next test does not start with
        // this test's stream address.
        AudiostreamMetadataManager.getInstance().setUri(Uri.EMPTY).start();
    }

    /** The user's answer to the permission request, in the order the app asked. */
    protected void answerPermissions(int... results) {
        // Replays the last request the shadow recorded with the same request code and permissions;
        // the results must be given in that request's order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    protected void bottomBar(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_bar)).setSelectedItemId(item);
        // Idling lets the fragment transaction the selection queues finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the main looper, draws frames and runs the app's service calls until done holds. */
    protected boolean until(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // The timeout is wall-clock time, while each pass also advances the main looper by 10 ms
        // of its own time.
        long end = System.currentTimeMillis() + timeoutMs;
        // Because this is a do-while loop, the condition is checked at least once, even with a
        // timeout of 0.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View decor = activity.getWindow().getDecorView();
            if (frame == null) {
                // Requires the decor to have been laid out: a width or height of 0 makes
                // createBitmap throw.
                frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            }
            // Drawing runs the views' draw passes, so work done during drawing also happens under
            // the test.
            decor.draw(frame);
            // Services are run on every pass, so starts queued by code on the looper take effect
            // before done is checked.
            runServices();
            if (done.getAsBoolean()) {
                return true;
            }
            // The real sleep gives background threads, such as network callbacks, time to move
            // before the next check.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        // Returns false instead of throwing on timeout, leaving the assertion to the caller.
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the queue of started services. The first start of a class builds and creates the
        // service, and every start then calls onStartCommand with its own intent.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService((Class) Class.forName(name), intent).create());
                } catch (ClassNotFoundException e) {
                    // A start naming a class that cannot be loaded ends the test instead of being
                    // skipped.
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, 0);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            // Removing the entry means a later start builds a fresh instance; a stop for a service
            // never started here is ignored.
            ServiceController<?> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }
}
