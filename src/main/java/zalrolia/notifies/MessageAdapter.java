/*
 * Shows stored messages in a RecyclerView list and reacts to taps on them. The list is loaded from
 * the MessageDatabase singleton when the adapter is built and reloaded by refresh; bulk actions
 * write to the database first and then update the in-memory list. Each bound row styles unread
 * messages bold and loads the icon through the shared image loader. On tap it marks the message
 * read, logs a first-open event and opens a video dialog, detail activity or detail dialog. An
 * optional listener is told when the list becomes empty or non-empty.
 */
package zalrolia.notifies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The type Message adapter.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    public Context context;
    /**
     * In-memory copy of the database rows; refresh replaces it wholesale, so outside references to
     * the old list go stale.
     */
    public List<Message> messages;
    /**
     * Taken from MessageCenter once at construction; a null loader leaves icons blank.
     */
    public MessageImageLoader imageLoader;
    /**
     * Optional; each call on it is guarded by a null check.
     */
    public OnNumberItemChangedListener listener;

    /**
     * Instantiates a new Message adapter.
     *
     * @param context the context
     */
    public MessageAdapter(Context context) {
        this.context = context;
        messages = MessageDatabase.getInstance().getAllMessages();
        imageLoader = MessageCenter.getInstance(this.context).getImageLoader();
    }

    /**
     * Remove all.
     */
    public void removeAll() {
        // The database is cleared before the list so the two stay consistent; the listener then
        // gets onEmpty without any count check.
        MessageDatabase.getInstance().deleteAll();
        messages.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onEmpty();
        }
    }

    /**
     * Mark all read.
     */
    public void markAllRead() {
        // Each message is flagged in memory and persisted one by one, then the whole list is
        // redrawn once.
        for (Message message : messages) {
            message.setRead(true);
            MessageDatabase.getInstance().markRead(message);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final int position) {
        holder.bindItem(position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is looked up by resource name; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(Util.getLayoutRes(context, "pibs_item_message"), parent, false);
        return new MessageViewHolder(rootView);
    }

    /**
     * Refresh.
     */
    public void refresh() {
        messages = MessageDatabase.getInstance().getAllMessages();
        notifyDataSetChanged();
        if (listener == null) {
            return;
        }
        // A reload returning three rows calls onNotEmpty; an empty result calls onEmpty.
        if (messages != null && !messages.isEmpty()) {
            listener.onNotEmpty();
        } else {
            listener.onEmpty();
        }
    }

    /**
     * Sets on number item changed listener.
     *
     * @param listener the listener
     */
    public void setOnNumberItemChangedListener(OnNumberItemChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Inner, not static, so it reads the adapter's context and messages list directly.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;
        public TextView timeView;
        public ImageView iconView;
        public TextView labelView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(Util.getIdRes(context, "pibs_item_tv_title"));
            timeView = itemView.findViewById(Util.getIdRes(context, "pibs_item_tv_time"));
            iconView = itemView.findViewById(Util.getIdRes(context, "pibs_item_iv_icon"));
            labelView = itemView.findViewById(Util.getIdRes(context, "pibs_item_tv_label"));
        }

        public final void bindItem(final int position) {
            final Message message = messages.get(position);
            boolean isRead = message.isRead();
            labelView.setVisibility(message.isShowLabel() ? View.VISIBLE : View.GONE);
            titleView.setText(message.getTitle());
            titleView.setTextColor(Color.parseColor("#585959"));
            // Read state drives the styling: unread rows get a bold title and time, and the time
            // colour turns from dark grey to light grey once read.
            titleView.setTypeface(isRead ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

            // Twelve-hour clock with an AM/PM marker, so 14:30 renders as 02:30 PM after the
            // day/month/year part.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
            timeView.setText(dateFormat.format(new Date(message.getTime())));
            timeView.setTypeface(isRead ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            timeView.setTextColor(Color.parseColor(isRead ? "#A3A3A3" : "#585959"));

            // Cleared when the message has no icon URL or no loader is configured.
            if (!TextUtils.isEmpty(message.getIcon()) && imageLoader != null) {
                imageLoader.load(iconView, message.getIcon());
            } else {
                // Clearing matters because rows are recycled and would otherwise keep a previous
                // message's icon.
                iconView.setImageDrawable(null);
            }

            // Built per bind so it captures this message and position; the position is the one at
            // binding time, not at the click.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap persists the read flag, redraws the row and logs the
                    // first-open event; later taps go straight to opening.
                    if (!message.isRead()) {
                        message.setRead(true);
                        MessageDatabase.getInstance().markRead(message);
                        notifyItemChanged(position);
                        MessageAnalytics analytics = MessageCenter.getInstance(context).getAnalytics();
                        if (analytics != null) {
                            analytics.logFirstOpened("MSC_FIRST_OPENED");
                        }
                    }
                    String deepLink = message.getDeepLink();
                    // Video deep links take precedence over the body check below.
                    if (!TextUtils.isEmpty(deepLink) && Util.isVideoLink(deepLink)) {
                        MessageVideoDialog videoDialog = new MessageVideoDialog(context, message);
                        videoDialog.show();
                    } else {
                        // A body that is a valid URL opens in the detail activity, otherwise in a dialog
                        try {
                            new URL(message.getBody());
                            // Only the title and database id go into the extras; the body itself
                            // is not passed.
                            Intent intent = new Intent(context, MessageDetailActivity.class);
                            intent.putExtra("pibs_title", message.getTitle());
                            intent.putExtra("pibs_id", message.getId());
                            context.startActivity(intent);
                        } catch (MalformedURLException e) {
                            MessageDetailDialog dialog = new MessageDetailDialog(context, message);
                            dialog.show();
                        }
                    }
                }
            };
            rootView.setOnClickListener(onClickListener);
        }
    }

    /**
     * The interface On number item changed listener.
     */
    public interface OnNumberItemChangedListener {
        /**
         * On not empty.
         */
        void onNotEmpty();

        /**
         * On empty.
         */
        void onEmpty();
    }
}
