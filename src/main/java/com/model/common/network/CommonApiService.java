/*
 * Retrofit declarations for shared requests. eventPage posts a form-encoded page name and an int
 * flag to v1/event.page.
 */
package com.model.common.network;

import com.model.network.mvc.CompletableCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonApiService {

    //页面上报
    @FormUrlEncoded
    @POST("v1/event.page")
    CompletableCall<Object> eventPage(@Field("page") String pageName, @Field("flag") int flag);
}
