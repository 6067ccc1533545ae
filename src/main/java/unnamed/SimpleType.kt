/*
 * A concrete simple type storing its constructor, arguments, nullability, member scope and a
 * refinement factory, and refusing to be built over an error scope. Derived forms wrap this
 * instance instead of rebuilding it: added annotations go through AnnotatedSimpleType, nullability
 * changes through NullableSimpleType or NotNullSimpleType, and refinement through the factory.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.ErrorUtils

class SimpleTypeImpl(
    constructor: TypeConstructor,
    arguments: List<TypeProjection>,
    isMarkedNullable: Boolean,
    memberScope: MemberScope,
    refinedTypeFactory: Function1<KotlinTypeRefiner, SimpleType?>
) : SimpleType() {
    override val isMarkedNullable: Boolean
    private val memberScope: MemberScope
    private val refinedTypeFactory: Function1<KotlinTypeRefiner, SimpleType?>
    override val constructor: TypeConstructor
    override val arguments: List<TypeProjection>

    init {
        this.isMarkedNullable = isMarkedNullable
        this.memberScope = memberScope
        this.refinedTypeFactory = refinedTypeFactory
        // The scope check runs before constructor and arguments are assigned, so an error scope
        // fails construction; the message carries both the scope and the constructor text.
        if (this.memberScope is ErrorUtils.ErrorScope) {
            throw IllegalStateException(
                "SimpleTypeImpl should not be created for error type: " + this.memberScope + "\n" + constructor
            )
        }
        this.constructor = constructor
        this.arguments = arguments
    }

    /**
     * Always EMPTY here; a type with annotations is obtained through replaceAnnotations, which
     * wraps this instance.
     */
    override val annotations: Annotations
        get() = Annotations.EMPTY

    override fun getMemberScope(): MemberScope {
        return memberScope
    }

    /**
     * A null result from the factory means refinement changes nothing, so the same instance is
     * returned.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType {
        val refinedType = refinedTypeFactory.invoke(kotlinTypeRefiner)
        if (refinedType == null) {
            return this
        }
        return refinedType
    }

    override fun replaceAnnotations(newAnnotations: Annotations): SimpleType {
        // Empty annotations leave the type as it is instead of creating a wrapper.
        if (newAnnotations.isEmpty) {
            return this
        }
        return AnnotatedSimpleType(this, newAnnotations)
    }

    /**
     * Returns this when the request matches the current flag. For example, a type marked nullable
     * asked for true returns itself, and asked for false returns NotNullSimpleType(this).
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType {
        if (newNullability == isMarkedNullable) {
            return this
        }
        if (newNullability) {
            return NullableSimpleType(this)
        }
        return NotNullSimpleType(this)
    }
}
