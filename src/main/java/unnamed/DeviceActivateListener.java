/*
 * Single-method callback that receives a DeviceActivateBean through onActivate.
 */
package unnamed;

import com.xm.ark.deviceActivate.DeviceActivateBean;

public interface DeviceActivateListener {

    void onActivate(DeviceActivateBean deviceActivateBean);
}
