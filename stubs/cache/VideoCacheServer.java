/* Stand-in for a video cache proxy library (not served here): a small HTTP server on the loopback
   interface that fetches each video once, stores it in the app's cache directory and serves it
   from there. */
package cache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Local caching proxy for progressive video files (mp4 and the like; not HLS playlists).
 * <p>
 * {@link #getProxyUrl(String)} gives, for an http(s) URL, a file:// URL when the whole file is
 * cached, else {@code http://127.0.0.1:<port>/<encoded url>} on this server. The server fetches
 * the original once (sending on the player's Referer and User-Agent), writes it to
 * {@code <cacheDir>/video-cache/<md5 of url>.download} and serves players from that file as it
 * grows, with HTTP Range support. Several players of one URL share one download. When the last
 * player of an unfinished download disconnects, the download stops; the next request resumes it
 * with a Range request. A finished file is renamed to {@code <md5 of url>} and the least recently
 * used finished files are deleted while the cache is larger than maxCacheSize.
 */
public class VideoCacheServer {

    /** Builds a server caching in the app's cache directory; 512 MB unless set. */
    public static final class Builder {
        private final Context context;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            Context application = context.getApplicationContext();
            this.context = application != null ? application : context;
        }

        /** Largest total size of the finished files, in bytes. */
        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /** Creates the cache and starts its server. */
        public VideoCacheServer build() {
            return new VideoCacheServer(new File(context.getCacheDir(), "video-cache"), maxCacheSize);
        }
    }

    private static final String PARTIAL_SUFFIX = ".download";
    private static final int BUFFER_SIZE = 64 * 1024;

    private final File cacheDir;
    private final long maxCacheSize;
    private final Object lock = new Object();
    /** Unfinished downloads by cache key; guarded by lock. */
    private final Map<String, Download> downloads = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "video-cache");
            thread.setDaemon(true);
            return thread;
        }
    });
    private ServerSocket serverSocket;
    private volatile boolean running;

    private VideoCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        try {
            serverSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
            running = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            });
        } catch (IOException e) {
            // Without a server, getProxyUrl hands out the original URLs.
            running = false;
        }
    }

    /**
     * The URL a player should open: file:// of the cached file, the local server's URL, or the
     * original when it is not http(s) or the server is not running.
     */
    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File file = getCacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (!running) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /** Whether the whole file of this URL is in the cache. */
    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /** Where the whole file of this URL is (or will be) kept. */
    public File getCacheFile(String url) {
        return new File(cacheDir, key(url));
    }

    /** Stops the server and every download; cached files stay. */
    public void shutdown() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        executor.shutdownNow();
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- server ----

    private void acceptLoop() {
        while (running) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            });
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !parts[1].startsWith("/")) {
                writeStatus(out, 400, "Bad Request");
                return;
            }
            boolean head = "HEAD".equals(parts[0]);
            if (!head && !"GET".equals(parts[0])) {
                writeStatus(out, 405, "Method Not Allowed");
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            Range range = Range.parse(headers.get("range"));

            Download download = acquire(url, headers);
            if (download == null) {
                serveFile(out, getCacheFile(url), url, range, head);
                return;
            }
            try {
                serveDownload(out, download, url, range, head);
            } finally {
                release(download);
            }
        } catch (IOException | InterruptedException | IllegalArgumentException e) {
            // The player went away, the request was malformed or the origin failed; the
            // connection just closes.
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The running download of this URL (started if needed), or null if the file is complete. */
    private Download acquire(String url, Map<String, String> requestHeaders) {
        synchronized (lock) {
            if (getCacheFile(url).exists()) {
                return null;
            }
            String key = key(url);
            Download download = downloads.get(key);
            if (download == null) {
                download = new Download(url, key, requestHeaders);
                downloads.put(key, download);
                executor.execute(download);
            }
            download.clients++;
            return download;
        }
    }

    private void release(Download download) {
        synchronized (lock) {
            download.clients--;
        }
    }

    private void serveFile(OutputStream out, File file, String url, Range range, boolean head) throws IOException {
        file.setLastModified(System.currentTimeMillis());
        RandomAccessFile source = new RandomAccessFile(file, "r");
        try {
            long total = source.length();
            if (range != null && range.start >= total) {
                writeStatus(out, 416, "Range Not Satisfiable");
                return;
            }
            long start = range == null ? 0 : range.start;
            long end = range == null || range.end < 0 ? total - 1 : Math.min(range.end, total - 1);
            writeHeaders(out, range != null, start, end, total, contentType(url, null));
            if (head) {
                out.flush();
                return;
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            long position = start;
            source.seek(start);
            while (position <= end) {
                int length = (int) Math.min(buffer.length, end - position + 1);
                source.readFully(buffer, 0, length);
                out.write(buffer, 0, length);
                position += length;
            }
            out.flush();
        } finally {
            source.close();
        }
    }

    private void serveDownload(OutputStream out, Download download, String url, Range range, boolean head)
            throws IOException, InterruptedException {
        long total;
        String originType;
        synchronized (download) {
            while (!download.headersReady && !download.failed) {
                download.wait();
            }
            if (download.failed && !download.headersReady) {
                writeStatus(out, 502, "Bad Gateway");
                return;
            }
            total = download.total;
            originType = download.contentType;
        }
        // Without a known length, ranges cannot be answered: the whole file is sent.
        boolean partial = range != null && total >= 0;
        if (partial && range.start >= total) {
            writeStatus(out, 416, "Range Not Satisfiable");
            return;
        }
        long start = partial ? range.start : 0;
        long end = total < 0 ? -1 : (partial && range.end >= 0 ? Math.min(range.end, total - 1) : total - 1);
        writeHeaders(out, partial, start, end, total, contentType(url, originType));
        if (head) {
            out.flush();
            return;
        }
        RandomAccessFile source = openReader(download);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long position = start;
            while (end < 0 || position <= end) {
                long available;
                synchronized (download) {
                    while (download.written <= position && !download.done && !download.failed && !download.stopped) {
                        download.wait();
                    }
                    available = download.written;
                    if (available <= position) {
                        if (download.done) {
                            break;
                        }
                        throw new IOException("download ended early");
                    }
                }
                long wanted = end < 0 ? Long.MAX_VALUE : end - position + 1;
                int length = (int) Math.min(buffer.length, Math.min(available - position, wanted));
                source.seek(position);
                source.readFully(buffer, 0, length);
                out.write(buffer, 0, length);
                out.flush();
                position += length;
            }
        } finally {
            source.close();
        }
    }

    /** Opens whichever file holds the download's bytes now (it is renamed when it completes). */
    private RandomAccessFile openReader(Download download) throws IOException {
        synchronized (lock) {
            File file = download.partFile.exists() ? download.partFile : getCacheFile(download.url);
            return new RandomAccessFile(file, "r");
        }
    }

    private static void writeStatus(OutputStream out, int code, String reason) throws IOException {
        String response = "HTTP/1.1 " + code + " " + reason + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        out.write(response.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static void writeHeaders(OutputStream out, boolean partial, long start, long end, long total,
                                     String contentType) throws IOException {
        StringBuilder response = new StringBuilder();
        response.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        response.append("Content-Type: ").append(contentType).append("\r\n");
        if (total >= 0) {
            response.append("Accept-Ranges: bytes\r\n");
            response.append("Content-Length: ").append(end - start + 1).append("\r\n");
        }
        if (partial) {
            response.append("Content-Range: bytes ").append(start).append('-').append(end)
                    .append('/').append(total).append("\r\n");
        }
        response.append("Connection: close\r\n\r\n");
        out.write(response.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String contentType(String url, String originType) {
        if (originType != null) {
            return originType;
        }
        String path = Uri.parse(url).getPath();
        if (path != null && path.toLowerCase(Locale.US).endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** A "bytes=start-[end]" request range. */
    private static final class Range {
        final long start;
        final long end;

        private Range(long start, long end) {
            this.start = start;
            this.end = end;
        }

        static Range parse(String header) {
            if (header == null || !header.startsWith("bytes=") || header.contains(",")) {
                return null;
            }
            String spec = header.substring("bytes=".length()).trim();
            int dash = spec.indexOf('-');
            if (dash <= 0) {
                return null;
            }
            try {
                long start = Long.parseLong(spec.substring(0, dash).trim());
                String endText = spec.substring(dash + 1).trim();
                long end = endText.isEmpty() ? -1 : Long.parseLong(endText);
                return new Range(start, end);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    // ---- download ----

    /** One fetch of an original into its partial file. Progress fields are guarded by itself. */
    private final class Download implements Runnable {
        final String url;
        final String key;
        final File partFile;
        final Map<String, String> requestHeaders;
        /** Players reading this download; guarded by the server's lock. */
        int clients;

        long written;
        long total = -1;
        String contentType;
        boolean headersReady;
        boolean done;
        boolean failed;
        boolean stopped;

        Download(String url, String key, Map<String, String> requestHeaders) {
            this.url = url;
            this.key = key;
            this.partFile = new File(cacheDir, key + PARTIAL_SUFFIX);
            this.requestHeaders = requestHeaders;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile file = null;
            try {
                cacheDir.mkdirs();
                long existing = partFile.exists() ? partFile.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                String referer = requestHeaders.get("referer");
                if (referer != null) {
                    connection.setRequestProperty("Referer", referer);
                }
                String userAgent = requestHeaders.get("user-agent");
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                if (existing > 0) {
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("origin answered " + code);
                }
                boolean resumed = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!resumed) {
                    existing = 0;
                }
                long length = -1;
                String lengthHeader = connection.getHeaderField("Content-Length");
                if (lengthHeader != null) {
                    try {
                        length = Long.parseLong(lengthHeader.trim());
                    } catch (NumberFormatException ignored) {
                        // unknown length
                    }
                }
                file = new RandomAccessFile(partFile, "rw");
                file.setLength(existing);
                file.seek(existing);
                synchronized (this) {
                    written = existing;
                    total = length >= 0 ? existing + length : -1;
                    contentType = connection.getContentType();
                    headersReady = true;
                    notifyAll();
                }
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    file.write(buffer, 0, count);
                    boolean complete;
                    synchronized (this) {
                        written += count;
                        complete = total >= 0 && written >= total;
                        notifyAll();
                    }
                    // A download that has all its bytes is finished even if its players left.
                    if (!complete && stopIfUnused()) {
                        return;
                    }
                }
                file.close();
                file = null;
                if (total >= 0 && written != total) {
                    throw new IOException("origin sent " + written + " of " + total + " bytes");
                }
                synchronized (lock) {
                    File complete = getCacheFile(url);
                    if (!partFile.renameTo(complete)) {
                        throw new IOException("cannot rename " + partFile);
                    }
                    downloads.remove(key);
                }
                synchronized (this) {
                    total = written;
                    done = true;
                    notifyAll();
                }
                trimCache();
            } catch (IOException e) {
                synchronized (this) {
                    failed = true;
                    notifyAll();
                }
            } finally {
                synchronized (lock) {
                    if (downloads.get(key) == this) {
                        downloads.remove(key);
                    }
                }
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                        // nothing more to write
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /** Stops when no player reads any more; the partial file stays for a later resume. */
        private boolean stopIfUnused() {
            synchronized (lock) {
                if (clients > 0 && running) {
                    return false;
                }
                downloads.remove(key);
            }
            synchronized (this) {
                stopped = true;
                notifyAll();
            }
            return true;
        }
    }

    /** Deletes the least recently used finished files while the cache is over its size. */
    private void trimCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> finished = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (file.isFile() && !file.getName().endsWith(PARTIAL_SUFFIX)) {
                finished.add(file);
                size += file.length();
            }
        }
        File[] byAge = finished.toArray(new File[0]);
        Arrays.sort(byAge, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The newest file is always kept.
        for (int i = 0; i < byAge.length - 1 && size > maxCacheSize; i++) {
            long length = byAge[i].length();
            if (byAge[i].delete()) {
                size -= length;
            }
        }
    }
}
