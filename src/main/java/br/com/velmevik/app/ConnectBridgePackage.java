/*
 * Registers the app's native code with React Native. Each call to createNativeModules builds a new
 * ConnectBridgeModule bound to the given context and returns it in an immutable one-element list.
 */
package br.com.velmevik.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * The app's React package: its one native module is ConnectBridgeModule ("ConnectLegacy").
 */
public final class ConnectBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of(new ConnectBridgeModule(reactContext));
    }
}
