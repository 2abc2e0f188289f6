// Stand-in for AndroidX RecyclerView's RecyclerView.ViewHolder.
package app.recycler;

import android.view.View;

public class ItemViewHolder {
    public final View itemView;

    /**
     * A null view is kept in this stub; RecyclerView's ViewHolder throws IllegalArgumentException
     * for a null itemView.
     */
    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
