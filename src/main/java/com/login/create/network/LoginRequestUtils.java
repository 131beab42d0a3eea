/*
 * Builds the passport.login request and exposes it as an RxJava Observable. It also provides a
 * transformer that subscribes on the IO scheduler and delivers on the Android main thread.
 */
package com.login.create.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.entity.LoginBody;
import com.login.create.network.url.LoginApiService;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

public class LoginRequestUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录
     */
    public static Observable<LoginBean> login(final Context context, String type, String first, String last) {
        LoginBody loginBody = new LoginBody();
        JsonObject object = new JsonObject();
        // type must be non-null. For "phone", first is the phone number and last the SMS code. For
        // "umeng", only last is used, sent as the token. Any other type sends an empty code
        // object.
        if (type.equals("phone")) {
            object.addProperty("phone", first);
            object.addProperty("code", last);

        } else if (type.equals("umeng")) {
            object.addProperty("token", last);
        }
        loginBody.code = object;
        loginBody.type = type;
        // The request is enqueued inside Observable.create, so each subscription sends a new
        // request; a failure becomes onError carrying only the message, and the numeric code is
        // dropped.
        return Observable.create(emitter -> RetrofitHelper.create(LoginApiService.class).login(loginBody).enqueue(new NetWorkCallback<LoginBean>(context) {
            @Override
            protected void onSuccess(Call<LoginBean> call, LoginBean loginBean) {
                emitter.onNext(loginBean);
                emitter.onComplete();
            }

            @Override
            protected void onError(int code, String msg) {
                emitter.onError(new Exception(msg));
            }
        }));
    }

}
