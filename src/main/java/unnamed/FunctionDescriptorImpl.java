/*
 * Builds a function descriptor in two steps: create fixes owner, name, kind and source, then
 * initialize fills in receivers, type and value parameters, return type, modality and visibility.
 * Until initialize runs, every mutable field reads null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** A function member made by the compiler rather than read from a class file. */
public class FunctionDescriptorImpl {
    public final Module owner;
    public final Name name;
    /** 1 = a declaration. */
    public final int kind;
    public final SourceElement source;
    /**
     * These mutable fields are all set together by initialize, never one at a time here.
     */
    public Object extensionReceiver;
    public ClassId dispatchReceiver;
    public List contextReceivers;
    public List typeParameters;
    public List valueParameters;
    public DeclarationNode returnType;
    public Modality modality;
    public ResolvedVisibility visibility;

    public FunctionDescriptorImpl(Module owner, Name name, int kind, SourceElement source) {
        this.owner = owner;
        this.name = name;
        this.kind = kind;
        this.source = source;
    }

    /**
     * A static factory equal to the constructor; follow it with initialize before reading the
     * signature fields.
     */
    public static FunctionDescriptorImpl create(Module owner, Name name, int kind, SourceElement source) {
        return new FunctionDescriptorImpl(owner, name, kind, source);
    }

    /**
     * Every call overwrites all eight fields, so a second call replaces the first rather than
     * merging with it.
     */
    public FunctionDescriptorImpl initialize(Object extensionReceiver, ClassId dispatchReceiver, List contextReceivers, List typeParameters,
            List valueParameters, DeclarationNode returnType, Modality modality, ResolvedVisibility visibility) {
        this.extensionReceiver = extensionReceiver;
        this.dispatchReceiver = dispatchReceiver;
        this.contextReceivers = contextReceivers;
        this.typeParameters = typeParameters;
        this.valueParameters = valueParameters;
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
        // Returning this lets creation and setup chain in one expression, such as create(owner,
        // name, 1, source).initialize(...).
        return this;
    }
}
