// Stand-in for the AMap SDK's Circle (a circle on the map).
package com.amap.api.maps.model;

public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
