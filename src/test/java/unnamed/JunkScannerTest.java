/*
 * Checks JunkScanner.collectAllItems, which groups found files into tree items with totals and
 * size texts. Videos from the MediaStore provider form one group, and files under the configured
 * directories matching the configured suffixes form a path group and a directory group. Those
 * directory and suffix strings live in static fields that the test overwrites and clears after
 * each test, while callbacks report each found path and size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {
    private final JunkScanner scanner = JunkScanner.INSTANCE;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Answers any query with two rows shaped to the requested projection, which the scanner reads
     * as path, size in bytes and date.
     */
    public static class Videos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(List.of("/v/a.mp4", 3072L, 100L));
            cursor.addRow(List.of("/v/b.mp4", 512L, 50L));
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void init() { LogConfig.init(RuntimeEnvironment.getApplication(), ""); }

    /** Sets the scanner's hidden directory and filter strings (empty in this build). */
    private void setConfig(String... values) throws Exception {
        String[] names = {"primaryDir", "primaryFilter", "secondaryDir", "secondaryFilter", "tertiaryFilter"};
        // Writes the values straight into the static fields by base object and offset rather than
        // through Field.set.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        for (int i = 0; i < names.length; i++) {
            Field field = JunkScanner.class.getDeclaredField(names[i]);
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), values[i]);
        }
    }

    @After
    public void reset() throws Exception {
        setConfig("", "", "", "", "");
    }

    @Test
    public void videosMakeOneGroup() {
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        List<TreeItem> items = scanner.collectAllItems();
        assertEquals(1, items.size());
        GroupItem group = (GroupItem) items.get(0);
        // The two video sizes, 3072 and 512 bytes, total 3584, shown as 3.50KB under group type 1.
        assertEquals(List.of(1, "3.50KB"), List.of(group.getType(), group.getSizeText()));
        ChildItem first = group.getSubItems().get(0);
        // Sizes show with two decimals, so 3072 bytes reads 3.00KB, and the date 100 comes back
        // multiplied by 1000.
        assertEquals(List.of("/v/a.mp4", 3072L, "3.00KB", 100_000L),
                List.of(first.getPath(), first.getSize(), first.getSizeText(), first.getDate()));
        assertEquals(3584L, scanner.getTotalVideoSize());
        // the hidden separator is "" here, so the number is cut at its start and the unit is left
        assertEquals("KB", scanner.getCombinedPath());
    }

    @Test
    public void nothingFoundGivesNoGroups() {
        assertEquals(List.of(), scanner.collectAllItems());
        assertEquals("B", scanner.getCombinedPath());
    }

    private String write(File dir, String name, String text) throws Exception {
        return Files.writeString(new File(dir, name).toPath(), text).toString();
    }

    private static List<String> pathsOf(GroupItem group) {
        return group.getSubItems().stream().map(ChildItem::getPath).collect(Collectors.toList());
    }

    @Test
    public void filesUnderTheDirectoriesMakePathAndDirGroups() throws Exception {
        File logs = tmp.newFolder("logs");
        File apks = tmp.newFolder("apks");
        // a.log has 3 bytes and sub/b.LOG has 5, so matching ignores case and reaches
        // subdirectories; c.txt does not match and is left out.
        Set<String> logFiles = Set.of(write(logs, "a.log", "abc"), write(tmp.newFolder("logs", "sub"), "b.LOG", "abcde"));
        write(logs, "c.txt", "x");
        List<String> apkFiles = List.of(write(apks, "x.apk", "1234"), write(apks, "y.tmp", "12"));
        // Values are positional: the log folder and .log are the primary dir and filter, the apk
        // folder and .apk the secondary, and .tmp the tertiary filter.
        setConfig(logs.getPath(), ".log", apks.getPath(), ".apk", ".tmp");
        Set<String> paths = new HashSet<>();
        long[] sizes = {0};
        scanner.setOnPathCallback(path -> { paths.add(path); return Unit.INSTANCE; });
        scanner.setOnSizeCallback(size -> { sizes[0] += size; return Unit.INSTANCE; });

        List<TreeItem> items = scanner.collectAllItems();
        assertEquals(2, items.size());
        GroupItem pathGroup = (GroupItem) items.get(0), dirGroup = (GroupItem) items.get(1);
        // The path group is type 3 with 3 + 5 = 8 bytes, and the directory group is type 2 with
        // x.apk's 4 plus y.tmp's 2 = 6 bytes.
        assertEquals(List.of(3, "8.00B", 2, "6.00B"),
                List.of(pathGroup.getType(), pathGroup.getSizeText(), dirGroup.getType(), dirGroup.getSizeText()));
        assertEquals(logFiles, new HashSet<>(pathsOf(pathGroup)));
        // Directory group entries must come as x.apk then y.tmp, while path group order is not
        // checked.
        assertEquals(apkFiles, pathsOf(dirGroup));
        paths.removeAll(apkFiles);
        assertEquals(logFiles, paths);
        // Apart from apk files, the path callback saw exactly the two log files and never c.txt.
        // The size callback summed 3 + 5 + 4 + 2 = 14.
        assertEquals(14L, sizes[0]);
    }
}
