/*
 * Reads a raw resource as UTF-8 text, line by line, into one string. Any IOException gives null
 * rather than partial text.
 */
package com.example.darshan.cartoonphotoeditor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {

    /** The raw resource's text, its lines joined with "\n"; null when it can't be read. */
    public static String readTextFileFromRawResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(resourceId), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips each line's terminator, so "\n" is added back after every line,
                // including the last. A resource with no lines gives an empty string.
                body.append(line).append('\n');
            }
        } catch (IOException e) {
            // try-with-resources closes the reader before this return, and whatever was read so
            // far is dropped.
            return null;
        }
        return body.toString();
    }
}
