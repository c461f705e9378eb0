// Stand-in for React Native's com.facebook.react.fabric.FabricUIManager (mount bookkeeping only).
package com.facebook.react.fabric;

import java.util.ArrayList;
import java.util.List;

public class FabricUIManager {
    private boolean mountNotificationScheduled;
    private List mountedSurfaceTags = new ArrayList();
    private FabricUIManagerBinding binding;
    private boolean destroyed;

    public static void setMountNotificationScheduled(FabricUIManager manager, boolean scheduled) {
        manager.mountNotificationScheduled = scheduled;
    }

    public static List getMountedSurfaceTags(FabricUIManager manager) {
        return manager.mountedSurfaceTags;
    }

    public static void setMountedSurfaceTags(FabricUIManager manager, List tags) {
        manager.mountedSurfaceTags = tags;
    }

    /**
     * Nothing in this stub assigns binding, so this always returns null; React Native's
     * FabricUIManager receives its binding through setBinding.
     */
    public static FabricUIManagerBinding getBinding(FabricUIManager manager) {
        return manager.binding;
    }

    public static boolean isDestroyed(FabricUIManager manager) {
        return manager.destroyed;
    }
}
