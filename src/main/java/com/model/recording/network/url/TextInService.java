/*
 * Declares two POST calls to the text recognition service, each taking a full url and a raw
 * request body; they differ only in the response type they parse into.
 */
package com.model.recording.network.url;

import com.model.network.mvc.CompletableCall;
import com.model.recording.network.entity.NewTextInBean;
import com.model.recording.network.entity.TextInBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TextInService {
    /**
     * Added as a header on both calls, where Retrofit splits the value at the colon into the name
     * BaseUrlName and the value textIn.
     */
    String headerName = "BaseUrlName:textIn";

    @Headers(headerName)
    @POST
    CompletableCall<TextInBean> TextInRequest(@Url String url, @Body RequestBody body);


    @Headers(headerName)
    @POST
    CompletableCall<NewTextInBean> TextInRequestNew(@Url String url, @Body RequestBody body);

}
