/*
 * Stand-in for the stream-metadata library (no registry serves it), written from MainActivity's
 * calls: start() asks the stream for ICY metadata (Icy-MetaData: 1), reads each block every
 * icy-metaint bytes on a background thread and hands each new StreamTitle to the listener on the
 * main thread. A new start() ends the previous reading; a uri that is not http (a recorded file)
 * gives no titles.
 */
package com.vodyasov.amr;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudiostreamMetadataManager {

    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';", Pattern.DOTALL);
    private static AudiostreamMetadataManager instance;

    private Uri uri;
    private OnNewMetadataListener listener;
    private String userAgent;
    private HttpURLConnection connection;

    public static synchronized AudiostreamMetadataManager getInstance() {
        if (instance == null) {
            instance = new AudiostreamMetadataManager();
        }
        return instance;
    }

    public AudiostreamMetadataManager setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public AudiostreamMetadataManager setOnNewMetadataListener(OnNewMetadataListener listener) {
        this.listener = listener;
        return this;
    }

    public AudiostreamMetadataManager setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public synchronized void start() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        } catch (IOException e) {
            return;
        }
        HttpURLConnection reading = connection;
        OnNewMetadataListener callback = listener;
        String agent = userAgent;
        Thread thread = new Thread(() -> read(reading, callback, agent), "stream-metadata");
        thread.setDaemon(true);
        thread.start();
    }

    private void read(HttpURLConnection connection, OnNewMetadataListener callback, String agent) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            connection.setRequestProperty("Icy-MetaData", "1");
            if (agent != null) {
                connection.setRequestProperty("User-Agent", agent);
            }
            int metaint = Integer.parseInt(connection.getHeaderField("icy-metaint"));
            DataInputStream in = new DataInputStream(connection.getInputStream());
            String last = null;
            byte[] audio = new byte[metaint];
            while (true) {
                in.readFully(audio);
                byte[] block = new byte[in.readUnsignedByte() * 16];
                in.readFully(block);
                Matcher matcher = STREAM_TITLE.matcher(new String(block, StandardCharsets.UTF_8));
                if (matcher.find() && !matcher.group(1).equals(last)) {
                    last = matcher.group(1);
                    String title = last;
                    main.post(() -> callback.onNewStreamTitle(connection.getURL().toString(), title));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the stream ended, was replaced by a new start(), or sends no metadata
        } finally {
            connection.disconnect();
        }
    }
}
