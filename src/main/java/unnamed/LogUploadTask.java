/*
 * Timer task that, on each run, takes the printer's buffered logs and posts them as one JSON array
 * string under the printer's tag. If anything throws, it stops the printer.
 */
package unnamed;

import com.melredor.sdk.log.ULog;
import com.melredor.sdk.log.URemoteLogPrinter;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public final class LogUploadTask extends TimerTask {
    public final URemoteLogPrinter printer;

    public LogUploadTask(URemoteLogPrinter printer) {
        this.printer = printer;
    }

    @Override
    public final void run() {
        try {
            List<ULog> logList = printer.getAndClear();
            // The size check matters: on an empty list, removing the trailing comma would delete
            // the opening bracket and send only ].
            if (logList.size() > 0) {
                // Sends the buffered logs as one JSON array
                StringBuilder logContent = new StringBuilder();
                logContent.append("[");
                for (ULog ulog : logList) {
                    logContent.append(ulog.toJSON());
                    logContent.append(",");
                }
                // Two logs A and B give [A,B, before this step and [A,B] after it.
                logContent.deleteCharAt(logContent.length() - 1).append("]");
                Map<String, String> args = new HashMap<>();
                args.put("log", logContent.toString());

                Map<String, String> mapData = new HashMap<>();
                mapData.put("log", logContent.toString());
                MLHttpUtils.sendPost(URemoteLogPrinter.getTag(printer), args, mapData);

            }
        } catch (Exception e) {
            e.printStackTrace();
            printer.stop();
        }
    }
}
