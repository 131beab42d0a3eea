/*
 * Makes a real short video on the test's storage and makes the app see it through Robolectric.
 * flite speaks the sentence, ffmpeg lays it over a blue frame, and the raw AAC audio is cut out
 * again. Shadows are then fed a video track, that audio track and the duration ffprobe measures,
 * and Videos is installed as the MediaStore provider listing the file. Each step feeds the next,
 * so make must run before any screen queries MediaStore or opens the file.
 */
package com.model.recording.ui.activity.convert;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The device's part for the video screens: a short video of a spoken sentence (flite, ffmpeg) in
 * the device's storage, listed by MediaStore, its tracks as MediaExtractor reads them (the audio
 * track's AAC frames, which the host's MediaMuxer writes out as they come) and its duration as
 * MediaMetadataRetriever reads it.
 */
final class DeviceVideo {

    private DeviceVideo() {
    }

    static File make(String sentence) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        // Its boolean result is not checked; a folder that already exists also returns false.
        dir.mkdirs();
        File speech = new File(dir, "speech.wav"), video = new File(dir, "sentence.mp4"), track = new File(dir, "track.aac");
        run("flite", "-voice", "rms", "-t", sentence, "-o", speech.getPath());
        // The colour source lasts 10 seconds and -shortest cuts the output at the end of the
        // speech, so the video is as long as the sentence whenever that is under 10 seconds.
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=320x240:d=10", "-i", speech.getPath(),
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getPath());
        // -vn drops the picture and -c:a copy keeps the AAC frames as encoded, framed by ADTS
        // headers; these bytes become the audio track's data below.
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", video.getPath(), "-vn", "-c:a", "copy", "-f", "adts", track.getPath());
        byte[] audio = Files.readAllBytes(track.toPath());
        // Only the mp4 is kept; the wav and the aac were only needed to produce the video and its
        // audio bytes.
        speech.delete();
        track.delete();

        DataSource source = DataSource.toDataSource(video.getPath());
        // The video track has no data, so only its format is reported; it is registered before the
        // audio track.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_MPEG4, 320, 240), new byte[0]);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1);
        // The whole audio length is the largest input size, so a buffer sized from this key can
        // hold all the audio bytes at once.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audio.length);
        ShadowMediaExtractor.addTrack(source, format, audio);
        // csv=p=0 leaves only the number, such as 2.345 followed by a newline, which trim removes
        // before parsing.
        String seconds = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath());
        // Seconds become whole milliseconds as a string, so 2.345 becomes "2345".
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(seconds.trim()) * 1000)));
        // Replaces any list from an earlier call, so the provider lists this file only.
        Videos.paths = Collections.singletonList(video.getPath());
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        return video;
    }

    /**
     * stderr is merged into stdout, so one read drains both. The output is read to its end before
     * waitFor, and a nonzero exit throws with the command line and its output.
     */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + ": " + output);
        }
        return output;
    }

    /** MediaStore's videos: _ID and DATA of each video on the device. */
    public static class Videos extends ContentProvider {
        /**
         * Static, so make can fill it however Robolectric creates the provider; while it is empty,
         * every query returns no rows.
         */
        static List<String> paths = Collections.emptyList();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The caller must pass a projection, because its length sizes every row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs whose path holds /video/ get rows; any other query gets an empty cursor
            // with the requested columns.
            for (int i = 0; uri.getPath().contains("/video/") && i < paths.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // DATA gets the file path and every other column, _ID included, gets the
                    // 1-based row number, so the single video has _ID 1.
                    row[c] = MediaStore.Video.Media.DATA.equals(projection[c]) ? paths.get(i) : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
