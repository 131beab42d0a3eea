/*
 * Declares the Retrofit endpoints for the VIP module: payment comments, payment types, placing a
 * payment, resolving an uploaded file key to a URL, and fetching a protocol page. Each method
 * returns a CompletableCall wrapping its response entity.
 */
package com.model.vip.network.url;

import com.login.create.network.entity.DevicesBean;
import com.model.network.mvc.CompletableCall;
import com.model.vip.network.entity.GetUrlBean;
import com.model.vip.network.entity.PaymentBean;
import com.model.vip.network.entity.PaymentBody;
import com.model.vip.network.entity.UserPaymentComment;
import com.model.vip.network.entity.UserPaymentType;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VipApiService {

    /**
     * The leading slash makes each path resolve from the host root of the base URL, dropping any
     * path segment the base URL carries.
     */
    @GET("/v1/page.userPaymentComment")
    CompletableCall<UserPaymentComment> userPaymentComment();

    /**
     * 获得会员支付方式
     */
    @GET("/v1/page.userPaymentType")
    CompletableCall<UserPaymentType> userPaymentType();

    /**
     * 会员支付
     * @param body json
     */
    @POST("/v1/trades.payment")
    CompletableCall<PaymentBean> payment(@Body PaymentBody body);


    /**
     * 七牛上传结果回调，获取文件url
     * @param inputKey 文件名称
     */
    @FormUrlEncoded
    @POST("/v1/file.callbackQiniuUploadResult")
    CompletableCall<GetUrlBean> getChangeUrl(
            @Field("inputKey") String inputKey);

    /**
     * 获取协议网页
     * @param code code
     */
    @GET("/v1/page.protocol/{code}")
    CompletableCall<DevicesBean> queryAgreement(@Path("code") String code);
}
