// Stand-in for the material-dialogs library (not served by Maven Central), with only what
// com/afollestad/materialdialogs/b/a.java calls: where a dialog's text lines up.
package com.afollestad.materialdialogs;

public enum GravityEnum {
    START, CENTER, END
}
