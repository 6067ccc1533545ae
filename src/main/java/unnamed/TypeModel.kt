/*
 * Gives a small type model: marker interfaces, a lazy-value factory, and SimpleType with wrappers
 * that each change one aspect of a delegate. A DelegatingSimpleType forwards each query to its
 * delegate. Refining or changing nullability rebuilds the same wrapper kind around the changed
 * delegate. New annotations wrap the type in AnnotatedSimpleType, so a stack of wrappers keeps its
 * outer behaviour.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

// The Kotlin side of the type model that SimpleType.kt and LazyAnnotations.kt build on
// (kotlin-reflect's own classes carry no Kotlin metadata, so Kotlin code cannot extend them).

interface TypeConstructor

interface TypeProjection

interface KotlinTypeRefiner

interface AnnotationDescriptor

interface Annotations : Iterable<AnnotationDescriptor> {
    val isEmpty: Boolean

    companion object {
        /**
         * The shared empty annotations: nothing to iterate and isEmpty true.
         */
        val EMPTY: Annotations = object : Annotations {
            override val isEmpty: Boolean get() = true
            override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()
            override fun toString(): String = "EMPTY"
        }
    }
}

/** Makes the lazily computed values of descriptors: each is computed once, on first use. */
class StorageManager {
    /**
     * Kotlin's lazy is synchronized by default, so the computable runs once even when threads
     * race.
     */
    fun <T> createLazyValue(computable: () -> T): Lazy<T> = lazy(computable)
}

abstract class SimpleType {
    abstract val isMarkedNullable: Boolean
    abstract val constructor: TypeConstructor
    abstract val arguments: List<TypeProjection>
    abstract val annotations: Annotations
    abstract fun getMemberScope(): MemberScope
    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType
    abstract fun replaceAnnotations(newAnnotations: Annotations): SimpleType
    abstract fun makeNullableAsSpecified(newNullability: Boolean): SimpleType
}

/** A type that is its delegate but for what a subclass overrides. */
abstract class DelegatingSimpleType(val delegate: SimpleType) : SimpleType() {
    override val isMarkedNullable: Boolean get() = delegate.isMarkedNullable
    override val constructor: TypeConstructor get() = delegate.constructor
    override val arguments: List<TypeProjection> get() = delegate.arguments
    override val annotations: Annotations get() = delegate.annotations
    override fun getMemberScope(): MemberScope = delegate.getMemberScope()
    abstract fun replaceDelegate(delegate: SimpleType): SimpleType
    /**
     * Keeps this wrapper's kind: for example, a NotNullSimpleType refines its delegate and rewraps
     * the result in a new NotNullSimpleType.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType = replaceDelegate(delegate.refine(kotlinTypeRefiner))
    override fun replaceAnnotations(newAnnotations: Annotations): SimpleType =
        if (newAnnotations === annotations) this else AnnotatedSimpleType(this, newAnnotations)
    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType =
        if (newNullability == isMarkedNullable) this else replaceDelegate(delegate.makeNullableAsSpecified(newNullability))
}

class AnnotatedSimpleType(delegate: SimpleType, override val annotations: Annotations) : DelegatingSimpleType(delegate) {
    override fun replaceDelegate(delegate: SimpleType): SimpleType = AnnotatedSimpleType(delegate, annotations)
    /**
     * Replaces rather than stacks: the new annotations go around the same delegate and the old
     * ones are dropped.
     */
    override fun replaceAnnotations(newAnnotations: Annotations): SimpleType = AnnotatedSimpleType(delegate, newAnnotations)
}

class NullableSimpleType(delegate: SimpleType) : DelegatingSimpleType(delegate) {
    override val isMarkedNullable: Boolean get() = true
    override fun replaceDelegate(delegate: SimpleType): SimpleType = NullableSimpleType(delegate)
    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType =
        if (newNullability) this else delegate.makeNullableAsSpecified(false)
}

class NotNullSimpleType(delegate: SimpleType) : DelegatingSimpleType(delegate) {
    override val isMarkedNullable: Boolean get() = false
    override fun replaceDelegate(delegate: SimpleType): SimpleType = NotNullSimpleType(delegate)
    /**
     * Mirror of the nullable case: not-null returns this, while nullable removes the wrapper and
     * asks the delegate.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType =
        if (!newNullability) this else delegate.makeNullableAsSpecified(true)
}
