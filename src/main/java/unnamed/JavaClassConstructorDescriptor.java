/*
 * Models a constructor of a Java class as a Kotlin reflection descriptor built on
 * ClassConstructorDescriptorImpl, and adds two parameter-name flags. createJavaConstructor makes a
 * fresh DECLARATION-kind instance. createSubstitutedCopy checks the kind, builds a copy through
 * createDescriptor and copies both flags onto it. enhance takes such a copy and initializes it
 * with enhanced value parameters, a return type, and an optional receiver and user data. Every
 * entry point checks its @NotNull arguments by hand and passes a numeric index to
 * throwNotNullException, which maps it to the parameter name, method name and exception type of
 * the error.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaCallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.UtilKt;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.ValueParameterData;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaClassConstructorDescriptor extends ClassConstructorDescriptorImpl implements JavaCallableMemberDescriptor {
    /**
     * Null until setHasStableParameterNames runs. hasStableParameterNames unboxes it, so reading
     * it before any set throws NullPointerException, as happens for a descriptor fresh from
     * createJavaConstructor.
     */
    public Boolean stableParamNames = null;
    /**
     * Follows the same null-until-set rule, through setHasSynthesizedParameterNames and
     * hasSynthesizedParameterNames.
     */
    public Boolean hasSynthesizedNames = null;

    public JavaClassConstructorDescriptor(
            @NotNull ClassDescriptor containingDeclaration, @Nullable JavaClassConstructorDescriptor original,
            @NotNull Annotations annotations, boolean isPrimary,
            @NotNull CallableMemberDescriptor.Kind kind, @NotNull SourceElement source
    ) {
        super(containingDeclaration, original, annotations, isPrimary, kind, source);
        // These checks run only after super has already received the arguments. Indexes 0 to 3
        // make throwNotNullException report the parameter of "<init>" and throw
        // IllegalArgumentException.
        if (containingDeclaration == null) {
            throwNotNullException(0);
            // throwNotNullException always throws, so this line is never reached; it only ends the
            // branch for the compiler.
            throw null;
        } else if (annotations == null) {
            throwNotNullException(1);
            throw null;
        } else if (kind == null) {
            throwNotNullException(2);
            throw null;
        } else if (source == null) {
            throwNotNullException(3);
            throw null;
        }
    }

    @Override
    public void setHasStableParameterNames(boolean stableParamNames) {
        this.stableParamNames = stableParamNames;
    }

    @Override
    public void setHasSynthesizedParameterNames(boolean hasSynthesizedNames) {
        this.hasSynthesizedNames = hasSynthesizedNames;
    }

    @Override
    public boolean hasStableParameterNames() {
        return stableParamNames;
    }

    @Override
    public boolean hasSynthesizedParameterNames() {
        return hasSynthesizedNames;
    }

    @Override
    @NotNull
    public JavaClassConstructorDescriptor createSubstitutedCopy(
            @NotNull DeclarationDescriptor newOwner, @Nullable FunctionDescriptor original,
            @NotNull CallableMemberDescriptor.Kind kind, @Nullable Name newName,
            @NotNull Annotations annotations,
            @NotNull SourceElement source
    ) {
        if (newOwner == null) {
            throwNotNullException(7);
            throw null;
        } else if (kind == null) {
            throwNotNullException(8);
            throw null;
        } else if (annotations == null) {
            throwNotNullException(9);
            throw null;
        } else if (source == null) {
            throwNotNullException(10);
            throw null;
        }
        // Only DECLARATION and SYNTHESIZED copies are allowed; any other kind fails here, before
        // any copy is built, with a message naming this descriptor, the new owner and the kind.
        if (kind != CallableMemberDescriptor.Kind.DECLARATION && kind != CallableMemberDescriptor.Kind.SYNTHESIZED) {
            throw new IllegalStateException(
                    "Attempt at creating a constructor that is not a declaration: \n" + "copy from: " + this + "\n"
                            + "newOwner: " + newOwner + "\n" + "kind: " + kind);
        }

        // newOwner must be a ClassDescriptor, and original, when given, a
        // JavaClassConstructorDescriptor, or the casts throw ClassCastException. newName is not
        // used.
        JavaClassConstructorDescriptor substitutedCopy = createDescriptor(
                (ClassDescriptor) newOwner, (JavaClassConstructorDescriptor) original, kind, source, annotations
        );

        // Carries the flags over because createDescriptor leaves them null. The getters unbox, so
        // this descriptor's own flags must already be set.
        substitutedCopy.setHasStableParameterNames(hasStableParameterNames());
        substitutedCopy.setHasSynthesizedParameterNames(hasSynthesizedParameterNames());

        // Return-value check: index 11 selects the two-argument "must not return null" message and
        // an IllegalStateException.
        if (substitutedCopy == null) {
            throwNotNullException(11);
            throw null;
        }
        return substitutedCopy;
    }

    /**
     * Builds a bare instance of this class for the given owner. isPrimary comes from this
     * descriptor, not from a parameter, and the flags stay null until the caller sets them.
     * Indexes 12 to 15 report failures under "createDescriptor".
     */
    @NotNull
    public JavaClassConstructorDescriptor createDescriptor(
            @NotNull ClassDescriptor containingDeclaration,
            @Nullable JavaClassConstructorDescriptor original,
            @NotNull CallableMemberDescriptor.Kind kind, @NotNull SourceElement sourceElement,
            @NotNull Annotations annotations
    ) {
        if (containingDeclaration == null) {
            throwNotNullException(12);
            throw null;
        } else if (kind == null) {
            throwNotNullException(13);
            throw null;
        } else if (sourceElement == null) {
            throwNotNullException(14);
            throw null;
        } else if (annotations == null) {
            throwNotNullException(15);
            throw null;
        }
        return new JavaClassConstructorDescriptor(containingDeclaration, original, annotations, isPrimary, kind, sourceElement);
    }

    /**
     * Returns a new descriptor and leaves this one unchanged. receiverType and userData may be
     * null; the other two arguments may not.
     */
    @Override
    @NotNull
    public JavaClassConstructorDescriptor enhance(
        @Nullable KotlinType receiverType,
        @NotNull List<ValueParameterData> enhancedValueParametersData,
        @NotNull KotlinType enhancedReturnType, @Nullable Pair<CallableDescriptor.UserDataKey<?>, ?> userData
    ) {
        if (enhancedValueParametersData == null) {
            throwNotNullException(16);
            throw null;
        }
        else if (enhancedReturnType == null) {
            throwNotNullException(17);
            throw null;
        }

        // Uses this descriptor's own kind, annotations and source, with no original and no new
        // name. So the kind check in createSubstitutedCopy applies here too, and the copy inherits
        // both flags.
        JavaClassConstructorDescriptor result = createSubstitutedCopy(
        getContainingDeclaration(), null, getKind(), null, getAnnotations(), getSource()
        );

        // An extension receiver is created only when receiverType is given, and it gets empty
        // annotations. Dispatch receiver, type parameters, modality and visibility are taken from
        // this descriptor, while the value parameters are rebuilt from the enhanced data with
        // result as their owner.
        result.initialize(
        receiverType == null ? null : DescriptorFactory.createExtensionReceiverParameterForCallable(result, receiverType, Annotations.Companion.getEMPTY()),
        getDispatchReceiverParameter(),
        getTypeParameters(),
        UtilKt.copyValueParameters(enhancedValueParametersData, getValueParameters(), result),
        enhancedReturnType,
        getModality(),
        getVisibility()
    );

        // userData is a key/value pair stored in the copy's user data map; null skips the step.
        if (userData != null) result.putInUserDataMap(userData.getFirst(), userData.getSecond());

        // Index 18 marks this as a return-value check, reported as an IllegalStateException naming
        // "enhance".
        if (result == null) {
            throwNotNullException(18);
            throw null;
        }
        return result;
    }

    /**
     * Entry point for a new constructor: it has no original and always uses Kind.DECLARATION. Its
     * flags start null, so set both before createSubstitutedCopy or enhance, which read them.
     */
    @NotNull
    public static JavaClassConstructorDescriptor createJavaConstructor(
            @NotNull ClassDescriptor containingDeclaration, @NotNull Annotations annotations,
            boolean isPrimary, @NotNull SourceElement source
    ) {
        if (containingDeclaration == null) {
            throwNotNullException(4);
            throw null;
        } else if (annotations == null) {
            throwNotNullException(5);
            throw null;
        } else if (source == null) {
            throwNotNullException(6);
            throw null;
        }
        return new JavaClassConstructorDescriptor(
                containingDeclaration, null, annotations, isPrimary, CallableMemberDescriptor.Kind.DECLARATION, source
        );
    }

    /**
     * Always throws. Indexes 0-3 belong to the constructor, 4-6 to createJavaConstructor, 7-10 to
     * createSubstitutedCopy, 12-15 to createDescriptor and 16-17 to enhance. Indexes 11 and 18 are
     * the return checks of createSubstitutedCopy and enhance.
     */
    public static void throwNotNullException(int parameterIndex) {
        boolean isReturnCheck = parameterIndex == 11 || parameterIndex == 18;
        // The return-check message has two %s slots and the argument message has three, so the
        // array is sized to match.
        Object[] arguments = new Object[isReturnCheck ? 2 : 3];
        String message = isReturnCheck
                ? "@NotNull method %s.%s must not return null"
                : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        // First slot: the parameter name, or the class path for return checks. The default serves
        // indexes 0 and 4, both of which are containingDeclaration.
        switch (parameterIndex) {
            case 16:
                arguments[0] = "enhancedValueParametersData";
                break;
            case 17:
                arguments[0] = "enhancedReturnType";
                break;
            case 11:
            case 18:
                arguments[0] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
                break;
            case 1:
            case 5:
            case 9:
            case 15:
                arguments[0] = "annotations";
                break;
            case 2:
            case 8:
            case 13:
                arguments[0] = "kind";
                break;
            case 3:
            case 6:
            case 10:
                arguments[0] = "source";
                break;
            case 7:
            case 12:
                arguments[0] = "newOwner";
                break;
            case 14:
                arguments[0] = "sourceElement";
                break;
            default:
                arguments[0] = "containingDeclaration";
                break;
        }
        // Second slot: the method name for return checks, otherwise the class path.
        switch (parameterIndex) {
            case 11:
                arguments[1] = "createSubstitutedCopy";
                break;
            case 18:
                arguments[1] = "enhance";
                break;
            default:
                arguments[1] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
        }
        // Third slot, used only by argument checks: the method name, with "<init>" as the default
        // for indexes 0 to 3. Cases 11 and 18 leave it alone, since their array has only two
        // elements and writing index 2 would throw ArrayIndexOutOfBoundsException.
        switch (parameterIndex) {
            case 4:
            case 5:
            case 6:
                arguments[2] = "createJavaConstructor";
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                arguments[2] = "createSubstitutedCopy";
                break;
            case 11:
            case 18:
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                arguments[2] = "createDescriptor";
                break;
            case 16:
            case 17:
                arguments[2] = "enhance";
                break;
            default:
                arguments[2] = "<init>";
        }
        // Example: index 9 yields "Argument for @NotNull parameter 'annotations' of
        // kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor.createSubstitutedCopy
        // must not be null", thrown as IllegalArgumentException.
        String formatted = String.format(message, arguments);
        if (isReturnCheck) {
            throw new IllegalStateException(formatted);
        } else {
            throw new IllegalArgumentException(formatted);
        }
    }
}
