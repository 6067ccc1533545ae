/*
 * Locates and parses the APK Signing Block of a ZIP file read through a FileChannel.
 * findApkSigningBlock finds the end of central directory record and takes the central directory
 * offset from it. It then checks the 24-byte footer just before that offset, reads the whole
 * block, and checks that the block's leading size matches the footer's. findIdValues then walks
 * the block's pairs. Every read goes through read, which fills a little-endian buffer from an
 * absolute offset without moving the channel's position, and each malformed case throws
 * SignatureNotFoundException.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Reads the APK Signing Block: the block that stands right before the ZIP central directory,
 * ending in its size and the magic "APK Sig Block 42", and holding length-prefixed id-value pairs.
 */
public final class ApkSignatureFinder {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkSignatureFinder() {
    }

    /**
     * Returns the whole signing block and its offset in the file.
     */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirOffset(channel);
        // The block needs at least 32 bytes, 8 for its leading size and 24 for the footer, so a
        // smaller offset leaves no room for it.
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("no room for an APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The footer's size leaves out the 8-byte leading size field, hence the extra 8. For
        // example, sizeInFooter 4096 with the central directory at 100000 gives a block offset of
        // 95896 and a read of 4104 bytes.
        long blockOffset = centralDirOffset - sizeInFooter - 8;
        // The int cast below needs sizeInFooter + 8 to fit an int, and 24 is the footer alone.
        if (sizeInFooter < 24 || blockOffset < 0 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        ByteBuffer block = read(channel, blockOffset, (int) (sizeInFooter + 8));
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<>(block, blockOffset);
    }

    /**
     * The id-value pairs of a signing block, each value a buffer over its bytes.
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // The pairs lie between the 8-byte leading size and the 24-byte footer, and capacity works
        // as the end because read returns a buffer of exactly the block's size.
        pairs.position(8).limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("truncated id-value pair");
            }
            long length = pairs.getLong();
            // length counts the 4-byte id plus the value, so anything under 4 cannot even hold an
            // id.
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("id-value pair length out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            // The slice starts right after the id and shares the block's bytes, and limiting it to
            // length - 4 keeps just the value; slice does not carry over the little-endian order,
            // so the value buffer reads big-endian.
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            // A repeated id replaces the earlier value but keeps its first place in the
            // LinkedHashMap.
            idValues.put(id, value);
            pairs.position(next);
        }
        return idValues;
    }

    private static long findCentralDirOffset(FileChannel channel) throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_SIZE) {
            throw new SignatureNotFoundException("not a ZIP file");
        }
        // The end record is 22 bytes plus a comment of up to 65535 bytes, so only that tail of the
        // file can hold it.
        int tailSize = (int) Math.min(fileSize, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        for (int i = tailSize - EOCD_SIZE; i >= 0; i--) {
            // Scanning backward, a signature counts only when the comment length at offset 20
            // equals the bytes after the record, so signature bytes inside a comment are skipped.
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xffff) == tailSize - EOCD_SIZE - i) {
                // The central directory offset is an unsigned 32-bit value at offset 16, widened
                // to long.
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        throw new SignatureNotFoundException("no ZIP end of central directory");
    }

    private static ByteBuffer read(FileChannel channel, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // A negative count means the file ended before size bytes could be read.
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
