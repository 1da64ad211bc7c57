/*
 * Holds two string lists that saveToLocal writes with Gson as JSON into list_key.dat and
 * getLocalSlide reads back through GsonHelper, so both calls share that file name and JSON shape.
 */
package vn.ca.hope.candidate.objects.key;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

public class ListKeyObj implements Cloneable {
    public final static String LIST_KEY_FILE = "list_key.dat"; 
    private List<String> a;
    private List<String> b;

    /**
     * Returns whatever GsonHelper.fromJson yields for the stored text, so a missing or unreadable
     * file gives whatever FileStorage and GsonHelper produce in that case.
     */
    public static ListKeyObj getLocalSlide(Context context) {
        String data = FileStorage.read(context,LIST_KEY_FILE);
        ListKeyObj obj = GsonHelper.fromJson(data, ListKeyObj.class);
        return obj;
    }

    public List<String> getA() {
        return a;
    }

    public List<String> getB() {
        return b;
    }

    public void saveToLocal(Context context) {
        Gson gson = new Gson();
        String data = gson.toJson(this);
        FileStorage.write(context, LIST_KEY_FILE, data);
    }

    public void setA(List<String> a) {
        this.a = a;
    }

    public void setB(List<String> b) {
        this.b = b;
    }

}
