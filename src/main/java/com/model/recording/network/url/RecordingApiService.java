/*
 * Retrofit endpoint declarations for the recording backend, each returning a CompletableCall whose
 * body is parsed into the named type. Paths such as v1/speech.bgm are relative, so they resolve
 * against the base url the Retrofit instance is built with. The video flow chains three calls:
 * videoToWord sends a video url and gets back an audio url, voiceToWord sends that url with its
 * size and duration, and getChangeResult reads the job state by order id. Many operations share
 * RecordingBean as their response, each reading a different field of it.
 */
package com.model.recording.network.url;

import com.model.network.mvc.CompletableCall;
import com.model.recording.network.entity.BackMusicBean;
import com.model.recording.network.entity.EditAudioBean;
import com.model.recording.network.entity.HistoryFileBean;
import com.model.recording.network.entity.MergeAudioBody;
import com.model.recording.network.entity.NewHistoryFileBean;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.entity.WordTempBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecordingApiService {



    /**
     * 查询音乐背景 地区
     */

    @GET("v1/speech.bgm")
    CompletableCall<List<BackMusicBean>> queryBackMusic();


    /**
     * 克隆文字模板
     */

    @GET("v1/speech.texttpl")
    CompletableCall<List<WordTempBean>> queryWordTemp();


    /**
     *  上传视频给服务--转换成mp3 --返回  audio_id 转换id ；  url 转换后的音频链接
     */
    @POST("v1/file.videoToText")
    @FormUrlEncoded
    CompletableCall<RecordingBean> videoToWord(@Field("video_url") String videoUrl,
                                               @Field("original")String filename);

    /**
     *  对上一步转换后的文件 进行语音转字母
     */
    @FormUrlEncoded
    @POST("v1/file.ifasrUpload")
    CompletableCall<RecordingBean> voiceToWord(@Field("url") String url,
                                               @Field("fileSize") long fileSize,
                                               @Field("duration")long duration,
                                               @Field("original")String filename);

    /**
     *  网页转换字母
     */
    @POST("v1/file.videlSiteIfasr")
    @FormUrlEncoded
    CompletableCall<Object> urlToWord(@Field("url") String url,
                                               @Field("type")String type);

    /**
     * Sends the order id of an earlier transcription job as orderId in the query string. The job
     * state comes back in RecordingBean.content, which holds only orderId and status; for example
     * status 1 means the order is still being processed, so its output is not ready yet.
     * orderResult and domain are the fields RecordingBean tags for async result queries.
     */
    @GET("v1/file.ifasrResult")
    CompletableCall<RecordingBean> getChangeResult(@Query("orderId") String orderId);

    /**
     * 申请凭证
     * @param param
     */
    @POST("v1/user.uploadToken")
    CompletableCall<RecordingBean> uploadToken(@Body PolicyDTO param);

    /**
     * 申请外链--拿到持久凭证
     */
    @POST("v1/user.uploadToken")
    CompletableCall<RecordingBean> uploadToken();

    /**
     * 音频格式转换
     */
    @POST("v1/file.toAudioFormat")
    @FormUrlEncoded
    CompletableCall<RecordingBean> changeFormat(@Field("audio_url") String audioUrl,
                                                @Field("toformat")String toformat);



    /**
     * 文字合成音频
     */

    @FormUrlEncoded
    @POST("v1/speech.longTextTts")
    CompletableCall<RecordingBean> wordToVoice(@Field("content") String content,
                                               @Field("vcn") String vcn,
                                               @Field("speed")int speed,
                                               @Field("volume")int volume,
                                               @Field("pitch")int pitch,
                                               @Field("audio_encoding")String audioType);



    /**
     * 翻译
     */

    @FormUrlEncoded
    @POST("v1/file.translation")
    CompletableCall<RecordingBean> translateWord(@Field("text") String text,
                                                @Field("from") String from,
                                               @Field("to")String to);


    /**
     * 分割掉秒后的
     */

    @FormUrlEncoded
    @POST("v1/file.audioSplit")
    CompletableCall<EditAudioBean> splitAudio(@Field("source") String source,
                                              @Field("point") String point);

    /**
     * 音频合并
     */

    @POST("v1/file.audioMerge")
    CompletableCall<EditAudioBean> mergeAudio(@Body MergeAudioBody body);



    /**
     * 上传base64--返回文件地址
     */

    @FormUrlEncoded
    @POST("v1/file.base64ToFile")
    CompletableCall<RecordingBean> baseToUrl(@Field("base64") String base64,
                                                @Field("suffix") String suffix);

    /**
     *  使用添加bgm
     *
     * @param source 	音频文件地址
     * @param bgm   	bgm名称 ： 背景音乐名/具体的歌名
     * @param volume 	音量调节
     */

    @FormUrlEncoded
    @POST("v1/file.addbjm")
    CompletableCall<RecordingBean> addBGM(@Field("source") String source,
                                          @Field("bgm") String bgm,
                                          @Field("volume") int volume);

    /**
     * 查询服务音频数据
     */

    @GET("v1/user.usage")
    CompletableCall<HistoryFileBean> getServiceFile(@Query("page") int page,
                                                    @Query("limit") int limit,
                                                    @Query("use_type") String useType);

    /**
     * 查询服务音频数据
     */

    @GET("v1/user.usage")
    CompletableCall<NewHistoryFileBean> getServiceFileNew(@Query("page") int page,
                                                    @Query("limit") int limit,
                                                    @Query("use_type") String useType);

     /**
     *   上传服务音频数据
     */
    @POST("v1/user.usage")
    @FormUrlEncoded
    CompletableCall<Object> uploadToService(@Field("use_type") String useType,
                                            @Field("filename")String filename,
                                            @Field("input")String input,
                                            @Field("output")String output,
                                            @Field("input_language")String input_language,
                                            @Field("output_language")String output_language);

    /**
     *   上传服务音频数据
     */
    @POST("v1/user.usage")
    @FormUrlEncoded
    CompletableCall<Object> uploadToServiceNew(@Field("use_type") String useType,
                                            @Field("filename")String filename,
                                            @Field("input")String input,
                                            @Field("output")String output,
                                            @Field("input_language")String input_language,
                                            @Field("output_language")String output_language,
                                            @Field("fieldType")int fieldType);



    /**
     *   删除服务音频数据
     */
    @DELETE("v1/user.usage")
    CompletableCall<Object> deleteServer(@Query("id") int id);



}
