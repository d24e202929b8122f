/*
 * Builds and holds an alert dialog that presents a message as a video card, with a banner
 * thumbnail and a title over a transparent window. The thumbnail is sized to a 16:9 box matching
 * the screen width. The whole card is clickable: a click logs an analytics event, dismisses the
 * dialog and passes the message's deep link to Util.openVideoLink.
 */
package zalrolia.notifies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

public class MessageVideoDialog {
  public AlertDialog dialog;

  public MessageVideoDialog(final Context context, Message message) {
    View dialogView = buildView(context, message);
    this.dialog = new AlertDialog.Builder(context)
        .setView(dialogView)
        .create();
    Window window = this.dialog.getWindow();
    // Throws if the dialog has no window; the transparent background lets the card's own shape
    // show.
    Objects.requireNonNull(window);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  public void show() {
    if (this.dialog != null) {
      this.dialog.show();
    }
  }

  public void dismiss() {
    if (this.dialog != null && this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }

  public final View buildView(final Context context,  final Message message) {
    LayoutInflater inflater = LayoutInflater.from(context);
    int layoutId = Util.getLayoutId(context, "pibs_dialog_message_video");
    View dialogView = inflater.inflate(layoutId, null);
    TextView title = dialogView.findViewById(Util.getViewId(context, "pibs_video_title"));
    ImageView imageView = dialogView.findViewById(Util.getViewId(context, "pibs_video_thumbnails"));

    try {
      DisplayMetrics displaymetrics = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (displaymetrics.widthPixels * 9) / 16);
      imageView.setLayoutParams(params);
      imageView.requestLayout();
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }

    if (TextUtils.isEmpty(message.getBanner())) {
      // With no banner, the thumbnail is filled with the pibs_video_dialog_banner_default color
      // resource.
      imageView.setBackgroundColor(context.getColor(context.getResources().getIdentifier("pibs_video_dialog_banner_default", "color", context.getPackageName())));
    } else {
      MessageCenter messageCenter = MessageCenter.getInstance(context);
      MessageImageLoader imageLoader = messageCenter.getImageLoader();
      if (imageLoader != null) {
        imageLoader.load(imageView, message.getBanner());
      }
    }
    title.setText(message.getTitle());
    // Unlike the detail dialog, there is no fallback to URLs found in the body.
    final String deepLink = message.getDeepLink();
    dialogView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // track event
        MessageCenter messageCenter = MessageCenter.getInstance(context);
        MessageAnalytics analytics = messageCenter.getAnalytics();
        if (analytics != null) {
          analytics.logAction("MSC_VIDEO_CLICK");
        }
        dismiss();
        Util.openVideoLink(context, deepLink);
      }
    });

    return dialogView;
  }
}
