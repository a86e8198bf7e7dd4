/*
 * Copies this app's logcat output into timestamped text files under Documents/Access on external
 * storage. writeLogToFile must be called first: it picks the target file, keeps the folder at
 * three files by deleting the oldest, and starts the thread once. run then streams filtered logcat
 * lines into whichever file logFile currently names. Both the volatile log flag and
 * SSOX.isLogActivated gate the copy loop; interruptThread clears the first and deleteLogFiles
 * clears the second.
 */
package net.caltebex.ssox.settings;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.caltebex.ssox.SSOX;

/**
 *  Manage the local log by logging inside a .txt file.
 * */
public class LogThread extends Thread {

    /**
     * Maximum number of files kept in the log folder. It is also the number of entries that
     * deleteTheOldestFile compares.
     */
    private static final int NUMBER_FILES_MAX = 3;

    /**
     * Read by the run loop on the thread itself, hence volatile. Once it is false, the loop stops
     * at its next line, and the thread cannot be started again.
     */
    private volatile Boolean log = true;
    private File logFile;

    public void interruptThread() {
        interrupt();
        // This flag is what ends the loop, and it is checked only after readLine returns a line.
        this.log = false;
    }


    /**
     * Copy the app's logcat output to the log file.
     * */
    @Override
    public void run() {
        Trace.i(1, ">> LogThread::run");
        String line;
        BufferedReader reader;
        BufferedWriter writer;

        try {
            // Clears all logcat buffers so the file starts with output from this run rather than
            // older entries.
            Runtime.getRuntime().exec("logcat -b all -c"); // clear the old logs
            // Keeps only lines tagged SSOX at Info level or above; "*:S" silences every other tag.
            Process process = Runtime.getRuntime().exec("logcat -v time SSOX:I *:S");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                // If either switch is off, copying ends for good, even if logging is turned back
                // on later.
                if (SSOX.isLogActivated() && log) {
                    try {
                        // The file is opened in append mode for each line and closed right away.
                        // Each line is therefore flushed, and a new logFile set by writeLogToFile
                        // takes effect from the next line.
                        writer = new BufferedWriter(new FileWriter(logFile, true));
                        writer.newLine();
                        writer.append(line);
                        writer.close();
                    } catch (IOException e) {
                        Trace.e("LogThread run IOException 1 \n" + Log.getStackTraceString(e));
                    }
                } else {
                    break;
                }
            }
            process.destroy();
            reader.close();
        } catch (IOException e) {
            Trace.e("LogThread run IOException 2 \n" + Log.getStackTraceString(e));
        }
        Trace.i(2, "<< LogThread::run");
    }

    /**
     * Write the log to a file.
     *
     * Create a file in the log directory named after the date and time
     * at which it was created, and start the thread.
     *
     * Delete the oldest file if there are too much log files.
     * */
    public void writeLogToFile() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy_HH.mm.ss");
        // The name follows the pattern SSOX_dd.MM.yyyy_HH.mm.ss.txt. Two calls within the same
        // second produce the same name, and the existing file is reused.
        String fileName = "SSOX_" + simpleDateFormat.format(date) + ".txt";
        File root = getLogDir();
        Log.d("FIND", root.getAbsolutePath());
        Log.d("FIND", String.valueOf(root.exists()));
        logFile = new File(root, fileName);

        // Checked before the new file exists. With three files present, one is deleted and the new
        // file brings the count back to three. Any other file in the folder also counts toward the
        // limit.
        if (root.listFiles() != null && root.listFiles().length >= NUMBER_FILES_MAX) {
            deleteTheOldestFile(root);
        }

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                Trace.e("LogThread writeLogToFile IOException 2 \n" + Log.getStackTraceString(e));
            }
        }

        // A Thread can be started only once, so later calls only retarget logFile.
        if (this.getState() == State.NEW) {
            start();
        }
    }

    /**
     * Delete the oldest file.
     * */
    private void deleteTheOldestFile(File root) {
        try {
            // Assumes the folder holds at least NUMBER_FILES_MAX entries, and only the first three
            // returned by listFiles are compared. For example, lastModified values 30, 10 and 20
            // give minIndex 1, so the second file is deleted.
            long timestamp = root.listFiles()[0].lastModified();
            int minIndex = 0;
            for (int i = 1; i < NUMBER_FILES_MAX; i++) {
                if (root.listFiles()[i].lastModified() < timestamp) {
                    timestamp = root.listFiles()[i].lastModified();
                    minIndex = i;
                }
            }
            root.listFiles()[minIndex].delete();
        } catch (Exception e) {
            Trace.e("LogThread deleteTheOldestFile Exception \n" + Log.getStackTraceString(e));
        }
    }

    public void deleteLogFiles() {
        try{
            // Logging is disabled first so the run loop stops at its next line instead of writing
            // again.
            SSOX.setIsLogActivated(false);
            File root = getLogDir();
            File[] files = root.listFiles();
            // Every file in the folder is removed, not only SSOX_ logs. A null listing throws
            // here, and the catch logs it.
            for (File f : files) {
                f.delete();
            }
        } catch (Exception e) {
            Trace.e("LogThread deleteLogFiles Exception \n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Return the directory Documents/Access containing all the log
     *
     * If the directory doesn't exist, create it.
     * */
    public static File getLogDir() {
        try {
            // The folder sits under the public Documents directory. mkdir creates only the last
            // path level.
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/Access");
            if (!root.exists()) {
                root.mkdir();
            }
            return root;
        } catch (Exception e) {
            Trace.e("LogThread getLogDir Exception \n" + Log.getStackTraceString(e));
            return null;
        }
    }
}
