/*
 * Boots the application. It builds the React Native host, which loads the JavaScript bundle
 * through CodePush and registers each native package. onCreate then initializes native libraries,
 * shared preferences, the HTTP client, the IM SDK and the notification settings. Preferences are
 * set up before the IM SDK because the IM key may be read from them.
 */
package com.quadelor;

import android.app.Application;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.beefe.picker.PickerViewPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.getui.reactnativegetui.GetuiPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lugg.ReactNativeConfig.ReactNativeConfigPackage;
import com.lzy.okgo.OkGo;
import com.microsoft.codepush.react.CodePush;
import com.netease.nim.uikit.RNDLIMManagerPackage;
import com.netease.nim.uikit.hzecool.IMManager;
import com.netease.nim.uikit.hzecool.NotificationHelper;
import com.rnfs.RNFSPackage;
import com.rnziparchive.RNZipArchivePackage;
import com.quadelor.config.SPConstant;
import com.quadelor.update.Utils;
import com.quadelor.update.rn.UpdatePackage;
import com.quadelor.utils.SPUtils;
import com.quadelor.video.rn.UGCPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
            // CodePush supplies the bundle path, so a bundle it has downloaded replaces the one
            // packaged in the APK.
            return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // The developer menu and packager loading follow the build type and stay off in
            // release builds.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package contributes native modules or views that JavaScript can use.
            // DLConfigManagerPackage and UpdatePackage add this app's own modules, and CodePush
            // receives the application context and the debug flag.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new GetuiPackage(),
                    new RNZipArchivePackage(),
                    new SplashScreenReactPackage(),
                    new PickerViewPackage(),
                    new LinearGradientPackage(),
                    new RNI18nPackage(),
                    new RNFSPackage(),
                    new RNDeviceInfo(),
                    new RNDLIMManagerPackage(),
                    new DLConfigManagerPackage(),
                    new UpdatePackage(),
                    new CodePush(null, MainApplication.this.getApplicationContext(), BuildConfig.DEBUG),
                    new ReactNativeConfigPackage(),
                    new RNFetchBlobPackage(),
                    new FastImageViewPackage(),
                    new UGCPackage(),
                    new ImagePickerPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Name of the entry module that the JavaScript bundle starts from.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Native libraries have to be loaded before any React Native code runs.
        SoLoader.init(this, /* native exopackage */ false);
        // Utils is given the application here, before any Utils.getContext call made by the update
        // code for the cache path and the FileProvider URI.
        Utils.init(this);
        // This must come before initYunxin, which may read the stored key through SPUtils.
        SPUtils.initSP(getPackageName());
        OkGo.init(this);
        initYunxin();
        NotificationHelper.getInstance().init(this);
        // Notifications get the app name, the launcher icon in both icon slots, and MainActivity
        // as their target activity.
        NotificationHelper.getInstance().setConfig(getString(R.string.app_name), R.mipmap.ic_launcher, R.mipmap.ic_launcher, MainActivity.class);
        registerActivityLifecycleCallbacks(new ForegroundCallbacks()); // 初始化加载，监听全局Activity的生命周期
    }

    /**
     * 初始化云信SDK
     */
    private void initYunxin() {
        String appKey;
        // BuildConfig.PRODUCT_ENVIRONMENT is "product" in this build, so the fixed key is used.
        // Other environments read the key saved by saveYunXinAppkey and fall back to the same
        // fixed key when none was saved.
        if (BuildConfig.PRODUCT_ENVIRONMENT.equals("product")) {
            appKey = "YOUR_YUNXIN_APPKEY";
        } else {
            appKey = SPUtils.getString(SPConstant.YUNXIN_NONPRODUCTION_APPKEY, "YOUR_YUNXIN_APPKEY");
        }
        IMManager.getInstance().init(this, appKey);
    }
}
