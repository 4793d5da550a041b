/*
 * Registers RNDLIMManager as the only native module and TeamMessageViewManager as the only view
 * manager, building new instances on each call.
 */
package com.netease.nim.uikit;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class RNDLIMManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new RNDLIMManager(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The context is set on the manager before React Native can ask it for any view.
        TeamMessageViewManager teamMessageViewManager = new TeamMessageViewManager();
        teamMessageViewManager.setContext(reactContext);
        return Arrays.<ViewManager>asList(teamMessageViewManager);
    }
}
