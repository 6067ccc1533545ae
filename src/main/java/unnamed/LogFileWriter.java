/*
 * Keeps one log file on external storage in which appendLog replaces the lines beginning with
 * LogConfig's current prefix by a single new prefixed entry. Lines with other prefixes are read
 * back and kept in their order. The new entry goes at the end of the file. Nothing happens when
 * LogConfig reports logging disabled or the message is null or empty.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileWriter {
    public static final String LOG_SEPARATOR = StringHelper.decode("");
    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory().toString()
            + StringHelper.decode("");


    public static void appendLog(final String msg) {
        if (!LogConfig.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        File logFile = new File(LOG_FILE_PATH);
        if (!logFile.exists()) {
            // A failure to create the file is ignored here; the read below then throws and only
            // prints its stack trace.
            logFile.getParentFile().mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
        }
        // keep every line except the one with the current prefix, then write the new entry
        String content = "";
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(logFile))) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.startsWith(LogConfig.getLogPrefix())) {
                    content += line + "\n";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opening with append false truncates the file, so all the kept content has to be in
        // memory first.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(logFile, false))) {
            bufferedWriter.write(content);
            // The entry ends without a newline, and the next call's read-back adds one when it
            // keeps the line.
            bufferedWriter.write(LogConfig.getLogPrefix() + LOG_SEPARATOR + msg);
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
