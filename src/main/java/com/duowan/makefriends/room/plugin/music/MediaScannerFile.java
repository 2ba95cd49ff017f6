/*
 * Scans the paths one at a time over a single connection. onMediaScannerConnected starts the first
 * scan, each onScanCompleted reports its path and starts the next, and after the last path the
 * connection disconnects itself. nextPath is the only state that changes, moving on by one per
 * scan.
 */
package com.duowan.makefriends.room.plugin.music;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the media scanner to scan the given paths one after another (a folder with all it holds),
 * telling the listener of each path scanned. Unlike MediaScannerConnection.scanFile, it hands back
 * the connection, so the caller can disconnect it. It connects on the main thread once the caller
 * holds the connection, as the scanner service's binding used to, so a listener may use it.
 */
public class MediaScannerFile implements MediaScannerConnection.MediaScannerConnectionClient {

    private final String[] paths;
    private final String[] mimeTypes;
    private final MediaScannerConnection.OnScanCompletedListener listener;
    private MediaScannerConnection connection;
    /**
     * Index of the next path to scan. It reaches paths.length once every scan has been requested,
     * and at that point the connection is closed.
     */
    private int nextPath;

    private MediaScannerFile(String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener listener) {
        this.paths = paths;
        this.mimeTypes = mimeTypes;
        this.listener = listener;
    }

    public static MediaScannerConnection scanFile(Context context, String[] paths, String[] mimeTypes,
                                                  MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerFile client = new MediaScannerFile(paths, mimeTypes, listener);
        client.connection = new MediaScannerConnection(context, client);
        final MediaScannerConnection connection = client.connection;
        // connect is posted instead of being called directly, so it runs only after scanFile has
        // returned, even when scanFile is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connection.connect();
            }
        });
        return connection;
    }

    @Override
    public void onMediaScannerConnected() {
        scanNextPath();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (listener != null) {
            listener.onScanCompleted(path, uri);
        }
        scanNextPath();
    }

    private void scanNextPath() {
        // With an empty paths array, the first call lands here and disconnects at once, without
        // any scan or listener call.
        if (nextPath >= paths.length) {
            connection.disconnect();
            return;
        }
        // mimeTypes may be null or shorter than paths; a missing entry gives null, which leaves
        // the scanner to work out the type from the file.
        String mimeType = mimeTypes != null && nextPath < mimeTypes.length ? mimeTypes[nextPath] : null;
        connection.scanFile(paths[nextPath], mimeType);
        // nextPath moves on after scanFile, so the completion of path i starts path i + 1. With
        // two paths, the scans run 0, then 1, then the connection disconnects.
        nextPath++;
    }
}
