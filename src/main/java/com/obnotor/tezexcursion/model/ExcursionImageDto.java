/*
 * Holds an image's base url and appends the requested size and density as query text.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class ExcursionImageDto implements Serializable {

    private String url;

    /**
     * The image's url with the wanted size and screen density as query parameters, for example
     * "http://host/image/1?size=small&density=hdpi".
     */
    public String getImageUrl(ImageSize size, ScreenDensity density) {
        // The enum constants print by name, so middle and xhdpi give "?size=middle&density=xhdpi"
        // after the url.
        return url + "?size=" + size + "&density=" + density;
    }

    public enum ImageSize {
        small,
        middle
    }

    public enum ScreenDensity {
        mdpi,
        hdpi,
        xhdpi,
        xxhdpi
    }
}
