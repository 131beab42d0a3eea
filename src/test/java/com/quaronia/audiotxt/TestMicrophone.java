/*
 * Feeds every Robolectric AudioRecord in the test from one shared queue of PCM clips. install
 * resets the queue and registers a source provider, say and pause append clips, and hear drains
 * the clips into each read. A read takes bytes from the head clip at the shared offset, falls back
 * to zeros once the queue is empty, and then sleeps for the length of the audio it returned.
 * install must run before say, pause or any recording, since it clears whatever was queued
 * earlier.
 */
package com.quaronia.audiotxt;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The device's microphone in tests (the host's part): Robolectric's AudioRecord source hears what
 * the test says, spoken by flite at run time, and silence otherwise, as 16 kHz mono 16-bit PCM at
 * the pace of real time. All recorders share the one microphone; a recorder that is not
 * recording reads an error, as on a device.
 */
public final class TestMicrophone {
    /**
     * 16000 samples a second times 2 bytes a sample, so 1 ms is 32 bytes.
     */
    private static final int BYTES_PER_SECOND = 16000 * 2;
    /**
     * Clips are kept in the order they will be heard. The deque is also the lock for offset, the
     * read position within the head clip.
     */
    private static final Deque<byte[]> SOUND = new ArrayDeque<>();
    private static int offset;

    private TestMicrophone() {
    }

    /** Connects the microphone for this test, with nothing said yet. */
    public static void install() {
        // The fields are static, so an earlier test's unheard clips and read position are dropped
        // here.
        synchronized (SOUND) {
            SOUND.clear();
            offset = 0;
        }
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return hear(record, ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes));
            }

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                // Caps the read at sizeInBytes past the current position, so hear fills no more
                // than was asked for.
                buffer.limit(Math.min(buffer.limit(), buffer.position() + sizeInBytes));
                return hear(record, buffer);
            }
        });
    }

    /** Says the sentence into the microphone, after what was said before. */
    public static void say(String sentence) {
        try {
            File wav = File.createTempFile("say", ".wav");
            try {
                Process flite = new ProcessBuilder("flite", "-voice", "rms", "-t", sentence, "-o", wav.getPath())
                        .redirectErrorStream(true).start();
                if (flite.waitFor() != 0) {
                    throw new AssertionError("flite failed: " + new String(flite.getInputStream().readAllBytes()));
                }
                byte[] bytes = Files.readAllBytes(wav.toPath());
                // Each chunk is a 4-byte id, a 4-byte little-endian size and its body. A "fmt "
                // chunk of size 16 at 12 therefore moves the search to 12 + 8 + 16 = 36.
                int data = 12;   // the RIFF chunks after "RIFF", size, "WAVE": the samples are in "data"
                while (!new String(bytes, data, 4).equals("data")) {
                    data += 8 + littleEndian(bytes, data + 4);
                }
                // Only the samples are queued: the bytes after the data chunk's 8-byte header, up
                // to its declared size. The header bytes would otherwise be heard as sound.
                add(Arrays.copyOfRange(bytes, data + 8, data + 8 + littleEndian(bytes, data + 4)));
            } finally {
                wav.delete();
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Silence of the given length, after what was said before. */
    public static void pause(int millis) {
        // At 32 bytes per millisecond, pause(250) queues 8000 zero bytes, which are heard as
        // silence.
        add(new byte[BYTES_PER_SECOND / 1000 * millis]);
    }

    private static void add(byte[] sound) {
        synchronized (SOUND) {
            SOUND.add(sound);
        }
    }

    private static int hear(AudioRecord record, ByteBuffer into) {
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return AudioRecord.ERROR_INVALID_OPERATION;
        }
        // Rounded down to whole 16-bit samples, so a 1001-byte request fills 1000 bytes.
        int size = into.remaining() & ~1;
        synchronized (SOUND) {
            for (int i = 0; i < size; i++) {
                byte[] sound = SOUND.peek();
                into.put(sound == null ? 0 : sound[offset++]);
                // A finished clip is dropped and the offset restarts at the next clip.
                if (sound != null && offset == sound.length) {
                    SOUND.remove();
                    offset = 0;
                }
            }
        }
        try {
            // Paces reads like a real microphone: 1000 bytes sleep 1000 * 1000 / 32000 = 31 ms.
            Thread.sleep(size * 1000L / BYTES_PER_SECOND);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the reading thread can still see it; the filled bytes
            // are returned anyway.
            Thread.currentThread().interrupt();
        }
        return size;
    }

    /**
     * Reads four bytes, least significant first; the bytes 16, 0, 0, 0 give 16.
     */
    private static int littleEndian(byte[] bytes, int at) {
        return (bytes[at] & 0xff) | (bytes[at + 1] & 0xff) << 8 | (bytes[at + 2] & 0xff) << 16 | (bytes[at + 3] & 0xff) << 24;
    }
}
