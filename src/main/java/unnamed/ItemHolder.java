/*
 * Holds one PendingItem in a public field; the static getItem reads that field from the given
 * holder and returns it.
 */
package unnamed;

import android.os.Build;

public class ItemHolder {

    public PendingItem item;

    public static PendingItem getItem(ItemHolder holder) {
        PendingItem item = holder.item;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return item;
    }
}
