/*
 * Gson-mapped description of one screen section: a type and title, a list of ListItem entries, an
 * empty-state message and image, and an Action. Instances are the elements of CvResponse2's data
 * list, with value-based equals, hashCode and toString across all six fields.
 */
package app.screen.model;

import app.profile.fragments.EnumCodes;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ScreenData {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("list")
    private List<ListItem> listData;

    @SerializedName("empty_message")
    private String emptyMessage;

    @SerializedName("empty_image")
    private String emptyImage;

    @SerializedName("action")
    private Action action;

    /**
     * listData starts as an empty list rather than null, and equals and hashCode read it directly;
     * the other fields stay null unless the JSON supplies them.
     */
    public ScreenData() {
        this.type = null;
        this.title = null;
        this.listData = new ArrayList<>();
        this.emptyMessage = null;
        this.emptyImage = null;
        this.action = null;
    }

    public final Action getAction() {
        return action;
    }

    public final String getEmptyImage() {
        return emptyImage;
    }

    public final String getEmptyMessage() {
        return emptyMessage;
    }

    public final List<ListItem> getListData() {
        return listData;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    @Override
    public final String toString() {
        // The output begins with Data( and names each field, including the list's own string of
        // its ListItem entries.
        StringBuilder builder = EnumCodes.newBuilder("Data(type=");
        builder.append(type);
        builder.append(", title=");
        builder.append(title);
        builder.append(", listData=");
        builder.append(listData);
        builder.append(", emptyMessage=");
        builder.append(emptyMessage);
        builder.append(", emptyImage=");
        builder.append(emptyImage);
        builder.append(", action=");
        builder.append(action);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenData)) {
            return false;
        }
        ScreenData screenData = (ScreenData) obj;
        // Fields are compared in declaration order; the list is equal only when its items are
        // equal in the same order.
        return Intrinsics.areEqual(type, screenData.type)
                && Intrinsics.areEqual(title, screenData.title)
                && Intrinsics.areEqual(listData, screenData.listData)
                && Intrinsics.areEqual(emptyMessage, screenData.emptyMessage)
                && Intrinsics.areEqual(emptyImage, screenData.emptyImage)
                && Intrinsics.areEqual(action, screenData.action);
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold as ListItem, in declaration order, with null counting
        // as 0 and the list's hash used as is. With every field null and an empty list (hash 1),
        // the steps run 0, 31, 961, 29791, plus 0 for the action, giving 29791.
        String type = this.type;
        int actionHash = 0;
        int typeHash = (type == null ? 0 : type.hashCode()) * 31;
        String title = this.title;
        int listHash = (this.listData.hashCode() + ((typeHash + (title == null ? 0 : title.hashCode())) * 31)) * 31;
        String emptyMessage = this.emptyMessage;
        int messageHash = (listHash + (emptyMessage == null ? 0 : emptyMessage.hashCode())) * 31;
        String emptyImage = this.emptyImage;
        int imageHash = (messageHash + (emptyImage == null ? 0 : emptyImage.hashCode())) * 31;
        Action action = this.action;
        if (action != null) {
            actionHash = action.hashCode();
        }
        return imageHash + actionHash;
    }
}
