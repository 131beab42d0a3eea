package com.quaronia.audiotxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.create.LoginApplication;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginRequestUtils;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.url.LoginApiService;
import com.model.common.base.basic.CommonApplication;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;
import com.model.vip.network.entity.PaymentBean;
import com.model.vip.network.entity.PaymentBody;
import com.model.vip.network.url.VipApiService;
import com.umeng.umverify.UMVerifyHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

/**
 * What tests need around the app: time that passes, taps, the backend stand-in's control calls,
 * a logged-in user, WeChat on the device.
 */
public final class TestBackend {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Random RANDOM = new Random();

    private TestBackend() {
    }

    /**
     * Lets time pass (the main looper's clock with the real one, 50 ms a step) until done holds;
     * fails after 20 s.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        fail("timed out");
    }

    /**
     * A tap as a user makes it: BaseAppCompatActivity drops a tap on another view within 200 ms of
     * the last one.
     */
    public static void tap(View view) {
        sleep(250);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, a plain one or ToastUtils' own view; null if none. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.model.network.R.id.tv_message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The one-click login page (UMVerify stand-in) while it shows, else null. */
    public static View oneClickPage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            if (dialog.isShowing() && root.findViewWithTag(UMVerifyHelper.TAG_LOGIN) != null) {
                return root;
            }
        }
        return null;
    }

    /** A phone number no test has used. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The last SMS code the backend stand-in made for phone, once there is one. */
    public static String smsCode(String phone) {
        AtomicReference<String> code = new AtomicReference<>();
        await(() -> {
            JsonObject answer = get("control/sms?phone=" + phone);
            if (answer.get("errorCode").getAsInt() == 0) {
                code.set(answer.getAsJsonObject("data").get("code").getAsString());
            }
            return code.get() != null;
        });
        return code.get();
    }

    /** Logs phone in through the app's own calls (SMS code, login, user info). */
    public static void logIn(String phone) {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        RetrofitHelper.create(LoginApiService.class).getCode(phone).enqueue(new NetWorkCallback<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onSuccess(Call<Object> call, Object data) {
                sent.set(true);
            }

            @Override
            protected void onError(int code, String msg) {
                fail(msg);
            }
        });
        await(() -> sent.get() != null);
        AtomicReference<LoginBean> bean = new AtomicReference<>();
        LoginRequestUtils.login(RuntimeEnvironment.getApplication(), "phone", phone, smsCode(phone))
                .compose(LoginRequestUtils.applySchedulers())
                .subscribe(bean::set, e -> fail(e.getMessage()));
        await(() -> bean.get() != null);
        UserModel user = new UserModel();
        user.token = bean.get().token;
        CommonApplication.setUser(user);
        GetAppConfigNet.queryUserInfo(RuntimeEnvironment.getApplication());
        await(LoginApplication::isLogin);
        assertEquals(phone, LoginApplication.getUser_2().user.phone);
    }

    /**
     * Makes the logged-in user VIP: an order made by the app, paid through the backend's control
     * call (the payment provider's notice), then the user info asked again.
     */
    public static void becomeVip() {
        PaymentBody body = new PaymentBody();
        body.goods_id = 2;
        body.goods_type = "vip";
        body.pay_type = "appalipay";
        body.pay_title = "月度会员";
        AtomicBoolean ordered = new AtomicBoolean();
        RetrofitHelper.create(VipApiService.class).payment(body).enqueue(new NetWorkCallback<PaymentBean>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onSuccess(Call<PaymentBean> call, PaymentBean data) {
                ordered.set(true);
            }

            @Override
            protected void onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        await(ordered::get);
        JsonObject order = get("control/orders?token=" + CommonApplication.getUser_2().token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        try {
            HTTP.newCall(new Request.Builder().url(Constants.BASE_URL + "control/pay")
                    .post(new FormBody.Builder().add("order_id", order.get("order_id").getAsString()).build()).build())
                    .execute().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        GetAppConfigNet.queryUserInfo(RuntimeEnvironment.getApplication());
        await(LoginApplication::isVip);
    }

    /** Installs WeChat on the device, signed as the WeChat SDK expects. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(
                ReflectionHelpers.<String>getStaticField(
                ReflectionHelpers.loadClass(TestBackend.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static JsonObject get(String path) {
        try (Response response = HTTP.newCall(new Request.Builder().url(Constants.BASE_URL + path).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError("backend stand-in not reachable at " + Constants.BASE_URL, e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
