/*
 * Shows one font choice as sample text rendered in that font's typeface, plus the font's label.
 * Clicks report the item click before updating the selection.
 */
package ly.img.android.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class FontViewHolder extends DataSourceListAdapter.DataSourceViewHolder<FontConfig.FontBindData> implements View.OnClickListener {

    public final View contentHolder;
    public final TextView textView;
    public final TextView labelView;
    public boolean useFontName = false;

    public FontViewHolder(View itemView, boolean useFontName) {
        super(itemView);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        textView = itemView.findViewById(R.id.text);
        labelView = itemView.findViewById(R.id.label);
        // Chosen once at construction. It decides which sample text every bind shows.
        this.useFontName = useFontName;
        contentHolder.setOnClickListener(this);
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(FontConfig.FontBindData item) {
        // The typeface is set before the text, so the sample is always drawn in the bound font.
        textView.setTypeface(item.fontConfig.getTypeface());

        // true shows FontConfig.PREVIEW_TEXT, false shows the short sample "Ag".
        if(useFontName){
            textView.setText(FontConfig.PREVIEW_TEXT);
        } else {
            textView.setText("Ag");
        }
        labelView.setText(item.fontConfig.getLabel());
    }

    @Override
    public void onClick(View v) {
        // This holder dispatches the item click before the selection, the reverse of the other
        // holders here.
        dispatchOnItemClick();
        dispatchSelection();
    }
}
