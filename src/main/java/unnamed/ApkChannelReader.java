/*
 * Reads a value stored under an integer id in an APK's signing block, either as raw bytes or as a
 * UTF-8 string. Each call reopens the file, locates the block with ApkSignatureFinder, splits it
 * into an id-to-buffer map and closes the file again. A failure at any step ends in null rather
 * than an exception.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkChannelReader {
    public static String readChannelAsString(File apk, int blockId) {
        byte[] bytes = readChannelBytes(apk, blockId);
        try {
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the file can't be read or has no signing block. The channel and the file
     * are closed in separate try blocks, so a failed close of one still lets the other close.
     */
    public static Map<Integer, ByteBuffer> readSignatureBlocks(File apk) {
        RandomAccessFile apkIn = null;
        FileChannel apkChannel = null;
        Map<Integer, ByteBuffer> blocks = null;
        try {
            apkIn = new RandomAccessFile(apk, "r");
            apkChannel = apkIn.getChannel();
            ByteBuffer signingBlock = ApkSignatureFinder.findApkSigningBlock(apkChannel).getFirst();
            blocks = ApkSignatureFinder.findIdValues(signingBlock);
        } catch (IOException | SignatureNotFoundException ignored) {

        } finally {
            try {
                if (apkChannel != null) apkChannel.close();
            } catch (IOException ignored) {
            }
            try {
                if (apkIn != null) apkIn.close();
            } catch (IOException ignored) {
            }
        }
        return blocks;
    }

    /**
     * Null means either that no signing block could be read or that it has no entry under blockId.
     */
    public static byte[] readChannelBytes(File apk, int blockId) {
        Map<Integer, ByteBuffer> blocks = readSignatureBlocks(apk);
        if (blocks == null) return null;
        ByteBuffer channelBlock = blocks.get(blockId);
        return channelBlock == null ? null : toByteArray(channelBlock);
    }

    /**
     * Copies only the bytes between position and limit, shifted by arrayOffset. With offset 8,
     * position 4 and limit 10 it copies array indices 12 up to 18, which is six bytes. The buffer
     * must be backed by an accessible array.
     */
    public static byte[] toByteArray(ByteBuffer buffer) {
        return Arrays.copyOfRange(
                buffer.array(),
                buffer.arrayOffset() + buffer.position(),
                buffer.arrayOffset() + buffer.limit());
    }
}
