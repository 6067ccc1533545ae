/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex digits, or
 * logs the error and returns an empty string if the digest or encoding is unavailable.
 */
package unnamed;

import android.os.Build;

import com.lorvaria.base.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String string) {
        try {
            byte[] hash = null;
            byte[] datas = string.getBytes("UTF-8");
            // MD5摘要
            hash = MessageDigest.getInstance("MD5").digest(datas);
            // 字节转换16进制
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF maps a negative byte into 0-255, so -1 becomes 255 ("ff")
                // instead of the eight-digit "ffffffff".
                int i = (b & 0xFF);
                String hexstr = Integer.toHexString(i);
                // Pads single-digit values so every byte takes exactly two characters, for example
                // 10 gives "0a".
                if (hexstr.length() == 1)
                    hex.append("0");
                hex.append(hexstr);
            }
            for (int i = 0; i < 10; i++) {}
            return hex.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            LogUtils.logError("train_service: 获取MD5异常" + e);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        return "";
    }

}
