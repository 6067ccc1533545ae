/*
 * Covers several small helpers under Robolectric: the MD5 hex helper, shared preferences and the
 * VIP flag, the log file writer, the URI change observer, the debug model store, the analytics
 * config builder, the APK channel reader and the animation property setters. setUp gives LogConfig
 * the prefix "app" before each test, and the log file test relies on it when it checks line
 * prefixes. The APK test builds a small ZIP in memory and inserts an APK Signing Block so the
 * reader can find a value by its id. The setter test drives real ObjectAnimators halfway through a
 * linear animation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.xm.ark.debugtools.model.DebugModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        LogConfig.init(RuntimeEnvironment.getApplication(), "app");
    }

    @Test
    public void md5GivesLowercaseHexOfUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Util.md5("中文"));
    }

    @Test
    public void prefsKeepValuesAndUnsetKeysReadZero() {
        // A key that was never written reads 0, and the VIP flag starts out false.
        assertEquals(0L, SharedPrefs.getLong("unset"));
        assertFalse(VipStatusHelper.isVip());
        SharedPrefs.putLong("last", 42L);
        VipStatusHelper.setVipStatus(true);
        assertEquals(42L, SharedPrefs.getLong("last"));
        assertTrue(VipStatusHelper.isVip());
    }

    @Test
    public void logFileKeepsOtherPrefixesAndReplacesItsOwnLine() throws Exception {
        // the hidden path is a pass-through here, so the log file is the external storage path itself
        File log = new File(temp.getRoot(), "sdcard/ark.log");
        ShadowEnvironment.setExternalStorageDirectory(log.toPath());
        LogSwitch.setDebug(false);
        // With debug off, appendLog writes nothing, so no file is created.
        LogFileWriter.appendLog("off");
        assertFalse(new File(LogFileWriter.LOG_FILE_PATH).exists());

        LogSwitch.setDebug(true);
        // An empty message is ignored even with debug on.
        LogFileWriter.appendLog("");
        assertFalse(new File(LogFileWriter.LOG_FILE_PATH).exists());
        LogFileWriter.appendLog("first");
        // Each line carries the prefix current when it is written; "first" and "second" share the
        // "app" prefix, so the second replaces the first line while "otherkept" stays.
        LogConfig.init(RuntimeEnvironment.getApplication(), "other");
        LogFileWriter.appendLog("kept");
        LogConfig.init(RuntimeEnvironment.getApplication(), "app");
        LogFileWriter.appendLog("second");
        assertEquals(List.of("otherkept", "appsecond"), Files.readAllLines(new File(LogFileWriter.LOG_FILE_PATH).toPath()));
    }

    @Test
    public void uriObserverPassesOnlyChangesWithUri() {
        List<Uri> seen = new ArrayList<>();
        UriChangeObserver observer = new UriChangeObserver(new Handler(Looper.getMainLooper()));
        observer.setListener((selfChange, uri) -> seen.add(uri));
        // A change with a null uri is filtered out whatever selfChange says, so only the change
        // that has a uri arrives.
        observer.onChange(false, null);
        Uri uri = Uri.parse("content://media/external/images/1");
        observer.onChange(true, uri);
        assertEquals(List.of(uri), seen);
    }

    @Test
    public void debugModelStoreFindsModelsByTag() {
        // The store is a singleton that looks models up by their tag; 8 was never added, so its
        // lookup gives null.
        DebugModelStore store = DebugModelStore.getInstance(RuntimeEnvironment.getApplication());
        DebugModel model = new DebugModel(7L);
        store.addDebugModel(model);
        assertSame(model, store.getDebugModel(7L));
        assertTrue(store.getDebugModels().contains(model));
        assertNull(store.getDebugModel(8L));
    }

    @Test
    public void analyticsConfigTakesBuilderValuesAndSetsSwitches() {
        // setPrefix fills the account id when accountId is unset, the restart delay comes out as
        // 1, and build sets LogSwitch and DebugSwitch from debugMode.
        AnalyticsConfig.Builder builder = new AnalyticsConfig.Builder().setPrefix("abc").setChannel("store");
        builder.debugMode = true;
        AnalyticsConfig config = builder.build();
        assertEquals("abc", config.getAccountId());
        assertEquals("store", config.getChannel());
        assertEquals(1, config.getRestartDelay());
        assertTrue(LogSwitch.isDebug() && DebugSwitch.isDebug());

        // An accountId set directly on the builder takes precedence over the prefix "abc".
        builder.accountId = "account";
        builder.debugMode = false;
        assertEquals("account", builder.build().getAccountId());
        assertFalse(LogSwitch.isDebug() || DebugSwitch.isDebug());
    }

    @Test
    public void apkChannelIsReadFromSigningBlock() throws Exception {
        byte[] zip = zipWithOneEntry();
        File plain = temp.newFile("plain.apk");
        Files.write(plain.toPath(), zip);
        // A ZIP with no signing block gives null.
        assertNull(ApkChannelReader.readChannelAsString(plain, 0x71777777));

        File apk = temp.newFile("signed.apk");
        // The value bytes are stored under the given id; asking for a different id in the same
        // file gives null.
        Files.write(apk.toPath(), withSigningBlock(zip, 0x71777777, "huawei".getBytes(StandardCharsets.UTF_8)));
        assertEquals("huawei", ApkChannelReader.readChannelAsString(apk, 0x71777777));
        assertNull(ApkChannelReader.readChannelAsString(apk, 0x1234));
    }

    @Test
    public void settersAnimateFromTheTargetsOwnValue() throws Exception {
        float[] floatTarget = {3f};
        int[] intTarget = {3};
        ObjectAnimator floats = ObjectAnimator.ofFloat(floatTarget, new FloatValueSetter<float[]>("f") {
            @Override
            public void setPrimitiveValue(float[] object, float value) {
                object[0] = value;
            }

            @Override
            public Float get(float[] object) {
                return object[0];
            }
        }, 9f);
        ObjectAnimator ints = ObjectAnimator.ofInt(intTarget, new TypedValueHandler<int[]>("i") {
            @Override
            public void handleValue(int[] target, int newValue) {
                target[0] = newValue;
            }

            @Override
            public Integer get(int[] target) {
                return target[0];
            }
        }, 9);
        // Halfway through a 1000 ms linear run from the target's current 3 to 9 gives 3 + (9 − 3)
        // × 0.5 = 6, so each animator must have read its start value through get.
        for (ObjectAnimator animator : new ObjectAnimator[]{floats, ints}) {
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setCurrentPlayTime(500);
        }
        assertEquals(6f, floatTarget[0], 0.001f);
        assertEquals(6, intTarget[0]);
        // As in Property, each concrete setter must give get: the bases answer none of their own.
        for (Class<?> base : new Class<?>[]{FloatValueSetter.class, TypedValueHandler.class}) {
            assertTrue(Modifier.isAbstract(base.getMethod("get", Object.class).getModifiers()));
        }
    }

    /**
     * Builds a ZIP with one entry and no archive comment, so the end-of-central-directory record
     * is the last 22 bytes.
     */
    private static byte[] zipWithOneEntry() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Puts an APK Signing Block with one id-value pair before the central directory. */
    private static byte[] withSigningBlock(byte[] zip, int id, byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // With no archive comment, the end record starts 22 bytes before the end, and its offset
        // 16 holds the start of the central directory.
        int eocd = zip.length - 22;
        int centralDir = in.getInt(eocd + 16);
        // The size counts everything after the leading size field: the 8-byte pair length, the
        // 4-byte id, the value, the trailing 8-byte size and the 16-byte magic; a 6-byte value
        // gives 8+4+6+8+16 = 42, and the buffer adds 8 for the leading size.
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Layout: size, pair length (id plus value), id, value, size again, then the magic text.
        block.putLong(size).putLong(4 + value.length).putInt(id).put(value).putLong(size);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes between the entry data and the central directory, so every offset before
        // it stays unchanged.
        out.put(zip, 0, centralDir).put(block.array()).put(zip, centralDir, zip.length - centralDir);
        // Only the end record's central directory offset changes: it grows by the block length and
        // is written at the record's new place, eocd + block length + 16.
        out.putInt(eocd + block.capacity() + 16, centralDir + block.capacity());
        return out.array();
    }
}
