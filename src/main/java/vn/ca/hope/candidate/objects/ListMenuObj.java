/*
 * Moves menu groups between a JSONArray, the data list and the text file menu.dat. getFromJson
 * hands each element's JSON text to Gson to build a GroupMenuObj. The instance saveToLocal writes
 * the object's Gson form, and getLocalListMenu parses that file back. The static saveToLocal
 * chains parsing and saving. getJsonFromLocal and getMenuJsonFromLocal both return the raw file
 * text; the latter opens the file itself from the app files directory.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Menu groups kept in menu.dat, in the Gson form of this object.
 */
public class ListMenuObj {

    private ArrayList<GroupMenuObj> data;

    public static final String MENU_FILE = "menu.dat";


    public static ListMenuObj getLocalListMenu(Context c) {
        return GsonHelper.fromJson(FileStorage.readFile(c, MENU_FILE), ListMenuObj.class);
    }


    public static ListMenuObj getFromJson(JSONArray arrData) {

        ListMenuObj res = new ListMenuObj();

        try
        {
            ArrayList<GroupMenuObj> lst = new ArrayList<>();
            Gson gson = new Gson();
            for (int i=0; i < arrData.length() ;i++){
                // Unlike the other lists here, fields are matched by Gson from the element text
                // rather than by a parseJsonToObject method. An element Gson cannot map throws,
                // the loop ends and data stays null.
                GroupMenuObj itm = gson.fromJson(arrData.get(i).toString(), GroupMenuObj.class);

                lst.add(itm);
            }

            res.setData(lst);
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }

        return res;
    }

    public ArrayList<GroupMenuObj> getData() {
        return data;
    }

    public static String  getJsonFromLocal(Context ctx)
    {
        return  FileStorage.readFile(ctx, MENU_FILE);
    }

    
    /**
     * Reads menu.dat through a file Uri and joins the lines with no separator, so line breaks in
     * the file are dropped. Returns null when an IOException occurs while opening or reading.
     */
    public static String getMenuJsonFromLocal(Context ctx) {

        StringBuilder builder = null;
        BufferedReader br = null;
        try {
            File file    = new File(ctx.getFilesDir(), MENU_FILE);
            InputStream is    = ctx.getContentResolver().openInputStream(Uri.fromFile(file));

            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }

        } catch (IOException e) {
            // unreadable file yields no menu
            return null;
        } finally {
            // br is still null when opening the stream failed, so closing is skipped in that case.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached only after reading succeeded, so builder exists. An empty file yields an empty
        // string, not null.
        return builder.toString();
    }


    /**
     * Stores the server's "data" array (JSON text) in the form the instance saveToLocal writes,
     * the one MenuFragment reads; text that is not an array stores nothing.
     */
    public static boolean saveToLocal(Context ctx, String js) {
        try {
            // getFromJson catches its own errors. An array with a bad element is therefore still
            // saved, with data null; only text that is not an array reaches the catch here.
            return getFromJson(new JSONArray(js)).saveToLocal(ctx);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }
    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        this.toString();
        return FileStorage.writeFile(ctx, MENU_FILE, g.toJson(this).toString());
    }

    public void setData(ArrayList<GroupMenuObj> data) {
        this.data = data;
    }
}
