// Stand-in for com.zomato.photofilters.SampleFilters (photofilters library, not served by any
// registry here): five ready-made looks, each built here from the stand-in's own sub-filters.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

public final class SampleFilters {

    private SampleFilters() {
    }

    /** Cool and a little washed out, with a blue cast. */
    public static Filter getBlueMessFilter() {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationSubfilter(0.7f));
        filter.addSubFilter(new ColorOverlaySubfilter(80, 0f, 0.15f, 0.6f));
        filter.addSubFilter(new BrightnessSubfilter(10));
        return filter;
    }

    /** Dark, nearly grey, with a violet cast and dark corners. */
    public static Filter getNightWhisperFilter() {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubfilter(-35));
        filter.addSubFilter(new SaturationSubfilter(0.4f));
        filter.addSubFilter(new ColorOverlaySubfilter(60, 0.3f, 0f, 0.5f));
        filter.addSubFilter(new VignetteSubfilter(null, 150));
        return filter;
    }

    /** Yellow-green cast with livelier colours. */
    public static Filter getLimeStutterFilter() {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorOverlaySubfilter(90, 0.3f, 0.6f, 0f));
        filter.addSubFilter(new SaturationSubfilter(1.2f));
        return filter;
    }

    /** Bright and vivid, with soft dark corners. */
    public static Filter getStarLitFilter() {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubfilter(35));
        filter.addSubFilter(new SaturationSubfilter(1.4f));
        filter.addSubFilter(new VignetteSubfilter(null, 80));
        return filter;
    }

    /** Strong warm colours with dark corners. */
    public static Filter getAweStruckVibeFilter() {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationSubfilter(1.6f));
        filter.addSubFilter(new ColorOverlaySubfilter(70, 0.5f, 0.15f, 0f));
        filter.addSubFilter(new VignetteSubfilter(null, 120));
        return filter;
    }
}
