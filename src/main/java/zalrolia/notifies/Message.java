package zalrolia.notifies;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A message model.
 */
public class Message {

    /**
     * Gson fills annotated fields from the JSON key in the annotation, not the field name, so
     * renaming a field is safe but changing the key is not.
     */
    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    @SerializedName("body")
    public String body;

    @SerializedName("button")
    public String button;

    @SerializedName("dlink")
    public String deepLink;

    @SerializedName("ntitle")
    public String notiTitle;

    @SerializedName("nbody")
    public String notiBody;

    @SerializedName("fclick")
    public boolean forceClick;

    @SerializedName("slabel")
    public boolean showLabel;

    @SerializedName("banner")
    public String banner;

    /**
     * Fields without an annotation are still read by Gson under their own names; handleMessages
     * then resets read to false.
     */
    public boolean read = false;

    /**
     * Overwritten with the row id returned by the database insert, so any id in the payload is
     * discarded.
     */
    public int id;

    /**
     * Overwritten with System.currentTimeMillis() on receipt, so it holds epoch milliseconds of
     * arrival.
     */
    public long time;

    /**
     * The message is dropped if any of these topics is one of the device's channels; null or empty
     * excludes nothing.
     */
    @SerializedName("exTopic")
    public List<String> exTopics;

    /**
     * Null or empty targets every device; otherwise at least one topic must be a device channel.
     * Exclusion is checked first.
     */
    @SerializedName("tgTopic")
    public List<String> tgTopics;

    /**
     * Gets banner.
     *
     * @return the banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     * Sets banner.
     *
     * @param banner the banner
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Gets ex topics.
     *
     * @return the excluded topics
     */
    public List<String> getExTopics() {
        return exTopics;
    }

    /**
     * Gets tg topics.
     *
     * @return the target topics
     */
    public List<String> getTgTopics() {
        return tgTopics;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * Is show label boolean.
     *
     * @return the boolean
     */
    public boolean isShowLabel() {
        return showLabel;
    }

    /**
     * Sets show label.
     *
     * @param showLabel the show label
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets button.
     *
     * @return the button
     */
    public String getButton() {
        return button;
    }

    /**
     * Sets button.
     *
     * @param button the button
     */
    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Gets deep link.
     *
     * @return the deep link
     */
    public String getDeepLink() {
        return deepLink;
    }

    /**
     * Sets deep link.
     *
     * @param deepLink the deep link
     */
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Is read boolean.
     *
     * @return the boolean
     */
    public boolean isRead() {
        return read;
    }

    /**
     * Sets read.
     *
     * @param read the read
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getForceClick() {
        return forceClick;
    }

    /**
     * Gets body.
     *
     * @return the body
     */
    public String getBody() {
        return body;
    }

    /**
     * Sets body.
     *
     * @param body the body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Gets noti title.
     *
     * @return the noti title
     */
    public String getNotiTitle() {
        return notiTitle;
    }

    /**
     * Gets icon.
     *
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Sets icon.
     *
     * @param icon the icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets time.
     *
     * @param time the time
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Omits banner and both topic lists.
     */
    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", body='" + body + '\'' +
                ", button='" + button + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", notiTitle='" + notiTitle + '\'' +
                ", notiBody='" + notiBody + '\'' +
                ", forceClick=" + forceClick +
                ", showLabel=" + showLabel +
                ", isRead=" + read +
                ", time=" + time +
                '}';
    }
}
