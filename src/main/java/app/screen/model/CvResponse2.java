/*
 * Gson-mapped response holding a numeric status and a list of ScreenData entries, with value-based
 * equals, hashCode and toString over both fields. The constructor starts data as an empty list,
 * which stays in place when the JSON has no data key.
 */
package app.screen.model;

import app.profile.fragments.EnumCodes;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class CvResponse2 {

    @SerializedName("status")
    private Integer status;

    @SerializedName("data")
    private List<ScreenData> data;

    public CvResponse2() {
        status = null;
        data = new ArrayList<ScreenData>();
    }

    @Override
    public final String toString() {
        StringBuilder builder = EnumCodes.newBuilder("DefaultCVResponse(status=");
        builder.append(status);
        builder.append(", data=");
        builder.append(data);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CvResponse2)) {
            return false;
        }
        CvResponse2 response = (CvResponse2) obj;
        // Intrinsics.areEqual treats two nulls as equal, and the list comparison checks each
        // ScreenData in order.
        return Intrinsics.areEqual(status, response.status) && Intrinsics.areEqual(data, response.data);
    }

    @Override
    public final int hashCode() {
        // Combines 31 times the status hash with the list hash, a null status counting as 0. For
        // example, status 1 with an empty list gives 31 + 1 = 32.
        int statusHash = 0;
        Integer status = this.status;
        if (status != null) {
            statusHash = status.hashCode();
        }
        return this.data.hashCode() + (statusHash * 31);
    }
}
