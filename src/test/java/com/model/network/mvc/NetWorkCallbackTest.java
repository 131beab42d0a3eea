/*
 * Each request built from Probe is enqueued with an Outcome callback that records a string, and
 * run waits for that string to appear. A success is recorded as "success"; an error is recorded as
 * its code and message joined by a space. The connection-failure mapping is checked without any
 * request, by calling onFailure directly.
 */
package com.model.network.mvc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.model.network.http.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Runs calls through RetrofitHelper against the backend stand-in and checks which of
 * onSuccess and onError each outcome reaches.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetWorkCallbackTest {

    /**
     * Built by RetrofitHelper.create. The three endpoints give a form-posted call expected to
     * succeed, a call expected to map to code 401, and an unknown path expected to map to 404.
     */
    interface Probe {
        @FormUrlEncoded
        @POST("v1/event.click")
        CompletableCall<Object> click(@Field("fun") String fun);

        @GET("v1/user.info")
        CompletableCall<Object> userInfo();

        @GET("v1/no.such.path")
        CompletableCall<Object> missing();
    }

    /**
     * result stays null until one of the two callbacks runs, which is how run detects completion.
     */
    static class Outcome extends NetWorkCallback<Object> {
        String result;

        Outcome() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void onSuccess(Call<Object> call, Object model) {
            result = "success";
        }

        @Override
        protected void onError(int code, String msg) {
            result = code + " " + msg;
        }
    }

    private static String run(CompletableCall<Object> call) throws InterruptedException {
        Outcome outcome = new Outcome();
        call.enqueue(outcome);
        // The loop runs at most 200 rounds of 50 ms, about ten seconds. A call that never
        // completes makes run return null, so the assertion fails instead of the test hanging.
        for (int i = 0; i < 200 && outcome.result == null; i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            // In PAUSED looper mode, callbacks posted to the main thread run only when the main
            // looper is idled, so it is drained after every sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.result;
    }

    @Test
    public void answersReachOnSuccessOrOnError() throws Exception {
        Probe probe = RetrofitHelper.create(Probe.class);
        assertEquals("success", run(probe.click("test")));
        assertEquals("401 请先登录", run(probe.userInfo()));
        assertEquals("404 服务器错误：404", run(probe.missing()));
    }

    @Test
    public void aFailedConnectionIsAnError() {
        Outcome outcome = new Outcome();
        // No request is made: onFailure is invoked directly with a null Call and an IOException,
        // and the callback must turn this into code -1 with the connection-failure message.
        outcome.onFailure(null, new IOException("refused"));
        assertEquals("-1 网络连接失败，请稍后重试", outcome.result);
    }
}
