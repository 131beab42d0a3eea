/*
 * Static helpers that fetch page URLs and user info through LoginApiService and pass the results
 * to small callbacks. queryYoungstersUrl and queryAboutUs cache the fetched URL in static
 * Constants.ProtocolValue fields. Once a fetch has succeeded, later calls answer from that cache
 * without a request. queryVipProtocol always fetches and overwrites logoutUrl. Every network
 * failure only shows a toast with the server message, and no callback runs. queryUserInfo writes
 * into the shared CommonApplication user model and posts a LoginEvent on the default EventBus
 * instead of taking a callback.
 */
package com.login.create.network;

import android.content.Context;

import com.login.create.network.entity.DevicesBean;
import com.login.create.network.url.LoginApiService;
import com.model.common.base.basic.CommonApplication;
import com.model.common.utils.common.StringUtils;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class GetAppConfigNet {


    public static void queryYoungstersUrl(Context mContext, CallBackUrl callback) {
        // A one-element array lets the anonymous callback write the fetched URL back, because Java
        // requires captured locals to be effectively final; it starts with the cached static
        // value.
        final String[] contentUrl = {Constants.ProtocolValue.youngstersUrl};
        // With an empty cache the URL is fetched asynchronously; otherwise the callback fires at
        // once on the caller's thread.
        if (StringUtils.isEmpty(contentUrl[0])) {
            RetrofitHelper.create(LoginApiService.class).queryYoungstersUrl().enqueue(new NetWorkCallback<DevicesBean>(mContext) {
                @Override
                protected void onSuccess(Call<DevicesBean> call, DevicesBean devicesBean) {
                    // The chained assignment fills both the static cache and the local, so later
                    // calls take the cached branch and send no request.
                    contentUrl[0] = Constants.ProtocolValue.youngstersUrl = devicesBean.body;
                    if (callback != null) {
                        callback.success(contentUrl[0]);
                    }
                }


                @Override
                protected void onError(int code, String msg) {
                    // On failure only the toast appears and the callback is never called, so a
                    // caller waiting for a URL gets no signal.
                    ToastUtils.showMessage(mContext, msg);
                }
            });
        } else {
            if (callback != null) {
                callback.success(contentUrl[0]);
            }
        }
    }

    /**
     * There is no cache check here: each call sends a request with type put into the path, and the
     * result is stored in Constants.ProtocolValue.logoutUrl whatever type was asked for.
     */
    public static void queryVipProtocol(Context mContext, String type, CallBackUrl callback) {
        RetrofitHelper.create(LoginApiService.class).queryVipProtocol(type).enqueue(new NetWorkCallback<DevicesBean>(mContext) {
            @Override
            protected void onSuccess(Call<DevicesBean> call, DevicesBean devicesBean) {
                Constants.ProtocolValue.logoutUrl = devicesBean.body;
                if (callback != null) {
                    callback.success(Constants.ProtocolValue.logoutUrl);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                ToastUtils.showMessage(mContext, msg);
            }
        });
    }

    /**
     * Posts avatar and nick as form fields and hands the returned user to the callback; it does
     * not update CommonApplication's user model.
     */
    public static void updateUserInfo(Context mContext, String avatar, String nick, CallUserBack callUserBack) {
        RetrofitHelper.create(LoginApiService.class).updateUserInfo(avatar, nick).enqueue(new NetWorkCallback<UserModel.UserDTO>(mContext) {
            @Override
            protected void onSuccess(Call<UserModel.UserDTO> call, UserModel.UserDTO user) {
                if (callUserBack != null) {
                    callUserBack.success(user);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                ToastUtils.showMessage(mContext, msg);
            }
        });
    }

    /**
     * Same as the overload above, but the form carries only nick.
     */
    public static void updateUserInfo(Context mContext, String nick, CallUserBack callUserBack) {
        RetrofitHelper.create(LoginApiService.class).updateUserInfo(nick).enqueue(new NetWorkCallback<UserModel.UserDTO>(mContext) {
            @Override
            protected void onSuccess(Call<UserModel.UserDTO> call, UserModel.UserDTO user) {
                if (callUserBack != null) {
                    callUserBack.success(user);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                ToastUtils.showMessage(mContext, msg);
            }
        });
    }

    public static void queryUserInfo(Context mContext) {
        RetrofitHelper.create(LoginApiService.class).queryUserInfo().enqueue(new NetWorkCallback<UserModel.UserDTO>(mContext) {
            @Override
            protected void onSuccess(Call<UserModel.UserDTO> call, UserModel.UserDTO user) {
                // The user is replaced only when a user model already exists, but the event below
                // is posted either way, so listeners cannot assume the model changed.
                if (CommonApplication.getUserModel() != null) {
                    CommonApplication.getUserModel().user = user;
                }
                EventBus.getDefault().post(new LoginEvent(100));
            }

            @Override
            protected void onError(int code, String msg) {
                ToastUtils.showMessage(mContext, msg);
            }
        });
    }

    /**
     * Uses the same cache-then-fetch flow as queryYoungstersUrl, backed by
     * Constants.ProtocolValue.aboutUs.
     */
    public static void queryAboutUs(Context mContext, CallBackUrl callback) {
        final String[] contentUrl = {Constants.ProtocolValue.aboutUs};
        if (StringUtils.isEmpty(contentUrl[0])) {
            RetrofitHelper.create(LoginApiService.class).queryAboutUs().enqueue(new NetWorkCallback<DevicesBean>(mContext) {
                @Override
                protected void onSuccess(Call<DevicesBean> call, DevicesBean devicesBean) {
                    contentUrl[0] = Constants.ProtocolValue.aboutUs = devicesBean.body;
                    if (callback != null) {
                        callback.success(contentUrl[0]);
                    }
                }


                @Override
                protected void onError(int code, String msg) {
                    ToastUtils.showMessage(mContext, msg);
                }
            });
        } else {
            if (callback != null) {
                callback.success(contentUrl[0]);
            }
        }
    }

    /**
     * Receives a page URL, and only when the lookup succeeds.
     */
    public interface CallBackUrl {
        void success(String url);
    }

    public interface CallUserBack {
        void success(UserModel.UserDTO user);
    }


}
