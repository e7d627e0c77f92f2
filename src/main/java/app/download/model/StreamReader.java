/*
 * Reads a whole text stream into one string, line by line, and closes the stream.
 */
package app.download.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader {
    /* Given an input stream, read the stream and return content in string */
    public final String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String bufferLine;
        try {
            // readLine strips line endings and '\n' is appended to each line, so "a\r\nb" becomes
            // "a\nb\n"; an empty stream gives an empty string.
            while ((bufferLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(bufferLine).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path, so callers cannot reuse it afterwards.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
