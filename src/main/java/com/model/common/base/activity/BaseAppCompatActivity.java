/*
 * Generic base for screens whose layout is a ViewBinding type VB. onCreate runs a fixed order of
 * steps. It inflates VB by reflection and sets it as content, hands the launch extras to
 * getBundleExtras, and registers with EventBus if the subclass opts in. It then sets mContext and
 * the loading dialog, applies the immersion bar and the default title and back button, and calls
 * initViewsAndEvents and then addListener. Any data URI on the intent is passed on to
 * FileImportActivity, both at creation and in onNewIntent. Clicks are debounced through onClick
 * into onWidgetClick, and navigation goes through ARouter paths or _goActivity.
 */
package com.model.common.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.model.common.R;
import com.model.common.ui.activity.FileImportActivity;
import com.model.common.utils.common.KeyboardsUtils;
import com.model.network.utils.ToastUtils;
import com.model.network.utils.loading.LoadingDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * ActionBarActivity的基类
 */
public abstract class BaseAppCompatActivity<VB extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {
    /**
     * This marks "no request code". _goActivity uses startActivityForResult only for codes above
     * -1, so 0 and above ask for a result.
     */
    public static final int NON_CODE = -1;
    /**
     * 打印Log的TAG
     */
    final protected String TAG = "ActivityName:" + getClass().getSimpleName();
    protected Context mContext = null;
    protected ImmersionBar mImmersionBar;
    /**
     * 该Activity是否已经被销毁了
     */
    private boolean isDestroy = false;

    private LoadingDialog loadingDialog;
    /**
     * Set by bindLayoutId at the start of onCreate and set to null in onDestroy, so it is usable
     * only between those two calls.
     */
    protected VB binding;

    /**
     * 该Activity是否已经启用bus
     * @return
     */
    protected boolean isBindEventBusHere() {
        // onCreate and onDestroy both call this to decide whether to register and unregister, so
        // an override must return the same value each time.
        return false;
    }

    /**
     * 该Activity是否要启用沉浸式
     * @return
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 从启动Intent的extras中获取数据，以完成该Activity所需要的变量初始化
     *
     * @param extras
     */
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * 在创建布局后用于给Activity布局赋值和为View绑定监听器的函数
     */
    protected abstract void initViewsAndEvents();

    // 切换activity, 增加处理通用uri的逻辑
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() keeps returning the launch intent here, because this method does not call
        // setIntent. The new URI is read only from the intent parameter.
        Uri uri = intent.getData();
        if (uri != null) {
            Log.e("AAAA", "uri不为空");
            Intent importIntent = new Intent(this, FileImportActivity.class);
            importIntent.putExtra("uri", uri.toString());
            startActivity(importIntent);
        }
        else {
            Log.e("AAAA", "uri为空");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because hasTitleBar, setCustomTitle and initViewsAndEvents all look
        // up views in the content that this call sets.
        bindLayoutId();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This runs before initViewsAndEvents, so fields filled from the extras are ready when
            // the views are set up.
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
            Log.d(TAG, "eventBus register");
        }
        // mContext is null until this line, so code that runs earlier in onCreate, such as
        // getBundleExtras, must not use it.
        mContext = this;
        loadingDialog = new LoadingDialog(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }


        // 如果有包含标题栏，则直接设置默认情况下的标题和返回按钮事件
        if (hasTitleBar()) {
            setCustomTitle(getTitle());
            onTitleBarBackClick();
        }

        /**
         * 首先初始化View，然后绑定监听器
         */
        initViewsAndEvents();
        addListener();

        // FileImportActivity is started on top of this activity, which is not finished and stays
        // in the back stack.
        Uri uri = getIntent().getData();
        if (uri != null) {
            Log.e("AAAA", "uri不为空");
            Intent intent = new Intent(this, FileImportActivity.class);
            intent.putExtra("uri", uri.toString());
            startActivity(intent);
        }
        else {
            Log.e("AAAA", "uri为空");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    // 通过反射调用泛型参数VB的静态inflate方法创建ViewBinding
    private void bindLayoutId() {
        Type type = getClass().getGenericSuperclass();
        if (type != null) {
            // The runtime class must directly extend this base with a concrete binding type, for
            // example MainActivity extends BaseActivity<ActivityMainBinding>, which gives
            // ActivityMainBinding. If the superclass is not parameterized, the cast to
            // ParameterizedType throws ClassCastException, which is not caught below.
            Class<VB> vbClass = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                // Generated binding classes declare a static inflate(LayoutInflater), so the call
                // below passes null as the receiver. If any reflective step fails, the error is
                // printed, binding stays null and no content view is set.
                Method inflateMethod = vbClass.getDeclaredMethod("inflate", LayoutInflater.class);
                binding = (VB) inflateMethod.invoke(null, getLayoutInflater());
                if (binding != null) {
                    setContentView(binding.getRoot());
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }



    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // The bar is initialised twice: first with the defaults, then again with dark
            // status-bar text where the library reports support for it.
            mImmersionBar.statusBarDarkFont(true).init();
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setCustomTitle(CharSequence title) {
        if (hasTitleBar()) {
            TextView textView = findViewById(R.id.title_name);
            if (textView != null) {
                textView.setText(title);
                // The window title is cleared after it has been copied into the custom title view.
                setTitle("");
            }
        }
    }

    /**
     * 标题栏返回按钮事件默认为onBackPressed
     */
    protected void onTitleBarBackClick() {
        if (hasTitleBar()) {
            final ImageButton actionBack = findViewById(R.id.actionbar_back);
            if (actionBack != null) {
                actionBack.setOnClickListener(v -> {
                    onBackPressed();
                });
            }
        }
    }

    /**
     * 设置状态栏文字颜色是否为黑色
     *
     * @param isBlack true 设置状态栏颜色为黑色 否则相反
     */
    protected void setStatusBarTextColorBlack(boolean isBlack) {
        View decor = getWindow().getDecorView();
        if (isBlack) {
            // Below Android M, passing true changes nothing. The false branch below applies on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置黑色
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            //取消黑色
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    protected boolean hasTitleBar() {
        return (findViewById(R.id.title_name) != null);
    }

    protected void showLoading() {
        if (loadingDialog != null) {
            // runOnUiThread lets this be called from background threads. On the UI thread it runs
            // at once.
            runOnUiThread(() -> {
                loadingDialog.show("", false);
            });
        }
    }

    protected void showLoading(String text) {
        if (loadingDialog != null) {
            runOnUiThread(() -> {
                loadingDialog.show(text, false);
            });
        }
    }

    protected void addListener() {
    }

    protected void showToast(String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMessage(mContext, msg);
            }
        });
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            runOnUiThread(() -> {
                loadingDialog.dismiss();
            });

        }
    }

    /**
     * This debounce state is kept per activity. currentView stays null until the first accepted
     * click.
     */
    private long lastTime = 0;
    private View currentView = null;

    /**
     * 多重的点击事件统一由 {@link View.OnClickListener#onClick(View)}
     * 接管，再有差异化的情况，可以对外暴露 {@link #onWidgetClick(View)} 用于各自页面内部去实现点击事件
     * <p><p/>
     *
     * @param v 当前要执行的View，不过在具体页面对于Fragment来说，存在父子嵌套的重复ID问题，所以最好能够将父类或者其他类做出区分，
     *          以便单独处理。如果是差异化严重，使用setOnClickListener()去一个个的设置
     */
    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        int diff = 200;//间隔
        // A click is accepted if more than 200 ms have passed since the last accepted click, or if
        // it comes from another view id than that click. The first click always passes, because
        // lastTime is 0 and the check stops before currentView is read. Example: view A is
        // accepted at t=1000. A again at t=1150 is dropped, but view B at t=1150 passes.
        if (nowTime - lastTime > diff || v.getId() != currentView.getId()) {
            lastTime = nowTime;
            currentView = v;
            onWidgetClick(v);
        }

    }

    /**
     * 让子类可以根据自己的状况去进行针对各自的类进行差异化的click操作
     *
     * @param view 原来的View
     */
    protected void onWidgetClick(View view) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed on to super afterwards, so a
        // touch that closes the keyboard still reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            View v = getCurrentFocus();
            //判断用户点击的是否是输入框以外的区域
            if (KeyboardsUtils.isShouldHideKeyBord(v, ev)) {
                //收起键盘
                KeyboardsUtils.hintKeyBoards(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Activity跳转。
     * @param router
     */
    public void go(String router) {
        go(router, null);
    }

    /**
     * Activity跳转。
     * @param router
     * @param bundle
     */
    public void go(String router, Bundle bundle) {
        // The target is looked up by its path string, for example "/vip/VipActivity", and the
        // bundle is attached to that navigation.
        ARouter.getInstance().build(router).with(bundle).navigation();
    }

    /**
     * 启动某个Activity而不finish掉本Activity
     *
     * @param targetActivityClass
     */
    protected void go(Class<? extends Activity> targetActivityClass) {
        _goActivity(targetActivityClass, null, NON_CODE, false);
    }

    /**
     * 启动某个Activity而不finish掉本Activity
     *
     * @param targetActivityClass
     * @param bundle
     */
    protected void go(Class<? extends Activity> targetActivityClass, Bundle bundle) {
        _goActivity(targetActivityClass, bundle, NON_CODE, false);
    }

    /**
     * 启动某个Activity且finish本Activity
     *
     * @param targetActivityClass
     */
    protected void goAndFinish(Class<? extends Activity> targetActivityClass) {
        _goActivity(targetActivityClass, null, NON_CODE, true);
    }

    /**
     * 启动某个Activity且finish本Activity
     *
     * @param targetActivityClass
     * @param bundle
     */
    protected void goAndFinish(Class<? extends Activity> targetActivityClass, Bundle bundle) {
        _goActivity(targetActivityClass, bundle, NON_CODE, true);
    }

    /**
     * 启动某个Activity而不finish掉本Activity
     *
     * @param targetActivityClass
     */
    protected void goForResult(Class<? extends Activity> targetActivityClass, int requestCode) {
        _goActivity(targetActivityClass, null, requestCode, false);
    }

    /**
     * 启动某个Activity而不finish掉本Activity
     *
     * @param targetActivityClass
     * @param bundle
     */
    protected void goForResult(Class<? extends Activity> targetActivityClass, Bundle bundle, int requestCode) {
        _goActivity(targetActivityClass, bundle, requestCode, false);
    }

    /**
     * 启动某个Activity且finish本Activity
     *
     * @param targetActivityClass
     */
    protected void goForResultAndFinish(Class<? extends Activity> targetActivityClass, int requestCode) {
        _goActivity(targetActivityClass, null, requestCode, true);
    }

    /**
     * 启动某个Activity且finish本Activity
     *
     * @param targetActivityClass
     * @param bundle
     */
    protected void goForResultAndFinish(Class<? extends Activity> targetActivityClass, Bundle bundle, int requestCode) {
        _goActivity(targetActivityClass, bundle, requestCode, true);
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish(), using the decor view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate and runs before super.onDestroy.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
            Log.d(TAG, "eventBus unregister");
        }

        super.onDestroy();
        isDestroy = true;

        // The dismiss is posted through runOnUiThread, so a loading dialog still showing is closed
        // as the activity is destroyed.
        hideLoading();

        binding = null;
    }


    private void _goActivity(Class<? extends Activity> targetActivityClass, Bundle bundle, int requestCode, boolean finish) {

        if (targetActivityClass == null) {
            // A null target throws at once, so no intent is built and no finish happens.
            throw new IllegalArgumentException("you must pass a target activity where to go.");
        }

        Intent intent = new Intent(this, targetActivityClass);

        // With SINGLE_TOP, a target already at the top of the task is reused and gets onNewIntent
        // instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // For example, goForResult(X, 5) calls startActivityForResult with 5, while go(X) passes
        // -1 and calls a plain startActivity.
        if (requestCode > NON_CODE) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }

        if (finish) {
            // This activity is finished only after the new one has been started, so it is not in
            // the back stack behind the target.
            finish();
        }
    }

}
