/*
 * Pairs a display name with a GPUTool filter type, plus a selection flag the constructor leaves
 * false.
 */
package com.cyvomex.cyvomex.model;

import com.cyvomex.cyvomex.ultils.GPUTool;

public class ItemFilter {
    public boolean isSelect;
    public String name;
    public GPUTool.FilterType filterType;

    public ItemFilter(String name, GPUTool.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

}
