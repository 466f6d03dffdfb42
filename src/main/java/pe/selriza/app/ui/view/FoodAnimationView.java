/*
 * Draws a stack of filled vector shapes that drop into place one layer at a time, then slide up
 * out of view, repeating every ten seconds. init parses every path string once with SVGParser and
 * builds the paints. onMeasure maps all the paths to view pixels with one uniform fit matrix.
 * onDraw turns elapsed wall-clock time into a cycle fraction and calls the draw helpers with
 * per-layer progress values; each helper translates the canvas according to its progress. Frames
 * keep coming only while animated is true, which startAnimation sets and stopAnimation clears, and
 * the slide distances depend on parentHeight, which is 0 until the view has been measured.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.larvalabs.svgandroid.SVGParser;

import pe.selriza.R;

/**
 * Extends View directly and paints everything itself in onDraw, with no child views and no layout
 * state beyond the measured size.
 */
public class FoodAnimationView extends View {

    private static final String PATH = "M50.3,47.3h106.2c9.2,0,16.6,7.7,16.2,17c-0.2,4.7-2.5,9-6.1,12l-23.1,19.2\n" +
            "\t\ttipoComidaSet-8.8,7.4-20,11.5-31.4,11.4c-11.3-0.1-22.3-4-31.1-11.1l-6.8-5.5c-8.9-7.2-20-11.2-31.5-11.2h-7.8c-10.3,0-18.6,8.3-18.6,18.6\n" +
            "\t\tv10.6c0,10.3,8.3,18.6,18.6,18.6h13.4c6.3,0,11.4-5.1,11.5-11.3l0-0.7c0.1-5,4.1-9,9.1-9l3.7,0c5,0,9.1,4.1,9.1,9.2l-0.2,25.4\n" +
            "\t\ttipoComidaSet-0.1,9,7.3,16.3,16.3,16.2l0.7,0c8.8-0.1,15.9-7.3,15.9-16.1v0c0-8.9,7.2-16.1,16.1-16.1h10.8c8.9,0,16.1,7.2,16.1,16.1";

    private Path mPath;
    /**
     * Path data strings, each parsed once in init by SVGParser.parsePath into the Path field of
     * the same name; their coordinates stay in the SVG's own units until onMeasure maps them to
     * view pixels.
     */
    private final  String pan1 = "M367,169.9c0.7-0.2,1.1-0.3,1.3-0.3c23.4-5.8,39.8-26.8,39.8-50.9c0-8.2,0,8.2,0,0\n" +
            "\tc0-24.8-14.9-47.2-37.8-56.9c-31.4-13.2,7.4,3.1-0.2-0.1C269.6,19.5,156.4,19.5,56,61.7c-7.6,3.2,31.2-13.1-0.2,0.1\n" +
            "\tC32.9,71.4,18,93.8,18,118.6c0,8.2,0-8.2,0,0c0,24.1,16.4,45.1,39.8,50.9c0.2,0,0.6,0.1,1.3,0.3c0,98.2,0,159.6,0,184.2\n" +
            "\tc0,5.8,4.7,10.5,10.5,10.5c59.5-0.2,226.8-0.8,286.1-1c6.2,0,11.3-5.1,11.3-11.3C367,327.9,367,267.1,367,169.9z";
    private final  String pan2 = "M367,169.9c0.7-0.2,1.1-0.3,1.3-0.3c23.4-5.8,39.8-26.8,39.8-50.9c0-8.2,0,8.2,0,0\n" +
            "\t\t\tc0-24.8-14.9-47.2-37.8-56.9c-31.4-13.2,7.4,3.1-0.2-0.1C269.6,19.5,156.4,19.5,56,61.7c-7.6,3.2,31.2-13.1-0.2,0.1\n" +
            "\t\t\tC32.9,71.4,18,93.8,18,118.6c0,8.2,0-8.2,0,0c0,24.1,16.4,45.1,39.8,50.9c0.2,0,0.6,0.1,1.3,0.3c0,98.2,0,159.6,0,184.2\n" +
            "\t\t\tc0,5.8,4.7,10.5,10.5,10.5c59.5-0.2,226.8-0.8,286.1-1c6.2,0,11.3-5.1,11.3-11.3C367,327.9,367,267.1,367,169.9z";
    private final  String pan3 = "M367,169.9c0.7-0.2,1.1-0.3,1.3-0.3c23.4-5.8,39.8-26.8,39.8-50.9c0-8.2,0,8.2,0,0\n" +
            "\t\tc0-24.8-14.9-47.2-37.8-56.9c-31.4-13.2,7.4,3.1-0.2-0.1C269.6,19.5,156.4,19.5,56,61.7c-7.6,3.2,31.2-13.1-0.2,0.1\n" +
            "\t\tC32.9,71.4,18,93.8,18,118.6c0,8.2,0-8.2,0,0c0,24.1,16.4,45.1,39.8,50.9c0.2,0,0.6,0.1,1.3,0.3c0,98.2,0,159.6,0,184.2\n" +
            "\t\tc0,5.8,4.7,10.5,10.5,10.5c59.5-0.2,226.8-0.8,286.1-1c6.2,0,11.3-5.1,11.3-11.3C367,327.9,367,267.1,367,169.9z";
    private final  String bolita1 = "M82,344.1c0,2.2-2.6,4-5.8,4s-5.8-1.8-5.8-4s2.6-4,5.8-4S82,341.9,82,344.1z";
    private final  String bolita2 = "M269.5,63.1c0,2.2-2.6,4-5.8,4s-5.8-1.8-5.8-4c0-2.2,2.6-4,5.8-4S269.5,60.9,269.5,63.1z";
    private final  String bolita3 = "M60.8,138c0,3.9-4.5,7-10,7s-10-3.1-10-7s4.5-7,10-7S60.8,134.1,60.8,138z";
    private final  String tocino1 = "M105.1,250.3c-25-42.6-44.6-88.1-58.3-135.5c-1.4-4.9,0-0.1-5.2-18c-1.1-3.7,0.7-7.7,4.1-9.4\n" +
            "\tc16.6-8.2,60.2-29.9,76.7-38.1c3.4-1.7,7.4,0.1,8.4,3.7c5.2,17.8,3.6,12.3,4.9,17.1c13.9,47.7,33.6,93.5,58.7,136.4\n" +
            "\tc6.1,10.5-7.7-13.1-0.2-0.3c20.5,35,36.6,72.3,47.9,111.2c2.2,7.5,3.6,12.6,8.8,30.4c1.2,4-0.7,8.2-4.4,10.1\n" +
            "\ttipoComidaSet-16.5,8.2-58.9,29.2-75.2,37.3c-3.9,1.9-8.6-0.1-9.8-4.3c-5.1-17.6-6.2-21.4-8.4-28.8c-11.4-39.2-27.6-76.9-48.3-112.1\n" +
            "\tC97.4,237.3,111.3,260.9,105.1,250.3z";
    private final  String tocino2 = "M216.8,235.6c-25-42.6-44.5-88.1-58.3-135.5c-1.4-4.9,0-0.1-5.2-18c-1.1-3.7,0.7-7.7,4.1-9.4\n" +
            "\tc16.6-8.3,60.1-29.9,76.7-38.1c3.4-1.7,7.4,0.1,8.5,3.7c5.2,17.8,3.6,12.3,5,17.1c13.8,47.7,33.6,93.5,58.7,136.4\n" +
            "\tc6.1,10.5-7.7-13.1-0.2-0.3c20.5,35,36.6,72.3,47.9,111.2c2.2,7.5,3.6,12.6,8.8,30.4c1.2,4-0.7,8.2-4.4,10.1\n" +
            "\ttipoComidaSet-16.5,8.2-58.8,29.2-75.2,37.3c-3.9,1.9-8.6-0.1-9.8-4.3c-5.1-17.6-6.2-21.4-8.4-28.8c-11.4-39.2-27.6-76.9-48.3-112.2\n" +
            "\tC209.1,222.6,223,246.2,216.8,235.6z";
    private final  String lechuga = "M271,94.1l1.4,0.2l1.4,0.2l1.4,0.3l1.4,0.3l1.4,0.4l1.4,0.4l1.3,0.5l1.3,0.5l1.3,0.6l1.2,0.6\n" +
            "\tl1.2,0.7l1.2,0.7l1.2,0.8l1.1,0.8l1.1,0.8l1.1,0.9l1,0.9l1,1l1,1l0.9,1l0.9,1.1l0.6,0.8l0.7-0.4l1.2-0.6l1.3-0.6l1.3-0.5l1.3-0.5\n" +
            "\tl1.4-0.4l1.4-0.4l1.4-0.3l1.4-0.3l1.4-0.2l1.4-0.2l1.5-0.1l1.5,0l1.5,0l1.5,0.1l1.4,0.2l1.4,0.2l1.4,0.3l1.4,0.3l1.4,0.4l1.4,0.4\n" +
            "\tl1.3,0.5l1.3,0.5l1.3,0.6l1.2,0.6l1.2,0.7l1.2,0.7l1.2,0.8l1.1,0.8l1.1,0.8l1.1,0.9l1,0.9l1,1l1,1l0.9,1l0.9,1.1l0.8,1.1l0.8,1.1\n" +
            "\tl0.8,1.2l0.7,1.2l0.7,1.2l0.6,1.2l0.6,1.3l0.5,1.3l0.5,1.3l0.4,1.3l0.4,1.4l0.3,1.4l0.3,1.4l0.2,1.4l0.1,1.4l0.1,1.5l0,1.5l0,1.5\n" +
            "\tl-0.1,1.5l-0.1,1.4l-0.2,1.4l-0.3,1.4l-0.3,1.4l-0.4,1.4l-0.4,1.4l-0.5,1.3l-0.5,1.3l-0.6,1.3l-0.6,1.2l-0.6,1h0.1l1.5,0.1l1.4,0.1\n" +
            "\tl1.4,0.2l1.4,0.3l1.4,0.3l1.4,0.4l1.4,0.4l1.3,0.5l1.3,0.5l1.3,0.6l1.2,0.6l1.2,0.7l1.2,0.7l1.2,0.8l1.1,0.8l1.1,0.8l1.1,0.9l1,0.9\n" +
            "\tl1,1l1,1l0.9,1l0.9,1.1l0.8,1.1l0.8,1.1l0.8,1.2l0.7,1.2l0.7,1.2l0.6,1.2l0.6,1.3l0.5,1.3l0.5,1.3l0.4,1.4l0.4,1.4l0.3,1.4l0.3,1.4\n" +
            "\tl0.2,1.4l0.1,1.5l0.1,1.5l0,1.5l0,1.5l-0.1,1.5l-0.1,1.4l-0.2,1.4l-0.3,1.4l-0.3,1.4l-0.4,1.4l-0.4,1.4l-0.5,1.3l-0.5,1.3l-0.6,1.3\n" +
            "\tl-0.6,1.2l-0.7,1.2l-0.7,1.2l-0.8,1.2l-0.8,1.1l-0.8,1.1l-0.9,1.1l-0.9,1l-1,1l-1,0.9l-1,0.9l-1.1,0.9l-1.1,0.8l-1.1,0.8l-1.2,0.8\n" +
            "\tl-1.2,0.7l-1.2,0.7l-0.3,0.2l0.9,0.8l1,1l0.9,1l0.9,1.1l0.8,1.1l0.8,1.1l0.8,1.2l0.7,1.2l0.7,1.2l0.6,1.2l0.6,1.3l0.5,1.3l0.5,1.3\n" +
            "\tl0.4,1.4l0.4,1.4l0.3,1.4l0.3,1.4l0.2,1.4l0.2,1.4l0.1,1.5l0,1.5l0,1.5l-0.1,1.5l-0.2,1.4l-0.2,1.4l-0.3,1.4l-0.3,1.4l-0.4,1.4\n" +
            "\tl-0.4,1.4l-0.5,1.3l-0.5,1.3l-0.6,1.3l-0.6,1.2l-0.7,1.2l-0.7,1.2l-0.8,1.2l-0.8,1.1l-0.8,1.1l-0.9,1.1l-0.9,1l-1,1l-1,1l-1,0.9\n" +
            "\tl-1.1,0.9l-1.1,0.8l-1.1,0.8l-1.2,0.8l-1.2,0.7l-1.2,0.7l-1.3,0.6l-1.3,0.6l-1.3,0.5l-1.3,0.5l-1.4,0.4l-1.4,0.4l-1.4,0.3l-1.4,0.3\n" +
            "\tl-0.2,0l0.2,0.3L84.1,312v0l-0.6,0l-1.5,0l-1.5,0l-1.5-0.1l-1.4-0.1l-1.4-0.2l-1.4-0.3l-1.4-0.3l-1.4-0.4l-1.3-0.4l-1.3-0.5\n" +
            "\tl-1.3-0.5l-1.3-0.6l-1.2-0.6l-1.2-0.7l-1.2-0.7l-1.2-0.8l-1.1-0.8l-1.1-0.8l-1.1-0.9l-1-0.9l-1-1l-1-1l-0.9-1l-0.9-1.1l-0.8-1.1\n" +
            "\tl-0.8-1.1l-0.8-1.2l-0.7-1.2l-0.7-1.2l-0.6-1.2l-0.6-1.3l-0.5-1.3l-0.5-1.3l-0.4-1.4l-0.4-1.4l-0.3-1.4l-0.3-1.4l-0.2-1.4l-0.2-1.4\n" +
            "\tl-0.1-1.5l0-1.5l0-1.5l0.1-1.5l0.2-1.4l0.2-1.4l0.3-1.4l0.3-1.4l0.4-1.4l0.4-1.4l0.5-1.3l0.5-1.3l0.6-1.3l0.2-0.4l0,0l-1-1l-1-1\n" +
            "\tl-0.9-1l-0.9-1.1l-0.8-1.1l-0.8-1.1l-0.8-1.2l-0.7-1.2l-0.7-1.2l-0.6-1.3l-0.6-1.3l-0.5-1.3l-0.5-1.3l-0.4-1.3l-0.4-1.4l-0.3-1.4\n" +
            "\tl-0.3-1.4l-0.2-1.4l-0.2-1.4l-0.1-1.5l0-1.5l0-1.5l0.1-1.5l0.2-1.5l0.2-1.4l0.3-1.4l0.3-1.4l0.4-1.4l0.4-1.4l0.5-1.3l0.5-1.3\n" +
            "\tl0.6-1.3l0.6-1.2l0.7-1.2l0.7-1.2l0.8-1.2l0.8-1.1l0.8-1.1l0.9-1.1l0.9-1l1-1l1-1l1-0.9l1.1-0.9l1.1-0.8l1.1-0.8l1.2-0.8l1.2-0.7\n" +
            "\tl1.2-0.7l1.2-0.6l1.3-0.6l1.3-0.5l0.8-0.3l0.1-0.9l0.2-1.4l0.2-1.4l0.3-1.4l0.3-1.4l0.4-1.4l0.4-1.4l0.5-1.3l0.5-1.3l0.6-1.3\n" +
            "\tl0.6-1.2l0.7-1.2l0.7-1.2l0.8-1.2l0.8-1.1l0.8-1.1l0.9-1.1l0.9-1l1-1l1-1l1-0.9l1.1-0.9l1.1-0.8l1.1-0.8l1.2-0.8l1.2-0.7l1.2-0.7\n" +
            "\tl1.2-0.6l1.3-0.6l1.3-0.5l0.8-0.3L250,98.8l0.3-0.2l1.2-0.7l1.2-0.6l1.3-0.6l1.3-0.5l1.3-0.5l1.4-0.4l1.4-0.4l1.4-0.3l1.4-0.3\n" +
            "\tl1.4-0.2l1.4-0.2l1.5-0.1l1.5,0l1.5,0L271,94.1z";
    private final  String tocino1c = "M135.4,234.5c-24.8-42.2-44.2-87.4-57.8-134.4c-1-3.3-3.4-11.7-7.3-25L98.7,61\n" +
            "\tc4.1,14.1,6.6,22.9,7.6,26.4c13.7,47.7,33.9,93.3,60,135.6c6.4,10.4-7.9-12.8-0.1-0.1c21.3,34.4,37.8,71.6,49.2,110.5\n" +
            "\tc1.4,4.6,4.8,16.2,10.2,34.8l-31.3,15.5c-5.7-19.6-9.3-31.9-10.7-36.8c-11.4-39.2-27.6-76.9-48.3-112.2\n" +
            "\tC128,222,141.6,245.2,135.4,234.5z";
    private final  String tocino2c = "M247.2,219.8c-24.8-42.2-44.2-87.4-57.8-134.4c-1-3.3-3.4-11.7-7.3-25l28.4-14.1\n" +
            "\tc4.1,14.1,6.6,22.9,7.6,26.4c13.7,47.7,33.9,93.3,60,135.6c6.4,10.4-7.9-12.8,0-0.1c21.3,34.5,37.8,71.6,49.2,110.5\n" +
            "\tc1.4,4.6,4.8,16.2,10.2,34.8L306.3,369c-5.7-19.6-9.3-31.9-10.7-36.8c-11.4-39.2-27.6-76.9-48.3-112.1\n" +
            "\tC239.9,207.3,253.5,230.5,247.2,219.8z";
    /**
     * Names ending in a are the outer shapes, filled with mPaintTomate; the b parts take
     * mPaintTomateI and the c, d and e parts take mPaintPan, as drawTomate1 and drawTomate2 show.
     */
    private final  String tomate1a = "M329.7,191.5c0,49.7-40.3,90-90,90c-49.7,0-90-40.3-90-90s40.3-90,90-90\n" +
            "\tC289.3,101.5,329.7,141.8,329.7,191.5z";
    private final  String tomate1b = "M216.2,174.4c-3.2,4.9-4.5,10.4-3.8,16.6c0.6,5.1-1.9,10-6.2,12.6\n" +
            "\ttipoComidaSet-6.7,4-22.3,13.3-29.6,17.7c-1.9,1.1-4.4,0.1-4.9-2.1c-4.9-21.3-2.4-41.9,7.4-61.7c9.5-19.1,25.1-31.2,46.8-36.6\n" +
            "\tc3.4-0.8,6.7,1.8,6.7,5.3c0,7.2,0,22.8,0,30.3c0,3.4-2.1,6.5-5.3,7.7C223.4,165.7,219.7,169.1,216.2,174.4z";
    private final  String tomate1c = "M223.3,143.9c0,4-2.2,7.2-4.9,7.2c-2.7,0-4.9-3.2-4.9-7.2c0-4,2.2-7.2,4.9-7.2\n" +
            "\tC221.1,136.7,223.3,139.9,223.3,143.9z";
    private final  String tomate1d = "M187.5,188.3c3.4-1.9,7.2-1.5,8.5,0.9c1.3,2.4-0.4,6-3.8,7.9c-3.4,1.9-7.2,1.5-8.5-0.9\n" +
            "\tC182.4,193.8,184.1,190.3,187.5,188.3z";
    private final  String tomate1e = "M198.9,158.4c3.2,2.2,4.7,5.8,3.2,8.2c-1.5,2.3-5.3,2.5-8.5,0.3c-3.2-2.2-4.7-5.9-3.2-8.2\n" +
            "\tC191.8,156.4,195.6,156.3,198.9,158.4z";
    private final  String tomate2b = "M267.4,181.2c-2.4-5.2-6.3-9.1-11.6-11.5c-4.7-2.1-7.7-6.8-7.7-12c0-8.1,0-25.4,0-33.9\n" +
            "\tc0-3.2,3.1-5.4,6.1-4.4c19.3,6.4,34.6,18.6,45.8,36.8c11.1,18.1,13.5,38.3,7,60.5c-1,3.4-4.9,5-8,3.1c-6-3.6-18.6-11.2-24.8-14.9\n" +
            "\ttipoComidaSet-3-1.8-4.5-5.2-3.9-8.6C271,192.1,270,187,267.4,181.2z";
    private final  String tomate2c = "M289.2,202.8c-3.3-2-4.9-5.6-3.6-8c1.3-2.4,5.1-2.8,8.5-0.8c3.3,2,4.9,5.6,3.6,8\n" +
            "\tC296.4,204.4,292.6,204.8,289.2,202.8z";
    private final  String tomate2d = "M270.1,148.3c-0.1,4-2.3,7.2-5,7.2c-2.7-0.1-4.8-3.3-4.8-7.3c0.1-4,2.3-7.2,5-7.2\n" +
            "\tC268.1,141,270.2,144.3,270.1,148.3z";
    private final  String tomate2e = "M289.3,173.5c-3.4,1.8-7.2,1.3-8.4-1.2c-1.2-2.5,0.6-6,4-7.8c3.4-1.8,7.2-1.3,8.4,1.2\n" +
            "\tC294.5,168.2,292.8,171.7,289.3,173.5z";
    private final  String tomate3b = "M236.4,223.9c5.6,0.5,10.7-1.1,15.4-4.8c4.1-3.1,9.6-3.4,14-0.8c6.7,4,22.1,13.3,29.5,17.7\n" +
            "\tc2,1.2,2.3,4,0.7,5.6c-15.3,15-33.7,23.1-55.1,24.1c-20.6,1-38.5-7-53.9-23.9c-2.4-2.7-1.8-6.9,1.3-8.8c6-3.6,18.6-11.2,24.8-14.9\n" +
            "\tc2.9-1.8,6.7-1.4,9.3,0.8C225.5,221.7,230.2,223.4,236.4,223.9z";
    private final  String tomate3c = "M207.4,232.8c3.3-2,7.1-1.7,8.5,0.8c1.3,2.4-0.3,6-3.6,8c-3.3,2-7.1,1.7-8.5-0.8\n" +
            "\tC202.5,238.3,204.1,234.8,207.4,232.8z";
    private final  String tomate3d = "M262.4,242.8c-3.3-2.1-4.8-5.7-3.4-8.1c1.4-2.4,5.2-2.7,8.5-0.6c3.3,2.1,4.8,5.7,3.5,8.1\n" +
            "\tC269.5,244.6,265.7,244.8,262.4,242.8z";
    private final  String tomate3e = "M231.8,247.5c0.2-4,2.5-7.1,5.2-7c2.7,0.1,4.7,3.5,4.5,7.5c-0.2,4-2.5,7.1-5.2,7\n" +
            "\tC233.6,254.8,231.5,251.5,231.8,247.5z";
    /**
     * The S-named set is drawn by drawTomate2, and the set without S by drawTomate1, so the two
     * groups can slide in from opposite sides.
     */
    private final  String tomateS1a = "M228,279.3c0,46.9-38.1,85-85,85s-85-38.1-85-85c0-46.9,38.1-85,85-85S228,232.4,228,279.3z";
    private final  String tomateS1b = "M121.1,263.7c-2.9,4.3-4.1,9.1-3.4,14.6c0.5,4.7-1.8,9.2-5.8,11.6\n" +
            "\ttipoComidaSet-6.2,3.6-20.5,11.8-27.2,15.8c-1.8,1-4.1,0.1-4.6-2c-4.5-19-2.2-37.3,6.9-54.9c8.7-17,23.1-27.8,43.2-32.6c3.2-0.8,6.2,1.7,6.2,4.9\n" +
            "\tc0,6.4,0,20,0,26.6c0,3.1-2,6-4.9,7C127.7,256,124.3,259,121.1,263.7z";
    private final  String tomateS1c = "M127.6,236.5c0,3.6-2,6.5-4.5,6.5c-2.5,0-4.5-2.9-4.5-6.5s2-6.5,4.5-6.5\n" +
            "\tC125.6,230,127.6,232.9,127.6,236.5z";
    private final  String tomateS1d = "M94.6,276.2c3.1-1.7,6.6-1.4,7.8,0.8c1.2,2.2-0.4,5.4-3.5,7.1c-3.1,1.7-6.6,1.4-7.8-0.8\n" +
            "\tC89.9,281.1,91.5,277.9,94.6,276.2z";
    private final  String tomateS1e = "M105.1,249.5c3,1.9,4.3,5.2,2.9,7.3c-1.4,2.1-4.9,2.2-7.8,0.3c-3-1.9-4.3-5.2-3-7.3\n" +
            "\tC98.6,247.7,102.1,247.5,105.1,249.5z";
    private final  String tomateS2b = "M168.2,270.7c-2.2-4.7-5.8-8.1-10.8-10.3c-4.3-1.9-7.1-6.1-7.1-10.8c0-7.2,0-20.2,0-27.2\n" +
            "\tc0-4.2,4.2-7.1,8.1-5.8c16.7,5.8,30,16.4,39.8,31.8c10.3,16.1,12.4,34.1,6.5,53.9c-0.9,3.1-4.5,4.6-7.4,2.9\n" +
            "\ttipoComidaSet-5.5-3.2-17.2-10-22.9-13.3c-2.7-1.6-4.2-4.7-3.6-7.8C171.5,280.4,170.6,275.9,168.2,270.7z";
    private final  String tomateS2c = "M188.4,290c-3.1-1.8-4.6-5-3.3-7.2c1.2-2.2,4.8-2.5,7.8-0.7c3.1,1.8,4.6,5,3.3,7.1\n" +
            "\tC194.9,291.5,191.4,291.8,188.4,290z";
    private final  String tomateS2d = "M170.7,241.4c-0.1,3.6-2.1,6.4-4.6,6.4c-2.5-0.1-4.4-3-4.4-6.6c0.1-3.6,2.1-6.4,4.6-6.4\n" +
            "\tC168.8,234.9,170.8,237.8,170.7,241.4z";
    private final  String tomateS2e = "M188.4,263.9c-3.1,1.6-6.6,1.1-7.8-1.1c-1.1-2.2,0.5-5.3,3.7-7c3.2-1.6,6.6-1.1,7.8,1.1\n" +
            "\tS191.6,262.3,188.4,263.9z";
    private final  String tomateS3b = "M140.2,306.4c5.1,0.4,9.9-1,14.2-4.3c3.8-2.8,8.8-3.1,12.9-0.7c6.2,3.6,20.4,11.9,27.2,15.8\n" +
            "\tc1.8,1.1,2.1,3.5,0.6,5c-14.1,13.4-31,20.6-50.8,21.5c-19,0.9-35.5-6.2-49.7-21.3c-2.2-2.4-1.7-6.2,1.2-7.9\n" +
            "\tc5.5-3.2,17.2-10,22.9-13.3c2.7-1.6,6.2-1.3,8.6,0.8C130.2,304.5,134.5,306,140.2,306.4z";
    private final  String tomateS3c = "M113,314.4c3.1-1.8,6.6-1.5,7.8,0.7c1.2,2.2-0.2,5.4-3.3,7.2c-3.1,1.8-6.6,1.5-7.8-0.7\n" +
            "\tC108.4,319.4,109.9,316.2,113,314.4z";
    private final  String tomateS3d = "M163.7,323.3c-3-1.8-4.5-5.1-3.2-7.2c1.3-2.1,4.8-2.4,7.8-0.5c3,1.8,4.5,5.1,3.2,7.2\n" +
            "\tC170.2,324.9,166.7,325.2,163.7,323.3z";
    private final  String tomateS3e = "M135.4,327.5c0.2-3.6,2.3-6.4,4.8-6.2c2.5,0.1,4.3,3.1,4.2,6.7c-0.2,3.6-2.3,6.4-4.8,6.2\n" +
            "\tC137.1,334.1,135.2,331.1,135.4,327.5z";

    private Paint mPaint;
    private Paint mPaintPan;
    private Paint mPaintPan2;
    private Paint mPaintPanStroke;
    private Paint mPaintLechuga;
    private Paint mPaintTocino1;
    private Paint mPaintTocino2;
    private Paint mPaintTomate;
    private Paint mPaintTomateI;
    private Bitmap mPlaneBitmap;
    private float mProgress;
    /**
     * Wall-clock millisecond at which the current cycle began; set in init, in startAnimation, and
     * in onDraw once a full cycle has elapsed.
     */
    long startTime ;
    /**
     * Sizes taken from the last onMeasure specs, in pixels; both are 0 until the first measure,
     * and then every slide offset in the draw helpers is 0 too.
     */
    float parentWidth;
    float parentHeight;
    /**
     * These hold the parsed shapes; after onMeasure their points are in view pixels, and the draw
     * helpers only translate the canvas around them.
     */
    private Path mPan1;
    private Path mPan2;
    private Path mPan3;
    private Path mBolita1;
    private Path mBolita2;
    private Path mBolita3;
    private Path mTocino1;
    private Path mTocino2;
    private Path mTocino1c;
    private Path mTocino2c;
    private Path mLechuga;
    private Path mTomate1a;
    private Path mTomate1b;
    private Path mTomate1c;
    private Path mTomate1d;
    private Path mTomate1e;
    private Path mTomate2b;
    private Path mTomate2c;
    private Path mTomate2d;
    private Path mTomate2e;
    private Path mTomate3b;
    private Path mTomate3c;
    private Path mTomate3d;
    private Path mTomate3e;

    private Path mTomateS1a;
    private Path mTomateS1b;
    private Path mTomateS1c;
    private Path mTomateS1d;
    private Path mTomateS1e;
    private Path mTomateS2b;
    private Path mTomateS2c;
    private Path mTomateS2d;
    private Path mTomateS2e;
    private Path mTomateS3b;
    private Path mTomateS3c;
    private Path mTomateS3d;
    private Path mTomateS3e;
    /**
     * Length of one full cycle in ms; onDraw divides elapsed time by it and splits the result into
     * fifths, each 2000 ms long at this value.
     */
    long animationDuration = 10000;
    /**
     * Whether onDraw schedules the next frame; false at construction, set by startAnimation and
     * cleared by stopAnimation.
     */
    boolean animated = false;
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    /**
     * Each of the three standard View constructors ends in init, so creation from code and XML
     * inflation with or without a default style build the same paints and paths.
     */
    public FoodAnimationView(Context context) {
        super(context);
        init();
    }

    public FoodAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FoodAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initialize all variables
     */
    private void init() {
        // The cycle clock starts at construction, so onDraw measures elapsed time from here until
        // startAnimation or a finished cycle resets it.
        startTime = System.currentTimeMillis();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4f);
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 100));

        // Paints created without setStyle keep Paint's default FILL style, so they fill the closed
        // shapes; mPaintPanStroke is the one outline paint used by the draw helpers.
        mPaintPan = new Paint();
        mPaintPan.setAntiAlias(true);
        mPaintPan.setColor(Color.parseColor("#F6DCAA"));
        mPaintPan2 = new Paint();
        mPaintPan2.setAntiAlias(true);
        mPaintPan2.setColor(Color.parseColor("#ECCA89"));
        mPaintPanStroke = new Paint();
        mPaintPanStroke.setAntiAlias(true);
        mPaintPanStroke.setStyle(Paint.Style.STROKE);
        // The stroke width of 4 is in raw pixels and is not scaled by density or by the fit
        // matrix.
        mPaintPanStroke.setStrokeWidth(4f);
        mPaintPanStroke.setColor(Color.parseColor("#D8AE5E"));

        mPaintLechuga = new Paint();
        mPaintLechuga.setAntiAlias(true);
        mPaintLechuga.setColor(Color.parseColor("#93BA5A"));


        mPaintTocino1 = new Paint();
        mPaintTocino1.setAntiAlias(true);
        mPaintTocino1.setColor(Color.parseColor("#A25D2C"));
        mPaintTocino2 = new Paint();
        mPaintTocino2.setAntiAlias(true);
        mPaintTocino2.setColor(Color.parseColor("#FEAF92"));

        mPaintTomate = new Paint();
        mPaintTomate.setAntiAlias(true);
        mPaintTomate.setColor(Color.parseColor("#CE4141"));

        // mPaintTomateI fills the inner b segments of both tomato groups, drawn over the outer
        // shape filled with mPaintTomate.
        mPaintTomateI = new Paint();
        mPaintTomateI.setAntiAlias(true);
        mPaintTomateI.setColor(Color.parseColor("#BC1919"));

        mPlaneBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tutorial_avion);

        mPath = SVGParser.parsePath("M50.3,47.3h106.2c9.2,0,16.6,7.7,16.2,17c-0.2,4.7-2.5,9-6.1,12l-23.1,19.2\n" +
                "\t\ttipoComidaSet-8.8,7.4-20,11.5-31.4,11.4c-11.3-0.1-22.3-4-31.1-11.1l-6.8-5.5c-8.9-7.2-20-11.2-31.5-11.2h-7.8c-10.3,0-18.6,8.3-18.6,18.6\n" +
                "\t\tv10.6c0,10.3,8.3,18.6,18.6,18.6h13.4c6.3,0,11.4-5.1,11.5-11.3l0-0.7c0.1-5,4.1-9,9.1-9l3.7,0c5,0,9.1,4.1,9.1,9.2l-0.2,25.4\n" +
                "\t\ttipoComidaSet-0.1,9,7.3,16.3,16.3,16.2l0.7,0c8.8-0.1,15.9-7.3,15.9-16.1v0c0-8.9,7.2-16.1,16.1-16.1h10.8c8.9,0,16.1,7.2,16.1,16.1");

        // Each string is parsed once here; onMeasure then rewrites these Path objects in place,
        // and onDraw draws them with no further scaling.
        mPan1 = SVGParser.parsePath(pan1);
        mPan2 = SVGParser.parsePath(pan2);
        mPan3 = SVGParser.parsePath(pan3);

        mBolita1 = SVGParser.parsePath(bolita1);
        mBolita2 = SVGParser.parsePath(bolita2);
        mBolita3 = SVGParser.parsePath(bolita3);

        mTocino1 = SVGParser.parsePath(tocino1);
        mTocino1c = SVGParser.parsePath(tocino1c);

        mTocino2 = SVGParser.parsePath(tocino2);
        mTocino2c = SVGParser.parsePath(tocino2c);

        mLechuga = SVGParser.parsePath(lechuga);


        mTomate1a = SVGParser.parsePath(tomate1a);
        mTomate1b = SVGParser.parsePath(tomate1b);
        mTomate1c = SVGParser.parsePath(tomate1c);
        mTomate1d = SVGParser.parsePath(tomate1d);
        mTomate1e = SVGParser.parsePath(tomate1e);

        mTomate2b = SVGParser.parsePath(tomate2b);
        mTomate2c = SVGParser.parsePath(tomate2c);
        mTomate2d = SVGParser.parsePath(tomate2d);
        mTomate2e = SVGParser.parsePath(tomate2e);

        mTomate3b = SVGParser.parsePath(tomate3b);
        mTomate3c = SVGParser.parsePath(tomate3c);
        mTomate3d = SVGParser.parsePath(tomate3d);
        mTomate3e = SVGParser.parsePath(tomate3e);

        mTomateS1a = SVGParser.parsePath(tomateS1a);
        mTomateS1b = SVGParser.parsePath(tomateS1b);
        mTomateS1c = SVGParser.parsePath(tomateS1c);
        mTomateS1d = SVGParser.parsePath(tomateS1d);
        mTomateS1e = SVGParser.parsePath(tomateS1e);

        mTomateS2b = SVGParser.parsePath(tomateS2b);
        mTomateS2c = SVGParser.parsePath(tomateS2c);
        mTomateS2d = SVGParser.parsePath(tomateS2d);
        mTomateS2e = SVGParser.parsePath(tomateS2e);

        mTomateS3b = SVGParser.parsePath(tomateS3b);
        mTomateS3c = SVGParser.parsePath(tomateS3c);
        mTomateS3d = SVGParser.parsePath(tomateS3d);
        mTomateS3e = SVGParser.parsePath(tomateS3e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec.getSize returns the size part of the spec whatever its mode, so the view
        // takes the size the parent offers. An UNSPECIFIED spec can carry a size of 0, which leads
        // to the empty-rectangle branch below.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.i("parentWidth", "parentWidth = " + parentWidth);
        Log.i("parentHeight", "parentHeight = " + parentHeight);
        setMeasuredDimension((int) parentWidth, (int) parentHeight);
        Matrix mMatrix;  // Transformation matrix

        // Create a matrix that scales and translates the bun's bounds
        // (FIT_CENTER) into the padded view area.
        mMatrix = new Matrix();
        // rectF is reused as the output of computeBounds, so each call overwrites what the
        // previous one wrote.
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, false);

        // 20 dp converted to pixels for the current density: at density 3.0 this is 60 px, and at
        // 1.0 it is 20 px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // The matrix is built from pan1's bounds alone, and every path below gets this same
        // matrix. The shapes therefore keep their SVG positions relative to pan1 instead of each
        // being fitted on its own. With width 1080 and padding 60, the target rectangle runs from
        // x = 60 to x = 1080 - 60 = 1020.
        mPan1.computeBounds(rectF, false);
        RectF rectF2 = new RectF(padding, padding, parentWidth - padding, parentHeight - padding);

        // RectF.isEmpty is true when right <= left or bottom <= top, which happens whenever a side
        // is at most twice the padding. For example, a view 100 px wide with 60 px padding gives
        // left 60 and right 40. The paths then stay in SVG units.
        if (rectF2.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // CENTER scales uniformly by the smaller of the width and height ratios and then centers
        // the result, so the shapes keep their aspect. For example, a 400 by 300 source fitted
        // into 960 by 1600 scales by min(2.4, 5.33) = 2.4, which gives 960 by 720 with (1600 -
        // 720) / 2 = 440 px of space above and below.
        mMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);

        // Path.transform(Matrix) rewrites the path's own points, so after this call the stored
        // paths hold view-pixel coordinates that the draw helpers use directly. pan1 is
        // transformed only after its bounds have been used to build the matrix.
        mPan1.transform(mMatrix);
        mPan2.computeBounds(rectF, false);
        mPan2.transform(mMatrix);
        mPan3.computeBounds(rectF, false);
        mPan3.transform(mMatrix);

        mBolita1.computeBounds(rectF, false);
        mBolita1.transform(mMatrix);
        mBolita2.computeBounds(rectF, false);
        mBolita2.transform(mMatrix);
        mBolita3.computeBounds(rectF, false);
        mBolita3.transform(mMatrix);
        mTocino1.computeBounds(rectF, false);
        mTocino1.transform(mMatrix);
        mTocino1c.computeBounds(rectF, false);
        mTocino1c.transform(mMatrix);
        mTocino2.computeBounds(rectF, false);
        mTocino2.transform(mMatrix);
        mTocino2c.computeBounds(rectF, false);
        mTocino2c.transform(mMatrix);
        mLechuga.computeBounds(rectF, false);
        mLechuga.transform(mMatrix);

        mTomate1a.computeBounds(rectF, false);
        mTomate1a.transform(mMatrix);
        mTomate1b.computeBounds(rectF, false);
        mTomate1b.transform(mMatrix);
        mTomate1c.computeBounds(rectF, false);
        mTomate1c.transform(mMatrix);
        mTomate1d.computeBounds(rectF, false);
        mTomate1d.transform(mMatrix);
        mTomate1e.computeBounds(rectF, false);
        mTomate1e.transform(mMatrix);

        mTomate2b.computeBounds(rectF, false);
        mTomate2b.transform(mMatrix);
        mTomate2c.computeBounds(rectF, false);
        mTomate2c.transform(mMatrix);
        mTomate2d.computeBounds(rectF, false);
        mTomate2d.transform(mMatrix);
        mTomate2e.computeBounds(rectF, false);
        mTomate2e.transform(mMatrix);

        mTomate3b.computeBounds(rectF, false);
        mTomate3b.transform(mMatrix);
        mTomate3c.computeBounds(rectF, false);
        mTomate3c.transform(mMatrix);
        mTomate3d.computeBounds(rectF, false);
        mTomate3d.transform(mMatrix);
        mTomate3e.computeBounds(rectF, false);
        mTomate3e.transform(mMatrix);

        mTomateS1a.computeBounds(rectF, false);
        mTomateS1a.transform(mMatrix);
        mTomateS1b.computeBounds(rectF, false);
        mTomateS1b.transform(mMatrix);
        mTomateS1c.computeBounds(rectF, false);
        mTomateS1c.transform(mMatrix);
        mTomateS1d.computeBounds(rectF, false);
        mTomateS1d.transform(mMatrix);
        mTomateS1e.computeBounds(rectF, false);
        mTomateS1e.transform(mMatrix);

        mTomateS2b.computeBounds(rectF, false);
        mTomateS2b.transform(mMatrix);
        mTomateS2c.computeBounds(rectF, false);
        mTomateS2c.transform(mMatrix);
        mTomateS2d.computeBounds(rectF, false);
        mTomateS2d.transform(mMatrix);
        mTomateS2e.computeBounds(rectF, false);
        mTomateS2e.transform(mMatrix);

        mTomateS3b.computeBounds(rectF, false);
        mTomateS3b.transform(mMatrix);
        mTomateS3c.computeBounds(rectF, false);
        mTomateS3c.transform(mMatrix);
        mTomateS3d.computeBounds(rectF, false);
        mTomateS3d.transform(mMatrix);
        mTomateS3e.computeBounds(rectF, false);
        mTomateS3e.transform(mMatrix);

        // super.onMeasure runs last and sets the measured size again through View.getDefaultSize,
        // replacing the value set above. For EXACTLY and AT_MOST specs that is the same spec size,
        // so parentWidth and parentHeight still match the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Elapsed milliseconds since startTime; timeeline is that as a fraction of
        // animationDuration, so 4500 ms of 10000 gives 0.45, which falls into the third branch.
        long duration = System.currentTimeMillis() - startTime;
        // Casting to double before dividing keeps the fraction, because long divided by long would
        // truncate to 0 for every duration below animationDuration.
        float timeeline = (float) ((double) duration / animationDuration);
        // Each ingredient drops in during its own fifth of the cycle;
        // in the last fifth the whole stack slides up out of view.
        if (duration < animationDuration) {
            // Each layer gets (timeeline - its start) / .2, which runs from 0 to 1 during its own
            // fifth and goes above 1 afterwards; above 1 the helpers skip their translation, so
            // earlier layers stay in place. The pan gets timeeline / .2, which is already 1 or
            // more in every later branch.
            if (timeeline < .2) {
                drawPan(canvas, timeeline / .2f);
            } else if (timeeline < .4) {
                drawPan(canvas, timeeline / .2f);
                // For example, at timeeline 0.3 the pan gets 1.5 and is drawn in place, while
                // lechuga gets (0.3 - 0.2) / 0.2 = 0.5 and is drawn half of parentHeight above its
                // rest position.
                drawLechuga(canvas, (timeeline - .2f) / .2f);
            } else if (timeeline < .6) {
                drawPan(canvas, timeeline / .2f);
                drawLechuga(canvas, (timeeline - .2f) / .2f);
                // Both tocino layers share one progress value and fall during the same fifth;
                // drawTocino2 also slides sideways. Call order sets stacking, so layers drawn
                // later paint over earlier ones.
                drawTocino1(canvas, (timeeline - .4f) / .2f);
                drawTocino2(canvas, (timeeline - .4f) / .2f);
            } else if (timeeline < .8) {
                drawPan(canvas, timeeline / .2f);
                drawLechuga(canvas, (timeeline - .2f) / .2f);
                drawTocino1(canvas, (timeeline - .4f) / .2f);
                drawTocino2(canvas, (timeeline - .4f) / .2f);
                // Both tomato groups fall during the fourth fifth, one entering from the left and
                // the other from the right.
                drawTomate1(canvas, (timeeline - .6f) / .2f);
                drawTomate2(canvas, (timeeline - .6f) / .2f);
            }else{
                // The save/restore pair keeps this upward shift from leaking past the frame; each
                // helper's own save/restore nests inside it, so both translations add up.
                canvas.save();
                // With parentHeight 1800 and timeeline 0.9 the offset is -1800 * 0.1 / 0.2 = -900;
                // as timeeline nears 1 it nears -1800 and the whole stack leaves through the top.
                float offset = -parentHeight*(timeeline-.8f)/.2f;
                canvas.translate(0,offset);
                drawPan(canvas, timeeline / .2f);
                drawLechuga(canvas, (timeeline - .2f) / .2f);
                drawTocino1(canvas, (timeeline - .4f) / .2f);
                drawTocino2(canvas, (timeeline - .4f) / .2f);
                drawTomate1(canvas, (timeeline - .6f) / .2f);
                drawTomate2(canvas, (timeeline - .6f) / .2f);
                canvas.restore();
            }

        } else {
            // Once a full cycle has passed, this frame draws nothing; resetting startTime makes
            // the next frame begin again at the pan drop with timeeline near 0.
            startTime = System.currentTimeMillis();
        }
        if (animated) {

            // Asks for the next onDraw about 16 ms later, roughly 60 frames per second. Each
            // onDraw schedules the next, so the chain runs for as long as animated stays true.
            // With animated false a system redraw still paints the current frame but schedules
            // none.
            postInvalidateDelayed(16);
        }
    }

    /**
     * Slides the pan layers down from above with offset = -H + H * t. With H = 1800, t = 0 puts
     * them 1800 px up, fully above the view since the fitted shapes lie inside it; t = 0.5 puts
     * them 900 px up; and any t of 1 or more draws them in place.
     */
    public void drawPan(Canvas canvas, float timeeline) {
        canvas.save();
        if (timeeline < 1) {
            float offset = -parentHeight + parentHeight * timeeline;
            canvas.translate(0, offset);
        }

        // The fill is drawn first, then the stroked outline, then the three bolita shapes on top,
        // each later call painting over the earlier ones.
        canvas.drawPath(mPan1, mPaintPan);
        canvas.drawPath(mPan2, mPaintPanStroke);
        canvas.drawPath(mBolita1, mPaintPan2);
        canvas.drawPath(mBolita2, mPaintPan2);
        canvas.drawPath(mBolita3, mPaintPan2);
        canvas.restore();
    }

    /**
     * Uses the same vertical slide formula as drawPan, driven by the progress of its own fifth of
     * the cycle.
     */
    public void drawLechuga(Canvas canvas, float timeeline) {
        canvas.save();
        if (timeeline < 1) {
            float offset = -parentHeight + parentHeight * timeeline;
            canvas.translate(0, offset);
        }

        canvas.drawPath(mLechuga, mPaintLechuga);
        canvas.restore();
    }

    /**
     * Only vertical sliding; the outer shape is filled with the darker tocino paint, and the c
     * shape is drawn over it with the lighter one.
     */
    public void drawTocino1(Canvas canvas, float timeeline) {
        canvas.save();
        if (timeeline < 1) {
            float offset = -parentHeight + parentHeight * timeeline;
            canvas.translate(0, offset);
        }
        canvas.drawPath(mTocino1, mPaintTocino1);
        canvas.drawPath(mTocino1c, mPaintTocino2);
        canvas.restore();
    }

    /**
     * Adds a horizontal slide from x = -200 px at t = 0 to 0 at t = 1, so t = 0.25 gives -150,
     * while y follows the same formula as the other layers. The 200 is in raw pixels and is scaled
     * neither by density nor by the fit matrix.
     */
    public void drawTocino2(Canvas canvas, float timeeline) {
        canvas.save();
        if (timeeline < 1) {
            float offset = -parentHeight + parentHeight * timeeline;
            canvas.translate(-200 + timeeline * 200, offset);
        }
        canvas.drawPath(mTocino2, mPaintTocino1);
        canvas.drawPath(mTocino2c, mPaintTocino2);
        canvas.restore();
    }


    /**
     * Enters from the left: x runs from -300 px at t = 0 to 0 at t = 1, together with the usual
     * vertical drop. The outer shape is drawn first, then each b segment followed by its c, d and
     * e dots, so the dots sit on top.
     */
    public void drawTomate1(Canvas canvas, float timeeline) {
        canvas.save();
        if (timeeline < 1) {
            canvas.translate(-300 + timeeline * 300, -parentHeight + parentHeight * timeeline);
        }
        canvas.drawPath(mTomate1a, mPaintTomate);
        canvas.drawPath(mTomate1b, mPaintTomateI);
        canvas.drawPath(mTomate1c, mPaintPan);
        canvas.drawPath(mTomate1d, mPaintPan);
        canvas.drawPath(mTomate1e, mPaintPan);
        canvas.drawPath(mTomate2b, mPaintTomateI);
        canvas.drawPath(mTomate2c, mPaintPan);
        canvas.drawPath(mTomate2d, mPaintPan);
        canvas.drawPath(mTomate2e, mPaintPan);
        canvas.drawPath(mTomate3b, mPaintTomateI);
        canvas.drawPath(mTomate3c, mPaintPan);
        canvas.drawPath(mTomate3d, mPaintPan);
        canvas.drawPath(mTomate3e, mPaintPan);
        canvas.restore();
    }

    /**
     * Mirror of drawTomate1 entering from the right: x = 300 - 300 * t, so t = 0.5 gives 150 px,
     * and the S-named shapes are drawn in the same layer order.
     */
    public void drawTomate2(Canvas canvas, float timeeline) {
        canvas.save();
        if (timeeline < 1) {
            canvas.translate(300f - (300f) * (timeeline), -parentHeight + parentHeight * timeeline);
        }
        canvas.drawPath(mTomateS1a, mPaintTomate);
        canvas.drawPath(mTomateS1b, mPaintTomateI);
        canvas.drawPath(mTomateS1c, mPaintPan);
        canvas.drawPath(mTomateS1d, mPaintPan);
        canvas.drawPath(mTomateS1e, mPaintPan);
        canvas.drawPath(mTomateS2b, mPaintTomateI);
        canvas.drawPath(mTomateS2c, mPaintPan);
        canvas.drawPath(mTomateS2d, mPaintPan);
        canvas.drawPath(mTomateS2e, mPaintPan);
        canvas.drawPath(mTomateS3b, mPaintTomateI);
        canvas.drawPath(mTomateS3c, mPaintPan);
        canvas.drawPath(mTomateS3d, mPaintPan);
        canvas.drawPath(mTomateS3e, mPaintPan);
        canvas.restore();
    }

    /**
     * Restarts the cycle at the pan drop. The redraw asked for here starts the frame chain again,
     * since a view drawn with animated false asks for no frame.
     */
    public void startAnimation(){
        startTime = System.currentTimeMillis();
        animated = true;
        invalidate();
    }
    /**
     * Only clears the flag. A frame already scheduled still runs onDraw once and then posts
     * nothing, so the view keeps its last drawn frame. startTime is left alone, so a later redraw
     * shows the point reached by elapsed time, and startAnimation restarts from the beginning.
     */
    public void stopAnimation(){
        animated = false;
    }
}
