/*
 * Forwards a click on a service app item to ServiceFragment.onCategoryAppClick. The listener
 * captures the app bean, item view, text view and drag grid when it is built, and passes them
 * along with the view that was clicked.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.widget.draggridview.view.DragGridView;
import com.ixsalio.http.model.ApplicationListBean;

public final class ServiceAppClickListener implements View.OnClickListener {
    private final ServiceFragment serviceFragment;
    private final ApplicationListBean.DatasBean.AppsBean appsBean;
    private final View itemView;
    private final TextView textView;
    private final DragGridView dragGridView;

    /**
     * All five references are stored at construction and never change, so each item needs its own
     * listener instance.
     */
    public ServiceAppClickListener(ServiceFragment serviceFragment, ApplicationListBean.DatasBean.AppsBean appsBean, View view, TextView textView, DragGridView dragGridView) {
        this.serviceFragment = serviceFragment;
        this.appsBean = appsBean;
        this.itemView = view;
        this.textView = textView;
        this.dragGridView = dragGridView;
    }

    @Override
    public final void onClick(View view) {
        this.serviceFragment.onCategoryAppClick(this.appsBean, this.itemView, this.textView, this.dragGridView, view);
    }
}
