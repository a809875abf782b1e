/*
 * Hosts the app's screens in one frame, switched from a bottom bar and a side drawer, and drives a
 * sliding player panel for one radio stream. On creation it requests storage and phone-state
 * permissions, fetches station details into station_url and static Constant fields, and registers
 * a receiver whose broadcasts toggle playback. Playback runs through ExoService and
 * Notification_Serviceplay, started by intents, and the static flag Constant.playpause_mess
 * records whether it is playing. Each new stream title from the metadata listener is split into
 * artist and song, shown, and sent to the iTunes search service for artwork. A background task
 * copies the raw stream into an mp3 file until Stop, with Constant.isrecording shared between the
 * buttons and that task.
 */
package com.belnolix.bolpunjabiradio.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.fragments.AboutFragment;
import com.belnolix.bolpunjabiradio.fragments.HomeFragment;
import com.belnolix.bolpunjabiradio.fragments.LatestNewsFragment;
import com.belnolix.bolpunjabiradio.fragments.LatestReleaseFragment;
import com.belnolix.bolpunjabiradio.fragments.RadioFragment;
import com.belnolix.bolpunjabiradio.fragments.RecordingFragment;
import com.belnolix.bolpunjabiradio.fragments.RjsFragment;
import com.belnolix.bolpunjabiradio.fragments.SchduledFragment;
import com.belnolix.bolpunjabiradio.fragments.TopSongFragment;
import com.belnolix.bolpunjabiradio.service.ExoService;
import com.belnolix.bolpunjabiradio.service.Notification_Serviceplay;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vodyasov.amr.AudiostreamMetadataManager;
import com.vodyasov.amr.OnNewMetadataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    /**
     * Set from the permission result for request 200. If either this flag or the read flag is
     * false afterwards, the activity finishes.
     */
    private  boolean permissionToWriteAccepted = false;
    private  boolean permissionToReadAccepted = false;
    /**
     * Static and public, and reassigned to this activity's panel each time onCreate runs; the
     * navigation listeners and onBackPressed all change its state through this field.
     */
    public static SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * The order of this array fixes the order of grantResults in onRequestPermissionsResult, which
     * reads only indices 0 and 1.
     */
    private  String permissions[]={android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_PHONE_STATE};
    private  Toolbar toolbar;
    private ImageView iv_uparrow;
    /**
     * Registered in onCreate and unregistered in onDestroy; both must stay paired or the receiver
     * stays registered after the activity is gone.
     */
    private Data_Reciever1 receiver1;
    /**
     * 1 while the panel is fully expanded and 0 while it is fully collapsed; onBackPressed reads
     * it to decide whether Back only collapses the panel.
     */
    public static  int SLIDER_VALUE = 0;
    private NavigationView navigationView;
    private ImageView iv_playpause_small;
    private ImageView iv_playpause;
    private ImageView AlbumArt;
    private ImageView iv_record,iv_record_stop;
    private TextView Tv_Song_Name, Tv_Artist_Name, tv_title_small;
    private ImageView close;
    /**
     * str_songname is the current title, first the name given to SetList and then each metadata
     * title, and it names recording files. str_radioURL is the stream that RecordingTask copies.
     * station_url stays null until the station details arrive.
     */
    private String str_songname,str_radioURL,station_url;
    private FrameLayout background;
    /**
     * Opened by RecordingTask on its background thread and closed either by that task or by the
     * Stop listener on the main thread, so both sides must tolerate the other having closed them
     * already.
     */
    private InputStream inputStream;
    private FileOutputStream fileOutputStream;

    /**
     * Finds all views before any listener that uses them is attached, then shows the home screen
     * and starts the station-details request last, so its response can only land on a fully built
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);

        // Runtime permission prompts exist only from Marshmallow on; below it the manifest grants
        // them at install and onRequestPermissionsResult is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(permissions,200);

        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        // The panel stays hidden until some navigation action finds a player in ExoService or
        // starts one.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_bar);

        iv_uparrow = findViewById(R.id.iv_up_arrow);
        close = findViewById(R.id.iv_up_arrow1);
        iv_playpause_small = findViewById(R.id.iv_playpause_small);
        AlbumArt = findViewById(R.id.albumart);
        Tv_Song_Name = findViewById(R.id.song_name);
        Tv_Artist_Name = findViewById(R.id.artist_name);
        tv_title_small = findViewById(R.id.tv_title_small);
        iv_playpause = findViewById(R.id.iv_playpause);
        background = findViewById(R.id.background);
        iv_record = findViewById(R.id.iv_record);
        iv_record_stop = findViewById(R.id.iv_record_stop);

        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Must run after the view is found and before the user sees the bar, so all items are laid
        // out without shifting from the start.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        HomeFragment homeFragment = new HomeFragment();
        // Nothing is added to the back stack here or in later replacements, so Back never returns
        // to a previous screen through these transactions.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();


        receiver1 = new Data_Reciever1();
        IntentFilter intentFilter = new IntentFilter(Constant.RECIEVER_NOTI_PLAYPAUSE1);
        // Every broadcast with this action toggles playback through play(), the same path as
        // tapping either play/pause button.
        registerReceiver(receiver1, intentFilter);

        // Both buttons share play(), so the large and small icons are always set to the same image
        // together.
        iv_playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

        iv_playpause_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("offset", "onPanelSlide, offset " + slideOffset);
                // Exact float comparisons: only a fully expanded (1.0) or fully collapsed (0.0)
                // panel swaps the visible views, and every offset in between leaves them as they
                // were.
                if(slideOffset==1.0){
                    close.setVisibility(View.VISIBLE);
                    iv_uparrow.setVisibility(View.GONE);
                    close.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_24dp));
                    iv_playpause_small.setVisibility(View.GONE);
                    tv_title_small.setVisibility(View.GONE);
                    background.setVisibility(View.GONE);
                    // onBackPressed uses this value to collapse an expanded panel before it pops
                    // screens or asks to exit.
                    SLIDER_VALUE = 1;

                }
                if(slideOffset==0.0){
                    close.setVisibility(View.GONE);
                    iv_uparrow.setVisibility(View.VISIBLE);
                    iv_playpause_small.setVisibility(View.VISIBLE);
                    tv_title_small.setVisibility(View.VISIBLE);
                    background.setVisibility(View.VISIBLE);
                    SLIDER_VALUE = 0;
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // Constant.isrecording is a static field rather than state of this activity, so a newly
        // created activity shows Stop while the flag is still set.
        if(Constant.isrecording){
            iv_record.setVisibility(View.GONE);
            iv_record_stop.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_record.setVisibility(View.VISIBLE);
            iv_record_stop.setVisibility(View.GONE);
        }

        iv_record_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this and RecordingTask's own end close the streams it copies between. Any
                // exception here, including one from streams that were never opened, is swallowed,
                // so the buttons and the flag are still reset.
                try {
                    iv_record.setVisibility(View.VISIBLE);
                    iv_record_stop.setVisibility(View.GONE);
                    Constant.isrecording = false;
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                    fileOutputStream = null;
                    Toast.makeText(getApplicationContext(), "Recording Done", Toast.LENGTH_LONG).show();
                }
                catch (Exception e)
                {
                }

            }
        });

        // Recording can only start while playback is on; RecordClickListener checks the play flag
        // before launching the copy task.
        iv_record.setOnClickListener(new RecordClickListener());
        initNavigationDrawer();
        // Asynchronous; until its response arrives, station_url is null and the Radio tab starts
        // no stream.
        CallApi();

    }

    /**
     * Tears down playback and the activity's registrations, then ends the whole process.
     * Showdialoge also calls this method directly when the user confirms exit, so that path runs
     * the same cleanup before the process is killed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both services are stopped, and the play flag is reset, before the process ends, so the
        // static flag does not read as playing.
        Intent intent_previous = new Intent(getApplicationContext(), ExoService.class);
        intent_previous.setAction(Constant.ACTION_PAUSE_STICKING);
        stopService(intent_previous);
        Intent intent_previous1 = new Intent(getApplicationContext(), Notification_Serviceplay.class);
        intent_previous1.setAction(Constant.ACTION_PAUSE_STICKING);
        stopService(intent_previous1);
        Constant.playpause_mess = false;
        // Unregistering here pairs with the registration in onCreate.
        unregisterReceiver(receiver1);
        clearNotification();
        // Runs last because it ends the process at once; any step placed after it would never
        // execute.
        Process.killProcess(Process.myPid());
    }

    /**
     * Cancels only the notification with id 1; other ids posted by this app are left in place.
     */
    public void clearNotification() {
        NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager1.cancel(1);
    }

    /**
     * Each tab applies one rule to the panel: hidden when ExoService has no player, collapsed
     * otherwise. It then sets the toolbar title and replaces the frame's fragment. Returning true
     * makes the bar mark the item as selected, and returning false for an unknown id leaves the
     * selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Home");
                    HomeFragment homeFragment = new HomeFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
                    return true;

                case R.id.radio:
                    // Starting the Radio tab could begin a new stream while the copy task still
                    // reads the old one, so the tab refuses to switch until recording stops.
                    if(Constant.isrecording)
                    {
                        Toast.makeText(getApplicationContext(),"Please stop recording first to play another station.",Toast.LENGTH_LONG).show();
                    }
                    else {
                        // The station stream starts only when no player exists yet and the station
                        // details have given its address. Otherwise the current playback continues
                        // and only the panel is shown.
                        if (ExoService.exoPlayer == null) {
                            if (station_url != null) {
                                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                // Constant.IMAGE is the last artwork address found by
                                // AlbumArtParsing, or empty, and the song and artist start empty
                                // until the stream's metadata fills them in.
                                SetList(station_url, Constant.IMAGE,"","");
                            }
                        } else {
                            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        toolbar.setTitle("Radio");
                        RadioFragment radioFragment = new RadioFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, radioFragment).commit();
                    }

                    return true;

                case R.id.about:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("About");
                    AboutFragment aboutFragment = new AboutFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, aboutFragment).commit();
                    return true;

                case R.id.categories:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Scheduled");
                    SchduledFragment schduledFragment = new SchduledFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, schduledFragment).commit();

                    return true;
            }

            // Reached only for item ids not handled above.
            return false;
        }

    };

    /**
     * Handles only request code 200. For any other code the two flags keep their earlier values,
     * which start as false, so the checks below then finish the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Check which request we're responding to
        if (requestCode == 200) {
            // Only the first two results are read; the phone-state result does not affect whether
            // the activity stays open.
            permissionToWriteAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            permissionToReadAccepted=grantResults[1] == PackageManager.PERMISSION_GRANTED;

            // mkdirs also creates any missing parent folders, unlike the single-level mkdir in
            // RecordingTask, so the recording folder exists before a first recording.
            File file = new File(Constant.DOWNLOAD_PATH + getResources().getString(R.string.app_name));
            if (!file.isDirectory()) {
                file.mkdirs();
            }

        }
        if (!permissionToWriteAccepted ){
            super.finish();
        }
        if (!permissionToReadAccepted ){
            super.finish();
        }

    }

    /**
     * Back first collapses an expanded panel, then pops any back-stack entry, and only when
     * neither applies asks whether to exit.
     */
    @Override
    public void onBackPressed() {

        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        if(SLIDER_VALUE==1)
        {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            SLIDER_VALUE=0;
        }
        else if(backStackEntryCount>0)
        {
            // This file's transactions add no back-stack entries, so this branch runs only for
            // entries added elsewhere.
            getSupportFragmentManager().popBackStack();
        }
        else
        {
            // The dialog is shown instead of finishing, so Back on the last screen never closes
            // the app without confirmation.
            Showdialoge();
        }
    }

    /**
     * Forces the bottom bar to lay out items without shifting by writing a private field of
     * BottomNavigationMenuView through reflection.
     */
    public static class BottomNavigationViewHelper {

        static void disableShiftMode(BottomNavigationView view) {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                // The field is looked up by name. If the Material library build in use has no such
                // field, the exception is logged and the item loop below is skipped too, since it
                // sits in the same try block.
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                // Restores the accessibility flag on the Field object after the write.
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    // Each item is told not to shift, and its checked state is applied again so it
                    // redraws with the new setting.
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    //noinspection RestrictedApi
                    item.setShifting(false);
                    // set once again checked value, so view will be updated
                    //noinspection RestrictedApi
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                Log.e("BNVHelper", "Unable to get shift mode field", e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "Unable to change value of shift mode", e);
            }
        }
    }

    /**
     * Creates a fresh request queue with a 1 MB disk cache in the app's cache folder, fetches the
     * station details once and copies them into fields.
     */
    private void CallApi() {

        // Replaces the main thread's StrictMode policy with one that permits everything, so disk
        // or network work on the main thread is no longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Cache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024); // 1MB cap
        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());
        // Instantiate the RequestQueue with the cache and network.
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        // Start the queue
        mRequestQueue.start();
        // Volley delivers both listeners on the main thread, so the response handler may write
        // fields and Constant values that the UI reads.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.StationDetail_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ghg", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // status is compared as text, so the status field must read exactly
                            // "1", in any letter case, for any field to be set.
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                JSONArray jsonArray1;
                                JSONObject jsonObject1;
                                jsonObject1 = jsonObject.getJSONObject("result");
                                jsonArray1=jsonObject1.getJSONArray("station");
                                // Every element overwrites the same fields, so with several
                                // stations the last one in the array wins; an empty array sets
                                // nothing.
                                for (int i=0; i<jsonArray1.length();i++)
                                {
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                                    Constant.title = jsonObject2.getString("site_title");
                                    Constant.image = jsonObject2.getString("site_logo");
                                    // station_url stays null until this response arrives. The
                                    // Radio tab starts no stream while it is null.
                                    station_url = jsonObject2.getString("station_url");
                                    Constant.youtube = jsonObject2.getString("youtube");
                                    Constant.email = jsonObject2.getString("email");
                                    Constant.facebook = jsonObject2.getString("facebook");
                                    Constant.twitter = jsonObject2.getString("twitter");

                                }

                            }
                        } catch (JSONException e) {
                            // A missing key stops the loop there; fields assigned before that key
                            // keep their new values, and those after it keep their old ones.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, leaving station_url null so the Radio tab starts no stream.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(stringRequest);
    }

    /**
     * Toggles playback by the shared flag Constant.playpause_mess. Each icon shows the action the
     * next tap will perform: play while paused, pause while playing.
     */
    public void play() {
        if (Constant.playpause_mess) {
            iv_playpause_small.setImageResource(R.drawable.ic_play_button);
            iv_playpause.setImageResource(R.drawable.ic_play_button);
            Constant.playpause_mess = false;
            // Calls the service instance directly, so this branch expects ExoService to already
            // exist whenever the flag reads true.
            ExoService.getInstance().pause();
            // The notification service is started after the flag changes in both branches, with
            // the same action in each.
            Intent intent = new Intent(this, Notification_Serviceplay.class);
            intent.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent);
        } else {
            // Resuming goes through an intent rather than a direct call, so ExoService is started
            // if it is not running.
            iv_playpause_small.setImageResource(R.drawable.ic_pause_button);
            iv_playpause.setImageResource(R.drawable.ic_pause_button);
            Constant.playpause_mess = true;
            Intent previous = new Intent(this, ExoService.class);
            previous.setAction(Constant.ACTION_PLAY_STICKING);
            startService(previous);
            Intent previous1 = new Intent(this, Notification_Serviceplay.class);
            previous1.setAction(Constant.ACTION_PLAY_STICKING);
            startService(previous1);
        }
    }

    /**
     * Starts a new stream: the player is initialized with the address before the service is
     * started with the play action, and the play flag is set first so later toggles pause it.
     * Metadata listening begins at once, and the given names stay on screen until the first stream
     * title replaces them.
     */
    public void SetList(String streamUrl, String Albumart,String songName,String artistName) {
        str_radioURL = streamUrl;
        // Static initialization with the application context, so the player does not hold this
        // activity.
        ExoService.initialize(getApplicationContext(),streamUrl);
        Constant.playpause_mess = true;

        Intent previous = new Intent(getApplicationContext(), ExoService.class);
        previous.setAction(Constant.ACTION_PLAY_STICKING);
        startService(previous);

        // Each call configures the metadata manager again with the new address, listener and user
        // agent, then starts it.
        GetMeta(Uri.parse(streamUrl));
        str_songname = songName;
        Tv_Song_Name.setText(songName);
        tv_title_small.setText(songName);
        Tv_Artist_Name.setText(artistName);

        // The same image feeds both the large art view and the small one in the collapsed bar; the
        // app icon is shown while loading.
        Glide.with(this).load(Albumart).placeholder(R.drawable.app_icon).into(AlbumArt);
        Glide.with(this).load(Albumart).placeholder(R.drawable.app_icon).into(iv_uparrow);
        // Started after the names and flag are set.
        Intent previous1 = new Intent(getApplicationContext(), Notification_Serviceplay.class);
        previous1.setAction(Constant.ACTION_PLAY_STICKING);
        startService(previous1);
        iv_playpause_small.setImageResource(R.drawable.ic_pause_button);
        iv_playpause.setImageResource(R.drawable.ic_pause_button);

    }

    /**
     * Builds a plain-text message with the app name and the store page for this package, and lets
     * the user choose the app that sends it.
     */
    private void share() {
        // getting the text for the message
        String shareBody = "I'm listening radio on " + getString(R.string.app_name)+",  download the application on: https://play.google.com/store/apps/details?id="+getPackageName();
        Intent intent = new Intent();

        // adding the action to the intent
        intent.setAction(Intent.ACTION_SEND);
        // putting the message to the intent
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.setType("text/plain");
        // creating options to share
        Intent chooser = Intent.createChooser(intent, "Share on\u2026");
        // attempt to start an activity that can handle the Intent
        startActivity(chooser);
    }

    /**
     * Listens for titles embedded in the stream. Each new title updates the song text or, when
     * usable, is split and looked up by getAlbumArt; the notification service is started after
     * every title either way.
     */
    private void GetMeta(Uri uri) {
        OnNewMetadataListener onNewMetadataListener = new OnNewMetadataListener() {
            @Override
            public void onNewStreamTitle(String title, final String streamTitle) {
                System.out.println("---streamTitle----" + streamTitle);
                String songTitle = "";
                // Titles that are empty, or the literal text "null" in any case, count as missing
                // and show a fixed message instead.
                if (!streamTitle.equalsIgnoreCase("null") && !streamTitle.equalsIgnoreCase("")) {

                    songTitle = streamTitle;
                    // Removes every "StreamUrl=" marker from the title before it is stored or
                    // split.
                    if (songTitle.contains("StreamUrl=")) {
                        songTitle = songTitle.replace("StreamUrl=", "");
                    }
                    str_songname = songTitle;
                    // getAlbumArt reads str_songname, so the field must be set first.
                    getAlbumArt();

                } else {
                    // The artist view and the artwork keep the previous song's values in this
                    // case.
                    Tv_Song_Name.setText("Song Title Not Available");
                    tv_title_small.setText("Song Title Not Available");
                }
                // Any exception from starting the service is swallowed, so a failed start never
                // escapes into the library's callback.
                try {
                    Intent previous1 = new Intent(getApplicationContext(), Notification_Serviceplay.class);
                    previous1.setAction(Constant.ACTION_PLAY_STICKING);
                    startService(previous1);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onNewHeaders(String TAG, List<String> icyHeaderAttr, List<String> ipAddresses, List<String> headers, List<String> query, List<String> fromHeaders) {

            }
        };
        // The user agent is built from the app name through ExoPlayer's helper, the same kind of
        // value the player sends.
        AudiostreamMetadataManager manager = AudiostreamMetadataManager.getInstance()
                .setUri(uri)
                .setOnNewMetadataListener(onNewMetadataListener)
                .setUserAgent(Util.getUserAgent(getApplicationContext(), getString(R.string.app_name)));
        manager.start();
    }

    /**
     * Splits str_songname into artist and song at the first dash, shows both, stores them in
     * Constant for other screens, refreshes the notification and starts the artwork search with
     * both parts URL-encoded.
     */
    private void getAlbumArt() {
        // Without a dash the whole title becomes the artist, and the song becomes the literal text
        // "null", which is then displayed and searched.
        String artist_prefix = "", albumname = "", artist_name = "";
        // Splits stream titles of the form "Artist - Title". For "Artist - Title - Remix",
        // artist_name is "Artist " and artist_prefix is "Artist -". albumname becomes
        // " Title - Remix", is cut at the next dash to " Title ", and is trimmed to "Title".
        if (str_songname.contains("-")) {
            // For "AB-CD", artist_name is "AB", artist_prefix is "AB-" and albumname becomes "CD".
            artist_name = str_songname.substring(0, str_songname.indexOf('-'));
            artist_prefix = str_songname.substring(0, str_songname.indexOf('-') + 1);
            // replace() removes every occurrence of artist_prefix, not only the leading one.
            albumname = str_songname.replace(artist_prefix, "");

            if (albumname.contains("-")) {
                albumname = albumname.substring(0, albumname.indexOf('-'));
            }
        } else {
            artist_name = str_songname;
            albumname = "null";
        }
        try {
            // These markers are removed after the split, so a "StreamUrl=" holding a dash has
            // already shifted where the split fell.
            if (artist_name.contains("StreamUrl=")) {
                artist_name = artist_name.replace("StreamUrl=", "");
            }
            if (albumname.contains("StreamUrl=")) {
                albumname = albumname.replace("StreamUrl=", "");
            }
            // Trimming happens before the values are stored and encoded, so stray spaces around
            // the dash never reach the views or the search.
            artist_name = artist_name.trim();
            albumname = albumname.trim();
            Constant.Song_name = albumname;
            Constant.Artist_Name = artist_name;
            Tv_Song_Name.setText(albumname);
            Tv_Artist_Name.setText(artist_name);
            tv_title_small.setText(albumname + "\n" + artist_name);
            try {
                Intent previous1 = new Intent(getApplicationContext(), Notification_Serviceplay.class);
                previous1.setAction(Constant.ACTION_PLAY_STICKING);
                startService(previous1);
            } catch (Exception e) {
            }
            // URLEncoder turns spaces into "+"; the IOException catch below covers its encoding
            // exception, so a failure skips only the search, after the text is already shown.
            AlbumArtParsing(URLEncoder.encode(artist_name, "UTF-8"), URLEncoder.encode(albumname, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the iTunes search service for one match of artist and song and loads its artwork
     * into the large art view, recording the artwork address in Constant.IMAGE for later use by
     * SetList.
     */
    private void AlbumArtParsing(String artisturl, String albumurl) {

        artisturl = artisturl.trim();
        albumurl = albumurl.trim();
        // The two encoded parts are joined with a literal space-dash-space. For artist "Some
        // Artist" and song "Song" the term reads "Some+Artist - Song", and limit=1 asks for at
        // most one result.
        String uRl= "http://itunes.apple.com/search?media=music&limit=1&term=" + artisturl + " - " + albumurl;
        System.out.println("---apiUrl----"+uRl);
        Log.d("apiUrl",uRl);
        // A new queue is built for every search and stopped in each listener, so its threads end
        // after its single request.
        Cache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uRl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping here does not cut short this response, which is already delivered.
                mRequestQueue.stop();
                System.out.println("----response album art 111----" + response);
                try {
                    String album_image = "";
                    JSONObject jsonobject = new JSONObject(response);
                    String resultCount = jsonobject.getString("resultCount");
                    // Cleared before the result is checked, so a search with no usable match
                    // leaves no earlier song's artwork behind.
                    Constant.IMAGE = "";
                    // resultCount is compared as text: "1" means one match, "0" none; with limit=1
                    // no other count is expected.
                    if (resultCount.equalsIgnoreCase("1")) {
                        JSONArray getresult = jsonobject.getJSONArray("results");
                        JSONObject jsonobject1 = getresult.getJSONObject(0);
                        // A result without this key throws JSONException; the catch then logs it,
                        // with IMAGE already cleared and the closing notification start skipped.
                        String artworkUrl = jsonobject1.getString("artworkUrl30");
                        Log.e("RESULT artworkUrl30", "" + artworkUrl);
                        // Asks for a larger rendition by rewriting the size in the address, so
                        // ".../30x30bb.jpg" becomes ".../650x650bb.jpg"; an address without
                        // "30x30" is used unchanged.
                        artworkUrl = artworkUrl.replace("30x30", "650x650");
                        Log.e("RESULT artworkUrl30", "" + artworkUrl);

                        // An empty artwork address shows the app icon instead.
                        if (artworkUrl.equalsIgnoreCase("")) {

                            Glide.with(getApplicationContext())
                                    .load(R.drawable.app_icon)
                                    .placeholder(R.drawable.app_icon)
                                    .into(AlbumArt);

                        } else {
                            album_image = artworkUrl;
                            System.out.println("----arr_images inside---"+artworkUrl);

                            if (album_image.isEmpty()) {
                                try {
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.app_icon)
                                            .placeholder(R.drawable.app_icon)
                                            .into(AlbumArt);
                                } catch (OutOfMemoryError e) {
                                    System.out.println(e);
                                }

                            } else {
                                // Set only for a non-empty address.
                                Constant.IMAGE = album_image;
                                System.out.println("---album_image----" + album_image);

                                if (album_image == null) {
                                    try {
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.app_icon)
                                                .placeholder(R.drawable.app_icon)
                                                .into(AlbumArt);
                                        Intent previous = new Intent(getApplicationContext(), Notification_Serviceplay.class);
                                        previous.setAction(Constant.ACTION_PLAY_STICKING);
                                        startService(previous);
                                    } catch (OutOfMemoryError e) {
                                        System.out.println(e);
                                    }

                                } else {
                                    try {
                                        Glide.with(getApplicationContext())
                                                .load(album_image)
                                                .placeholder(R.drawable.app_icon)
                                                .into(AlbumArt);
                                        Intent previous = new Intent(getApplicationContext(), Notification_Serviceplay.class);
                                        previous.setAction(Constant.ACTION_PLAY_STICKING);
                                        startService(previous);

                                    } catch (OutOfMemoryError e) {
                                        System.out.println(e);
                                    }
                                }
                            }
                        }

                    }else if (resultCount.equalsIgnoreCase("0")) {
                            // No match: the address is cleared and the app icon replaces any
                            // earlier art.
                            Constant.IMAGE = "";
                            Glide.with(getApplicationContext())
                                    .load(R.drawable.app_icon)
                                    .placeholder(R.drawable.app_icon)
                                    .into(AlbumArt);
                    }

                    // Runs after every response that parses, so a matched song starts the
                    // notification service twice, once in the branch above and once here.
                    Intent previous = new Intent(getApplicationContext(), Notification_Serviceplay.class);
                    previous.setAction(Constant.ACTION_PLAY_STICKING);
                    startService(previous);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors leave the art views and Constant.IMAGE as they were.
                mRequestQueue.stop();
            }
        });
        // The request runs on the queue's own threads; both listeners run on the main thread.
        mRequestQueue.add(stringRequest);
    }

    /**
     * Wires the side drawer to the same screen switching as the bottom bar and ties the toolbar's
     * drawer icon to the drawer.
     */
    public void initNavigationDrawer() {

        navigationView.setNavigationItemSelectedListener(item -> {
            // Screen items follow the bottom bar's rule: the panel is hidden without a player and
            // collapsed with one. Every item closes the drawer after acting.
            switch (item.getItemId()){
                case R.id.home:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Home");
                    HomeFragment homeFragment = new HomeFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.recording:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Recordings");
                    RecordingFragment recordingFragment = new RecordingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, recordingFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.sechdule:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Schedule");
                    SchduledFragment schduledFragment = new SchduledFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, schduledFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.rjs:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("RJs");
                    RjsFragment rjsFragment = new RjsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, rjsFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.latest_news:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Latest News");
                    LatestNewsFragment latestNewsFragment = new LatestNewsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, latestNewsFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.latest_release:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Latest Release");
                    LatestReleaseFragment latestReleaseFragment = new LatestReleaseFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, latestReleaseFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.top10:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("Top 10");
                    TopSongFragment topSongFragment = new TopSongFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, topSongFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.about:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    toolbar.setTitle("About");
                    AboutFragment aboutFragment = new AboutFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, aboutFragment).commit();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.privacy:
                    if (ExoService.exoPlayer == null) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    // The privacy page opens in whatever app handles the address; this activity
                    // stays underneath.
                    Intent i=new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(Constant.Privacy_Url));
                    startActivity(i);
                    drawerLayout.closeDrawers();
                    break;

                // Sharing and rating leave the panel untouched.
                case R.id.share_app:
                    share();
                    drawerLayout.closeDrawers();
                    break;

                case R.id.rate_app:
                    // Opens this package's store page through the first app that handles the
                    // address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    drawerLayout.closeDrawers();
                    break;

            }
            // Returning true marks the tapped item as selected, even for ids no case handles.
            return true;
        });

        // The toggle turns the toolbar's navigation icon into the drawer switch; its overrides add
        // nothing to the base behavior.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,toolbar,R.string.drawer_open, R.string.drawer_close)
        {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle must be a listener to follow drawer slides, and syncState then aligns the
        // icon with the drawer's current state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Asks whether to exit. Yes runs the full teardown in onDestroy, which ends the process; No
     * only closes the dialog.
     */
    public void Showdialoge()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it; the Back key still cancels it as usual for a
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        Button yes = dialog.findViewById(R.id.tv_yes);
        Button no = dialog.findViewById(R.id.tv_no);
        // Shown before the listeners are attached; both run only on later taps, so no click is
        // lost.
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // onDestroy ends by killing the process, so the dismiss call after it does not get
                // to run.
                onDestroy();
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

    }

    /**
     * Starts a recording only while playback is on, since the copy task reads the stream address
     * that SetList last gave.
     */
    class RecordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The play flag only records the last toggle; a stream that failed to start still
            // passes this check.
            if(Constant.playpause_mess) {
                Toast.makeText(getApplicationContext(), "Recording started", Toast.LENGTH_SHORT).show();
                iv_record.setVisibility(View.GONE);
                iv_record_stop.setVisibility(View.VISIBLE);
                // Set before the task starts, because the task's copy loop stops as soon as it
                // reads this flag as false.
                Constant.isrecording = true;
                // Each tap starts a new task, and the stream fields are overwritten by the newest
                // one.
                new RecordingTask().execute();
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Play Music Track First", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Copies the stream on a background thread and, once it ends, asks the media scanner to
         * index the file.
         */
        class RecordingTask extends AsyncTask<Void, Void, StringBuilder> {
            // Set when the recording ends without Stop: the stream ended or the copy failed.
            private boolean endedWithoutStop;

            /**
             * Copies the raw bytes of the str_radioURL stream into an .mp3 file in the app's
             * download folder until the stream ends, Stop is pressed or the copy fails, and returns
             * the file's path.
             */
            @Override
            protected StringBuilder doInBackground(Void... params) {
                // Stays empty if anything fails before the name is built, so the returned path may
                // be empty.
                String outputFileName = "";
                try {
                    File mFolder = new File(Constant.DOWNLOAD_PATH + getResources().getString(R.string.app_name));
                    if (!mFolder.exists())
                    {
                        // mkdir creates only the last folder; if its parent is missing the file
                        // cannot be opened and the catch ends the recording.
                        mFolder.mkdir();
                    }
                    String ouputFileNameFromUser;
                    String extStorageDirectory = String.valueOf(mFolder);
                    Random random = new Random();
                    // nextInt(1048) gives 0 to 1047, so the suffix ranges from 2048 to 3095; the
                    // song "Song" with suffix 2500 becomes "/Song2500.mp3".
                    int ext = random.nextInt(1048) + 2048;
                    // The title comes from stream metadata and may contain path characters, which
                    // is why the next check follows.
                    ouputFileNameFromUser = "/" +str_songname+ext+".mp3";
                    outputFileName = extStorageDirectory + ouputFileNameFromUser;
                    // Canonical paths resolve ".." and separators, so a title such as "../x"
                    // yields a path outside the folder and is rejected; the thrown IOException
                    // ends the recording in the catch below.
                    if (!new File(outputFileName).getCanonicalPath().startsWith(mFolder.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid recording file name: " + outputFileName);
                    }

                    // Stored in fields so the Stop listener can close them. Closing the input
                    // while read blocks makes read throw, which ends the copy in the catch with
                    // the flag already false.
                    inputStream = new URL(str_radioURL).openStream();
                    Log.d("TAG_ofcurrentdata", "url.openStream()");
                    fileOutputStream = new FileOutputStream(outputFileName);
                    Log.d("TAG_ofcurrentdata", "FileOutputStream: " + outputFileName);
                    while (true) {
                        // 256 bytes per read; the inner loop returns on end or Stop, so the outer
                        // loop's body runs only once.
                        byte[] buffer = new byte[256];
                        Log.d("buffer.print", "" + buffer);
                        while (true) {
                            int byteRead = inputStream.read(buffer);
                            // The stream has ended, or Stop came before the streams above were
                            // opened and so closed none of them.
                            if (byteRead == -1 || !Constant.isrecording) {
                                endedWithoutStop = Constant.isrecording;
                                fileOutputStream.close();
                                inputStream.close();
                                return new StringBuilder(outputFileName);
                            }
                            Log.d("TAG_ofcurrentdata", "in while" + buffer);
                            Log.d("TAG_ofcurrentdata", "in while" + byteRead);
                            // Writes only byteRead bytes, since a read can fill just part of the
                            // buffer.
                            fileOutputStream.write(buffer, 0, byteRead);
                        }
                    }
                } catch (Exception e) {
                    // When Stop closed the streams the flag is already false, so no reset is
                    // requested; a failure while still recording requests one.
                    endedWithoutStop = Constant.isrecording;
                    Log.d("TAG_ofcurrentdata", "in catch" + e);
                    return new StringBuilder(outputFileName);
                }
            }

            /**
             * Runs on the main thread after the copy ends, so it may touch the buttons.
             */
            @Override
            protected void onPostExecute(StringBuilder path) {
                super.onPostExecute(path);
                // A recording that ended without Stop is reset as Stop does; otherwise Stop has
                // done it already.
                if (endedWithoutStop) {
                    // Reuses the Stop listener so the buttons, flag and streams are reset in one
                    // place; its swallowed exceptions cover the streams that are already closed.
                    iv_record_stop.performClick();
                }
                // Asks the media scanner to index the file so it appears in media apps; the
                // empty-path case sends an address for an empty file name.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(path)))));
            }
        }

    }

    /**
     * Broadcasts from outside the activity toggle playback through the same play() as the
     * on-screen buttons, so both sides follow one shared flag.
     */
    private class Data_Reciever1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent's contents; every broadcast is a toggle.
            play();
        }
    }

}
