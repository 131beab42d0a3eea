/*
 * Runs a membership purchase screen. Plans are loaded from the server, and each response is cached
 * in shared preferences so a failed request can fall back to the last copy. The user picks a plan
 * and a payment method, and must tick the service agreement before paying. goPay then creates an
 * order and hands it to PayHelper, and the result comes back through success, failed or cancel.
 * vipItemBean, payType and iv_protocol_check are shared by the bottom bar and the retention
 * dialog, so changes made in either place show in both. A handler loop redraws a countdown to the
 * next full hour.
 */
package com.model.vip.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.login.create.network.GetAppConfigNet;
import com.model.common.base.activity.BaseActivity;
import com.model.common.base.basic.CommonApplication;
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.common.StringUtils;
import com.model.common.utils.image.GlideUtils;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.network.utils.ToastUtils;
import com.model.vip.R;
import com.model.vip.databinding.ActivityVipBinding;
import com.model.vip.network.entity.PaymentBean;
import com.model.vip.network.entity.PaymentBody;
import com.model.vip.network.entity.UserPaymentComment;
import com.model.vip.network.entity.UserPaymentType;
import com.model.vip.network.url.VipApiService;
import com.model.vip.pay.PayHelper;
import com.model.vip.pay.alipay.AliPay;
import com.model.vip.pay.alipay.AliPayImpl;
import com.model.vip.pay.callback.IPayCallback;
import com.model.vip.pay.wxpay.WXPay;
import com.model.vip.pay.wxpay.WXPayImpl;
import com.model.vip.utils.PaymentUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

@Route(path = "/vip/VipActivity")
public class VipActivity extends BaseActivity<ActivityVipBinding> implements IPayCallback {
    /**
     * Same list instance is passed to the plan adapter, so refreshUserPaymentType clears and
     * refills it in place and only has to notify the adapter afterwards.
     */
    private final List<UserPaymentType.ListDTO> list;
    private BaseQuickAdapter<UserPaymentType.ListDTO, BaseViewHolder> adapter;
    /**
     * Currently selected plan. It is set by the default pick in refreshUserPaymentType, by a row
     * click, or by the dialog's pay button, and it is read by the adapter highlight, finishShow
     * and goPay.
     */
    private UserPaymentType.ListDTO vipItemBean;
    /**
     * Only the first back press shows the retention dialog; showDialog sets this to false, so any
     * later back press goes straight to finishShow.
     */
    private boolean firstReturn = true;
    //协议是否勾选
    private boolean iv_protocol_check = false;

    /**
     * Sent as pay_type in the order body and compared with the plan's pay_method entries; any
     * entry other than this value is treated as the ALI_PAY route.
     */
    private final String WX_PAY = "appwxpay";
    private final String ALI_PAY = "appalipay";
    private BaseQuickAdapter<UserPaymentComment.ListBean, BaseViewHolder> commitAdapter;

    //支付方式，默认微信支付
    private String payType = WX_PAY;

    /**
     * Backs commitAdapter the same way list backs adapter; entries are only appended, never
     * cleared.
     */
    private final List<UserPaymentComment.ListBean> commitList;

    private static final int MSG_UPDATE_TIME = 1;

    private final Handler handler;

    public VipActivity() {
        list = new ArrayList<>();
        commitList = new ArrayList<>();
        // Runs on the main looper. Each MSG_UPDATE_TIME recomputes the time left and calls
        // updateTime, which posts the same message again after 10 ms, so the countdown redraws
        // until onDestroy removes the pending message.
        handler = new Handler(msg -> {
            if (msg.what == MSG_UPDATE_TIME) {
                long lastTime = getLastTime();
                updateTime(lastTime);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes false to the base helper that sets the status bar text colour.
        setStatusBarTextColorBlack(false);
        Log.e("AAAA", "onCreate()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when the user is already a member with type 99. This runs on every
        // resume, so it also applies on returning from a payment app.
        if (LoginApplication.isVip() && LoginApplication.getUserModel().user.type == 99) {
            finish();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // Only starts LoginActivity; setup below still runs, so the plans and comments load even
        // for a logged-out user.
        if (!LoginApplication.isLogin()) {
            Log.e("1104login", "1");
            go(LoginActivity.class);
        }
        Log.e("1104login", "1");
        // initAdapter must run before userPaymentType, because its network callbacks call
        // adapter.notifyDataSetChanged.
        initAdapter();
        userPaymentType();
        userPaymentComment();
        refreshProtocol();
        choosePayment();
        protocolCheck();
        getLastTime();
        // Starts the countdown loop; each tick reschedules itself from updateTime.
        handler.sendEmptyMessage(MSG_UPDATE_TIME);
    }


    /**
     * 刷新特权协议
     */
    private void refreshProtocol() {
        PaymentUtils.initPrivacyTv(binding.layoutVipBottom.layoutProtocol.tvProtocol, "会员服务协议");
    }

    @Override
    public void onBackPressed() {
        // Trace: first press shows the dialog and clears firstReturn. If the dialog cannot be
        // built, showDialog calls onBackPressed again, which now reaches finishShow.
        if (firstReturn) {
            showDialog();
        } else {
            finishShow();
        }
    }

    private void finishShow() {
        // When the selected plan has discount_status 1, the coupon amount and price are stored in
        // inherited fields before the activity closes.
        if (vipItemBean != null && vipItemBean.discount_status == 1) {
            isCouponDialog = true;
            couponTv = vipItemBean.save_money;
            endPrice = vipItemBean.price;
        }
        finish();
    }

    /**
     * Views inside the retention dialog. They stay null until showDialog runs, and choosePayment,
     * protocolCheck and updateTime null-check them before mirroring state into the dialog.
     */
    ImageView ivProtocol_check;
    ImageView iv_ali_check;
    ImageView iv_wx_check;
    TextView minute_tv;
    TextView second_tv;
    TextView millisecond_tv;

    /**
     * 挽留对话框
     */
    private void showDialog() {
        firstReturn = false;
        if (!list.isEmpty()) {
            // Offers the first plan flagged is_max, falling back to the first plan, the same rule
            // refreshUserPaymentType uses for the default selection.
            UserPaymentType.ListDTO data = list.stream()
                    .filter(item -> item.is_max)
                    .findFirst().orElse(list.get(0));
            if (data != null) {
                Dialog dialog = getDialog();
                // These fields are assigned before choosePayment and protocolCheck run below, so
                // those calls also update the dialog's check icons.
                ivProtocol_check = dialog.findViewById(R.id.iv_protocol_check);
                iv_ali_check = dialog.findViewById(R.id.iv_ali_check);
                iv_wx_check = dialog.findViewById(R.id.iv_wx_check);
                minute_tv = dialog.findViewById(R.id.minute_tv);
                second_tv = dialog.findViewById(R.id.second_tv);
                millisecond_tv = dialog.findViewById(R.id.millisecond_tv);
                ConstraintLayout cl_pay_wx = dialog.findViewById(R.id.cl_pay_wx);
                ConstraintLayout cl_pay_ali = dialog.findViewById(R.id.cl_pay_ali);

                if (!data.pay_method.isEmpty()) {
                    // Resets the method to the plan's first entry, so the dialog opens with that
                    // method selected, whatever the user chose on the page.
                    payType = data.pay_method.get(0);
                    choosePayment();
                    // Rows are only made visible here, never hidden; a WX_PAY entry reveals the WX
                    // row and any other entry reveals the Ali row.
                    for (int i = 0; i < data.pay_method.size(); i++) {
                        if (data.pay_method.get(i).equals(WX_PAY)) {
                            cl_pay_wx.setVisibility(View.VISIBLE);
                        } else {
                            cl_pay_ali.setVisibility(View.VISIBLE);
                        }
                    }
                }

                protocolCheck();

                dialog.findViewById(R.id.dialog_close).setOnClickListener(v -> {
                    dialog.dismiss();
                    finishShow();
                });

                // Pay button adopts the offered plan as the page selection, then runs the same
                // login, agreement and installed-app checks as the page's pay button before goPay.
                dialog.findViewById(R.id.tv_pay).setOnClickListener(v -> {
                    dialog.dismiss();
                    vipItemBean = data;
                    adapter.notifyDataSetChanged();
                    if (!LoginApplication.isLogin()) {
                        Log.e("1104login", "2");
                        go(LoginActivity.class);
                        return;
                    }
                    if (iv_protocol_check) {
                        if (WX_PAY.equals(payType)) {
                            if (!WXPay.isWeChatInstalled(this)) {
                                ToastUtils.showMessage(mContext, "未安装微信客户端");
                                return;
                            }
                        } else {
                            if (!AliPay.isAlipayInstalled(this)) {
                                ToastUtils.showMessage(mContext, "未安装支付宝客户端");
                                return;
                            }
                        }
                        goPay();
                    } else {
                        showProtocolDialog();
                    }
                });
                TextView vip_item_name = dialog.findViewById(R.id.vip_item_name);
                vip_item_name.setTypeface(Typeface.DEFAULT_BOLD);
                vip_item_name.setText(data.title);
                TextView item_vip_price = dialog.findViewById(R.id.item_vip_price);
                item_vip_price.setTypeface(Typeface.DEFAULT_BOLD);
                item_vip_price.setText(data.price);
                TextView tv_save_money = dialog.findViewById(R.id.tv_save_money);
                tv_save_money.setText(data.save_money);

                dialog.findViewById(R.id.cl_pay_wx).setOnClickListener(v -> {
                    payType = WX_PAY;
                    choosePayment();
                });

                dialog.findViewById(R.id.cl_pay_ali).setOnClickListener(v -> {
                    payType = ALI_PAY;
                    choosePayment();
                });
            } else {
                // Reached only when the chosen element is null; firstReturn is already false, so
                // this call goes to finishShow.
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Builds and shows the dialog at once. It ignores outside taps and normal cancel, so the back
     * key is handled only by the key listener below.
     */
    private Dialog getDialog() {
        Dialog dialog = new Dialog(this, com.model.common.R.style.customDialog);
        dialog.setContentView(R.layout.dialog_show_vip);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Back inside the dialog dismisses it and re-enters onBackPressed; with firstReturn
            // false that closes the screen through finishShow.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                onBackPressed();
                return true;
            } else {
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    private void userPaymentType() {
        RetrofitHelper.create(VipApiService.class).userPaymentType().enqueue(this, new NetWorkCallback<UserPaymentType>(mContext) {

            @Override
            protected void onSuccess(Call<UserPaymentType> call, UserPaymentType response) {
                refreshUserPaymentType(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(int code, String message) {
                // On failure, the JSON saved by the last refreshUserPaymentType is reused; a toast
                // appears only when nothing is cached.
                String userPaymentType = (String) SharedPreferencesUtil.getData(mContext, "userPaymentType", "");

                if (!TextUtils.isEmpty(userPaymentType)) {
                    UserPaymentType userPaymentTypeJson = GsonUtils.fromJson(userPaymentType, UserPaymentType.class);

                    refreshUserPaymentType(userPaymentTypeJson);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Replaces the plan list, writes the response back to the cache, picks the default plan,
     * updates the discount banner and rebuilds the payment rows. With an empty list the banner and
     * payment rows are left unchanged.
     */
    private void refreshUserPaymentType(UserPaymentType response) {
        list.clear();
        list.addAll(response.list);

        // Saved even when the data came from the cache, so the stored copy always matches what is
        // shown.
        SharedPreferencesUtil.saveData(mContext, "userPaymentType", GsonUtils.toJson(response));

        if (!list.isEmpty()) {
            vipItemBean = list.stream()
                    .filter(item -> item.is_max)
                    .findFirst().orElse(list.get(0));

            if (vipItemBean != null) {
                // The banner and the discounted bottom-bar text appear only for discount_status 1;
                // any other value hides the banner.
                if (vipItemBean.discount_status == 1) {
                    binding.clTop.setVisibility(View.VISIBLE);

                    binding.tvCoupon.setText(vipItemBean.title + "红包");
                    binding.tvNewPrice.setText(vipItemBean.save_money);
                    binding.layoutVipBottom.tvPrice.setText("立即开通 ¥ " + vipItemBean.price);
                    binding.layoutVipBottom.tvSaveMoney.setText("已减" + vipItemBean.save_money + "元");
                } else {
                    binding.clTop.setVisibility(View.GONE);
                }
            } else {
                binding.clTop.setVisibility(View.GONE);
            }

            refreshPayMethod();
        }
    }

    /**
     * 刷新支付方式
     */
    private void refreshPayMethod() {
        // Hides both rows, then shows only the methods the plan lists, and preselects the first.
        // With an empty pay_method nothing changes, and the previous payType stays.
        if (!vipItemBean.pay_method.isEmpty()) {
            payType = vipItemBean.pay_method.get(0);
            binding.layoutVipBottom.clPayWx.setVisibility(View.GONE);
            binding.layoutVipBottom.clPayAli.setVisibility(View.GONE);
            choosePayment();
            for (int i = 0; i < vipItemBean.pay_method.size(); i++) {
                if (vipItemBean.pay_method.get(i).equals(WX_PAY)) {
                    binding.layoutVipBottom.clPayWx.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutVipBottom.clPayAli.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Builds the comment list and the plan list; both adapters wrap the activity's lists directly.
     */
    private void initAdapter() {
        binding.recyclerCommit.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the comment list scrolls with its parent instead of on
        // its own.
        binding.recyclerCommit.setNestedScrollingEnabled(false);
        commitAdapter = new BaseQuickAdapter<UserPaymentComment.ListBean, BaseViewHolder>(R.layout.item_vf_comment, commitList) {
            @Override
            protected void convert(BaseViewHolder holder, UserPaymentComment.ListBean item) {
                ImageView image_header = holder.getView(R.id.image_header);
                GlideUtils.circleImg(image_header, item.getAvatar());
                holder.setText(R.id.item_name, item.getNick())
                        .setText(R.id.item_content, item.getContent());
            }
        };
        binding.recyclerCommit.setAdapter(commitAdapter);


        adapter = new BaseQuickAdapter<UserPaymentType.ListDTO, BaseViewHolder>(R.layout.item_vip_layout, list) {
            @Override
            protected void convert(BaseViewHolder holder, UserPaymentType.ListDTO item) {
                TextView tv_original_price = holder.getView(R.id.tv_original_price);
                // Strikes through the market price so it reads as the old price beside item.price.
                tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setActivated(true);

                // Top badge shows for plans flagged is_max or is_economize.
                holder.setVisible(R.id.tv_top, item.is_max || item.is_economize);

                holder.setText(R.id.vip_item_name, item.title)
                        .setText(R.id.tv_top, item.price_desc)
                        .setText(R.id.tv_original_price, "¥" + item.market_price)
                        .setText(R.id.tv_item_bottom, item.discount_price_desc);

                String suffix = "";
                // Maps the billing unit to a price suffix; any other unit leaves the suffix empty.
                switch (item.open_unit) {
                    case "year":
                        suffix = "/年";
                        break;
                    case "month":
                        suffix = "/月";
                        break;
                    case "day":
                        suffix = "/天";

                        break;
                    case "eternal":
                        suffix = "/终身";
                        break;
                }
                holder.setText(R.id.item_vip_price, item.price)
                        .setText(R.id.tv_price_unit, suffix);

                // Highlights the row whose id matches the selection; while nothing is selected,
                // neither style is applied.
                if (vipItemBean != null) {
                    if (item.id == vipItemBean.id) {
                        holder.setBackgroundResource(R.id.tv_item_bottom, R.drawable.bg_vip_item_bottom_true);
                        holder.setTextColorRes(R.id.tv_item_bottom, com.model.common.R.color.colorWhite);
                        holder.setBackgroundResource(R.id.item_root, R.drawable.bg_vip_item_true);
                    } else {
                        holder.setBackgroundResource(R.id.tv_item_bottom, R.drawable.bg_vip_item_bottom_false);
                        holder.setTextColorRes(R.id.tv_item_bottom, R.color.color_FFC156);

                        holder.setBackgroundResource(R.id.item_root, R.drawable.bg_vip_item_false);
                    }
                }
            }
        };


        binding.vipRv.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        binding.titleBack.setOnClickListener(this);
        binding.titleCustomer.setOnClickListener(this);
        binding.layoutVipBottom.clPayWx.setOnClickListener(this);
        binding.layoutVipBottom.clPayAli.setOnClickListener(this);
        binding.layoutVipBottom.tvPay.setOnClickListener(this);
        binding.layoutVipBottom.layoutProtocolCl.setOnClickListener(this);
        // Row click makes that plan the selection, refreshes the banner and payment rows, and
        // redraws all rows so the highlight moves.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            vipItemBean = (UserPaymentType.ListDTO) adapter1.getItem(position);
            if (vipItemBean != null) {
                if (vipItemBean.discount_status == 1) {
                    binding.clTop.setVisibility(View.VISIBLE);
                    binding.tvCoupon.setText(vipItemBean.title + "红包");
                    binding.tvNewPrice.setText(vipItemBean.save_money);

                    binding.layoutVipBottom.tvPrice.setText("立即开通 ¥ " + vipItemBean.price);
                    binding.layoutVipBottom.tvSaveMoney.setText("已减" + vipItemBean.save_money + "元");
                } else {
                    binding.clTop.setVisibility(View.GONE);
                }
                refreshProtocol();
            } else {
                binding.clTop.setVisibility(View.GONE);
            }
            refreshPayMethod();


            adapter1.notifyDataSetChanged();
        });
    }

    @Override
    protected void onWidgetClick(View v) {
        // Checks are separate ifs, not else-if; each compares v with one view, so one click
        // matches at most one branch.
        if (v == binding.titleBack) {
            onBackPressed();
        }

        if (v == binding.titleCustomer) {
            //在线客服
            go(CustomerActivity.class);
        }

        if (v == binding.layoutVipBottom.layoutProtocolCl) {
            //特权协议选中
            if (iv_protocol_check) {
                iv_protocol_check = false;
                binding.layoutVipBottom.layoutProtocol.ivProtocolCheck.setBackgroundResource(R.drawable.ic_vip_check_false);
            } else {
                iv_protocol_check = true;
                binding.layoutVipBottom.layoutProtocol.ivProtocolCheck.setBackgroundResource(R.drawable.ic_vip_check_true);
            }
        }
        if (v == binding.layoutVipBottom.clPayWx) {
            payType = WX_PAY;
            choosePayment();
        }

        if (v == binding.layoutVipBottom.clPayAli) {
            payType = ALI_PAY;
            choosePayment();
        }

        if (v == binding.layoutVipBottom.tvPay) {
            if (!LoginApplication.isLogin()) {
                go(LoginActivity.class);
                return;
            }
            // Pay requires login, a ticked agreement and the chosen payment app being installed.
            // Without the tick, the confirm dialog offers to tick it and pay.
            if (iv_protocol_check) {

                if (WX_PAY.equals(payType)) {
                    if (!WXPay.isWeChatInstalled(this)) {
                        ToastUtils.showMessage(mContext, "未安装微信客户端");
                        return;
                    }
                } else {
                    if (!AliPay.isAlipayInstalled(this)) {
                        ToastUtils.showMessage(mContext, "未安装支付宝客户端");
                        return;
                    }
                }
                goPay();
            } else {
                showProtocolDialog();
            }
        }
    }

    /**
     * 去支付
     */
    private void goPay() {
        // When the stored isRelease value is exactly "0", paying also requires a user object in
        // the common application model; any other or empty value skips this check.
        String isRelease = (String) SharedPreferencesUtil.getData(mContext, "isRelease", "");
        if (!StringUtils.isEmpty(isRelease)) {
            if (isRelease.equals("0")) {
                if (CommonApplication.getUserModel() == null || CommonApplication.getUserModel().user == null) {
                    go(LoginActivity.class);
                    return;
                }
            }
        }

        if (vipItemBean != null) {
            PaymentBody paymentBody = new PaymentBody();
            // Order body carries the plan id and title, goods type "vip" and the current payType.
            paymentBody.goods_id = vipItemBean.id;
            paymentBody.goods_type = "vip";
            paymentBody.pay_type = payType;
            paymentBody.pay_title = vipItemBean.title;

            // The branch follows the method the order was made for, even if the selection
            // changes while the request is pending.
            RetrofitHelper.create(VipApiService.class).payment(paymentBody).enqueue(this, new NetWorkCallback<PaymentBean>(mContext) {
                @Override
                protected void onSuccess(Call<PaymentBean> call, PaymentBean response) {
                    if (WX_PAY.equals(paymentBody.pay_type)) {
                        wxPay(response);
                    } else {
                        aliPay(response.body);
                    }
                }

                @Override
                protected void onError(int code, String message) {
                    showToast(message);
                }
            });

        } else {
            ToastUtils.showMessage(mContext, "获取订单失败");
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(String body) {
        AliPay aliPay = new AliPay();

        AliPayImpl aliPayImpl = new AliPayImpl();

        aliPayImpl.setPayForm(body);

        PayHelper.pay(aliPay, VipActivity.this, aliPayImpl, this);
    }

    /**
     * 微信支付
     */
    private void wxPay(PaymentBean bean) {
        // WX path: copies the server's signed order fields one to one into the WX request, with
        // the numeric timestamp turned into a string by concatenation.
        WXPay wxPay = WXPay.get();

        WXPayImpl wxPayImpl = new WXPayImpl();

        wxPayImpl.setAppid(bean.appid);
        wxPayImpl.setNoncestr(bean.noncestr);
        wxPayImpl.setSign(bean.sign);
        wxPayImpl.setPackageValue(bean.packageX);
        wxPayImpl.setPartnerid(bean.partnerid);
        wxPayImpl.setPrepayid(bean.prepayid);
        wxPayImpl.setTimestamp(bean.timestamp + "");

        PayHelper.pay(wxPay, VipActivity.this, wxPayImpl, this);
    }

    /**
     * 选择支付方式
     */
    private void choosePayment() {
        // Anything other than WX_PAY highlights the Ali row. Dialog check icons are updated only
        // once the dialog has been built.
        if (WX_PAY.equals(payType)) {
            binding.layoutVipBottom.clPayWx.setBackgroundResource(R.drawable.bg_choose_payment);
            binding.layoutVipBottom.clPayAli.setBackgroundResource(R.drawable.bg_payment_normal);
            if (iv_wx_check != null && iv_ali_check != null) {
                iv_wx_check.setBackgroundResource(R.drawable.ic_vip_check_true);
                iv_ali_check.setBackgroundResource(R.drawable.ic_vip_check_false);
            }
        } else {
            binding.layoutVipBottom.clPayAli.setBackgroundResource(R.drawable.bg_choose_payment);
            binding.layoutVipBottom.clPayWx.setBackgroundResource(R.drawable.bg_payment_normal);
            if (iv_wx_check != null && iv_ali_check != null) {
                iv_ali_check.setBackgroundResource(R.drawable.ic_vip_check_true);
                iv_wx_check.setBackgroundResource(R.drawable.ic_vip_check_false);
            }
        }
    }

    //协议是否勾选
    private void protocolCheck() {
        // Draws the agreement flag on the page icon and, once the dialog exists, on its icon too.
        if (iv_protocol_check) {
            binding.layoutVipBottom.layoutProtocol.ivProtocolCheck.setBackgroundResource(R.drawable.ic_vip_check_true);
            if (ivProtocol_check != null)
                ivProtocol_check.setBackgroundResource(R.drawable.ic_vip_check_true);
        } else {
            binding.layoutVipBottom.layoutProtocol.ivProtocolCheck.setBackgroundResource(R.drawable.ic_vip_check_false);
            if (ivProtocol_check != null)
                ivProtocol_check.setBackgroundResource(R.drawable.ic_vip_check_false);
        }
    }

    /**
     * 协议未勾选弹框
     */
    private void showProtocolDialog() {
        // Accepting ticks the agreement and syncs both icons, then checks that the app is
        // installed before goPay; if it is missing, the tick stays set.
        new NormalDialog.Builder()
                .setDialogType(NormalDialog.DIALOG_SELECT)
                .setTitle("确定会员服务协议")
                .setTip("点击确定后将同意" + PaymentUtils.generateSpan("《会员服务协议》"))
                .setPositiveName("同意并支付")
                .setPositiveListener((dialog, v) -> {
                    iv_protocol_check = true;
                    protocolCheck();

                    if (WX_PAY.equals(payType)) {
                        if (!WXPay.isWeChatInstalled(this)) {
                            ToastUtils.showMessage(mContext, "未安装微信客户端");
                            return;
                        }
                    } else {
                        if (!AliPay.isAlipayInstalled(this)) {
                            ToastUtils.showMessage(mContext, "未安装支付宝客户端");
                            return;
                        }
                    }

                    goPay();
                }).build(mContext).show();

    }

    /**
     * 更新界面上的时间
     */
    private void updateTime(long remainingTime) {
        // 计算剩余的分、秒、毫秒数
        long minutes = (remainingTime % (60 * 60 * 1000)) / (60 * 1000);
        // Trace for remainingTime 754321: minutes = 754321 / 60000 = 12, seconds = 34321 / 1000 =
        // 34, milliseconds = 321.
        long seconds = (remainingTime % (60 * 1000)) / 1000;
        long milliseconds = remainingTime % 1000;


        String m = String.format("%02d", minutes);
        String s = String.format("%02d", seconds);
        // "%02d" only pads to at least two digits, so milliseconds from 100 to 999 print three
        // digits, for example "321".
        String ms = String.format("%02d", milliseconds);

        // 更新界面上的时间
        binding.minuteTv.setText(m);
        binding.secondTv.setText(s);
        binding.millisecondTv.setText(ms);

        // Same text goes to the dialog's countdown once showDialog has looked those views up.
        if (minute_tv != null && second_tv != null && millisecond_tv != null) {
            minute_tv.setText(m);
            second_tv.setText(s);
            millisecond_tv.setText(ms);
        }

        // 循环调用
        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 10);
    }


    /**
     * Returns milliseconds until the next full hour of local time. Trace: at 14:47:25.679 the
     * target is 15:00:00.000 and the result is 754321.
     */
    private long getLastTime() {
        // 获取当前时间
        Calendar currentTime = Calendar.getInstance();
        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);

        // 获取下一个整点时间
        Calendar nextHourTime = (Calendar) currentTime.clone();
        // At hour 23 this sets 24; a default Calendar is lenient, so it rolls over to midnight of
        // the next day.
        nextHourTime.set(Calendar.HOUR_OF_DAY, currentHour + 1);
        nextHourTime.set(Calendar.MINUTE, 0);
        nextHourTime.set(Calendar.SECOND, 0);
        nextHourTime.set(Calendar.MILLISECOND, 0);

        // 计算距下一个整点的间隔时间
        return nextHourTime.getTimeInMillis() - currentTime.getTimeInMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message ends the self-rescheduling loop, so no tick runs after the
        // activity is destroyed.
        handler.removeMessages(MSG_UPDATE_TIME);
    }

    private void userPaymentComment() {
        RetrofitHelper.create(VipApiService.class).userPaymentComment().enqueue(this, new NetWorkCallback<UserPaymentComment>(mContext) {

            @Override
            protected void onSuccess(Call<UserPaymentComment> call, UserPaymentComment response) {
                // An empty comment list hides both the heading and the list; otherwise entries are
                // appended to what is already shown.
                if (response.getList().isEmpty()) {
                    binding.commitTips.setVisibility(View.GONE);
                    binding.recyclerCommit.setVisibility(View.GONE);
                } else {
                    commitList.addAll(response.getList());
                    commitAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String message) {
                showToast(message);
            }
        });
    }


    @Override
    public void success() {
        // On success the user is sent to login if no user model exists; otherwise user info is
        // requeried before closing, and the VIP state shown elsewhere may update once that call
        // returns.
        showToast("支付成功");
        if (CommonApplication.getUserModel() == null) {
            goAndFinish(LoginActivity.class);
        } else {
            GetAppConfigNet.queryUserInfo(mContext);
            finish();
        }
    }

    @Override
    public void failed(int code, String msg) {
        // Toast shows the code and message from the pay SDK as "支付失败:code=msg".
        ToastUtils.showMessage(mContext, "支付失败" + ":" + code + "=" + msg);
    }

    @Override
    public void cancel() {
        ToastUtils.showMessage(mContext, "支付取消");
    }
}
