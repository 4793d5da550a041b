/*
 * Exposes AppUpdateService's update check to JavaScript as UpdateModule, passing on the current
 * activity and the callback.
 */
package com.quadelor.update.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.quadelor.update.AppUpdateService;

import java.util.HashMap;
import java.util.Map;

public class UpdateModule extends ReactContextBaseJavaModule {

    public UpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Asks serviceUrl whether an update is out; the callback gets true or false.
     */
    @ReactMethod
    public void updateService(String serviceUrl, ReadableMap params, Callback callback) {
        // A null ReadableMap stays null rather than becoming an empty map.
        Map<String, String> param = null;
        if (params != null) {
            param = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.toHashMap().entrySet()) {
                // Each value becomes its String.valueOf text: a JavaScript number arrives as a
                // Double, so 3 becomes "3.0", and a null value becomes "null".
                param.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // getCurrentActivity is null when no activity is attached, and it is passed on as it is.
        AppUpdateService.updateService(serviceUrl, param, getCurrentActivity(), callback);
    }

    @Override
    public String getName() {
        return "UpdateModule";
    }
}
