/*
 * An empty interface whose only role is to extend the Kotlin reflection ClassDescriptor type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface ExpressAdBridge extends ClassDescriptor {}
