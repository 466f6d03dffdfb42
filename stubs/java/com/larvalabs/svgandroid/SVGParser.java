/*
 * Stand-in for svg-android's SVGParser (com.github.japgolly.android:svg-android), whose parser reads
 * java.lang.String's internal char array and so fails on the Java 17 that runs the app here: the
 * path data is handed to androidx's PathParser, which reads the same SVG path syntax.
 */
package com.larvalabs.svgandroid;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public class SVGParser {

    public static Path parsePath(String pathString) {
        return PathParser.createPathFromPathData(pathString);
    }
}
