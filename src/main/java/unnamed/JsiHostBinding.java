/*
 * Holds the services a JSI runtime host needs: a weak reference to its owner, a scheduler tied to
 * this instance, an event queue, a JNI deallocator and a JSI context assigned after construction.
 * getOwner returns null once the owner has been garbage-collected.
 */
package unnamed;

import expo.modules.kotlin.jni.JNIDeallocator;
import expo.modules.kotlin.jni.JSIContext;

import java.lang.ref.WeakReference;

public final class JsiHostBinding extends JsiRuntimeHost {
   public final WeakReference moduleRef;
   public final JsiScheduler scheduler;
   public final EventQueue eventQueue;
   public final JNIDeallocator deallocator;
   /**
    * Not set by the constructor; getJsiContext throws until something assigns it.
    */
   public JSIContext jsiContext;

   public JsiHostBinding(AppContextOwner owner, WeakReference reference) {
      this.moduleRef = new WeakReference<>(owner);
      this.scheduler = new JsiScheduler(this);
      this.eventQueue = new EventQueue(9);
      this.deallocator = new JNIDeallocator();
   }

   @Override
   public final AppContextOwner getOwner() {
      return (AppContextOwner) this.moduleRef.get();
   }

   @Override
   public final EventQueue getEventQueue() {
      return this.eventQueue;
   }

   @Override
   public final JNIDeallocator getDeallocator() {
      return this.deallocator;
   }

   @Override
   public final JSIContext getJsiContext() {
      JSIContext context = this.jsiContext;
      if (context == null) {
         // If the helper returns instead of throwing, throw null still raises a
         // NullPointerException, so a null context is never returned.
         CharMath.throwUninitialized("jsiContext");
         throw null;
      }

      return context;
   }

   @Override
   public final JsiScheduler getScheduler() {
      return this.scheduler;
   }
}
