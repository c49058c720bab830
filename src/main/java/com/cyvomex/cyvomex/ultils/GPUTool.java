/*
 * Lazy singleton mapping each FilterType to a GPUImage filter; CameraActivity builds its strip
 * from FilterType.values() and calls createFilterForType with the chosen cell's type.
 */
package com.cyvomex.cyvomex.ultils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Lazy singleton naming the camera screen's filters and building the GPUImage filter of each.
 */
public class GPUTool {
    private static GPUTool Intance;

    /**
     * Declaration order is the strip order after the none cell; adding a constant adds a cell.
     */
    public enum FilterType {CONTRAST, GRAYSCALE, SEPIA, INVERT, SKETCH, VIGNETTE}

    public static GPUTool getIntance() {
        if (Intance == null) {
            Intance = new GPUTool();
        }
        return Intance;
    }

    /**
     * Builds a new filter on every call, so no filter state carries from one photo to the next.
     */
    public GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            default:
                // CONTRAST and any constant without its own case land here; GPUImage's contrast
                // leaves the image unchanged at 1.0, so 2.0 strengthens it.
                return new GPUImageContrastFilter(2.0f);
        }
    }
}
