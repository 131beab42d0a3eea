/*
 * Retrofit interface for the main app endpoints: the home page, paging, renaming and deleting
 * stored files, click event tracking and account cancellation. Each method returns a
 * CompletableCall that wraps the parsed body.
 */
package com.quaronia.audiotxt.network.url;

import com.model.network.mvc.CompletableCall;
import com.quaronia.audiotxt.network.entity.HomeToolBody;
import com.quaronia.audiotxt.network.entity.TransformFileBean;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MainApiService {

    //首页
    @GET("v1/page.home")
    CompletableCall<HomeToolBody> queryHome();

    //文件管理 list
    @GET("v1/user.fileStore")
    CompletableCall<TransformFileBean> queryFileStore(@Query("page") int page, @Query("limit") int limit);

    //文件管理 改文件名字
    @PUT("v1/user.fileStore")
    CompletableCall<Object> renameFile(@Query("file_id") int fileId, @Query("original") String original);

    //文件管理 删除文件
    @DELETE("v1/user.fileStore")
    CompletableCall<Object> deleteFile(@Query("file_id") int fileId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it after the base URL's path, and fun is sent as a form field.
     */
    @FormUrlEncoded
    @POST("/v1/event.click")
    CompletableCall<Object> eventTrack(@Field("fun") String fun);

    @POST("v1/user.cancel")
    CompletableCall<Object> logout();
}
