// Stand-in for the material-dialogs library's dialog options (not served by Maven Central), known only by its
// short name: com/afollestad/materialdialogs/b/a.java hands it on to the keyboard tasks and reads nothing of it.
package com.afollestad.materialdialogs;

public class m {
}
