/*
 * Value object wrapping a non-null name: equality and hash code depend only on that name, and
 * toString renders it as TypeAlias(name=...).
 */
package unnamed;

public final class TypeAlias extends NameHelper {
   public final String name;

   public TypeAlias(String name) {
      super();
      // A null name throws NullPointerException here, so hashCode can call name.hashCode() without
      // a null check.
      name.getClass();
      this.name = name;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // Only another TypeAlias can be equal; since the class is final, no subclass can make equals
      // asymmetric.
      if (!(other instanceof TypeAlias)) {
         return false;
      }
      TypeAlias alias = (TypeAlias) other;
      if (!CharMath.areEqual(this.name, alias.name)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      return this.name.hashCode();
   }

   @Override
   public final String toString() {
      return StringJoiner.finish(new StringBuilder("TypeAlias(name="), this.name, ')');
   }
}
