/*
 * Retrofit interface for the passport, page and user endpoints. Paths that start with "/" resolve
 * from the host root, while the others resolve against the base URL's own path. The two forms
 * reach the same endpoint only when the base URL has no path.
 */
package com.login.create.network.url;

import com.login.create.network.entity.DevicesBean;
import com.login.create.network.entity.DevicesBody;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.entity.LoginBody;
import com.model.network.model.UserModel;
import com.model.network.mvc.CompletableCall;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginApiService {

    //登录接口
    @POST("/v1/passport.login")
    CompletableCall<LoginBean> login(@Body LoginBody loginBody);

    //获取设备数据接口
    @POST("v1/event.start")
    CompletableCall<DevicesBean> getDevicesAccess(@Body DevicesBody devicesBody);

    //获取验证码接口
    @FormUrlEncoded
    @POST("/v1/passport.smscode")
    CompletableCall<Object> getCode(@Field("phone") String phone);

    //绑定手机号
    @FormUrlEncoded
    @POST("/v1/passport.regBind")
    CompletableCall<LoginBean> register(@Field("phone") String phone, @Field("code") String code);

    //绑定手机号
    @FormUrlEncoded
    @POST("v1/passport.regBind")
    CompletableCall<LoginBean> bindPhone(@Field("phone") String phone, @Field("code") String code);


    /**
     * The page queries answer with DevicesBean, and GetAppConfigNet reads only its body field.
     */
    @GET("v1/page.youthProtocol")
    CompletableCall<DevicesBean> queryYoungstersUrl();


    /**
     * type is inserted into the path segment exactly as given.
     */
    @GET("v1/page.vipProtocol/{type}")
    CompletableCall<DevicesBean> queryVipProtocol(@Path("type") String type);

    /**
     * Both updateUserInfo overloads post to the same form endpoint; the one-argument form sends no
     * avatar field.
     */
    @FormUrlEncoded
    @POST("v1/user.info")
    CompletableCall<UserModel.UserDTO> updateUserInfo(@Field("avatar") String avatar, @Field("nick") String nick);

    @FormUrlEncoded
    @POST("v1/user.info")
    CompletableCall<UserModel.UserDTO> updateUserInfo(@Field("nick") String nick);

    @GET("v1/user.info")
    CompletableCall<UserModel.UserDTO> queryUserInfo();

    @GET("v1/page.aboutUs")
    CompletableCall<DevicesBean> queryAboutUs();

}
