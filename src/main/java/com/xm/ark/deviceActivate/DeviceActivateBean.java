package com.xm.ark.deviceActivate;

/**
 * What device activation produces, handed to a DeviceActivateListener.
 */
public class DeviceActivateBean {
}
