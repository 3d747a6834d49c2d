// Stand-in for the material-dialogs library, with only what com/afollestad/materialdialogs/util/DialogUtils.java
// (the app's own copy of the library's class) calls: where a dialog's text lines up. Maven Central serves the
// library (core 0.9.6.0) but not the support library 27.0.1 that it asks for.
package com.afollestad.materialdialogs;

public enum GravityEnum {
    START, CENTER, END
}
