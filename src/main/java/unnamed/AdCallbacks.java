package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/** The class that owns a Java constructor descriptor (see JavaClassConstructorDescriptor). */
public interface AdCallbacks extends ClassDescriptor {}
