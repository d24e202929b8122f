/*
 * Builds and holds an alert dialog showing a message's icon, title and body, with an optional
 * call-to-action button. buildView picks the link for that button: the message's deep link, or
 * else the first URL found in the body. With no link the button is hidden. A click logs an
 * analytics event, dismisses the dialog and passes the link, plus a class resolved from it when it
 * names one, to Util.openLink.
 */
package zalrolia.notifies;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MessageDetailDialog {
  public AlertDialog dialog;

  public MessageDetailDialog(final Context context, Message message) {
    View dialogView = buildView(context, message);
    this.dialog = new AlertDialog.Builder(context)
        .setView(dialogView)
        .create();
  }

  public void show() {
    if (this.dialog != null) {
      this.dialog.show();
    }
  }

  public void dismiss() {
    // Dismisses only while showing, so repeated calls do nothing.
    if (this.dialog != null && this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }

  public final View buildView(final Context context, final Message message) {
    LayoutInflater inflater = LayoutInflater.from(context);
    int layoutId = Util.getLayoutId(context, "pibs_dialog_message_detail");
    View dialogView = inflater.inflate(layoutId, null);
    TextView title = dialogView.findViewById(Util.getViewId(context, "pibs_dialog_title"));
    TextView body = dialogView.findViewById(Util.getViewId(context, "pibs_dialog_body"));

    ImageView imageView = dialogView.findViewById(Util.getViewId(context, "pibs_dialog_icon"));
    TextView ctaButton = dialogView.findViewById(Util.getViewId(context, "pibs_dialog_cta"));

    if (TextUtils.isEmpty(message.getIcon())) {
      Drawable avatarLogo = Util.getDefaultIcon(context);
      imageView.setImageDrawable(avatarLogo);
    } else {
      MessageCenter messageCenter = MessageCenter.getInstance(context);
      MessageImageLoader imageLoader = messageCenter.getImageLoader();
      if (imageLoader != null) {
        // Without a registered image loader, the icon keeps whatever the layout provides.
        imageLoader.load(imageView, message.getIcon());
      }
    }

    title.setText(message.getTitle());
    final String bodyText = message.getBody();
    // LinkMovementMethod makes link spans in the body clickable.
    body.setMovementMethod(LinkMovementMethod.getInstance());
    body.setText(bodyText);
    List<String> urls = Util.extractUrls(bodyText);
    final String buttonText = message.getButton();
    // Example: an empty deep link and a body with two URLs picks the first URL; a non-empty deep
    // link always wins.
    final String deepLink = TextUtils.isEmpty(message.getDeepLink())
        && urls != null && !urls.isEmpty()
        ? urls.get(0)
        : message.getDeepLink();
    Class clazz = null;
    try {
      // Tries the link as a fully qualified class name; ordinary URLs, or a null link, throw and
      // leave clazz null.
      clazz = Class.forName(deepLink);
    } catch (Exception ignored) {
    }
    if(TextUtils.isEmpty(deepLink)){
      ctaButton.setVisibility(View.GONE);
      return dialogView;
    }
    // Uses the default CTA string resource when the message has no button text.
    ctaButton.setText(TextUtils.isEmpty(buttonText) ?
        context.getString(context.getResources().getIdentifier("pibs_detail_dialog_cta_default", "string", context.getPackageName())) :
        buttonText);
    Class finalClass = clazz;
    ctaButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // track event
        MessageCenter messageCenter = MessageCenter.getInstance(context);
        MessageAnalytics analytics = messageCenter.getAnalytics();
        if (analytics != null) {
          analytics.logEvent("MSC_DIALOG_BUTTON_CLICK");
        }
        dismiss();
        Util.openLink(context, deepLink, finalClass);
      }
    });

    return dialogView;
  }
}
