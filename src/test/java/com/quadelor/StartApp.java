package com.quadelor;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The start (README: `mvn -q test -Dtest=StartApp`), not part of the tests: Robolectric starts
 * MainApplication and opens MainActivity; then this plays the JavaScript host's part, listing
 * the host's packages and the JS names of the app's own modules and views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainApplication app = (MainApplication) activity.getApplication();
        System.out.println("started " + app.getClass().getName() + ", opened " + activity.getClass().getName());
        Field field = ReactInstanceManager.class.getDeclaredField("mPackages");
        field.setAccessible(true);
        ReactApplicationContext context = TestHost.reactContext(activity);
        for (ReactPackage reactPackage : (List<ReactPackage>) field.get(app.getReactNativeHost().getReactInstanceManager())) {
            String name = reactPackage.getClass().getName();
            System.out.println("package " + name);
            if (!name.startsWith("com.quadelor") && !name.startsWith("com.netease")) continue;
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                System.out.println("  JS module " + module.getName());
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                System.out.println("  JS view " + manager.getName());
            }
        }
    }
}
