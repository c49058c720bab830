/*
 * Callback taking a clicked int position, plus one taking nothing.
 */
package com.cyvomex.cyvomex.listener;

public interface Onclick {
    public void onClick(int pos);
    public void onClickNone();
}
