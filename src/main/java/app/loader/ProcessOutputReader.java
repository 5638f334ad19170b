/*
 * Gathers a started process's standard output into a list, one entry per line.
 */
package app.loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ProcessOutputReader {
    private static final long TIMEOUT_MS = 1000L;

    public static ArrayList<String> readLines(Process process) {
        ArrayList<String> arrayList = new ArrayList<>();
        InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        boolean keepReading = true;
        while (keepReading) {

            try {
                String newLine = bufferedReader.readLine();
                // A null line marks end of stream and ends the loop.
                if (newLine != null)
                    arrayList.add(newLine);
                else
                    break;
            } catch (Exception e) {
                // A failed read ends the loop the same way end of stream does, so callers get the
                // lines read so far instead of an exception.
                keepReading = false;
            }
        }

        return arrayList;
    }
}
