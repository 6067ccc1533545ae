/*
 * Keeps DebugModel objects in one process-wide store: in insertion order in a list, and by tag in
 * a map. addDebugModel fills both together.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugModelStore {
    public List<DebugModel> debugModels;
    public HashMap<Long, DebugModel> debugModelMap;
    public volatile static DebugModelStore instance;

    public DebugModelStore(Context context) {
        context = context.getApplicationContext();
        debugModels = new ArrayList<>();
        debugModelMap = new HashMap<>();
    }

    /**
     * Double-checked locking on the volatile instance creates the store once; later calls ignore
     * their context.
     */
    public static DebugModelStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugModelStore.class) {
                if (instance == null) {
                    instance = new DebugModelStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a tag that was never added. With a repeated tag, the map keeps the last
     * model added while the list keeps both.
     */
    public DebugModel getDebugModel(long debugModelTag) {
        if (debugModelMap.containsKey(debugModelTag)) {
            return debugModelMap.get(debugModelTag);
        }
        return null;
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public List<DebugModel> getDebugModels() {
        return debugModels;
    }

    public void addDebugModel(DebugModel debugModel) {
        debugModels.add(debugModel);
        debugModelMap.put(debugModel.getDebugModelTag(), debugModel);
    }
}
