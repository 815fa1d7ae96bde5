/*
 * A map layer's id and name. With no setters, these are filled only by deserialization.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

/**
 * 图层（园区地图的一层，绑定到应用）。
 */
public class Coverage {

    private String id;//图层id
    private String name;//图层名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
