// Part of the backend stand-in for local runs and tests: runs the Debian tools (ffmpeg, ffprobe,
// pocketsphinx, espeak-ng, tesseract, pdftotext, pandoc) with a timeout.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

class Tools {
    /** Runs a command; answers its standard output, or throws with the end of its error output. */
    static String run(long timeoutSec, List<String> cmd) throws IOException, InterruptedException {
        Path out = Files.createTempFile(Main.tmp, "out", ".txt"), err = Files.createTempFile(Main.tmp, "err", ".txt");
        try {
            Process p = new ProcessBuilder(cmd).redirectInput(new File("/dev/null"))
                    .redirectOutput(out.toFile()).redirectError(err.toFile()).start();
            if (!p.waitFor(timeoutSec, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                Main.log(cmd.get(0) + " timed out after " + timeoutSec + " s");
                throw new IOException(cmd.get(0) + " timed out");
            }
            if (p.exitValue() != 0) {
                String e = new String(Files.readAllBytes(err), UTF_8).trim();
                e = e.substring(Math.max(0, e.length() - 400));
                Main.log(cmd.get(0) + " failed (exit " + p.exitValue() + "): " + String.join(" ", cmd) + "\n" + e);
                throw new IOException(cmd.get(0) + " failed: " + e.replaceAll("\\s+", " "));
            }
            return new String(Files.readAllBytes(out), UTF_8);
        } finally {
            Files.deleteIfExists(out);
            Files.deleteIfExists(err);
        }
    }

    static String run(long timeoutSec, String... cmd) throws IOException, InterruptedException {
        return run(timeoutSec, Arrays.asList(cmd));
    }

    static void ffmpeg(List<String> args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        cmd.addAll(args);
        run(600, cmd);
    }

    /** ffmpeg input arguments for a file: a .pcm file is raw s16le mono 16 kHz (what TTS "raw" makes). */
    static List<String> input(Path f) {
        List<String> a = new ArrayList<>();
        if (f.toString().endsWith(".pcm")) a.addAll(List.of("-f", "s16le", "-ar", "16000", "-ac", "1"));
        a.addAll(List.of("-i", f.toString()));
        return a;
    }

    static long durationMs(Path f) throws IOException, InterruptedException {
        if (f.toString().endsWith(".pcm")) return Files.size(f) / 32;
        String s = run(60, "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "default=nw=1:nk=1", f.toString());
        try { return (long) (Double.parseDouble(s.trim()) * 1000); } catch (NumberFormatException e) { return 0; }
    }

    /** Speech to text: ffmpeg to 16 kHz mono 16-bit WAV, then pocketsphinx (US English). */
    static String transcribe(List<String> inputArgs) throws IOException, InterruptedException {
        Path wav = Files.createTempFile(Main.tmp, "asr", ".wav");
        try {
            List<String> a = new ArrayList<>(inputArgs);
            a.addAll(List.of("-vn", "-ac", "1", "-ar", "16000", "-c:a", "pcm_s16le", wav.toString()));
            ffmpeg(a);
            String out = run(1800, "pocketsphinx_continuous", "-infile", wav.toString(), "-logfn", "/dev/null");
            return String.join(" ", out.trim().split("\\s+")).trim();
        } finally {
            Files.deleteIfExists(wav);
        }
    }
}
