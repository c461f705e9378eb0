/*
 * Gives access to one JS runtime's owner, event queue, deallocator, JSI context and scheduler.
 */
package unnamed;

import expo.modules.kotlin.jni.JNIDeallocator;
import expo.modules.kotlin.jni.JSIContext;

/** The context of one JS runtime. */
public abstract class JsiRuntimeHost {
    public abstract AppContextOwner getOwner();

    public abstract EventQueue getEventQueue();

    public abstract JNIDeallocator getDeallocator();

    public abstract JSIContext getJsiContext();

    public abstract JsiScheduler getScheduler();
}
