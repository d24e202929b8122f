/*
 * Base screen for the message screens: it records whether it was launched from a notification,
 * inflates the subclass layout and wires a toolbar with back button and title. When launched from
 * a notification, back returns to the activity configured on the MessageCenter singleton.
 */
package zalrolia.notifies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The type Base activity.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Set from the from_noti extra and false when absent; subclasses can read it after
     * super.onCreate.
     */
    public boolean fromNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, and the toolbar is wired after it, because
        // setupToolbar looks up views inside that layout.
        readIntentExtras();
        setContentView(getLayoutResId());
        setupToolbar();
    }

    /**
     * Gets layout res id.
     *
     * @return the layout res id
     */
    public abstract int getLayoutResId();

    /**
     * Gets title text.
     *
     * @return the title text
     */
    public abstract String getTitleText();

    @Override
    public void onBackPressed() {
        // Null unless assigned on MessageCenter, in which case default back behaviour is used.
        Class backActivity = MessageCenter.getInstance(this).getBackActivity();
        if (fromNotification && backActivity != null) {
            Intent intent = new Intent(BaseActivity.this, backActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Util.getIdRes(this, "pibs_bt_back")) {
            onBackPressed();
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        fromNotification = intent.getBooleanExtra("from_noti", false);
    }

    public final void setupToolbar() {
        findViewById(Util.getIdRes(this, "pibs_bt_back")).setOnClickListener(this);
        TextView titleView = findViewById(Util.getIdRes(this, "pibs_toolbar_title"));
        titleView.setText(getTitleText());
    }
}
