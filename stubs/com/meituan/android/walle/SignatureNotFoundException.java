package com.meituan.android.walle;

/**
 * Stand-in for the channel library's exception, which no registry serves: an APK has no signing
 * block where one is looked for.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
