/*
 * Checks JavaClassConstructorDescriptor. A new one is a primary declaration that is its own
 * original, and substituted copies carry its parameter-name flags but refuse FAKE_OVERRIDE.
 * enhance builds a copy with new receiver, parameter and return types while leaving the source
 * descriptor untouched. The owner is a proxy that answers only toString.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.*;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.ValueParameterData;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.junit.Test;

public class JavaClassConstructorDescriptorTest {
    private final DefaultBuiltIns builtIns = DefaultBuiltIns.Companion.getInstance();
    private final Annotations none = Annotations.Companion.getEMPTY();
    /**
     * Every call on the proxy returns null except toString, which gives "Owner"; the
     * refusal-message test matches that text.
     */
    private final ClassDescriptor owner = (ClassDescriptor) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ClassDescriptor.class}, (proxy, method, args) -> method.getName().equals("toString") ? "Owner" : null);

    private JavaClassConstructorDescriptor create(boolean stable, boolean synthesized) {
        // The third argument is the primary flag, which the first test reads back through
        // isPrimary.
        JavaClassConstructorDescriptor d = JavaClassConstructorDescriptor.createJavaConstructor(owner, none, true, SourceElement.NO_SOURCE);
        d.setHasStableParameterNames(stable);
        d.setHasSynthesizedParameterNames(synthesized);
        return d;
    }

    @Test
    public void javaConstructorIsADeclaration() {
        JavaClassConstructorDescriptor d = create(true, false);
        assertEquals(Kind.DECLARATION, d.getKind());
        assertSame(d, d.getOriginal());
        assertTrue(d.isPrimary());
    }

    @Test
    public void copyCarriesNameFlags() {
        JavaClassConstructorDescriptor d = create(false, true);
        // The copy gets kind SYNTHESIZED with d as its original, so getOriginal points back to d
        // and the copy keeps d's flags: not stable, synthesized.
        JavaClassConstructorDescriptor copy = d.createSubstitutedCopy(owner, d, Kind.SYNTHESIZED, null, none, SourceElement.NO_SOURCE);
        assertEquals(Kind.SYNTHESIZED, copy.getKind());
        assertSame(d, copy.getOriginal());
        FunctionDescriptorImpl asKotlinReflectSeesIt = copy;
        assertFalse(asKotlinReflectSeesIt.hasStableParameterNames());
        assertTrue(asKotlinReflectSeesIt.hasSynthesizedParameterNames());
    }

    @Test
    public void copyRefusesOtherKinds() {
        JavaClassConstructorDescriptor d = create(false, false);
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> d.createSubstitutedCopy(owner, null, Kind.FAKE_OVERRIDE, null, none, SourceElement.NO_SOURCE));
        // The message begins with the refusal text and ends with the new owner's toString and the
        // kind, each on its own line.
        assertTrue(e.getMessage().startsWith("Attempt at creating a constructor that is not a declaration"));
        assertTrue(e.getMessage().endsWith("newOwner: Owner\nkind: FAKE_OVERRIDE"));
    }

    @Test
    public void enhanceLeavesTheFirstAsItIs() {
        JavaClassConstructorDescriptor d = create(true, true);
        // Parameter x at index 0, typed Int, with no declared default.
        ValueParameterDescriptor x = new ValueParameterDescriptorImpl(d, null, 0, none, Name.identifier("x"),
                builtIns.getIntType(), false, false, false, null, SourceElement.NO_SOURCE);
        // Initializes d with no receivers or type parameters, the one parameter, return type Unit,
        // FINAL and PUBLIC.
        d.initialize(null, null, List.of(), List.of(x), builtIns.getUnitType(), Modality.FINAL, DescriptorVisibilities.PUBLIC);

        // Passes a Long receiver type, new data for the one parameter (String type, has a default)
        // and return type Any.
        JavaClassConstructorDescriptor e = d.enhance(builtIns.getLongType(),
                List.of(new ValueParameterData(builtIns.getStringType(), true)), builtIns.getAnyType(), null);

        ValueParameterDescriptor ex = e.getValueParameters().get(0);
        // The enhanced parameter keeps its name and position but takes the new type and default
        // flag.
        assertEquals(Name.identifier("x"), ex.getName());
        assertEquals(builtIns.getStringType(), ex.getType());
        assertTrue(ex.declaresDefaultValue());
        assertEquals(builtIns.getAnyType(), e.getReturnType());
        assertEquals(builtIns.getLongType(), e.getExtensionReceiverParameter().getType());

        // d is unchanged: its parameter is still Int, its return type Unit, and it has no
        // receiver.
        assertEquals(builtIns.getIntType(), d.getValueParameters().get(0).getType());
        assertEquals(builtIns.getUnitType(), d.getReturnType());
        assertEquals(null, d.getExtensionReceiverParameter());
    }
}
