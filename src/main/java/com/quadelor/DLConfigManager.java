/*
 * Exposes a React Native module that lets JavaScript start and stop the Getui push service,
 * request runtime permissions, prompt the user to turn on notifications, store a non-production IM
 * app key and switch the keyboard resize mode of the current activity. Calls that touch the UI
 * first get the current activity, do nothing when there is none, and post their work to its UI
 * thread. The key saved here is read back by MainApplication only at its next start-up, and only
 * in its non-product branch.
 */
package com.quadelor;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.getui.reactnativegetui.PushIntentService;
import com.getui.reactnativegetui.PushService;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.quadelor.config.SPConstant;
import com.quadelor.utils.NotificationUtils;
import com.quadelor.utils.SPUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class DLConfigManager extends ReactContextBaseJavaModule {

    /**
     * Held alongside the base class copy; used to reach the application context for the process
     * check and the notification helpers.
     */
    private ReactContext reactContext;

    public DLConfigManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Callable from JavaScript; it delegates to startListener, which Java code can also call
     * directly.
     */
    @ReactMethod
    public void startGetui() {
        startListener();
    }

    /**
     * Stops the push service that startGetui started, using the same application context.
     */
    @ReactMethod
    public void stop() {
        PushManager.getInstance().stopService(getReactApplicationContext());
    }

    /**
     * Initializes the push SDK with PushService first, then registers PushIntentService for push
     * payloads; both calls use the application context, not an activity.
     */
    public void startListener() {
        // 初始化个推 SDK
        PushManager.getInstance().initialize(this.getReactApplicationContext(), PushService.class);
        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(this.getReactApplicationContext(), PushIntentService.class);
    }

    @ReactMethod
    public void rnRequestPermissions() {
        try {
            // The request is made only in the main process, so a non-main process never issues it.
            if (NIMUtil.isMainProcess(reactContext.getApplicationContext())) {
                // requestEach emits one Permission per name, so call runs once for each of the
                // four permissions; getCurrentActivity may be null here, and any exception thrown
                // is caught below.
                new RxPermissions(getCurrentActivity())
                        .requestEach("android.permission.RECORD_AUDIO",
                                "android.permission.CAMERA",
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        ).subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {

                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void checkNotificationEnabled() {
        //检查通知权限
        final Activity currentActivity = getCurrentActivity();
        // With no foreground activity there is nothing to host the dialog, so the check is
        // skipped.
        if (currentActivity == null) return;
        if (!NotificationUtils.isNotificationEnabled(reactContext.getApplicationContext())) {
            // React methods run off the UI thread, and a dialog has to be built on it.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotifyTipDialog(new WeakReference<>(currentActivity));
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to press one of the two buttons; the
     * positive button opens the notification settings screen through NotificationUtils before it
     * dismisses.
     */
    private void showNotifyTipDialog(WeakReference<Activity> activity) {
        new MaterialDialog.Builder(activity.get())
                .positiveText("去设置")
                .cancelable(false)
                .title("需要开启允许通知权限")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        NotificationUtils.goToSettingScreen(reactContext.getApplicationContext());
                        dialog.dismiss();
                    }
                })
                .negativeText("暂不设置")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @ReactMethod
    public void saveYunXinAppkey(String appkey) {
        // Stored under SPConstant.YUNXIN_NONPRODUCTION_APPKEY; it takes effect only when
        // initYunxin runs at the next application start in a non-product environment.
        SPUtils.putString(SPConstant.YUNXIN_NONPRODUCTION_APPKEY, appkey);
    }

    @ReactMethod
    public void changeSoftInputModeAdjustResize(final boolean adjustResize) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            try {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentActivity.getWindow().setSoftInputMode(adjustResize ?
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE :
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.DLConfigManager, so this string must
        // match the name used on the JavaScript side.
        return "DLConfigManager";
    }
}
