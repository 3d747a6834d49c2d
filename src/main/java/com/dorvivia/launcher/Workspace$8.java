package com.dorvivia.launcher;

import android.view.View;

final class Workspace$8 implements View.OnClickListener {
    final Workspace this$0;

    Workspace$8(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void onClick(View v) {
        // Switches the workspace into overview mode on click.
        this.this$0.enterOverviewMode();
    }
}
