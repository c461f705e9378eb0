/*
 * Builds a clone member for the containing module declaration. createCloneMethods creates a
 * protected, open function named clone that returns the built-in Any type, and returns it as a
 * one-element list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class CloneFunctionDescriptor extends FunctionDescriptorBase {
   public static final Name CLONE_NAME = Name.identifier("clone");

   public CloneFunctionDescriptor(FunctionFactory storageManager, Module containingDeclaration) {
      super(storageManager, containingDeclaration);
   }

   public final List createCloneMethods() {
      Module module = this.containingDeclaration;
      FunctionDescriptorImpl cloneMethod = FunctionDescriptorImpl.create(module, CLONE_NAME, 1, StandardNames.NO_SOURCE);
      ClassId classId = module.getThisAsReceiverParameter();
      DeclarationNode any = BuiltInsAccess.getBuiltIns(module).getAnyType();
      // The function gets a null first argument, the declaration's this-receiver, three empty
      // lists and Any as its result type. OPEN modality allows overriding.
      cloneMethod.initialize(null, classId, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, any, Modality.OPEN, VisibilityLevels.PROTECTED);
      // Each call builds a new descriptor and list.
      return AppHelpers.singletonListOf(cloneMethod);
   }
}
