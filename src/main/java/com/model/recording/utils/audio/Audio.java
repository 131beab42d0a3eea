/*
 * Reads and writes PCM WAV headers. createAudioFromFile walks the RIFF chunks to fill in the
 * format fields and the position and size of the sample data, which AudioEditUtil relies on when
 * cutting. writeHeader writes the fixed 44-byte header that AudioEditUtil and DecodeEngine put in
 * front of their PCM data.
 */
package com.model.recording.utils.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A PCM WAV file: its format and where its samples lie.
 */
public class Audio {

    String path;
    int sampleRate;
    int channels;
    int bitsPerSample;
    /**
     * Byte offset of the first sample in the file; dataSize is the sample data's length in bytes.
     */
    long dataOffset;
    long dataSize;

    /**
     * 读取 WAV 头（RIFF/WAVE，fmt 与 data 块）
     */
    public static Audio createAudioFromFile(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] id = new byte[4];
            raf.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("not a RIFF file");
            }
            // Skips the RIFF size field; the chunk walk below goes by the real file length
            // instead.
            raf.skipBytes(4);
            raf.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                throw new IOException("not a WAVE file");
            }
            Audio audio = new Audio();
            audio.path = file.getAbsolutePath();
            // A chunk needs 8 bytes for its id and size. Chunks after data are never read, and fmt
            // must come before data for the format fields to be set.
            while (raf.getFilePointer() + 8 <= raf.length()) {
                raf.readFully(id);
                String chunk = new String(id, "US-ASCII");
                // WAV fields are little-endian while RandomAccessFile reads big-endian, hence
                // reverseBytes; the mask reads the size as unsigned.
                long size = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                if (chunk.equals("fmt ")) {
                    // Skips the format tag here and, after channels and sample rate, 6 bytes of
                    // byte rate and block align. That reads 16 bytes of the chunk, so the seek
                    // skips the rest, plus a pad byte when the size is odd.
                    raf.skipBytes(2);
                    audio.channels = Short.reverseBytes(raf.readShort());
                    audio.sampleRate = Integer.reverseBytes(raf.readInt());
                    raf.skipBytes(6);
                    audio.bitsPerSample = Short.reverseBytes(raf.readShort());
                    raf.seek(raf.getFilePointer() + size - 16 + (size & 1));
                } else if (chunk.equals("data")) {
                    audio.dataOffset = raf.getFilePointer();
                    // The declared size is clamped to what the file holds: a header claiming
                    // 1,000,000 bytes with 800,000 left gives 800,000.
                    audio.dataSize = Math.min(size, raf.length() - audio.dataOffset);
                    return audio;
                } else {
                    raf.seek(raf.getFilePointer() + size + (size & 1));
                }
            }
            throw new IOException("no data chunk");
        }
    }

    int getFrameSize() {
        // Bytes per sample frame; stereo 16-bit gives 2 * 16 / 8 = 4.
        return channels * bitsPerSample / 8;
    }

    /**
     * 12 bytes of RIFF header, 24 of fmt chunk and 8 of data chunk header.
     */
    static final int HEADER_SIZE = 44;

    /**
     * 写 44 字节的 PCM WAV 头
     */
    static void writeHeader(RandomAccessFile out, int sampleRate, int channels, int bitsPerSample, long dataSize) throws IOException {
        int frameSize = channels * bitsPerSample / 8;
        // Seeking to the start lets callers write the samples first and the header once dataSize
        // is known.
        out.seek(0);
        out.writeBytes("RIFF");
        // The RIFF size is the file length minus 8: the 44-byte header less 8 is 36, plus the
        // data.
        out.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(sampleRate));
        // Byte rate, e.g. 44100 Hz * 4-byte frames = 176400, followed by block align, which is the
        // frame size.
        out.writeInt(Integer.reverseBytes(sampleRate * frameSize));
        out.writeShort(Short.reverseBytes((short) frameSize));
        out.writeShort(Short.reverseBytes((short) bitsPerSample));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
