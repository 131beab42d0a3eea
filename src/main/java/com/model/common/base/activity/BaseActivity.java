/*
 * Base screen that adds a server page-view report and some window helpers on top of
 * BaseAppCompatActivity. On creation, once the parent has inflated the layout and set mContext,
 * eventPage sends the runtime class name to CommonApiService, but only when the activity is not
 * SplashActivity and a non-empty "authorization" value is stored. A restore from saved state is
 * noted in MMKV. The other methods read the installed version name, dim or undim the window, and
 * show a coupon dialog whose text comes from the static couponTv.
 */
package com.model.common.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.model.common.R;
import com.model.common.network.CommonApiService;
import com.model.common.utils.common.StringUtils;
import com.model.network.base.basic.NetworkApplication;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Call;

/**
 * Activity的基类
 *
 */
public abstract class BaseActivity<VB extends ViewBinding> extends BaseAppCompatActivity<VB> {
    public static boolean isCouponDialog = false;
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The value is static, so text set from any screen is what every activity's coupon dialog
     * shows until it is changed again.
     */
    public static String couponTv = "";
    public static String endPrice = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so mContext is already set when it is passed to the
        // network callback; before the parent's onCreate it would still be null.
        eventPage();
        if(savedInstanceState!= null){
            Log.e("savedInstanceState", "savedInstanceState不空");
            // The flag is only ever set to true here; nothing in this class resets it, so it stays
            // true in the default MMKV store for later launches.
            MMKV.defaultMMKV().putBoolean("savedInstanceState", true);
        }
    }

    private void showCouponDialog(){
        Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_coupon);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView couponTxt = dialog.findViewById(R.id.id_coupon_tv);
        // The text is read from the static field when the dialog opens, so later changes to
        // couponTv do not update a dialog that is already showing.
        couponTxt.setText(couponTv);

        dialog.findViewById(R.id.dialog_coupon_close).setOnClickListener(v->{
            dialog.dismiss();
        });

        dialog.findViewById(R.id.layout_coupon).setOnClickListener(v->{
            dialog.dismiss();
            // The dialog is dismissed before the ARouter jump, so it is not left over this
            // activity while the VIP screen is shown.
            go("/vip/VipActivity");
        });

    }



    private void eventPage(){
        String pageName = getClass().getSimpleName();
        if(pageName.equals("SplashActivity"))
            return;
        // A missing preference falls back to "", so a user who has no token skips the report at
        // the next check.
        String token = String.valueOf(SharedPreferencesUtil.getData(NetworkApplication.context, "authorization", ""));
        if(StringUtils.isEmpty(token))
            return;
        // The call is enqueued and returns at once, so onCreate does not wait for it. Failures
        // reach the empty onError and are ignored.
        RetrofitHelper.create(CommonApiService.class)
                .eventPage(pageName,0)
                .enqueue(new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object model) {
                        Log.i(BaseActivity.this.TAG, "页面上报成功："+ pageName);
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    /**
     * 该方法会获取到版本号字符串
     * @param context 上下文
     * @return 返回"1.0.0"之类的版本号
     */

    protected String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup fails, versionName stays "" and the method returns "".
        return versionName.trim();
    }

    /**
     * 设置成半透明状态
     */
    protected void lightOff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.3 dims the whole window. lightOn sets it back to 1.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置成不透明状态
     */
    protected void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }
}
