/*
 * Stores a VIP flag under one PrefsStore key and reads it back.
 */
package unnamed;

import android.os.Build;

public class VipStatusHelper {
    public static void setVipStatus(boolean isVip) {
        PrefsStore.putBoolean("KEY_VIP_STATUS", isVip);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static boolean isVip() {
        // Returns false when the flag was never stored.
        boolean isVip = PrefsStore.getBoolean("KEY_VIP_STATUS", false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isVip;
    }
}
