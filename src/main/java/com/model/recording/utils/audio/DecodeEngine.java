/*
 * Decodes the first audio track of a media file into a 16-bit PCM WAV file, synchronously on the
 * calling thread. MediaExtractor feeds compressed samples to a MediaCodec decoder, and the decoded
 * PCM is appended after 44 reserved header bytes. The header is written last, once the data size
 * is known. Progress and the outcome go to a DecodeOperateInterface, and the single shared
 * instance keeps no state between calls.
 */
package com.model.recording.utils.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Decodes a music file (any format MediaCodec reads) to a 16-bit PCM WAV file.
 */
public class DecodeEngine {

    /**
     * Microseconds each dequeue call waits for a buffer, i.e. 10 ms.
     */
    private static final long TIMEOUT_US = 10_000;
    private static final DecodeEngine INSTANCE = new DecodeEngine();

    public static DecodeEngine getInstance() {
        return INSTANCE;
    }

    /**
     * 解码为 wav，在调用线程上同步完成
     */
    public void convertMusicFileToWaveFile(String musicFilePath, String waveFilePath, DecodeOperateInterface listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        File waveFile = new File(waveFilePath);
        // Because the file is opened in try-with-resources, it is closed before the catch block
        // deletes it on failure.
        try (RandomAccessFile out = new RandomAccessFile(waveFile, "rw")) {
            extractor.setDataSource(musicFilePath);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                throw new IllegalStateException("no audio track");
            }
            // Duration is in microseconds, like sample times. It is 0 when unknown, which keeps
            // reported progress at 0 until the end.
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            out.setLength(0);
            // Leaves room for the header, which Audio.writeHeader fills in at the end.
            out.seek(Audio.HEADER_SIZE);
            long dataSize = 0;
            int lastProgress = -1;
            boolean inputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Each pass feeds at most one input buffer and drains at most one output buffer; a
            // negative index, such as a timed-out dequeue, just leads to the next pass.
            while (true) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuffer, 0);
                        if (size < 0) {
                            // An empty buffer flagged end of stream tells the decoder no more
                            // input comes; the loop ends only when that flag comes back on an
                            // output buffer.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(inIndex, 0, size, time, 0);
                            extractor.advance();
                            // Sample time 30,000,000 us of 120,000,000 gives 25. The listener
                            // hears only changes, so it is called at most once per percent.
                            int progress = duration > 0 ? (int) Math.min(100, time * 100 / duration) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.updateDecodeProgress(progress);
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoder's real output format can differ from the container's, so the
                    // header is written with these values.
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (outIndex >= 0) {
                    ByteBuffer outBuffer = codec.getOutputBuffer(outIndex);
                    // Copies exactly info.size bytes from info.offset before the buffer goes back
                    // to the codec.
                    byte[] chunk = new byte[info.size];
                    outBuffer.position(info.offset);
                    outBuffer.get(chunk);
                    out.write(chunk);
                    dataSize += chunk.length;
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // The header records 16 bits per sample.
            Audio.writeHeader(out, sampleRate, channels, 16, dataSize);
            listener.updateDecodeProgress(100);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial output; returning here keeps decodeSuccess from following
            // decodeFail.
            waveFile.delete();
            listener.decodeFail();
            return;
        } finally {
            // Runs on success and failure alike; codec stays null when the failure came before the
            // decoder was created.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
        listener.decodeSuccess();
    }
}
