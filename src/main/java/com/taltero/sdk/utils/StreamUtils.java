/*
 * Reads a stream line by line into one string and closes the stream after the last line. readLine
 * drops line breaks, so the lines are joined with no separator, and bytes are decoded with the
 * platform default charset.
 */
package com.taltero.sdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {


    public static String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder content = new StringBuilder();
        String result = null;

        while((result = reader.readLine()) != null) {
            content.append(result);
        }

        inputStream.close();
        return content.toString();
    }
}
