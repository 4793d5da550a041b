/*
 * Plays the JavaScript host's part for tests. reactContext builds a React context over a mocked
 * CatalystInstance, and waitFor pumps the main looper while work on other threads finishes and
 * posts its results back.
 */
package com.quadelor;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * The JavaScript host's part: a React context over a mocked CatalystInstance and event emitter.
 */
public class TestHost {

    public static ReactApplicationContext reactContext(Activity activity) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        CatalystInstance instance = mock(CatalystInstance.class);
        // initializeWithInstance reads the queue configuration from the instance, so the mock must
        // return one rather than null.
        when(instance.getReactQueueConfiguration()).thenReturn(mock(ReactQueueConfiguration.class));
        // Stubbed once per context, so every getJSModule call on this context gives the same
        // emitter mock, and a test can verify emit on it.
        when(instance.getJSModule(RCTDeviceEventEmitter.class)).thenReturn(mock(RCTDeviceEventEmitter.class));
        context.initializeWithInstance(instance);
        // A null activity leaves the context with no current activity.
        context.onHostResume(activity);
        return context;
    }

    /** Runs the main looper until done() holds, while background calls finish. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds; then it returns without failing, and the
        // caller's next assert reports the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
