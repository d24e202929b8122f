/*
 * Screen that lists stored messages with read-all and remove-all actions, an ad slot and an empty
 * state. After BaseActivity sets up the layout and toolbar, onCreate loads the ad, binds views and
 * builds the adapter, prepares the delete confirmation and registers for the local reload
 * broadcast. When opened from a notification it marks that message read and opens it in a video or
 * detail dialog. The adapter's empty/non-empty callbacks and the broadcast receiver keep the list
 * and empty view in step with the database.
 */
package zalrolia.notifies;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The type Message center activity.
 */
public class MessageCenterActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    public View emptyView;

    public AlertDialog deleteDialog;
    /**
     * Detail and video dialogs are created per open and kept only so onPause can dismiss them.
     */
    public MessageDetailDialog detailDialog;
    public MessageVideoDialog videoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first since it sets the content view every later lookup needs;
        // showMessageFromIntent comes last because it calls adapter.refresh.
        super.onCreate(savedInstanceState);
        loadAd();
        bindViews();
        createDeleteDialog();
        registerReceiver();
        showMessageFromIntent();
    }

    @Override
    public int getLayoutResId() {
        return Util.getLayoutRes(this, "pibs_activity_message_center");
    }

    @Override
    public String getTitleText() {
        return getString(Util.getStringRes(this, "pibs_center_toolbar_title"));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the back button; both checks below run independently for the same
        // click.
        super.onClick(v);
        if (v.getId() == Util.getIdRes(this, "pibs_read_all")) {
            adapter.markAllRead();
        }
        if (v.getId() == Util.getIdRes(this, "pibs_remove_all")) {
            deleteDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate so the broadcast manager drops its reference to
        // this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Open dialogs are dismissed whenever the screen pauses; the delete dialog is reused, the
        // others are recreated on the next open.
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        if (videoDialog != null) {
            videoDialog.dismiss();
        }
        super.onPause();
    }

    public final void showMessageFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // fromNotification comes from the from_noti extra read in BaseActivity.onCreate.
        if (!fromNotification) {
            return;
        }
        MessageCenter msc = MessageCenter.getInstance(this);
        MessageAnalytics analytics = msc.getAnalytics();
        if (analytics != null) {
            // Both events fire on a notification open, whether or not the message was read before.
            analytics.logNotiOpened("MSC_NOTI_OPENED");
            analytics.logFirstOpened("MSC_FIRST_OPENED");
        }
        // A missing pibs_id extra defaults to 0.
        int id = intent.getIntExtra("pibs_id", 0);
        MessageDatabase database = MessageDatabase.getInstance();
        Message message = database.getMessageById(id);
        // An empty body ends here without marking the message read.
        if (TextUtils.isEmpty(message.getBody())) {
            return;
        }
        message.setRead(true);
        database.markRead(message);
        // Reloads the list so the row loses its unread styling.
        adapter.refresh();

        // Dialogs are not shown on a finishing or destroyed activity.
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        String deepLink = message.getDeepLink();
        if (!TextUtils.isEmpty(deepLink) && Util.isVideoLink(deepLink)) {
            videoDialog = new MessageVideoDialog(this, message);
            videoDialog.show();
        } else {
            detailDialog = new MessageDetailDialog(this, message);
            detailDialog.show();
        }
    }

    public final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Rebuilds the options menu after switching between list and empty view.
        invalidateOptionsMenu();
    }

    public final void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * Used once at setup, since the adapter constructor loads rows without notifying the listener.
     */
    public final void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            showList();
        } else {
            showEmpty();
        }
    }

    public final void loadAd() {
        ViewGroup adContainer = findViewById(Util.getIdRes(this, "pibs_center_layout_ad"));
        AdLoader adLoader = MessageCenter.getInstance(this).getAdLoader();
        // With no ad loader the container is left as laid out.
        if (adLoader == null) {
            return;
        }
        adLoader.loadAd(adContainer);
    }

    public final void createDeleteDialog() {
        deleteDialog = new AlertDialog.Builder(MessageCenterActivity.this)
                .setTitle(Util.getStringRes(this, "pibs_delete_dialog_title"))
                .setMessage(Util.getStringRes(this, "pibs_delete_dialog_message"))
                .setNegativeButton(Util.getStringRes(this, "pibs_delete_dialog_negative"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteDialog.dismiss();
                    }
                })
                .setPositiveButton(Util.getStringRes(this, "pibs_delete_dialog_positive"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // removeAll clears the database and list and then, through the adapter
                        // listener, switches to the empty view.
                        adapter.removeAll();
                    }
                })
                .create();
    }

    public final void registerReceiver() {
        // Listens for the action sent by MessageCenter.broadcastUpdate after each handled batch.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, new IntentFilter(MessageCenterService.class.getSimpleName()));
    }

    public final void setupAdapter() {
        adapter = new MessageAdapter(this);
        adapter.setOnNumberItemChangedListener(new MessageAdapter.OnNumberItemChangedListener() {
            @Override
            public void onNotEmpty() {
                showList();
            }

            @Override
            public void onEmpty() {
                showEmpty();
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        updateEmptyState();
    }

    public final void bindViews() {
        recyclerView = findViewById(Util.getIdRes(this, "pibs_center_rv_message"));
        emptyView = findViewById(Util.getIdRes(this, "pibs_center_layout_empty"));
        View removeAllView = findViewById(Util.getIdRes(this, "pibs_remove_all"));
        View readAllView = findViewById(Util.getIdRes(this, "pibs_read_all"));

        readAllView.setOnClickListener(this);
        readAllView.setVisibility(View.VISIBLE);
        removeAllView.setOnClickListener(this);
        removeAllView.setVisibility(View.VISIBLE);

        // The adapter is created last, once recyclerView has been found.
        setupAdapter();
    }

    public BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast reloads the full list from the database.
            if (adapter != null) {
                adapter.refresh();
            }
        }
    };
}
