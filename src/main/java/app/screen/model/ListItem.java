/*
 * Gson-mapped list entry with an id, a name, a thumbnail, an update text, and preview and download
 * links. It is compared and hashed by all six fields, so two items with the same values, nulls
 * included, are equal and hash alike.
 */
package app.screen.model;

import app.profile.fragments.EnumCodes;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import app.request.StringConcat;

public final class ListItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("updated")
    private String updated;

    @SerializedName("preview_url")
    private String previewUrl;

    @SerializedName("download_url")
    private String downloadUrl;

    /**
     * Every field starts null; Gson fills only the fields present in the JSON.
     */
    public ListItem() {
        this.id = null;
        this.name = null;
        this.thumbnail = null;
        this.updated = null;
        this.previewUrl = null;
        this.downloadUrl = null;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    @Override
    public final String toString() {
        // Builds ListData(id=..., ...) with each field in order; the last value and the closing
        // parenthesis go through StringConcat.appendAndBuild, whose result is returned.
        StringBuilder builder = EnumCodes.newBuilder("ListData(id=");

        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        builder.append(", thumbnail=");
        builder.append(thumbnail);
        builder.append(", updated=");
        builder.append(updated);
        builder.append(", preview_url=");
        builder.append(previewUrl);
        builder.append(", download_url=");
        return StringConcat.appendAndBuild(builder, downloadUrl, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) other;
        // The fields are compared in declaration order, and Intrinsics.areEqual counts two nulls
        // as equal.
        return Intrinsics.areEqual(id, listItem.id)
                && Intrinsics.areEqual(name, listItem.name)
                && Intrinsics.areEqual(thumbnail, listItem.thumbnail)
                && Intrinsics.areEqual(updated, listItem.updated)
                && Intrinsics.areEqual(previewUrl, listItem.previewUrl)
                && Intrinsics.areEqual(downloadUrl, listItem.downloadUrl);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order as h = (h + fieldHash) * 31, ending with a plain add of the
        // last field's hash, with null counting as 0, in wrapping int arithmetic. With only id "a"
        // set, 97 becomes 3007, 93217, 2889727, 89581537, then 2777027647, which wraps to
        // -1517939649, the result. All fields null gives 0.
        String id = this.id;
        int downloadUrlHash = 0;
        int idHash = (id == null ? 0 : id.hashCode()) * 31;
        String name = this.name;
        int nameHash = (idHash + (name == null ? 0 : name.hashCode())) * 31;
        String thumbnail = this.thumbnail;
        int thumbnailHash = (nameHash + (thumbnail == null ? 0 : thumbnail.hashCode())) * 31;
        String updated = this.updated;
        int updatedHash = (thumbnailHash + (updated == null ? 0 : updated.hashCode())) * 31;
        String previewUrl = this.previewUrl;
        int previewUrlHash = (updatedHash + (previewUrl == null ? 0 : previewUrl.hashCode())) * 31;
        String downloadUrl = this.downloadUrl;
        if (downloadUrl != null) {
            downloadUrlHash = downloadUrl.hashCode();
        }
        return previewUrlHash + downloadUrlHash;
    }
}
