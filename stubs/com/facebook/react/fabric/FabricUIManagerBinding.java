// Stand-in for React Native's com.facebook.react.fabric.FabricUIManagerBinding: records reported mounts.
package com.facebook.react.fabric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FabricUIManagerBinding {
    public final List<Integer> mountedTags = new CopyOnWriteArrayList<>();

    public void reportMount(int surfaceId) {
        mountedTags.add(surfaceId);
    }
}
