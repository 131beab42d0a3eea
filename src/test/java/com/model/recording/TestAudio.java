/*
 * Wraps command-line audio tools for the tests. speak renders speech with flite and transcodes
 * non-WAV targets through a temporary WAV with ffmpeg. amr chains speak and sox inside a fresh
 * temporary directory and returns the resulting bytes. millis and format query ffprobe through
 * probe. Every tool call goes through run, which turns a non-zero exit, an I/O error or an
 * interrupt into an AssertionError, so a missing tool fails the calling test.
 */
package com.model.recording;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Audio the tests make at run time and measure: speech with flite (16 kHz WAV), other formats with
 * ffmpeg, AMR-NB (what a phone's MediaRecorder writes) with sox, durations and formats with
 * ffprobe.
 */
public final class TestAudio {

    private TestAudio() {
    }

    /** text spoken into out; a name not ending in .wav is converted to its format by ffmpeg. */
    public static File speak(String text, File out) {
        // Parent directories are created first so that the tools can write their output into them.
        out.getParentFile().mkdirs();
        if (out.getName().endsWith(".wav")) {
            run("flite", "-voice", "rms", "-t", text, "-o", out.getPath());
            return out;
        }
        // The temporary name appends ".tmp.wav" to the whole output name, for example "a.mp3"
        // becomes "a.mp3.tmp.wav", so it never collides with the target.
        File wav = new File(out.getParentFile(), out.getName() + ".tmp.wav");
        run("flite", "-voice", "rms", "-t", text, "-o", wav.getPath());
        // -y lets ffmpeg overwrite an existing output without prompting; the target format follows
        // from the output file's extension.
        run("ffmpeg", "-v", "error", "-y", "-i", wav.getPath(), out.getPath());
        wav.delete();
        return out;
    }

    /** text spoken as an AMR-NB file (8 kHz mono, the "#!AMR\n" header first), as bytes. */
    public static byte[] amr(String text) {
        try {
            File dir = Files.createTempDirectory("amr").toFile();
            File wav = speak(text, new File(dir, "speech.wav"));
            File amr = new File(dir, "speech.amr");
            // sox resamples the 16 kHz speech to 8000 Hz mono and encodes it as AMR-NB.
            run("sox", wav.getPath(), "-r", "8000", "-c", "1", "-t", "amr-nb", amr.getPath());
            byte[] bytes = Files.readAllBytes(amr.toPath());
            wav.delete();
            amr.delete();
            // The directory is deleted last because File.delete fails on a directory that still
            // holds files.
            dir.delete();
            return bytes;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The duration in ms (ffprobe's format duration). */
    public static long millis(File file) {
        // ffprobe reports the duration in seconds as a decimal string; for example "3.4567" times
        // 1000 and rounded gives 3457 ms.
        return Math.round(Double.parseDouble(probe(file, "format=duration")) * 1000);
    }

    /** ffprobe's format name, e.g. "mp3" or "flac"; fails if the file holds no audio stream. */
    public static String format(File file) {
        // Only the first line of the codec_type output is compared, so the first stream must be
        // audio; the message names the file.
        assertEquals(file + " holds audio", "audio", probe(file, "stream=codec_type").split("\n")[0]);
        return probe(file, "format=format_name");
    }

    private static String probe(File file, String entries) {
        // nw=1:nk=1 drops the section wrappers and key names, leaving bare values one per line;
        // trim removes the trailing newline.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.getPath()).trim();
    }

    private static String run(String... command) {
        try {
            // stderr is merged into stdout so that a failure message includes the tool's own error
            // output. The output is read to its end before waitFor, so the process cannot stall on
            // a full pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new AssertionError(String.join(" ", command) + " failed: " + out);
            }
            return out;
        } catch (IOException e) {
            throw new AssertionError(e);
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the test is failed, so callers can still see
            // it.
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
