// Small stand-in written for this project for the flask color picker listener
// (that library is not served by Maven Central); gives only the member the app calls.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
