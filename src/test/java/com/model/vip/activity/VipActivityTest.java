/*
 * Drives the VIP purchase screen against the backend at Constants.BASE_URL, with a new logged-in
 * user in each test. The main looper is paused, so posted work runs only when a test idles it,
 * through tap, await or idleFor. Backend state is read and changed over plain OkHttp calls to its
 * control paths. orders() lists this user's orders by token, and control() sends any request and
 * fails unless errorCode is 0.
 */
package com.model.vip.activity;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.create.LoginApplication;
import com.login.create.network.GetAppConfigNet;
import com.model.common.base.basic.CommonApplication;
import com.model.common.ui.activity.WebActivity;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.base.basic.Constants;
import com.model.vip.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The purchase screen against the backend stand-in, with a user logged in there. Payment answers
 * unpaid; only the test's own control call plays the provider's notice.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipActivityTest {

    /**
     * Kept so a test can pause and resume the activity.
     */
    private ActivityController<VipActivity> controller;
    private VipActivity activity;

    @Before
    public void openAsLoggedInUser() {
        TestBackend.logIn(TestBackend.newPhone());
        controller = Robolectric.buildActivity(VipActivity.class).setup();
        activity = controller.get();
        // Both adapters fill from network answers; without this wait, counts and the default plan
        // would be read before they exist.
        await(() -> list(R.id.vip_rv).getItemCount() > 0 && list(R.id.recycler_commit).getItemCount() > 0);
    }

    @Test
    public void listsPlansAndReviewsAndChoosesTheBestPlan() {
        assertEquals(4, list(R.id.vip_rv).getItemCount());
        assertEquals(3, list(R.id.recycler_commit).getItemCount());
        // The coupon label and the pay button's price are set from the plan chosen at start,
        // before any tap.
        assertEquals("年度会员红包", text(R.id.tv_coupon));
        assertEquals("立即开通 ¥ 98.00", text(R.id.tv_price));
        RecyclerView plans = activity.findViewById(R.id.vip_rv);
        // The assertion pins the first row's tv_item_bottom text colour to color_FFC156.
        TextView firstPlan = plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_bottom);
        assertEquals(activity.getColor(R.color.color_FFC156), firstPlan.getCurrentTextColor());
    }

    @Test
    public void payingWithoutTheAgreementAsksFirst() {
        // The agreement is not ticked, so paying must stop at a showing NormalDialog.
        tap(activity.findViewById(R.id.tv_pay));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NormalDialog && dialog.isShowing());
        // orders() asks the backend directly, so zero shows that no payment request went out.
        assertEquals(0, orders().size());
    }

    @Test
    public void agreementLinkOpensTheVipAgreement() {
        TextView protocol = activity.findViewById(R.id.tv_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The agreement text carries its link as a ClickableSpan; calling onClick on the first
        // span does what a tap on the link does.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);

        Intent[] next = new Intent[1];
        // The array lets the lambda hand back the intent it polled; getNextStartedActivity removes
        // the intent it returns, so the first non-null result must be kept.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        // The agreement page is the backend's pages/vip.html, passed to WebActivity in the
        // "content" extra.
        assertEquals(Constants.BASE_URL + "pages/vip.html", next[0].getStringExtra("content"));
    }

    @Test
    public void alipayAnswersUnpaidAndOnlyTheProviderNoticeMakesALifetimeVip() {
        // Registers a package under Alipay's package name; the cl_pay_ali tap below relies on it.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        RecyclerView plans = activity.findViewById(R.id.vip_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) plans.getAdapter();
        // Plan 3 is picked through the adapter's own click listener, as a row tap would pick it;
        // its order is checked below for open_unit "eternal".
        adapter.getOnItemClickListener().onItemClick(adapter, plans, 3);
        tap(activity.findViewById(R.id.cl_pay_ali));
        // Ticks the agreement so the pay tap goes through to an order.
        tap(activity.findViewById(R.id.layout_protocol_cl));
        // Alipay answers 5000 (repeated request) within 3 s of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        tap(activity.findViewById(R.id.tv_pay));
        // The failure toast joins "支付失败", the code 4000, "=" and the text ResultCode gives for
        // 4000.
        await(() -> latestToast() != null && latestToast().startsWith("支付失败"));
        assertEquals("支付失败:4000=订单支付失败", latestToast());
        // A failed payment leaves the user without VIP.
        assertFalse(LoginApplication.isVip());

        // The order was still created; it is the only one this new account has.
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("eternal", order.get("open_unit").getAsString());
        // control/pay marks the order paid, and the app sees that only after it reloads the user
        // info.
        control(new Request.Builder().url(Constants.BASE_URL + "control/pay")
                .post(new FormBody.Builder().add("order_id", order.get("order_id").getAsString()).build()).build());
        GetAppConfigNet.queryUserInfo(activity);
        await(LoginApplication::isVip);
        assertEquals(99, CommonApplication.getUserModel().user.type);

        // A pause and resume with the user now a VIP is enough to make the screen finish.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatsAnswerReachesTheScreen() {
        // With WeChat installed and no method tapped, the order goes out with pay_type "appwxpay".
        TestBackend.installWeChat();
        tap(activity.findViewById(R.id.layout_protocol_cl));
        tap(activity.findViewById(R.id.tv_pay));
        await(() -> orders().size() == 1);
        assertEquals("appwxpay", orders().get(0).getAsJsonObject().get("pay_type").getAsString());

        // The entry activity is built directly and handed a PayResp, rather than one sent from
        // WeChat.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp answer = new PayResp();
        // errCode -2 leads to the "支付取消" toast and finishes the entry activity.
        answer.errCode = -2;
        entry.onResp(answer);
        assertEquals("支付取消", latestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void firstBackOffersTheBestPlan() {
        // The first back press shows a dialog holding the annual plan instead of leaving the
        // screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("年度会员", ((TextView) dialog.findViewById(R.id.vip_item_name)).getText().toString());
        assertFalse(activity.isFinishing());

        tap(dialog.findViewById(R.id.dialog_close));
        // Closing that dialog finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payingFromTheRetentionDialogOrdersThePlanItShows() {
        TestBackend.installWeChat();
        RecyclerView plans = activity.findViewById(R.id.vip_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) plans.getAdapter();
        // Plan 0 is selected in the list first; the order from the dialog's own pay button must
        // still carry goods_id 3.
        adapter.getOnItemClickListener().onItemClick(adapter, plans, 0);
        tap(activity.findViewById(R.id.layout_protocol_cl));
        // The agreement is ticked before back, so the dialog's pay button can order at once.
        activity.onBackPressed();

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
        await(() -> orders().size() == 1);
        assertEquals(3, orders().get(0).getAsJsonObject().get("goods_id").getAsInt());
    }

    /**
     * The adapter behind the RecyclerView with that id; callers read item counts from it.
     */
    private RecyclerView.Adapter<?> list(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This user's orders as the backend keeps them, keyed by the current token, so a user must be
     * logged in.
     */
    private static JsonArray orders() {
        return control(new Request.Builder().url(Constants.BASE_URL + "control/orders?token="
                + CommonApplication.getUserModel().token).build()).getAsJsonArray("list");
    }

    /**
     * Runs the request on a new OkHttpClient on the test thread. It fails with the whole answer as
     * the message unless errorCode is 0, and returns its data object. An IO failure becomes an
     * AssertionError.
     */
    private static JsonObject control(Request request) {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("errorCode").getAsInt());
            return answer.getAsJsonObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
