package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaCallableMemberDescriptor;

/** A Java member descriptor that keeps whether its parameter names are stable or synthesized. */
public interface StableNamesAware extends JavaCallableMemberDescriptor {
    void setStableParamNames(boolean stableParamNames);

    void setHasSynthesizedNames(boolean hasSynthesizedNames);

    boolean getStableParamNames();

    boolean getHasSynthesizedNames();
}
