/*
 * Exercises TypeParameterImpl from the Kotlin reflection descriptor library through its three
 * factories. createWithDefaultBound gives a finished parameter bounded by the built-ins' default
 * bound. createForFurtherModification gives an open parameter that accepts addUpperBound until
 * markInitialized, and only after that may getUpperBounds be read. createWithBounds also takes a
 * resolver for reported loops and a supertype loop checker. Calls made out of that order fail with
 * IllegalStateException, and a null variance fails with the library's not-null message.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.*;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.types.ErrorUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.junit.Test;

public class TypeParameterImplTest {
    /**
     * The shared DefaultBuiltIns instance supplies the Any class that serves as the containing
     * declaration of every parameter here.
     */
    private final DefaultBuiltIns builtIns = DefaultBuiltIns.Companion.getInstance();
    private final Annotations none = Annotations.Companion.getEMPTY();

    private TypeParameterImpl open() {
        // Invariant, named T, index 0, not reified, with no source and no locking.
        return TypeParameterImpl.createForFurtherModification(builtIns.getAny(), none, false, Variance.INVARIANT,
                Name.identifier("T"), 0, SourceElement.NO_SOURCE, LockBasedStorageManager.NO_LOCKS);
    }

    @Test
    public void defaultBoundIsNullableAny() {
        TypeParameterDescriptor t = TypeParameterImpl.createWithDefaultBound(builtIns.getAny(), none, true,
                Variance.OUT_VARIANCE, Name.identifier("T"), 0, LockBasedStorageManager.NO_LOCKS);
        // The finished parameter carries one bound, the built-ins' default bound.
        assertEquals(List.of(builtIns.getDefaultBound()), t.getUpperBounds());
    }

    @Test
    public void ownBoundsSkipErrorTypes() {
        TypeParameterImpl t = open();
        t.addUpperBound(builtIns.getIntType());
        // The error type added as a bound is dropped, so the bounds read back as Int and String in
        // the order they were added.
        t.addUpperBound(ErrorUtils.createErrorType("unresolved"));
        t.addUpperBound(builtIns.getStringType());
        t.markInitialized();
        assertEquals(List.of(builtIns.getIntType(), builtIns.getStringType()), t.getUpperBounds());
    }

    @Test
    public void initializationIsChecked() {
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> open().getUpperBounds());
        // Reading bounds before markInitialized fails, and so does adding a bound after it; both
        // messages name the parameter and its container.
        assertEquals("Type parameter descriptor is not initialized: T declared in kotlin.Any", e.getMessage());
        TypeParameterImpl t = open();
        t.markInitialized();
        e = assertThrows(IllegalStateException.class, () -> t.addUpperBound(builtIns.getIntType()));
        assertEquals("Type parameter descriptor is already initialized: T declared in kotlin.Any", e.getMessage());
    }

    @Test
    public void nullArgumentsFail() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> TypeParameterImpl.createWithDefaultBound(
                builtIns.getAny(), none, false, null, Name.identifier("T"), 0, LockBasedStorageManager.NO_LOCKS));
        assertEquals("Argument for @NotNull parameter 'variance' of kotlin/reflect/jvm/internal/impl/descriptors/impl/"
                + "TypeParameterDescriptorImpl.createWithDefaultBound must not be null", e.getMessage());
    }

    @Test
    public void supertypeLoopReachesResolver() {
        List<KotlinType> reported = new ArrayList<>();
        // The checker reports every bound it is given as a loop and returns no bounds.
        SupertypeLoopChecker everyBoundLoops = (constructor, bounds, neighbours, reportLoop) -> {
            bounds.forEach(reportLoop::invoke);
            return List.of();
        };
        TypeParameterImpl t = TypeParameterImpl.createWithBounds(builtIns.getAny(), none, false, Variance.INVARIANT,
                Name.identifier("T"), 0, SourceElement.NO_SOURCE, type -> {
                    reported.add(type);
                    return null;
                }, everyBoundLoops, LockBasedStorageManager.NO_LOCKS);
        t.addUpperBound(builtIns.getIntType());
        t.markInitialized();
        // Reading the bounds runs the loop check, which hands Int to the resolver exactly once.
        t.getUpperBounds();
        assertEquals(List.of(builtIns.getIntType()), reported);
    }
}
