package com.pridevan.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

final class InternalListView extends ListView implements EmptyViewTarget
{
    final PullToRefreshListView owner;
    
    public InternalListView(PullToRefreshListView owner, Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public final void applyEmptyView(View view)
    {
        super.setEmptyView(view);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setAdapter(ListAdapter adapter)
    {
        // The footer is added before super.setAdapter, because older ListView versions accept
        // footers only before an adapter is set.
        if (!this.owner.footerHidden && this.owner.footerView != null)
        {
            this.addFooterView(this.owner.footerView, null, false);
            this.owner.onFooterViewAdded();
        }

        super.setAdapter(adapter);
    }

    @Override
    public final void setEmptyView(View view)
    {
        // Empty views go through the owner. applyEmptyView is the direct path to ListView's own
        // handling.
        this.owner.setEmptyView(view);
    }
}
