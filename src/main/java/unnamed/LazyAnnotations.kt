/*
 * Provides annotations whose list comes from compute, run through storageManager's lazy value on
 * first read, and serves isEmpty and iteration from that list.
 */
package unnamed

open class LazyAnnotations(
    storageManager: StorageManager,
    compute: Function0<List<AnnotationDescriptor>>
) : Annotations {
    val annotations: List<AnnotationDescriptor> by storageManager.createLazyValue(compute)

    override val isEmpty: Boolean
        get() = annotations.isEmpty()

    override operator fun iterator(): Iterator<AnnotationDescriptor> {
        return annotations.iterator()
    }
}
