/*
 * Builds Kotlin name constants once at class load and derives getter names from property names.
 * toGetterName uses hasIsPrefix to keep is-style names unchanged.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

abstract public class BeanNames {

   public static final FqName JVM_FIELD_FQN;
   public static final ClassIdentifier REPEATABLE_CONTAINER_ID;

   static {
      JVM_FIELD_FQN = new FqName("kotlin.jvm.JvmField");
      ClassIdentifiers.topLevel(JVM_FIELD_FQN);
      ClassIdentifiers.topLevel(new FqName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"));
      REPEATABLE_CONTAINER_ID = ClassIdentifiers.fromString("kotlin/jvm/internal/RepeatableContainer", false);
   }

   public static final String toGetterName(String name) {
      // Example: "isEmpty" comes back unchanged, while "name" becomes "get" followed by the
      // capitalized name.
      return hasIsPrefix(name) ? name : "get".concat(StringUtils.capitalize(name));
   }

   public static final boolean hasIsPrefix(String name) {
      boolean result = false;
      // "is" alone is rejected, which keeps charAt(2) in range. The third character must lie
      // outside 'a'..'z', so "isEmpty" qualifies and "island" does not.
      if (StringOps.startsWith(name, "is", false) && name.length() != 2) {
         char c = name.charAt(2);
         if (CharMath.compare('a', c) > 0 || CharMath.compare(c, 'z') > 0) {
            result = true;
         }
      }
      return result;
   }
}
