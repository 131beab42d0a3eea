/*
 * Abstract fragment base that inflates its view binding by reflection from the subclass's type
 * argument, then runs the subclass hooks and builds a loading dialog once the view exists. Clicks
 * pass through a filter in onClick before reaching onWidgetClick. Optional EventBus registration
 * follows the view's lifetime, and the go helpers start activities with an optional request code.
 * Teardown has two steps: onDestroyView unregisters, hides the dialog and drops the binding, and
 * onDestroy clears pending Rx subscriptions.
 */
package com.model.common.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.model.network.utils.ToastUtils;
import com.model.network.utils.loading.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {


    private static final int NON_CODE = -1;
    protected final String TAG = "ActivityName:" + getClass().getSimpleName();
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set in onAttach; the loading dialog and toasts use it, so they need the fragment to be
     * attached.
     */
    protected Context mContext;
    protected VB binding;
    /**
     * lastTime and currentView record the last click that onClick let through; lastTime starts at
     * 0, so the first click passes on the time test and currentView is never read while still
     * null.
     */
    private long lastTime = 0;
    private View currentView = null;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Type type = getClass().getGenericSuperclass();
        //根据反射 来获取当前类的这个申明的ViewBinding 然后创建它
        if (type != null) {
            // Reads the type argument that the direct subclass supplies for VB; the binding
            // class's static inflate(LayoutInflater, ViewGroup, boolean) is then invoked with a
            // null receiver.
            Class<VB> bindingClass = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                Method method = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // attachToParent is false because the fragment manager adds the returned root to
                // the container itself.
                binding = (VB) method.invoke(null, getLayoutInflater(), container, false);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // A reflection failure is only printed; binding stays null and the fragment ends
                // up with no view.
                e.printStackTrace();
            }
        }
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view, as onDestroyView unregisters, so a view rebuilt from the
        // back stack receives events again.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
        addListener();
        // Created after the subclass hooks, so showLoading called from initViewsAndEvents or
        // addListener on the first view finds null and does nothing.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // A click passes if more than 1000 ms have gone by since the last passed click, or if it
        // hits the same view id. For example, after a passed click at 5000 ms, a different view at
        // 5400 ms is dropped, while the same view at 5400 ms passes and resets the timer.
        if ((currentTime - lastTime) > 1000 || (view.getId() == currentView.getId())) {
            lastTime = currentTime;
            currentView = view;
            onWidgetClick(view);
        }
    }

    protected void showLoading(String message) {
        if (loadingDialog != null) {
            loadingDialog.show(message, false);
        }
    }

    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show("", false);
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String content) {
        ToastUtils.showMessage(mContext, content);
    }

    protected abstract void initViewsAndEvents();

    protected void addListener() {
    }

    protected void onWidgetClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // The loading dialog belongs to this view; one still showing would outlive it.
        hideLoading();
        // Subclasses must not use binding after this point; it is nulled so the fragment stops
        // holding the old view tree while it lives on without a view.
        binding = null;
    }

    @Override
    public void onDestroy() {
        // Work still running for this fragment is dropped so it no longer holds the fragment.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * shall bind event bus or not
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * go activity
     */
    protected void go(Class<? extends Activity> target) {
        _goActivity(target, null, NON_CODE, false);
    }

    protected void go(Class<? extends Activity> target, Bundle extras) {
        _goActivity(target, extras, NON_CODE, false);
    }

    protected void goForResult(Class<? extends Activity> target, int requestCode) {
        _goActivity(target, null, requestCode, false);
    }

    protected void goForResult(Class<? extends Activity> target, Bundle extras, int requestCode) {
        _goActivity(target, extras, requestCode, false);
    }

    /**
     * All four go overloads pass finish as false, so none of them finishes the calling activity.
     */
    private void _goActivity(Class<? extends Activity> target, Bundle extras, int request, boolean finish) {
        if (target == null)
            throw new IllegalArgumentException("you must pass a target activity where to go.");
        Intent intent = new Intent(getActivity(), target);
        // With SINGLE_TOP, a target already on top of the task receives the intent instead of a
        // new instance being stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) intent.putExtras(extras);

        // NON_CODE is -1, so request codes of 0 and up start the activity for a result, and any
        // negative code starts a plain activity.
        if (request > NON_CODE) startActivityForResult(intent, request);
        else startActivity(intent);

        if (finish) getActivity().finish();
    }
}
