/*
 * Stand-in for Umeng's one-click login SDK (UMVerify, not served). Sign-in is not rebuilt: this
 * device has one SIM card, SIM_NUMBER, whose carrier token is "umv-" + the number, which the
 * backend stand-in accepts. The auth page is a plain Dialog over the caller's activity, built from
 * the UI config and the registered layouts. Its taps are reported to the click listener (700000
 * back, 700001 other login, 700002 login button, 700003 check box, 700004 protocol link) and the
 * results to the auth listener as JSON {"code", "msg", "token"}: 600024 environment fit, 600001
 * page shown, 600000 token, 700000 page closed by the user.
 */
package com.umeng.umverify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.umverify.listener.UMAuthUIClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {
    /** The number of the SIM card in this device. */
    public static final String SIM_NUMBER = "13800138000";
    /** Tags of the auth page's own controls. */
    public static final String TAG_BACK = "umverify_back";
    public static final String TAG_LOGIN = "umverify_login";
    public static final String TAG_SWITCH = "umverify_switch";
    public static final String TAG_PRIVACY = "umverify_privacy";

    private static final UMVerifyHelper INSTANCE = new UMVerifyHelper();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private UMTokenResultListener authListener;
    private UMPreLoginResultListener preLoginListener;
    private UMAuthUIClickListener uiClickListener;
    private UMAuthUIConfig uiConfig;
    private Dialog page;

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        INSTANCE.authListener = listener;
        return INSTANCE;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(UMAuthUIClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        // only layouts (xml configs) are ever registered
    }

    public void keepAuthPageLandscapeFullScreen(boolean keep) {
        // the page is a dialog over the caller's activity and takes its orientation
    }

    public void hideLoginLoading() {
        // the page shows no loading of its own
    }

    /**
     * The SIM card is present and its carrier supports one-click login.
     */
    public void checkEnvAvailable(int type) {
        UMTokenResultListener listener = authListener;
        // type is unused and 600024 always comes, posted to the main thread; UMVerify checks the
        // SIM and mobile data and reports another code when they are missing.
        main.post(() -> {
            if (listener != null) {
                listener.onTokenSuccess(ret("600024", "终端支持认证", null));
            }
        });
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        preLoginListener = listener;
        // timeout is unused and the vendor is always CMCC; UMVerify gives the SIM's carrier and
        // can call onTokenFailed.
        main.post(() -> {
            if (preLoginListener != null) {
                preLoginListener.onTokenSuccess("CMCC");
            }
        });
    }

    public void releasePreLoginResultListener() {
        preLoginListener = null;
    }

    /**
     * Shows the auth page; the token comes once the user taps the login button with the privacy
     * box ticked.
     */
    public void getLoginToken(Context context, int timeout) {
        quitLoginPage();
        // The context must lead to an Activity, or the cast in activityOf fails; UMVerify opens
        // its auth page as its own activity from any context. timeout is unused here.
        page = buildPage(activityOf(context), uiConfig != null ? uiConfig : new UMAuthUIConfig.Builder().create());
        page.show();
        main.post(() -> {
            if (authListener != null) {
                authListener.onTokenSuccess(ret("600001", "唤起授权页成功", null));
            }
        });
    }

    public void quitLoginPage() {
        if (page != null) {
            Dialog shown = page;
            page = null;
            shown.setOnCancelListener(null);
            shown.dismiss();
        }
    }

    private Dialog buildPage(Activity activity, UMAuthUIConfig config) {
        Dialog dialog = new Dialog(activity, config.dialogBottom
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
                : android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(activity, 16);
        root.setPadding(pad, pad, pad, pad);

        if (!config.navHidden) {
            LinearLayout nav = new LinearLayout(activity);
            nav.setGravity(Gravity.CENTER_VERTICAL);
            ImageView back = new ImageView(activity);
            back.setTag(TAG_BACK);
            setImage(back, config.navReturnImgPath);
            back.setOnClickListener(v -> {
                click("700000", activity, null);
                dialog.cancel();
            });
            nav.addView(back, new LinearLayout.LayoutParams(dp(activity, 32), dp(activity, 32)));
            TextView title = new TextView(activity);
            title.setText(config.navText);
            nav.addView(title);
            root.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (config.logoImgPath != null) {
            ImageView logo = new ImageView(activity);
            setImage(logo, config.logoImgPath);
            root.addView(logo, new LinearLayout.LayoutParams(dp(activity, 68), dp(activity, 68)));
        }
        TextView number = new TextView(activity);
        number.setText(SIM_NUMBER.substring(0, 3) + "****" + SIM_NUMBER.substring(7));
        number.setTextSize(20);
        root.addView(number);

        CheckBox privacy = new CheckBox(activity);
        TextView login = new TextView(activity);
        login.setTag(TAG_LOGIN);
        login.setText(config.logBtnText);
        login.setGravity(Gravity.CENTER);
        login.setPadding(pad, pad / 2, pad, pad / 2);
        setBackground(login, config.logBtnBackgroundPath);
        login.setOnClickListener(v -> {
            click("700002", activity, "{\"isChecked\":" + privacy.isChecked() + "}");
            if (!privacy.isChecked()) {
                if (!config.logBtnToastHidden) {
                    Toast.makeText(activity, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (authListener != null) {
                // The token is the same on every login, where UMVerify's carrier token is new each
                // time.
                authListener.onTokenSuccess(ret("600000", "获取token成功", "umv-" + SIM_NUMBER));
            }
        });
        root.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (config.switchAccText != null) {
            TextView other = new TextView(activity);
            other.setTag(TAG_SWITCH);
            other.setText(config.switchAccText);
            other.setOnClickListener(v -> click("700001", activity, null));
            root.addView(other);
        }

        LinearLayout protocol = new LinearLayout(activity);
        protocol.setGravity(Gravity.CENTER_VERTICAL);
        privacy.setTag(TAG_PRIVACY);
        privacy.setChecked(config.privacyState);
        privacy.setText(config.privacyBefore);
        privacy.setOnCheckedChangeListener((box, checked) -> click("700003", activity, "{\"isChecked\":" + checked + "}"));
        protocol.addView(privacy);
        for (String[] item : new String[][]{config.privacyOne, config.privacyTwo}) {
            if (item != null) {
                TextView link = new TextView(activity);
                link.setText(item[0]);
                JsonObject json = new JsonObject();
                json.addProperty("name", item[0]);
                json.addProperty("url", item[1]);
                // The tap only reaches the click listener; UMVerify also opens the protocol's URL
                // in its own web page.
                link.setOnClickListener(v -> click("700004", activity, json.toString()));
                protocol.addView(link);
            }
        }
        TextView end = new TextView(activity);
        end.setText(config.privacyEnd);
        protocol.addView(end);
        root.addView(protocol);

        for (UMAuthRegisterXmlConfig xml : xmlConfigs) {
            View view = LayoutInflater.from(activity).inflate(xml.getLayoutId(), root, false);
            root.addView(view);
            xml.getDelegate().attach(activity, view);
            xml.getDelegate().onViewCreated(view);
        }

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(config.tapAuthPageMaskClosePage);
        dialog.setOnCancelListener(d -> {
            page = null;
            if (authListener != null) {
                authListener.onTokenFailed(ret("700000", "用户取消登录", null));
            }
        });
        Window window = dialog.getWindow();
        if (config.dialogBottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    config.dialogHeight > 0 ? dp(activity, config.dialogHeight) : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    private void click(String code, Context context, String json) {
        if (uiClickListener != null) {
            uiClickListener.onClick(code, context, json);
        }
    }

    private static String ret(String code, String msg, String token) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (token != null) {
            json.addProperty("token", token);
        }
        return json.toString();
    }

    private static void setImage(ImageView view, String drawableName) {
        int id = drawable(view.getContext(), drawableName);
        if (id != 0) {
            view.setImageResource(id);
        }
    }

    private static void setBackground(View view, String drawableName) {
        int id = drawable(view.getContext(), drawableName);
        if (id != 0) {
            view.setBackgroundResource(id);
        }
    }

    private static int drawable(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
