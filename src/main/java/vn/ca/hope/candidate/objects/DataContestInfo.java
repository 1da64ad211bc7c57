/*
 * Caches contest data on the device. saveToLocal writes this object as Gson JSON to contest.dat,
 * and getLocalData reads the same file back through GsonHelper.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

public class DataContestInfo {
    public static final String DATA_FILE = "contest.dat";
    Contest contest;
    boolean alert;

    public static DataContestInfo getLocalData(Context context){
        String localData = FileStorage.read(context,DATA_FILE);
        return GsonHelper.fromJson(localData,DataContestInfo.class);
    }

    public Contest getContest() {
        return contest;
    }

    public boolean isAlert() {
        return alert;
    }

    /**
     * The nested Contest is written as part of the JSON. Unlike Category.saveToLocal, this returns
     * nothing, so the boolean from FileStorage.write is not passed on.
     */
    public void saveToLocal(Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(this).toString();
        FileStorage.write(context, DATA_FILE, json);
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setContest(Contest contest) {
        this.contest = contest;
    }
}
