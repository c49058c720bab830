/*
 * Same shape as ActionEvent: a string type tag with an optional varargs payload array.
 */
package com.cyvomex.cyvomex.model;

public class Message<T> {
    public String type;
    public T[] data;

    public Message(String type, T... data) {
        this.type = type;
        this.data = data;
    }

    public Message(T... data) {
        this.data = data;
    }

    public Message(String type) {
        this.type = type;
    }
}
