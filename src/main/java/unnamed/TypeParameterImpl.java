/*
 * Describes a Kotlin type parameter in the reflection descriptor model, with a two-phase
 * lifecycle: upper bounds are added while it is uninitialized, markInitialized freezes it, and
 * only then may resolveUpperBounds be called. createWithDefaultBound runs the whole cycle with the
 * built-ins default bound. createForFurtherModification returns an unfrozen instance with no
 * resolver and the empty loop checker, leaving the caller to add bounds and mark it. Each null in
 * a @NotNull position goes to throwArgumentError with a numeric code, which maps the code to a
 * parameter name and method name. Supertype loop errors go to the optional resolver callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SupertypeLoopChecker;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TypeParameterImpl extends AbstractTypeParameterDescriptor {
    /**
     * Starts with room for one bound, which the default bound of createWithDefaultBound fills;
     * more bounds grow the list. resolveUpperBounds hands this same list out.
     */
    public final List<KotlinType> upperBounds;
    /**
     * One-way flag: false after construction, and set to true only by markInitialized, which
     * refuses a second call.
     */
    public boolean initialized;
    @Nullable
    public final Function1<KotlinType, Void> supertypeResolver;

    @NotNull
    public static TypeParameterDescriptor createWithDefaultBound(@NotNull DeclarationDescriptor containingDeclaration, @NotNull Annotations annotations, boolean reified, @NotNull Variance variance, @NotNull Name name, int index, @NotNull StorageManager storageManager) {
        // Codes 0 to 4 identify which argument of this method was null.
        if (containingDeclaration == null) {
            throwArgumentError(0);
        }
        if (annotations == null) {
            throwArgumentError(1);
        }
        if (variance == null) {
            throwArgumentError(2);
        }
        if (name == null) {
            throwArgumentError(3);
        }
        if (storageManager == null) {
            throwArgumentError(4);
        }
        // There is no source element for a synthesized parameter, so NO_SOURCE is passed.
        TypeParameterImpl typeParameter = createForFurtherModification(containingDeclaration, annotations, reified, variance, name, index, SourceElement.NO_SOURCE, storageManager);
        // The default bound comes from the built-ins reachable from the containing declaration.
        typeParameter.addUpperBound(DescriptorUtilsKt.getBuiltIns(containingDeclaration).getDefaultBound());
        // Once marked, any later addUpperBound on the result throws IllegalStateException.
        typeParameter.markInitialized();
        // Code 5 selects the "must not return null" message, for this method's return contract.
        if (typeParameter == null) {
            throwArgumentError(5);
        }
        return typeParameter;
    }

    public static TypeParameterImpl createForFurtherModification(@NotNull DeclarationDescriptor containingDeclaration, @NotNull Annotations annotations, boolean reified, @NotNull Variance variance, @NotNull Name name, int index, @NotNull SourceElement source, @NotNull StorageManager storageManager) {
        if (containingDeclaration == null) {
            throwArgumentError(6);
        }
        if (annotations == null) {
            throwArgumentError(7);
        }
        if (variance == null) {
            throwArgumentError(8);
        }
        if (name == null) {
            throwArgumentError(9);
        }
        if (source == null) {
            throwArgumentError(10);
        }
        if (storageManager == null) {
            throwArgumentError(11);
        }
        // Passes no resolver and the EMPTY loop checker, so loop errors from this path are
        // ignored.
        return createWithBounds(containingDeclaration, annotations, reified, variance, name, index, source, null, SupertypeLoopChecker.EMPTY.INSTANCE, storageManager);
    }

    public static TypeParameterImpl createWithBounds(@NotNull DeclarationDescriptor containingDeclaration, @NotNull Annotations annotations, boolean reified, @NotNull Variance variance, @NotNull Name name, int index, @NotNull SourceElement source, @Nullable Function1<KotlinType, Void> supertypeResolver, @NotNull SupertypeLoopChecker supertypeLoopsChecker, @NotNull StorageManager storageManager) {
        if (containingDeclaration == null) {
            throwArgumentError(12);
        }
        if (annotations == null) {
            throwArgumentError(13);
        }
        if (variance == null) {
            throwArgumentError(14);
        }
        if (name == null) {
            throwArgumentError(15);
        }
        if (source == null) {
            throwArgumentError(16);
        }
        if (supertypeLoopsChecker == null) {
            throwArgumentError(17);
        }
        if (storageManager == null) {
            throwArgumentError(18);
        }
        // The constructor checks the same arguments again, using codes 19 to 25.
        return new TypeParameterImpl(containingDeclaration, annotations, reified, variance, name, index, source, supertypeResolver, supertypeLoopsChecker, storageManager);
    }

    public TypeParameterImpl(@NotNull DeclarationDescriptor containingDeclaration, @NotNull Annotations annotations, boolean reified, @NotNull Variance variance, @NotNull Name name, int index, @NotNull SourceElement source, @Nullable Function1<KotlinType, Void> supertypeResolver, @NotNull SupertypeLoopChecker supertypeLoopsChecker, @NotNull StorageManager storageManager) {
        // Java requires the super call first, so the superclass receives the arguments before the
        // null checks below run.
        super(storageManager, containingDeclaration, annotations, name, variance, reified, index, source, supertypeLoopsChecker);
        this.upperBounds = new ArrayList<KotlinType>(1);
        this.initialized = false;
        if (containingDeclaration == null) {
            throwArgumentError(19);
        }
        if (annotations == null) {
            throwArgumentError(20);
        }
        if (variance == null) {
            throwArgumentError(21);
        }
        if (name == null) {
            throwArgumentError(22);
        }
        if (source == null) {
            throwArgumentError(23);
        }
        if (supertypeLoopsChecker == null) {
            throwArgumentError(24);
        }
        if (storageManager == null) {
            throwArgumentError(25);
        }
        this.supertypeResolver = supertypeResolver;
    }

    /**
     * Error types are skipped, so a bound that failed to resolve never enters the list. There is
     * no initialization check here; addUpperBound performs it before delegating.
     */
    public final void addBoundIfNotTrivial(KotlinType bound) {
        if (KotlinTypeKt.isError(bound)) {
            return;
        }
        this.upperBounds.add(bound);
    }

    public final void ensureInitialized() {
        // Guards reads: throws if bounds are read before markInitialized.
        if (this.initialized) {
            return;
        }
        throw new IllegalStateException("Type parameter descriptor is not initialized: " + this.describeDeclaration());
    }

    public final void ensureNotInitialized() {
        // Guards writes: throws if bounds are added after markInitialized.
        if (!this.initialized) {
            return;
        }
        throw new IllegalStateException("Type parameter descriptor is already initialized: " + this.describeDeclaration());
    }

    @NotNull
    @Override
    public List<KotlinType> resolveUpperBounds() {
        // Calling this before markInitialized throws IllegalStateException. Code 28 covers the
        // return contract.
        this.ensureInitialized();
        List<KotlinType> bounds = this.upperBounds;
        if (bounds == null) {
            throwArgumentError(28);
        }
        return bounds;
    }

    @Override
    public void reportSupertypeLoopError(@NotNull KotlinType type) {
        if (type == null) {
            // Code 27 marks a null type. A non-null type goes to the resolver, and its result is
            // ignored.
            throwArgumentError(27);
        }
        if (this.supertypeResolver == null) {
            return;
        }
        this.supertypeResolver.invoke(type);
    }

    public void markInitialized() {
        // A second call throws, so the lifecycle cannot be re-entered.
        this.ensureNotInitialized();
        this.initialized = true;
    }

    public final String describeDeclaration() {
        // Produces text such as "T declared in com.example.Foo", using the parameter name and the
        // owner's fully qualified name.
        return this.getName() + " declared in " + DescriptorUtils.getFqName(this.getContainingDeclaration());
    }

    public void addUpperBound(@NotNull KotlinType bound) {
        // Code 26 marks a null bound. The frozen check runs after the null check.
        if (bound == null) {
            throwArgumentError(26);
        }
        this.ensureNotInitialized();
        this.addBoundIfNotTrivial(bound);
    }

    public static void throwArgumentError(int argumentIndex) {
        String template = 5 != argumentIndex && 28 != argumentIndex
                ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[5 != argumentIndex && 28 != argumentIndex ? 3 : 2];
        switch (argumentIndex) {
            case 1: 
            case 7: 
            case 13: 
            case 20: {
                args[0] = "annotations";
                break;
            }
            case 2: 
            case 8: 
            case 14: 
            case 21: {
                args[0] = "variance";
                break;
            }
            case 3: 
            case 9: 
            case 15: 
            case 22: {
                args[0] = "name";
                break;
            }
            case 4: 
            case 11: 
            case 18: 
            case 25: {
                args[0] = "storageManager";
                break;
            }
            case 5: 
            case 28: {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/TypeParameterDescriptorImpl";
                break;
            }
            case 10: 
            case 16: 
            case 23: {
                args[0] = "source";
                break;
            }
            case 17: {
                args[0] = "supertypeLoopsResolver";
                break;
            }
            case 24: {
                args[0] = "supertypeLoopsChecker";
                break;
            }
            case 26: {
                args[0] = "bound";
                break;
            }
            case 27: {
                args[0] = "type";
                break;
            }
            default: {
                args[0] = "containingDeclaration";
                break;
            }
        }
        // For codes 5 and 28 the second slot holds the method name, because their template has
        // only class and method.
        if (5 != argumentIndex) {
            if (28 != argumentIndex) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/TypeParameterDescriptorImpl";
            } else {
                args[1] = "resolveUpperBounds";
            }
        } else {
            args[1] = "createWithDefaultBound";
        }
        // Codes 0 to 4 reach the default and name createWithDefaultBound. Codes 5 and 28 leave
        // slot 2 unset, since their array has only two slots.
        switch (argumentIndex) {
            case 5: 
            case 28: {
                break;
            }
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 16: 
            case 17: 
            case 18: {
                args[2] = "createForFurtherModification";
                break;
            }
            case 19: 
            case 20: 
            case 21: 
            case 22: 
            case 23: 
            case 24: 
            case 25: {
                args[2] = "<init>";
                break;
            }
            case 26: {
                args[2] = "addUpperBound";
                break;
            }
            case 27: {
                args[2] = "reportSupertypeLoopError";
                break;
            }
            default: {
                args[2] = "createWithDefaultBound";
                break;
            }
        }
        String message = String.format(template, args);
        // Code 5, for example, yields "@NotNull method
        // kotlin/reflect/…/TypeParameterDescriptorImpl.createWithDefaultBound must not return
        // null".
        if (5 == argumentIndex) throw new IllegalStateException(message);
        if (28 == argumentIndex) {
            throw new IllegalStateException(message);
        }
        throw new IllegalArgumentException(message);
    }
}
