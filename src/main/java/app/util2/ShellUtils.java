/*
 * Runs commands in a shell started as su or sh. Each command is written as a line to the shell's
 * stdin, followed by exit. Standard output and standard error are then optionally collected and
 * the exit code is awaited. Results come back in a CommandResult, whose exit code stays -1 when
 * nothing ran or when an exception occurred before waitFor returned. closeQuietly releases the
 * streams in every case.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtils {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * A null array or null element is skipped. An IOException is printed rather than thrown, so
     * the remaining streams are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null)
            return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static CommandResult runCommand(String command, boolean isRoot) {
        // A single command is wrapped in an array, and its output is always collected.
        return execCommand(new String[] { command }, isRoot, true);
    }

    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");// 以 su 或 sh 启动一个 shell
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // A null entry is skipped; the other commands still run.
                if (command == null)
                    continue;
                // getBytes uses the platform default charset.
                os.write(command.getBytes());
                os.writeBytes(LINE_SEPARATOR);
                os.flush();
            }
            // Sending exit ends the shell after the last command, so the reads below reach end of
            // stream and waitFor can return.
            os.writeBytes("exit" + LINE_SEPARATOR);
            os.flush();
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                // Both output streams are decoded as UTF-8.
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String s;
                // Lines are joined with LINE_SEPARATOR and no trailing separator, so output
                // "a\nb\n" becomes "a" + separator + "b".
                if ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                    while ((s = successResult.readLine()) != null) {
                        successMsg.append(LINE_SEPARATOR).append(s);
                    }
                }
                if ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                    while ((s = errorResult.readLine()) != null) {
                        errorMsg.append(LINE_SEPARATOR).append(s);
                    }
                }
            }
            // Waited for after the output is read, as a shell that fills its pipe blocks until it is read.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not an exception occurred, closing the streams and destroying the
            // process.
            closeQuietly(os, successResult, errorResult);// 关闭流
            if (process != null) {
                process.destroy();
            }
        }
        // Each message is null when output was not requested; if an exception came after
        // collection began, the text read so far is kept.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null
                : errorMsg.toString());
    }

    public static class CommandResult {

        public int exitCode;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
