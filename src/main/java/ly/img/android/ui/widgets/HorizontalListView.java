package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;

/**
 * A horizontal list of a tool panel.
 */
public class HorizontalListView extends RecyclerView {

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAdapter(DataSourceListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Scrolls the item into view.
     */
    public void scrollToItem(DataSourceInterface item) {
        Adapter adapter = getAdapter();
        if (adapter instanceof DataSourceListAdapter) {
            int index = ((DataSourceListAdapter) adapter).getData().indexOf(item);
            if (index >= 0) {
                smoothScrollToPosition(index);
            }
        }
    }
}
