/*
 * Shows a full-screen dialog listing one file's name, size, path, last-modified time and its read,
 * write and hidden flags. The file and the context come from the constructor and are read in
 * onCreateView, which fills each text view from java.io.File queries. Sizes go through
 * formatFileSize and dates through PhotoshoperMainUtilss.formatDateTime. The toolbar's back
 * control closes the dialog.
 */
package com.Lorbenix.PhotoEditor360.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;

import java.io.File;

public class PhotoshoperDialogProperties extends BaseDialogToolBar {

    public File file;
    public Context context;

    public PhotoshoperDialogProperties(Context context, File file) {
        this.file = file;
        this.context = context;
    }

    /**
     * Below 1024 bytes only the file-size string formatted with the raw count is returned. From
     * 1024 up, the PhotoshoperMainUtilss form comes first with that raw-count string in
     * parentheses. So 500 gives just the string for 500, while 2048 gives the helper's text for
     * 2048 followed by " (", the string for 2048 and ")".
     */
    public final String formatFileSize(long size) {
        if (size >= 1024) {
            return PhotoshoperMainUtilss.formatFileSize(size) + " (" + context.getResources().getString(R.string.photoshoper_file_size, size) + ")";
        }

        return context.getResources().getString(R.string.photoshoper_file_size, size);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photoshoper_dialog_properties, container, false);

        // fill data to dialog
        TextView information_filename = view.findViewById(R.id.file_name);
        information_filename.setText(file.getName());

        TextView information_size = view.findViewById(R.id.information_size);
        // File.length() returns 0 for a file that does not exist, which shows as the under-1024
        // form.
        information_size.setText(formatFileSize(file.length()));

        TextView information_location = view.findViewById(R.id.information_location);
        information_location.setText(file.getPath());

        TextView information_modified = view.findViewById(R.id.information_modified);
        // File.lastModified() returns 0 for a missing file, and that value is passed to the
        // formatter unchanged.
        information_modified.setText(PhotoshoperMainUtilss.formatDateTime(context, file.lastModified()));

        TextView information_canread = view.findViewById(R.id.information_canread);
        // The int overload of setText looks up the yes or no string resource rather than printing
        // the id.
        information_canread.setText(file.canRead() ? R.string.photoshoper_yes : R.string.photoshoper_no);

        TextView information_canwrite = view.findViewById(R.id.information_canwrite);
        information_canwrite.setText(file.canWrite() ? R.string.photoshoper_yes : R.string.photoshoper_no);

        TextView information_ishidden = view.findViewById(R.id.information_ishidden);
        information_ishidden.setText(file.isHidden() ? R.string.photoshoper_yes : R.string.photoshoper_no);


        // The listener acts only on clicks whose view id is app_toolbar_back; clicks from any
        // other id are ignored.
        setupToolBar(getContext(), view, R.string.photoshoper_menu_properties, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.app_toolbar_back) {
                    dismiss();
                }
            }
        });

        return view;
    }
}
