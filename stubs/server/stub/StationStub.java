/*
 * Stand-in for the servers the app talks to, for the tests and the start (README): the station's
 * server (station details and lists), its stream, and the iTunes artwork search. It answers by
 * path; the JVM's http.proxyHost/http.proxyPort bring every http address the app names here.
 * Its data are the files beside it: station.json, list_<key>.json (one list each), playlist.txt,
 * catalog.txt and art.png.
 */
package stub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StationStub {

    static final int METAINT = 8192;
    // A silent MPEG-1 layer III frame: 128 kbit/s, 44.1 kHz, 417 bytes, 1152 samples (26 ms).
    static final byte[] FRAME = new byte[417];
    static final long FRAME_NANOS = 1152L * 1_000_000_000L / 44100;
    // Sent at once on connecting, as a radio server's burst, then one frame a frame's time.
    static final int BURST_FRAMES = 160;
    // Each title stands for this many metadata blocks before the next one of the playlist.
    static final int BLOCKS_A_TITLE = 32;

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0xC0;
    }

    private final ServerSocket server;
    private final List<String> playlist = lines("playlist.txt");
    private final List<String> catalog = lines("catalog.txt");
    /** Stream requests, with their User-Agent and Icy-MetaData headers, for whoever checks. */
    public final List<String> streamRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Search terms as the server decoded them, for whoever checks. */
    public final List<String> searchTerms = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Answers the station details and the list paths with {"status":"0"} while set. */
    public volatile boolean failApi;
    /** Ends each stream that starts while set after its burst, as a server that closes it. */
    public volatile boolean endStreams;

    public StationStub() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "station-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Points the JVM's http proxy at this server, so every http address comes here. */
    public StationStub asProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "station-stub-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            // The target runs to the last " HTTP/": the app's search term holds raw spaces.
            String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(" HTTP/"));
            String path = target.replaceFirst("^https?://[^/]+", "");
            String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
            path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
            if (path.equals("/api/station_details")) {
                send(out, 200, "application/json", failApi ? "{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8)
                        : resource("station.json"));
            } else if (path.startsWith("/api/list/")) {
                send(out, 200, "application/json", list(path.substring("/api/list/".length())));
            } else if (path.equals("/search")) {
                send(out, 200, "text/javascript", search(query));
            } else if (path.startsWith("/art/") || path.startsWith("/images/")) {
                send(out, 200, "image/png", resource("art.png"));
            } else if (path.equals("/stream")) {
                streamRequests.add(headers.get("user-agent") + " icy=" + headers.get("icy-metadata"));
                stream(out, "1".equals(headers.get("icy-metadata")), endStreams);
            } else {
                send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private byte[] list(String key) {
        String name = "list_" + key + ".json";
        String answer = "{\"status\":\"0\"}";
        if (!failApi && StationStub.class.getResource(name) != null) {
            answer = "{\"status\":\"1\",\"result\":{\"" + key + "\":" + new String(resource(name), StandardCharsets.UTF_8) + "}}";
        }
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Catalog entries ("Artist - Title") whose words hold every word of the term, at most "limit"
     * of them, each with its art at /art/<entry>/30x30bb.png (any size there is served).
     */
    private byte[] search(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace(" ", "%20"), "UTF-8"));
            }
        }
        int limit = Integer.parseInt(params.getOrDefault("limit", "50"));
        searchTerms.add(params.getOrDefault("term", ""));
        List<String> term = words(params.getOrDefault("term", ""));
        List<String> results = new ArrayList<>();
        for (int i = 0; i < catalog.size() && results.size() < limit; i++) {
            if (!term.isEmpty() && words(catalog.get(i)).containsAll(term)) {
                String[] parts = catalog.get(i).replace("\"", "'").split(" - ", 2);
                results.add("{\"artistName\":\"" + parts[0] + "\",\"trackName\":\"" + parts[1]
                        + "\",\"artworkUrl30\":\"http://art.stub.example/art/" + i + "/30x30bb.png\"}");
            }
        }
        return ("{\"resultCount\":" + results.size() + ",\"results\":[" + String.join(",", results) + "]}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** Endless silent MP3, or its burst alone when end; with ICY metadata every METAINT bytes when asked for it. */
    private void stream(OutputStream out, boolean icy, boolean end) throws IOException {
        String head = "HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Station\r\n"
                + (icy ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        long next = System.nanoTime();
        int sinceMeta = 0;
        int blocks = 0;
        for (int frames = 0; !end || frames < BURST_FRAMES; frames++) {
            for (int i = 0; i < FRAME.length; i++) {
                out.write(FRAME[i]);
                if (icy && ++sinceMeta == METAINT) {
                    out.write(metadata(playlist.get(blocks++ / BLOCKS_A_TITLE % playlist.size())));
                    sinceMeta = 0;
                }
            }
            if (frames >= BURST_FRAMES) {
                out.flush();
                next += FRAME_NANOS;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    static byte[] metadata(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
        block[0] = (byte) ((block.length - 1) / 16);
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static byte[] resource(String name) {
        try (InputStream in = StationStub.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> lines(String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StationStub.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isBlank()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return lines;
    }

    public void stop() throws IOException {
        server.close();
    }
}
