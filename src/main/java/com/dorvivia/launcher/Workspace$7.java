package com.dorvivia.launcher;

import android.view.View;

final class Workspace$7 implements View.OnClickListener {
    final Workspace this$0;

    Workspace$7(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void onClick(View v) {
        // Adds an empty screen in front of the special screen on click.
        this.this$0.addEmptyScreenBeforeSpecialScreen();
    }
}
