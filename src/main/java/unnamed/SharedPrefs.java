/*
 * Static wrappers that store and read long values by key through PrefsStore, passing 0 as the
 * default when reading.
 */
package unnamed;

public class SharedPrefs {


    public static void putLong(String key, long value) {
        PrefsStore.putLong(key, value);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    public static long getLong(String key) {
        long longValue = PrefsStore.getLong(key, 0L);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return longValue;
    }
}
