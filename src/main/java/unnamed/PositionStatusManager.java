/*
 * Keeps the blocked position types in a synchronized set behind one shared instance, so threads
 * can check and change blocks at the same time.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which ad positions (by position type) are blocked: a blocked position loads no ads.
 */
public final class PositionStatusManager {
    private static final PositionStatusManager INSTANCE = new PositionStatusManager();
    /**
     * Adding a type twice or removing an absent one changes nothing.
     */
    private final Set<String> blocked = Collections.synchronizedSet(new HashSet<>());

    public static PositionStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isPositionBlocked(String positionType) {
        return blocked.contains(positionType);
    }

    public void setPositionBlocked(String positionType, boolean isBlocked) {
        if (isBlocked) {
            blocked.add(positionType);
        } else {
            blocked.remove(positionType);
        }
    }
}
