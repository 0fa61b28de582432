// Stand-in for the support library's RecyclerView: binds every item of its adapter into a scrolling row or column.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    private Adapter<?> adapter;
    private LayoutManager layout;
    private LinearLayout items;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        removeAllViews();
        this.layout = layout;
        boolean horizontal = layout.orientation == LinearLayoutManager.HORIZONTAL;
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(items);
        addView(scroller);
        bind();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        bind();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void bind() {
        if (items == null) {
            return;
        }
        items.removeAllViews();
        if (adapter == null) {
            return;
        }
        Adapter<ViewHolder> binder = (Adapter<ViewHolder>) adapter;
        for (int i = 0; i < binder.getItemCount(); i++) {
            ViewHolder holder = binder.onCreateViewHolder(items, binder.getItemViewType(i));
            holder.position = i;
            binder.onBindViewHolder(holder, i);
            items.addView(holder.itemView, layout.reverse ? 0 : i);
        }
    }

    public abstract static class LayoutManager {
        int orientation;
        boolean reverse;
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.bind();
            }
        }
    }
}
