/*
 * Drives the app's audio features under Robolectric: playing the station from the Radio tab,
 * toggling play and pause from the panel and the notification, showing stream titles and artwork,
 * recording the live stream to MP3 files and managing saved recordings. Loading, playback and
 * metadata arrive asynchronously, so the tests poll shared static state (Constant.title,
 * Constant.IMAGE, Constant.isrecording, ExoService.exoPlayer) with until after granting the three
 * runtime permissions. Small helpers read views, drawable ids and the posted notification, while
 * row and menu find a recording's list row and drive its popup. Server behaviour is switched by
 * setting flags on stub before the action that should see it.
 */
package com.belnolix.bolpunjabiradio;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolix.bolpunjabiradio.activity.MainActivity;
import com.belnolix.bolpunjabiradio.fragments.RadioFragment;
import com.belnolix.bolpunjabiradio.service.ExoService;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.vodyasov.amr.AudiostreamMetadataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The Radio tab, play/pause, stream titles, notification, recording, recordings. */
public class PlaybackTest extends AppTest {

    /**
     * Recordings live in a folder named after the app's name string, under Constant.DOWNLOAD_PATH.
     */
    private File folder() {
        return new File(Constant.DOWNLOAD_PATH + activity.getString(R.string.app_name));
    }

    private File[] recordings() {
        // Matches only files recorded from the song the stream announces: the "artist - title"
        // text followed by exactly four digits, such as "The Lanterns - Open Sky0123.mp3". Saved
        // files with other names are ignored.
        return folder().listFiles((dir, name) -> name.matches("The Lanterns - Open Sky\\d{4}\\.mp3"));
    }

    /**
     * Counts live threads whose class comes from the Volley library. The artwork test compares
     * this count before and after a search to show that no request threads pile up.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Gives the drawable resource id the ImageView's current image was created from, so the
        // play and pause icons can be compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 1 from the shadow NotificationManager, which is
        // where the player's notification is expected.
        return shadowOf(manager).getNotification(1);
    }

    /**
     * Waits for Constant.title before tapping Radio, because the tab needs the station details
     * loaded from the server. It then allows up to 20 seconds for the player to be created and
     * actually playing.
     */
    private void playRadio() throws Exception {
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertTrue(until(() -> Constant.title != null, 10000));
        bottomBar(R.id.radio);
        assertTrue(until(() -> ExoService.exoPlayer != null && ExoService.exoPlayer.isPlaying(), 20000));
    }

    private void playRadioUntilArtwork() throws Exception {
        playRadio();
        // An empty Constant.IMAGE means no artwork URL has been found yet. A non-empty one shows
        // that the stream title was read and its artwork search has finished.
        assertTrue(until(() -> !Constant.IMAGE.isEmpty(), 20000));
    }

    @Test
    public void radioTabPlaysTheStationUnlessRecordingOrUnknown() throws Exception {
        playRadio();
        assertEquals("Radio", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(until(() -> MainActivity.slidingUpPanelLayout.getPanelState() == PanelState.COLLAPSED, 5000));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof RadioFragment);
        assertEquals("Station Radio 24x7", text(R.id.title));
        assertEquals(Uri.parse("http://radio.station.example/stream"),
                ExoService.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
        // The stream must have been requested by ExoPlayer itself; its default user agent contains
        // "ExoPlayerLib".
        assertTrue(stub.streamRequests.stream().anyMatch(request -> request.contains("ExoPlayerLib")));

        // The player is dropped and the recording flag is set, so the next Radio tap meets the
        // recording guard. The guard must leave the player null and keep the Home screen.
        ExoService.exoPlayer.release();
        ExoService.exoPlayer = null;
        Constant.isrecording = true;
        bottomBar(R.id.navigation_home);
        bottomBar(R.id.radio);
        assertEquals("Please stop recording first to play another station.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ExoService.exoPlayer);
        assertEquals("Home", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        Constant.isrecording = false;
        // With failApi set, a freshly built activity gets no station details. Tapping Radio then
        // creates no player and keeps the sliding panel hidden.
        stub.failApi = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bottomBar(R.id.radio);
        assertEquals(null, ExoService.exoPlayer);
        assertEquals(PanelState.HIDDEN, MainActivity.slidingUpPanelLayout.getPanelState());
    }

    @Test
    public void panelButtonsAndNotificationToggleThePlayer() throws Exception {
        playRadio();
        // Pausing must update every view of the state together: Constant.playpause_mess, the large
        // and small icons, and the title of the notification's first action, which flips between
        // "Play" and "Pause".
        activity.findViewById(R.id.iv_playpause).performClick();
        assertTrue(until(() -> !ExoService.exoPlayer.isPlaying(), 5000));
        assertFalse(Constant.playpause_mess);
        assertEquals(R.drawable.ic_play_button, icon(R.id.iv_playpause));
        assertEquals(R.drawable.ic_play_button, icon(R.id.iv_playpause_small));
        assertEquals("Play", notification().actions[0].title.toString());

        activity.findViewById(R.id.iv_playpause_small).performClick();
        assertTrue(until(() -> ExoService.exoPlayer.isPlaying(), 5000));
        assertEquals(R.drawable.ic_pause_button, icon(R.id.iv_playpause));
        assertEquals("Pause", notification().actions[0].title.toString());

        // Sending the action's PendingIntent takes the same route a tap in the notification shade
        // would. It must pause the player and update the in-app icons too.
        notification().actions[0].actionIntent.send();
        assertTrue(until(() -> !ExoService.exoPlayer.isPlaying(), 5000));
        assertFalse(Constant.playpause_mess);
        assertEquals(R.drawable.ic_play_button, icon(R.id.iv_playpause_small));
    }

    @Test
    public void streamTitleReachesThePanelAndTheArtworkSearch() throws Exception {
        playRadioUntilArtwork();
        assertEquals("Open Sky", text(R.id.song_name));
        assertEquals("The Lanterns", text(R.id.artist_name));
        assertEquals("Open Sky\nThe Lanterns", text(R.id.tv_title_small));
        // The assertion message is the URL itself, so a failure shows what was found.
        assertTrue(Constant.IMAGE, Constant.IMAGE.endsWith("/art/0/650x650bb.png"));
        // The artwork URL must really serve a PNG, not just have the right ending.
        HttpURLConnection art = (HttpURLConnection) new URL(Constant.IMAGE).openConnection();
        assertEquals(200, art.getResponseCode());
        assertEquals("image/png", art.getContentType());
        // The search is made with the "artist - title" form of the stream title.
        assertTrue(stub.searchTerms.toString(), stub.searchTerms.contains("The Lanterns - Open Sky"));

        // The title again, as after a reconnect: its search leaves no request threads behind.
        long threads = volleyThreads();
        // Clearing IMAGE lets the wait below notice the artwork found for the repeated title. A
        // restarted metadata reading delivers the same title again, as after a reconnect.
        Constant.IMAGE = "";
        AudiostreamMetadataManager.getInstance().start();
        assertTrue(until(() -> !Constant.IMAGE.isEmpty(), 20000));
        // After the second search the Volley thread count must fall back to at most the baseline
        // within 5 seconds.
        assertTrue(until(() -> volleyThreads() <= threads, 5000));
    }

    @Test
    public void notificationShowsTheSongArtistArtworkAndPlayPause() throws Exception {
        playRadioUntilArtwork();
        assertTrue(until(() -> notification().extras.get(Notification.EXTRA_LARGE_ICON) != null, 10000));
        assertEquals("Open Sky", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Lanterns", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Pause", notification().actions[0].title.toString());
    }

    @Test
    public void recordCopiesTheStreamIntoAnMp3UntilStopped() throws Exception {
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        activity.findViewById(R.id.iv_record).performClick();
        // With nothing played yet, the record button refuses with a toast.
        assertEquals("Play Music Track First", ShadowToast.getTextOfLatestToast());

        playRadioUntilArtwork();
        // Stop before the recording task has opened the stream: it records nothing.
        List<Runnable> held = new ArrayList<>();
        // The executor override captures the recording AsyncTask's runnable instead of running it.
        // Record and stop can then both be clicked before the task opens the stream, and the task
        // starts afterwards on a plain thread.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.findViewById(R.id.iv_record).performClick();
        activity.findViewById(R.id.iv_record_stop).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        new Thread(held.get(0)).start();
        // The condition never holds, so this call only lets 1.5 seconds pass for the late task to
        // run.
        until(() -> false, 1500);
        // Any file the late task created must be empty, and it is deleted so that the next part
        // sees exactly one recording.
        for (File early : recordings()) {
            assertEquals(0, early.length());
            early.delete();
        }

        activity.findViewById(R.id.iv_record).performClick();
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_record_stop).getVisibility());
        // The one-element array carries the found file out of the lambda, which can only capture
        // effectively final locals.
        File[] recorded = new File[1];
        assertTrue(until(() -> {
            File[] files = recordings();
            recorded[0] = files.length == 1 ? files[0] : null;
            // Passes once exactly one matching file exists and it has grown past 20000 bytes,
            // showing that stream data is really being written.
            return recorded[0] != null && recorded[0].length() > 20000;
        }, 10000));
        activity.findViewById(R.id.iv_record_stop).performClick();
        assertEquals("Recording Done", ShadowToast.getTextOfLatestToast());
        assertFalse(Constant.isrecording);
        File file = recorded[0];
        // The length must not change within 500 ms after stopping, so writing has really ended.
        long length = file.length();
        Thread.sleep(500);
        assertEquals(length, file.length());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(head));
        }
        // The file must begin with exactly these four bytes, the same four that start each frame
        // built in recordingsPlayRenameShareAndDelete.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0}, head);

        // A stream that the server ends ends the recording, with all it sent.
        file.delete();
        // When the server ends the stream, the recording finishes by itself: the flag clears,
        // "Recording Done" shows and the record button returns.
        stub.endStreams = true;
        activity.findViewById(R.id.iv_record).performClick();
        assertTrue(until(() -> !Constant.isrecording, 10000));
        assertEquals("Recording Done", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_record).getVisibility());
        // 160 * 417 = 66720 bytes is the full length expected from an ended stream. 417 is the
        // frame size written in the next test (4 header bytes plus 413 zero bytes), so every byte
        // the server sent must be kept.
        assertEquals(160 * 417, recordings()[0].length());
    }

    @Test
    public void recordingsPlayRenameShareAndDelete() throws Exception {
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        File file = new File(folder(), "Saved show.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 400 frames of 4 + 413 bytes, 166800 bytes in all, so the saved file can be
            // played.
            for (int frame = 0; frame < 400; frame++) {
                out.write(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0});
                out.write(new byte[413]);
            }
        }
        File other = new File(folder(), "Other.mp3");
        // An empty Other.mp3 supplies an existing name for the duplicate-name check below.
        other.createNewFile();
        drawer(R.id.recording);
        assertTrue(until(() -> row("Saved show.mp3") != null, 5000));
        assertEquals("Recordings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        row("Saved show.mp3").performClick();
        // A saved recording is played from its absolute path, parsed as a Uri.
        assertEquals(Uri.parse(file.getAbsolutePath()), ExoService.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(until(() -> ExoService.exoPlayer.isPlaying(), 10000));
        assertEquals("Saved show.mp3", text(R.id.tv_title_small));
        assertTrue(until(() -> MainActivity.slidingUpPanelLayout.getPanelState() == PanelState.COLLAPSED, 5000));
        // Recording a file fails (it is no stream): the buttons and the flag come back.
        activity.findViewById(R.id.iv_record).performClick();
        assertTrue(until(() -> !Constant.isrecording, 5000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_record).getVisibility());
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());

        PopupWindow rename = menu("Saved show.mp3", 0);
        rename.getContentView().findViewById(R.id.add_playerbutton).performClick();
        // The rename field starts empty, so saving first gives the empty-name error.
        assertEquals("Name is empty", ((EditText) rename.getContentView().findViewById(R.id.edit_Group)).getError());
        ((EditText) rename.getContentView().findViewById(R.id.edit_Group)).setText("Other.mp3");
        rename.getContentView().findViewById(R.id.add_playerbutton).performClick();
        assertEquals("Name already exists", ((EditText) rename.getContentView().findViewById(R.id.edit_Group)).getError());
        // The failed rename must leave the original file in place. Other.mp3 is then deleted.
        assertTrue(file.isFile() && other.delete());
        ((EditText) rename.getContentView().findViewById(R.id.edit_Group)).setText("Best of May.mp3");
        rename.getContentView().findViewById(R.id.add_playerbutton).performClick();
        File renamed = new File(folder(), "Best of May.mp3");
        assertTrue(renamed.isFile() && !file.exists());
        assertTrue(until(() -> row("Best of May.mp3") != null, 5000));

        menu("Best of May.mp3", 1);
        // Share starts a chooser. The file Uri sits as EXTRA_STREAM in the wrapped intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Uri.fromFile(renamed),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));

        menu("Best of May.mp3", 2);
        // Delete asks first. The main looper is idled so that the confirm click's work runs before
        // the file and its row are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertTrue(until(() -> row("Best of May.mp3") == null, 5000));
    }

    private View row(String name) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Only rows the RecyclerView currently has as children are searched. Null is returned when
        // the list is missing or the name is not bound to any visible row.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_station_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the row's menu and taps its item at that position; gives the popup window then showing. */
    private PopupWindow menu(String name, int item) {
        // The popup appears only after the main looper runs, so idling is needed before reading
        // the latest popup window.
        row(name).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ListView items = (ListView) app.getLatestPopupWindow().getContentView();
        // Items are picked by position: the tests use 0 for rename, 1 for share and 2 for delete.
        // Idling afterwards lets the chosen action open its own popup or dialog, which is then
        // returned.
        items.performItemClick(items.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return app.getLatestPopupWindow();
    }
}
