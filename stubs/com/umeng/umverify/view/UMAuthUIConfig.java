/*
 * Stand-in for UMVerify's auth page settings (Umeng one-click login, not served). The plain page
 * of this stand-in uses the texts, images, privacy state and sheet settings; the remaining settings
 * (colours, sizes, offsets, gravities, orientation, box images) are accepted and not drawn.
 */
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

/**
 * create copies every builder field into the public finals, so later builder calls leave an
 * already created config unchanged. If never set, navText, privacyBefore and privacyEnd are empty
 * strings and logBtnText keeps its own default, while the other strings and both privacy pairs
 * stay null. setAppPrivacyOne and setAppPrivacyTwo each store a new two-element array of name then
 * url, replacing any earlier pair.
 */
public class UMAuthUIConfig {
    public final boolean navHidden;
    public final String navText;
    public final String navReturnImgPath;
    public final String logoImgPath;
    public final String logBtnText;
    public final String logBtnBackgroundPath;
    public final boolean logBtnToastHidden;
    public final String switchAccText;
    public final String privacyBefore;
    public final String privacyEnd;
    public final String[] privacyOne;
    public final String[] privacyTwo;
    public final boolean privacyState;
    public final boolean dialogBottom;
    public final int dialogHeight;
    public final boolean tapAuthPageMaskClosePage;

    private UMAuthUIConfig(Builder b) {
        navHidden = b.navHidden;
        navText = b.navText;
        navReturnImgPath = b.navReturnImgPath;
        logoImgPath = b.logoImgPath;
        logBtnText = b.logBtnText;
        logBtnBackgroundPath = b.logBtnBackgroundPath;
        logBtnToastHidden = b.logBtnToastHidden;
        switchAccText = b.switchAccText;
        privacyBefore = b.privacyBefore;
        privacyEnd = b.privacyEnd;
        privacyOne = b.privacyOne;
        privacyTwo = b.privacyTwo;
        privacyState = b.privacyState;
        dialogBottom = b.dialogBottom;
        dialogHeight = b.dialogHeight;
        tapAuthPageMaskClosePage = b.tapAuthPageMaskClosePage;
    }

    public static class Builder {
        private boolean navHidden;
        private String navText = "";
        private String navReturnImgPath;
        private String logoImgPath;
        private String logBtnText = "本机号码一键登录";
        private String logBtnBackgroundPath;
        private boolean logBtnToastHidden;
        private String switchAccText;
        private String privacyBefore = "";
        private String privacyEnd = "";
        private String[] privacyOne;
        private String[] privacyTwo;
        private boolean privacyState;
        private boolean dialogBottom;
        private int dialogHeight;
        private boolean tapAuthPageMaskClosePage;

        public Builder setNavHidden(boolean hidden) { navHidden = hidden; return this; }
        public Builder setNavText(String text) { navText = text; return this; }
        public Builder setNavReturnImgPath(String drawableName) { navReturnImgPath = drawableName; return this; }
        public Builder setLogoImgPath(String drawableName) { logoImgPath = drawableName; return this; }
        public Builder setLogBtnText(String text) { logBtnText = text; return this; }
        public Builder setLogBtnBackgroundPath(String drawableName) { logBtnBackgroundPath = drawableName; return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { logBtnToastHidden = hidden; return this; }
        public Builder setSwitchAccText(String text) { switchAccText = text; return this; }
        public Builder setPrivacyBefore(String text) { privacyBefore = text; return this; }
        public Builder setPrivacyEnd(String text) { privacyEnd = text; return this; }
        public Builder setAppPrivacyOne(String name, String url) { privacyOne = new String[]{name, url}; return this; }
        public Builder setAppPrivacyTwo(String name, String url) { privacyTwo = new String[]{name, url}; return this; }
        public Builder setPrivacyState(boolean checked) { privacyState = checked; return this; }
        public Builder setDialogBottom(boolean bottom) { dialogBottom = bottom; return this; }
        public Builder setDialogHeight(int heightDp) { dialogHeight = heightDp; return this; }
        public Builder setTapAuthPageMaskClosePage(boolean close) { tapAuthPageMaskClosePage = close; return this; }

        // accepted, not drawn by the plain page
        public Builder setLightColor(boolean light) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setSwitchAccTextColor(int color) { return this; }
        public Builder setLogoWidth(int widthDp) { return this; }
        public Builder setLogoHeight(int heightDp) { return this; }
        public Builder setUncheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setCheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setProtocolGravity(int gravity) { return this; }
        public Builder setProtocolLayoutGravity(int gravity) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }
        public Builder setNumFieldOffsetY(int offsetDp) { return this; }
        public Builder setNumberSizeDp(int sizeDp) { return this; }
        public Builder setLogBtnOffsetY(int offsetDp) { return this; }
        public Builder setLogBtnHeight(int heightDp) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int marginDp) { return this; }
        public Builder setLogBtnTextSizeDp(int sizeDp) { return this; }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(this);
        }
    }
}
