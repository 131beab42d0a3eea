/*
 * Static audio helpers built on Android media classes and the app's audio package. cutAudio and
 * getInputCollection wrap their work in RxJava Observables that run on subscription. The first
 * decodes an input to a wav file, loads it as Audio and hands it to AudioEditUtil to cut. The
 * second joins several files byte by byte into one new file and emits its absolute path. The rest
 * read a file's duration through MediaMetadataRetriever and start synchronous MediaPlayer
 * playback.
 */
package com.model.recording.utils;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.model.recording.utils.audio.Audio;
import com.model.recording.utils.audio.AudioEditUtil;
import com.model.recording.utils.audio.DecodeEngine;
import com.model.recording.utils.audio.DecodeOperateInterface;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AudioUtils {


    /**
     * 创建音频文件：解码+剪辑
     *
     * @param inFilePath  输入文件
     * @param outFilePath 写入文件路径
     * @param outFileName 写入文件名称
     * @return 创建的文件路径
     */
    public static Observable<String> cutAudio(String inFilePath, String outFilePath, String outFileName, float startTime, float endTime) {
        return Observable.create(emitter -> {
            // The wav is written under outFilePath with outFileName, and decodeAudio deletes any
            // old file there first.
            File decodeToPcmFile = FileUtils.createFileName(outFilePath, outFileName, "wav");
            String decodeToPcmPath = decodeToPcmFile.getAbsolutePath();
            //导入文件，解码为wav
            decodeAudio(inFilePath, decodeToPcmPath);
            // The decoder's success and fail callbacks are empty, so success is judged only by the
            // output file existing once the call returns.
            if (!FileUtils.checkFileExist(decodeToPcmPath)) {
                emitter.onError(new Exception("解码失败"));
                return;
            }
            //获取解码后文件信息
            Audio audioData = getAudioFromPath(decodeToPcmPath);
            //剪辑
            if (audioData != null) {
                AudioEditUtil.cutAudio(audioData, startTime, endTime);
            } else {
                emitter.onError(new Exception("解码失败"));
                return;
            }

            // Emits a fixed completion text rather than a file path.
            emitter.onNext("裁剪完成");
            emitter.onComplete();
        });
    }

    /**
     * 根据文件路径获取音频信息
     *
     * @param inputFilePath 输入文件
     * @return 音频
     */
    private static Audio getAudioFromPath(String inputFilePath) {
        // Returns null for a missing file, below API 16, or when Audio.createAudioFromFile throws.
        // cutAudio treats null as a decode failure.
        if (!FileUtils.checkFileExist(inputFilePath)) {
            return null;
        }
        Audio audio = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                File file = new File(inputFilePath);
                audio = Audio.createAudioFromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audio;
    }

    /**
     * 将文件解码成 PCM 存储
     *
     * @param inputFilePath  解码的文件
     * @param outputFilePath 解码的文件的存储路径
     */
    private static void decodeAudio(String inputFilePath, String outputFilePath) {
        File file = new File(inputFilePath);
        // Removes a stale output so the decoder starts fresh, then makes sure the parent folder
        // exists.
        if (FileUtils.checkFileExist(outputFilePath)) {
            //如果存在则删除
            FileUtils.deleteFile(new File(outputFilePath));
        }
        //如果不存在父级目录，则创建父级目录
        FileUtils.confirmFolderExist(new File(outputFilePath).getParent());
        //解码为wav
        DecodeEngine.getInstance().convertMusicFileToWaveFile(inputFilePath, outputFilePath,
                new DecodeOperateInterface() {
                    @Override
                    public void updateDecodeProgress(int progress) {
                        // Only logs the progress as a percentage.
                        Log.v("AudioUtils", String.format("解码文件：%s，进度：%d", file.getName(), progress) + "%");
                    }

                    @Override
                    public void decodeSuccess() {

                    }

                    @Override
                    public void decodeFail() {

                    }
                });
    }

    /**
     * 获取输入的音频文件集合
     *
     * @param outputFilePath    输出写入文件路径
     * @param resultAudioFileId 输出文件名称路径
     * @param fileFormat        输出文件格式
     * @param inputAudioList    输入的文件路径
     * @return 创建的文件路径
     */
    public static Observable<String> getInputCollection(String outputFilePath, String resultAudioFileId, String fileFormat, List<String> inputAudioList) {
        return Observable.create(emitter -> {
            FileOutputStream fos = null;
            // The output file is named from the id and format under outputFilePath.
            File mergeFile = FileUtils.createFileName(outputFilePath, resultAudioFileId, fileFormat);
            try {
                fos = new FileOutputStream(mergeFile);
            } catch (IOException ex) {
                // If opening fails, fos stays null and every write below is skipped.
                emitter.onError(new Exception("源文件错误"));
            }
            for (int i = 0; i < inputAudioList.size(); i++) {
                int size;
                String inputAudioPath = inputAudioList.get(i);
                File file = new File(inputAudioPath);
                try (FileInputStream fis = new FileInputStream(file)) {
                    // The buffer is sized from available(), so each file is read in one pass and
                    // held entirely in memory. An empty file gives an empty buffer, which reads 0
                    // bytes, so the loops stop at a read of 0 as well as at the end.
                    size = fis.available();
                    byte[] buffer = new byte[size];
                    // The first file is copied whole, and each later one drops its first 6 bytes,
                    // so inputs of 100 and 50 bytes give a 144-byte result. A later file under 6
                    // bytes makes the offset write throw, which is caught and sent to onError
                    // while the loop goes on.
                    if (i == 0) {
                        while ((fis.read(buffer)) > 0) {
                            if (fos != null) {
                                fos.write(buffer, 0, size);
                            }

                        }
                    } else {
                        //拼接时跳过开头6个字节
                        while ((fis.read(buffer)) > 0) {
                            if (fos != null) {
                                fos.write(buffer, 6, size - 6);
                            }
                        }
                    }

                    if (fos != null) {
                        fos.flush();
                    }
                } catch (Exception ex) {
                    emitter.onError(new Exception("源文件错误"));
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    emitter.onError(new Exception("源文件错误"));
                }
            }


            // Emits the merged file's absolute path once all inputs are processed and the stream
            // is closed.
            emitter.onNext(mergeFile.getAbsolutePath());

            emitter.onComplete();
        });
    }

    /**
     * 获得音频时长
     *
     * @param audioPath 音频文件路径
     * @return 时长 单位毫秒
     */
    public static long getAudioFileDuration(String audioPath) {
        // Returns the duration in milliseconds from the file's metadata, or 0 when the key is
        // missing or setDataSource or parsing throws. The retriever is released in every case.
        MediaMetadataRetriever mMetaRetriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            mMetaRetriever.setDataSource(audioPath);

            String durationString = mMetaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationString != null) {
                duration = Long.parseLong(durationString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mMetaRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * mp3,acc  MediaPlayer
     */

    public static void openUrlVideo(MediaPlayer mediaPlayer, String audioUrl) {
        //(在 setDataSource 前调用才有效) 设置媒体流类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // The player must be freshly created or reset, since setDataSource is valid only in the
        // idle state. prepare() blocks the calling thread until the source is ready.
        try {
            //设置播放数据源
            mediaPlayer.setDataSource(audioUrl);

            //准备(同步),开始缓冲数据
            mediaPlayer.prepare();

        } catch (IOException e) {
            // I/O failures from setDataSource or prepare surface as an unchecked RuntimeException,
            // so start() below runs only after a successful prepare.
            throw new RuntimeException(e);
        }


        // 播放: 应在 prepare() 准备完成后调用
        mediaPlayer.start();
    }


}
