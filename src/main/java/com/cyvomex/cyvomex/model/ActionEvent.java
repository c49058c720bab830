/*
 * Carries a string type tag plus an optional varargs payload array; MainActivity switches on the
 * type to pick what to refresh.
 */
package com.cyvomex.cyvomex.model;

public class ActionEvent<T> {
    public String type;
    public T[] data;

    public ActionEvent(String type, T... data) {
        this.type = type;
        this.data = data;
    }

    public ActionEvent(T... data) {
        this.data = data;
    }

    public ActionEvent(String type) {
        this.type = type;
    }
}
