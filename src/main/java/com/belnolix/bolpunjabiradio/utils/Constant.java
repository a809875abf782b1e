package com.belnolix.bolpunjabiradio.utils;

import android.os.Environment;

import java.io.File;

/**
 * App-wide settings and the state the screens and services share.
 */
public class Constant {

    // The station's server; every address below is on it.
    public static final String BASE_URL = "http://radio.station.example/api/";
    public static final String StationDetail_Url = BASE_URL + "station_details";
    public static final String Privacy_Url = BASE_URL + "privacy_policy";
    // A list is fetched from List_Url + its key and answers {"status":"1","result":{"<key>":[...]}}.
    public static final String List_Url = BASE_URL + "list/";

    public static final String ACTION_PLAY_STICKING = "com.belnolix.bolpunjabiradio.ACTION_PLAY";
    public static final String ACTION_PAUSE_STICKING = "com.belnolix.bolpunjabiradio.ACTION_PAUSE";
    public static final String RECIEVER_NOTI_PLAYPAUSE1 = "com.belnolix.bolpunjabiradio.NOTI_PLAYPAUSE";

    // Recordings go to DOWNLOAD_PATH + app_name.
    public static final String DOWNLOAD_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;

    // Also read by the recording task's thread.
    public static volatile boolean isrecording = false;
    // True while the player is playing.
    public static boolean playpause_mess = false;

    // The song now playing and its artwork address.
    public static String IMAGE = "";
    public static String Song_name = "";
    public static String Artist_Name = "";

    // Station details, stored by MainActivity from StationDetail_Url.
    public static String title, image, youtube, email, facebook, twitter;
}
