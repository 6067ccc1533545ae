/*
 * Checks how SimpleTypeImpl derives new types. A change of nullability or annotations returns the
 * same instance when nothing changes and otherwise wraps it in a delegating type. refine returns
 * the factory's type or falls back to the type itself, and construction rejects an error member
 * scope. The type helper builds a type with no arguments, an empty member scope and a refinement
 * factory that returns the given type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.ErrorUtils
import org.junit.Assert.*
import org.junit.Test

class SimpleTypeImplTest {
    private val constructor = object : TypeConstructor {}
    private val refiner = object : KotlinTypeRefiner {}

    private fun type(nullable: Boolean, refined: SimpleType? = null) =
        SimpleTypeImpl(constructor, emptyList(), nullable, MemberScope.Empty.INSTANCE) { refined }

    @Test
    fun nullabilityWrapsOnlyOnChange() {
        val type = type(false)
        assertSame(type, type.makeNullableAsSpecified(false))
        val nullable = type.makeNullableAsSpecified(true)
        assertTrue(nullable is NullableSimpleType && nullable.delegate === type)
        // Making a nullable type not-null wraps it in NotNullSimpleType instead of rebuilding it.
        assertTrue(type(true).makeNullableAsSpecified(false) is NotNullSimpleType)
    }

    @Test
    fun annotationsWrapUnlessEmpty() {
        val type = type(false)
        // Annotations.EMPTY leaves the type unwrapped; a non-empty lazy list gives an
        // AnnotatedSimpleType that holds that exact annotations object.
        assertSame(type, type.replaceAnnotations(Annotations.EMPTY))
        val annotations = LazyAnnotations(StorageManager()) { listOf(object : AnnotationDescriptor {}) }
        val annotated = type.replaceAnnotations(annotations)
        assertTrue(annotated is AnnotatedSimpleType && annotated.delegate === type)
        assertSame(annotations, annotated.annotations)
    }

    @Test
    fun refineTakesTheFactorysTypeOrItself() {
        val type = type(false)
        assertSame(type, type.refine(refiner))
        val other = type(true)
        assertSame(other, type(false, other).refine(refiner))
    }

    @Test
    fun errorScopeIsRefused() {
        val e = assertThrows(IllegalStateException::class.java) {
            SimpleTypeImpl(constructor, emptyList(), false, ErrorUtils.createErrorScope("unresolved")) { null }
        }
        // Only the fixed prefix of the message is checked, not the text after the colon.
        assertTrue(e.message!!.startsWith("SimpleTypeImpl should not be created for error type: "))
    }
}
