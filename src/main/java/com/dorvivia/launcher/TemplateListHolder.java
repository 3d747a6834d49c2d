/*
 * Holds the image and caption views of one template grid cell, found once by id when the cell is
 * created so that each bind can reuse them.
 */
package com.dorvivia.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

final class TemplateListHolder extends RecyclerView.ViewHolder {
    final EditInfoActivity activity;
    ImageView image;
    TextView caption;

    public TemplateListHolder(EditInfoActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.image = itemView.findViewById(R.id.template_item);
        this.caption = itemView.findViewById(R.id.tv_template);
    }
}
