package unnamed;

import com.melredor.sdk.crash.LogcatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;

/**
 * Runs logcat and appends the lines of this process to "<date>.log" in dirPath until stopWorker().
 * Where logcat cannot be started, the worker ends quietly and writes no file.
 */
public final class LogcatWorker extends Thread {
    public final LogcatManager manager;
    private final String pid;
    private final String dirPath;
    private volatile boolean running = true;
    private Process logcatProcess;

    public LogcatWorker(LogcatManager manager, String pid, String dirPath) {
        this.manager = manager;
        this.pid = pid;
        this.dirPath = dirPath;
    }

    public void stopWorker() {
        running = false;
        Process p = logcatProcess;
        if (p != null) {
            // Ends the blocking read in run().
            p.destroy();
        }
    }

    @Override
    public void run() {
        BufferedReader reader = null;
        OutputStream out = null;
        try {
            logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            if (!running) {
                logcatProcess.destroy();
                return;
            }
            reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);
            String name;
            // The shared date format is not thread-safe.
            synchronized (LogcatManager.getDateFormat()) {
                name = LogcatManager.getDateFormat().format(new Date());
            }
            out = new FileOutputStream(new File(dirPath, name + ".log"), true);
            // "-v time" lines read "<date> <time> D/Tag( 1234): msg".
            String mark = pid + "):";
            String line;
            while (running && (line = reader.readLine()) != null) {
                int i = line.indexOf(mark);
                if (i <= 0 || (line.charAt(i - 1) != '(' && line.charAt(i - 1) != ' ')) {
                    continue;
                }
                out.write((line + "\n").getBytes("UTF-8"));
                out.flush();
            }
        } catch (IOException e) {
            // No logcat (or no file): nothing to capture.
        } finally {
            if (logcatProcess != null) {
                logcatProcess.destroy();
                logcatProcess = null;
            }
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
