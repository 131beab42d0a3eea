/*
 * Uploads an audio, video or arbitrary file to Qiniu storage and, for audio and video, submits the
 * stored URL for transcription. A caller builds an instance with the constructor that matches
 * uploadType, then calls queryTokenUpload or queryTokenUploadWithParams. Each of these first
 * fetches an upload token and domain from RecordingApiService, then uploads on a new thread with
 * Qiniu's UploadManager. uploadType, fixed per instance, picks both the local path field and what
 * follows the upload: types 0 and 1 call the transcription service, and type 2 reports the stored
 * URL. Results and errors flow through the one QiNiuInterface listener kept in a field.
 */
package com.model.recording.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.url.PolicyDTO;
import com.model.recording.network.url.PolicyDTOX;
import com.model.recording.network.url.RecordingApiService;
import com.qiniu.android.storage.UploadManager;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class VoiceWordNet {
    private final Context mContext;
    /**
     * Fixed at construction. Type 0 reads voicePath and transcribes audio, type 1 reads videoFile
     * and transcribes video, and type 2 reads voicePath and only reports the URL. Any other value
     * passes an empty path to the uploader.
     */
    private final int uploadType;//0：上传音频，1: 上传视频 2：直接上传
    private String videoFile;
    private String voicePath;
    private String formatName;
    /**
     * fileSize and fileDuration are set only by the audio constructor and are sent by voiceToWord;
     * the other constructors leave them 0.
     */
    private long fileSize;
    private long fileDuration;
    /**
     * Set by the query methods and read by every upload and transcription callback, so a second
     * query on the same instance replaces the first listener.
     */
    private QiNiuInterface listener;

    /**
     * 上传音频至七牛
     */
    public VoiceWordNet(Context context, String path, long size, long duration, int type) {
        this.mContext = context;
        this.voicePath = path;
        this.fileSize = size;
        this.fileDuration = duration;
        this.uploadType = type;//0：上传音频，1: 上传视频
    }

    /**
     * 上传视频至七牛
     */
    public VoiceWordNet(Context context, String path, int type) {
        // Only videoFile is set here, which fits uploadType 1; voicePath and formatName stay null.
        this.mContext = context;
        this.videoFile = path;
        this.uploadType = type;
    }

    /**
     * 直接上传文件至七牛，formatName 为文件后缀
     */
    public VoiceWordNet(Context context, String path, int type, String formatName) {
        // formatName is appended straight to the timestamp to form the key: time 1234 with ".wav"
        // gives "1234.wav", and no dot is added.
        this.mContext = context;
        this.voicePath = path;
        this.uploadType = type;
        this.formatName = formatName;
    }

    /**
     * 获取七牛token
     */
    public void queryTokenUpload(QiNiuInterface listener) {
        // Fails fast on a null listener, because the error path below calls it without a check.
        if (listener == null) {
            throw new IllegalArgumentException("listener not null");
        }
        this.listener = listener;
        RetrofitHelper.create(RecordingApiService.class).uploadToken().enqueue(new NetWorkCallback<RecordingBean>(mContext) {
            @Override
            protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                // A reply with no token is not rejected here; uploadVoice reports it as an error
                // on its own thread.
                uploadVoice(response.token, response.domain);
            }

            @Override
            protected void onError(int errCode, String message) {
                listener.queryError(message);
            }
        });
    }

    /**
     * Encodes the string's bytes as URL-safe Base64 on one line with no line breaks. A null or
     * empty charset means UTF-8, and an unsupported charset yields an empty string.
     */
    private String base64Encode(String input, String charset) {
        if (TextUtils.isEmpty(charset))
            charset = "UTF-8";
        try {
            return Base64.encodeToString(input.getBytes(charset), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取带参数的七牛token
     */
    public void queryTokenUploadWithParams(QiNiuInterface listener, String newName) {
        if (listener == null) {
            throw new IllegalArgumentException("listener not null");
        }
        this.listener = listener;

        // The output key is time, then newName, then .mp3. For example, time 1234 with newName a
        // gives 1234a.mp3, and format becomes img-bl:format/1234a.mp3 before encoding.
        String key = System.currentTimeMillis() + newName + ".mp3";
        String format = "img-bl:format/" + key;
        String encode = base64Encode(format, "");

        PolicyDTO params = new PolicyDTO();
        params.setType("img");
        PolicyDTOX policy = new PolicyDTOX();
        // The encoded key follows saveas/ in the persistent operation string, which is sent inside
        // PolicyDTO, with type img, when requesting the token.
        policy.setPersistentOps("avthumb/mp3/acodec/libmp3lame|saveas/" + encode);
        params.setPolicy(policy);
        RetrofitHelper.create(RecordingApiService.class).uploadToken(params).enqueue(new NetWorkCallback<RecordingBean>(mContext) {
            @Override
            protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                Log.e("response", "response.token received");
                // newName itself, not the timestamped key built above, becomes the upload key in
                // uploadVoiceVideo.
                uploadVoiceVideo(response.token, response.domain, newName);
            }

            @Override
            protected void onError(int errCode, String message) {
                listener.queryError(message);
                Log.e("response", "message:" + message);
            }
        });
    }


    /**
     * 上传音频至七牛
     */
    private void uploadVoice(String token, String domain) {
        // Runs on a new thread; a null token ends here with an error sent to the listener and no
        // upload.
        new Thread(() -> {
            if (token == null) {
                if (listener != null) {
                    listener.queryError("获取七牛token失败");
                }
            } else {
                // uploadPath defaults to empty and is filled only for types 0 to 2. Each key is
                // the current millisecond time plus a suffix, for example 1234.mp3 for audio.
                String uploadPath = "";
                String key;
                if (uploadType == 0) {
                    uploadPath = voicePath;
                    key = System.currentTimeMillis() + ".mp3";
                } else if (uploadType == 1) {
                    uploadPath = videoFile;
                    key = System.currentTimeMillis() + ".mp4";
                } else if (uploadType == 2) {
                    uploadPath = voicePath;
                    key = System.currentTimeMillis() + formatName;
                } else {
                    key = System.currentTimeMillis() + "";
                }
                UploadManager uploadManager = new UploadManager(Constants.qiniuConfig());
                uploadManager.put(uploadPath, key, token,
                        (key1, info, response) -> {
                            // On success the public URL is the domain, a slash and the returned
                            // key; domain d with key 1234.mp3 gives d/1234.mp3.
                            if (info.isOK()) {
                                String path = domain + "/" + key1;
                                // Types 0 and 1 hand the URL on to transcription, so the listener
                                // later receives an order id, while type 2 passes the URL itself.
                                // Any other type notifies nobody.
                                if (uploadType == 0) {
                                    voiceToWord(path);
                                } else if (uploadType == 1) {
                                    videoToWord(path);
                                } else if (uploadType == 2) {
                                    if (listener != null) {
                                        listener.querySuccess(path);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.queryError("获取文件失败");
                                }
                            }
                        },
                        null);
            }
        }).start();
    }


    /**
     * 上传音频至七牛
     */
    private void uploadVoiceVideo(String token, String domain, String key) {
        // The listener hears the uploaded file's URL, or an error.
        new Thread(() -> {
            if (token == null) {
                if (listener != null) {
                    listener.queryError("获取七牛token失败");
                }
            } else {
                // Chooses only the source path by uploadType. The key is the caller's newName, and
                // success always reports the URL, never a transcription order id.
                String path = "";
                if (uploadType == 0) {
                    path = voicePath;
                } else if (uploadType == 1) {
                    path = videoFile;
                } else if (uploadType == 2) {
                    path = voicePath;
                }
                UploadManager uploadManager = new UploadManager(Constants.qiniuConfig());
                uploadManager.put(path, key, token,
                        (key1, info, response) -> {
                            if (info.isOK()) {
                                String url = domain + "/" + key1;
                                Log.e("domain", "domain:" + url);
                                if (listener != null) {
                                    listener.querySuccess(url);
                                }
                            } else {
                                Log.e("domain", "获取文件失败：" + JSONObject.toJSON(info));
                                if (listener != null) {
                                    listener.queryError("获取文件失败");
                                }
                            }
                        },
                        null);
            }
        }).start();
    }


    /**
     * 上传视频至七牛
     */
    private void uploadVideo(String token, String domain) {
        // Follows the same key, path and dispatch rules as uploadVoice.
        new Thread(() -> {
            if (token == null) {
                if (listener != null) {
                    listener.queryError("获取七牛token失败");
                }
            } else {
                String uploadPath = "";
                String key;
                if (uploadType == 0) {
                    uploadPath = voicePath;
                    key = System.currentTimeMillis() + ".mp3";
                } else if (uploadType == 1) {
                    uploadPath = videoFile;
                    key = System.currentTimeMillis() + ".mp4";
                } else if (uploadType == 2) {
                    uploadPath = voicePath;
                    key = System.currentTimeMillis() + formatName;
                } else {
                    key = System.currentTimeMillis() + "";
                }
                UploadManager uploadManager = new UploadManager(Constants.qiniuConfig());
                uploadManager.put(uploadPath, key, token,
                        (key1, info, response) -> {
                            if (info.isOK()) {
                                String path = domain + "/" + key1;
                                if (uploadType == 0) {
                                    voiceToWord(path);
                                } else if (uploadType == 1) {
                                    videoToWord(path);
                                } else if (uploadType == 2) {
                                    if (listener != null) {
                                        listener.querySuccess(path);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.queryError("获取文件失败");
                                }
                            }
                        },
                        null);
            }
        }).start();
    }

    /**
     * 将视频转文字
     */
    private void videoToWord(String path) {
        // Submits the stored video URL with a fixed task label, and reports
        // response.content.orderId, not a URL, through querySuccess.
        RetrofitHelper.create(RecordingApiService.class).videoToWord(path, "视频转文字").enqueue(new NetWorkCallback<RecordingBean>(mContext) {
            @Override
            protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                if (listener != null) {
                    listener.querySuccess(response.content.orderId);
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if (listener != null) {
                    listener.queryError(message);
                }
            }
        });
    }


    /**
     * 将音频转文字
     */
    private void voiceToWord(String url) {
        // Sends the URL with fileSize and fileDuration from the audio constructor plus a fixed
        // label; success reports response.content.orderId through querySuccess.
        RetrofitHelper.create(RecordingApiService.class).voiceToWord(url, fileSize, fileDuration, "音频转文字").enqueue(new NetWorkCallback<RecordingBean>(mContext) {
            @Override
            protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                if (listener != null) {
                    listener.querySuccess(response.content.orderId);
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if (listener != null) {
                    listener.queryError(message);
                }
            }
        });
    }

    /**
     * querySuccess carries either a stored file URL or a transcription order id, depending on the
     * path taken; queryError carries a message.
     */
    public interface QiNiuInterface {
        void querySuccess(String url);

        void queryError(String message);
    }
}
