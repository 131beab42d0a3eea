/*
 * Shared test actions around the app under Robolectric: passing time, taps and touches, view
 * lookup, and account state kept on the backend at Constants.BASE_URL. Most helpers poll through
 * await, which advances the looper's clock and sleeps the real thread by turns. That lets both
 * posted UI work and network answers from other threads arrive. Account helpers build on each
 * other: becomeVip uses the token that logIn stores, so logIn must come first.
 */
package com.quaronia.audiotxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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
import com.model.network.mvc.CompletableCall;
import com.model.network.mvc.NetWorkCallback;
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
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

/**
 * What tests need around the app: time that passes, taps, list rows, the backend stand-in's control calls,
 * a logged-in user, a VIP, WeChat on the device.
 */
public final class TestBackend {
    /**
     * One client shared by get and becomeVip; its calls block on the test thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Unseeded, so each run draws different phone numbers.
     */
    private static final Random RANDOM = new Random();

    private TestBackend() {
    }

    /**
     * Lets time pass (the main looper's clock with the real one, 50 ms a step) until done holds;
     * fails after 20 s.
     */
    public static void await(BooleanSupplier done) {
        // 400 rounds of 50 ms looper time plus 50 ms of real sleep. The condition is checked after
        // each idle, so even a condition that is already true costs one 50 ms step.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            // Real time lets work on other threads, such as network calls, move on before the next
            // round idles the looper again.
            sleep(50);
        }
        fail("timed out");
    }

    /**
     * A tap as a user makes it: BaseAppCompatActivity drops a second tap on the same view within
     * 200 ms of the last one.
     */
    public static void tap(View view) {
        // 250 ms of real time clears the 200 ms guard left by any earlier tap.
        sleep(250);
        view.performClick();
        // Runs whatever the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap where the user sees view: a touch at its centre on its window, taken by whichever view is there. */
    public static void touch(View view) {
        sleep(250);
        // Idled first, so pending layout has placed the view before its location is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view 100 px wide at x = 20 is touched at x = 70.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatched from the root, so a view lying on top of this one gets the touch, as it would
        // with a finger.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at position, scrolled to once the list has it. */
    public static View row(RecyclerView list, int position) {
        await(() -> {
            // Scrolling again on every round lets the row be reached once the adapter has it and
            // layout has bound it.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a fragment's view: BaseFragment drops a tap on another view within 1 s of the last one. */
    public static void tapInFragment(View view) {
        // 1000 ms covers BaseFragment's 1 s window, and tap adds its own 250 ms on top.
        sleep(1000);
        tap(view);
    }

    /** The shown TextView under root whose text is text, else null. */
    public static TextView viewWithText(View root, String text) {
        // Depth-first search where the first match in child order wins; views that are not shown
        // are skipped through isShown.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (RecyclerView item) holding view. */
    public static View row(View view) {
        // The view must lie inside a RecyclerView; the climb stops at the RecyclerView's direct
        // child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a row's "more" view, then the entry at index of the menu it opens (SelectPopupWindow). */
    public static void choose(View more, int index) {
        tap(more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = popup.getContentView().findViewById(R.id.recycler_view);
        // Menu rows are bound after the popup shows, so this waits until the entry at index
        // exists.
        await(() -> entries.getChildCount() > index);
        tap(entries.getChildAt(index));
        // Choosing an entry must close the menu.
        assertFalse(popup.isShowing());
    }

    /** The text of the latest toast, a plain one or ToastUtils' own view; null if none. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // ToastUtils' own view keeps its text in tv_message; a toast without that view falls back
        // to ShadowToast's recorded text.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.model.network.R.id.tv_message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The one-click login page (UMVerify stand-in) while it shows, else null. */
    public static View oneClickPage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            // Only a showing dialog counts, since getShownDialogs also lists dialogs that were
            // shown and later dismissed.
            if (dialog.isShowing() && root.findViewWithTag(UMVerifyHelper.TAG_LOGIN) != null) {
                return root;
            }
        }
        return null;
    }

    /** A phone number no test has used. */
    public static String newPhone() {
        // "139" followed by eight zero-padded digits from 0 to 99,999,999, e.g. 42 gives
        // 13900000042; uniqueness rests on chance among 10^8 numbers.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The last SMS code the backend stand-in made for phone, once there is one. */
    public static String smsCode(String phone) {
        AtomicReference<String> code = new AtomicReference<>();
        await(() -> {
            // Polls the backend's control/sms path; a non-zero errorCode means no code yet, and
            // the loop keeps waiting.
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
        // The code is first requested through the app's own API, so the backend has one ready for
        // smsCode.
        answered(RetrofitHelper.create(LoginApiService.class).getCode(phone));
        AtomicReference<LoginBean> bean = new AtomicReference<>();
        // The login answer arrives asynchronously and is awaited through bean; an error fails the
        // test with its message.
        LoginRequestUtils.login(RuntimeEnvironment.getApplication(), "phone", phone, smsCode(phone))
                .compose(LoginRequestUtils.applySchedulers())
                .subscribe(bean::set, e -> fail(e.getMessage()));
        await(() -> bean.get() != null);
        // A UserModel holding only the token is set, so the app has a token for the user-info call
        // that fills in the rest.
        UserModel user = new UserModel();
        user.token = bean.get().token;
        CommonApplication.setUser(user);
        GetAppConfigNet.queryUserInfo(RuntimeEnvironment.getApplication());
        // isLogin turning true marks the user info as loaded, and the phone check ties it to this
        // account.
        await(LoginApplication::isLogin);
        assertEquals(phone, LoginApplication.getUserModel().user.phone);
    }

    /**
     * Makes the logged-in user a VIP as a purchase does: an order made by the app, paid through the
     * backend's control call that plays the payment provider's notice, then the user info reloaded.
     */
    public static void becomeVip() {
        PaymentBody body = new PaymentBody();
        // The order is made straight through VipApiService with goods_id 2, without any screen.
        body.goods_id = 2;
        body.goods_type = "vip";
        body.pay_type = "appalipay";
        body.pay_title = "月度会员";
        answered(RetrofitHelper.create(VipApiService.class).payment(body));
        // The first order in this user's list is taken as the one just made, so the account must
        // have had no earlier order.
        JsonObject order = get("control/orders?token=" + CommonApplication.getUserModel().token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        Request pay = new Request.Builder().url(Constants.BASE_URL + "control/pay")
                .post(new FormBody.Builder().add("order_id", order.get("order_id").getAsString()).build()).build();
        try (Response response = HTTP.newCall(pay).execute()) {
            // Only the HTTP status is checked here, not the errorCode in the body.
            assertEquals(200, response.code());
        } catch (IOException e) {
            throw new AssertionError("backend stand-in not reachable at " + Constants.BASE_URL, e);
        }
        // The app sees the VIP status only after it reloads the user info.
        GetAppConfigNet.queryUserInfo(RuntimeEnvironment.getApplication());
        await(LoginApplication::isVip);
    }

    /** Installs WeChat on the device, signed as the WeChat SDK expects. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // The signature is read by reflection from the WeChat SDK's
        // WXApiImplComm.WX_APP_SIGNATURE, so the SDK's own check accepts the installed package.
        weChat.signatures = new Signature[]{new Signature(
                ReflectionHelpers.<String>getStaticField(
                ReflectionHelpers.loadClass(TestBackend.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Runs one of the app's calls and waits for its answer; a refusal fails the test. */
    public static <T> void answered(CompletableCall<T> call) {
        // Stays null until onSuccess sets it; onError calls fail from inside the callback.
        AtomicReference<Boolean> done = new AtomicReference<>();
        call.enqueue(new NetWorkCallback<T>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onSuccess(Call<T> call, T data) {
                done.set(true);
            }

            @Override
            protected void onError(int code, String msg) {
                fail(msg);
            }
        });
        await(() -> done.get() != null);
    }

    private static JsonObject get(String path) {
        try (Response response = HTTP.newCall(new Request.Builder().url(Constants.BASE_URL + path).build()).execute()) {
            // The body is parsed whatever the HTTP status; callers read errorCode themselves.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError("backend stand-in not reachable at " + Constants.BASE_URL, e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns early instead of throwing.
            Thread.currentThread().interrupt();
        }
    }
}
