/*
 * Stand-in for svg-android's SVGParser (com.github.japgolly.android:svg-android), whose parser reads
 * java.lang.String's internal char array and so fails on the Java 17 that runs the app here: the
 * path data is handed to androidx's PathParser, read as svg-android reads it: a command repeats
 * without its letter only for M (as L), L and C and on a number that starts with a sign or a digit;
 * any other character that is not a command is skipped.
 */
package com.larvalabs.svgandroid;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVGParser {

    private static final String COMMANDS = "MmLlHhVvCcSsAaZz";
    private static final int[] ARGS = {2, 2, 2, 2, 1, 1, 1, 1, 6, 6, 4, 4, 7, 7, 0, 0};
    private static final Pattern NUMBER = Pattern.compile("[\\s,]*([+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)[\\s,]*");

    public static Path parsePath(String pathString) {
        StringBuilder path = new StringBuilder();
        Matcher number = NUMBER.matcher(pathString);
        char previous = 0;
        int pos = 0;
        while (pos < pathString.length()) {
            char c = pathString.charAt(pos), command;
            if ("+-0123456789".indexOf(c) >= 0 && "MmLlCc".indexOf(previous) >= 0) {
                command = previous == 'M' ? 'L' : previous == 'm' ? 'l' : previous;
            } else {
                pos++;
                previous = command = c;
            }
            int index = COMMANDS.indexOf(command);
            if (index < 0) continue;
            path.append(command);
            for (int i = 0; i < ARGS[index] && number.region(pos, pathString.length()).lookingAt(); i++) {
                path.append(' ').append(number.group(1));
                pos = number.end();
            }
        }
        return PathParser.createPathFromPathData(path.toString());
    }
}
