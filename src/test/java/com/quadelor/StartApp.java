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
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README: `mvn -q test -Dtest=StartApp`), not part of the tests: Robolectric starts
 * MainApplication and opens MainActivity; then this plays the JavaScript host's part, listing
 * the host's packages and the JS names of the app's own modules and views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getApplication().getClass().getName() + ", opened " + activity.getClass().getName());
        System.out.println("JS names " + jsNames((MainApplication) activity.getApplication(), TestHost.reactContext(activity)));
    }

    @SuppressWarnings("unchecked")
    static List<ReactPackage> packages(MainApplication app) throws Exception {
        Field field = ReactInstanceManager.class.getDeclaredField("mPackages");
        field.setAccessible(true);
        return (List<ReactPackage>) field.get(app.getReactNativeHost().getReactInstanceManager());
    }

    /** Prints each package; returns the JS names of the app's own modules and views. */
    static List<String> jsNames(MainApplication app, ReactApplicationContext context) throws Exception {
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : packages(app)) {
            String name = reactPackage.getClass().getName();
            System.out.println("package " + name);
            if (!name.startsWith("com.quadelor") && !name.startsWith("com.netease")) continue;
            for (NativeModule module : reactPackage.createNativeModules(context)) names.add(module.getName());
            for (ViewManager manager : reactPackage.createViewManagers(context)) names.add(manager.getName());
        }
        return names;
    }
}
