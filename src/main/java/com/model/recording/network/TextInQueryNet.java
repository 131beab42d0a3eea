/*
 * Uploads a local file's bytes as an octet-stream body to one of three relative endpoints chosen
 * by TypeContent, and hands the parsed reply to the caller's callback. The two request methods
 * differ only in the service method they call and the reply type, TextInBean or NewTextInBean,
 * each with its own callback interface. The file is read on the calling thread before the Retrofit
 * call is queued, so a read failure shows up at once as an unchecked exception and not through the
 * callback.
 */
package com.model.recording.network;

import android.content.Context;

import com.model.common.base.basic.CommonApplication;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.network.entity.NewTextInBean;
import com.model.recording.network.entity.TextInBean;
import com.model.recording.network.url.TextInService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class TextInQueryNet {
    /**
     * Captured once at class load from CommonApplication.context, so later changes to that field
     * are not seen here.
     */
    private static final Context mContext = CommonApplication.context;
    private final static MediaType mediaType = MediaType.parse("application/octet-stream");

    /**
     * 文字提取
     */
    public static void textInRequest(TypeContent typeContent, File file, QueryNetCallback callback) {
        // The whole file goes into memory as one array; an IOException is rethrown wrapped in
        // RuntimeException, and then no callback fires.
        try {byte[] fileContent = Files.readAllBytes(file.toPath());
            RequestBody requestBody = RequestBody.create(mediaType, fileContent);
            RetrofitHelper.create(TextInService.class).TextInRequest(typeContent.getUrl(), requestBody).enqueue(new NetWorkCallback<TextInBean>(mContext) {
                @Override
                protected void onSuccess(Call<TextInBean> call, TextInBean response) {
                    // A null callback is allowed: the request still runs and its result is
                    // dropped.
                    if (callback != null) {
                        callback.success(response);
                    }
                }

                @Override
                protected void onError(int errCode, String message) {
                    if (callback != null) {
                        callback.error(errCode, message);
                    }
                }
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 文字提取
     */
    public static void textInRequestNew(TypeContent typeContent, File file, QueryNetCallbackNew callback) {
        try {
            // Same read-and-wrap rule as textInRequest; only the service method and the reply type
            // differ.
            byte[] fileContent = Files.readAllBytes(file.toPath());
            RequestBody requestBody = RequestBody.create(mediaType, fileContent);
            RetrofitHelper.create(TextInService.class).TextInRequestNew(typeContent.getUrl(), requestBody).enqueue(new NetWorkCallback<NewTextInBean>(mContext) {
                @Override
                protected void onSuccess(Call<NewTextInBean> call, NewTextInBean response) {
                    if (callback != null) {
                        callback.success(response);
                    }
                }

                @Override
                protected void onError(int errCode, String message) {
                    if (callback != null) {
                        callback.error(errCode, message);
                    }
                }
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Each constant carries a path, some with query parameters already appended, which getUrl()
     * hands to TextInService as the request target.
     */
    public enum TypeContent {
        PIC_TO_WORD("robot/v1.0/api/doc_restore"),//PDF/图片转word
        GET_WORD("ai/service/v2/recognize/document?character=1"),//文字识别
        GET_WORD_PDF("ai/service/v1/pdf_to_markdown?parse_mode=scan");//PDF识别
        private final String url;

        TypeContent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }


    public interface QueryNetCallback {
        void success(TextInBean response);

        void error(int errCode, String message);
    }

    public interface QueryNetCallbackNew {
        void success(NewTextInBean response);

        void error(int errCode, String message);
    }
}
