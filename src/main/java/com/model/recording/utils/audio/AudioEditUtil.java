/*
 * Trims the WAV file behind an Audio to a time range. It writes a new header and the chosen
 * samples to a temporary sibling file, replaces the original with it, then updates the Audio's
 * data offset and size to match.
 */
package com.model.recording.utils.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Cuts a WAV file in place.
 */
public class AudioEditUtil {

    /**
     * 只保留 startTime 到 endTime（秒）之间的音频，写回原文件
     */
    public static void cutAudio(Audio audio, float startTime, float endTime) throws IOException {
        int frameSize = audio.getFrameSize();
        long bytesPerSecond = (long) audio.sampleRate * frameSize;
        // Times become byte offsets rounded down to whole frames, so a cut never splits a frame.
        // For 44100 Hz stereo 16-bit, 1.5 s gives 264600 and 2.3 s gives 405720, keeping 141120
        // bytes. An end before the start keeps nothing.
        long start = Math.max(0, (long) (startTime * bytesPerSecond) / frameSize * frameSize);
        long end = Math.min(audio.dataSize, (long) (endTime * bytesPerSecond) / frameSize * frameSize);
        long length = Math.max(0, end - start);

        File source = new File(audio.path);
        File temp = new File(source.getParent(), source.getName() + ".cut");
        try (RandomAccessFile in = new RandomAccessFile(source, "r");
             RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
            // Truncates any leftover temporary file before writing.
            out.setLength(0);
            Audio.writeHeader(out, audio.sampleRate, audio.channels, audio.bitsPerSample, length);
            in.seek(audio.dataOffset + start);
            byte[] buffer = new byte[8192];
            long left = length;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
                left -= read;
            }
        }
        if (!source.delete() || !temp.renameTo(source)) {
            throw new IOException("cannot replace " + source);
        }
        audio.dataOffset = Audio.HEADER_SIZE;
        audio.dataSize = length;
    }
}
