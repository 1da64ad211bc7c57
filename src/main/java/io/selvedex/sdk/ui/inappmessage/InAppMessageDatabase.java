/*
 * Keeps in-app message data in a local SQLite file. Each campaign has one row with its display
 * options, caps and date window. Side tables keyed by CampaignId hold its triggers, weekly
 * available times, images per orientation and running frequency counts. onCreate builds all five
 * tables and onUpgrade rebuilds them, so a schema change starts from an empty store.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The in-app message store: campaigns, their triggers, available times, images and how often
 * each was shown.
 */
public class InAppMessageDatabase extends SQLiteOpenHelper {
    /**
     * Names every table onCreate makes, and onUpgrade drops exactly these. A new table must be
     * added both here and in onCreate, or it keeps its old layout across upgrades.
     */
    private static final String[] TABLES = {"InAppMessage", "Triggers", "AvailableTime", "Image", "CurrentFrequency"};

    public InAppMessageDatabase(Context context) {
        // This is version 1. Raising it makes SQLiteOpenHelper run onUpgrade on the next open,
        // which wipes all stored campaigns and counts.
        super(context, "InAppMessage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS InAppMessage (CampaignId TEXT PRIMARY KEY, PortraitAvailable INT,"
                + " LandscapeAvailable INT, ExternalAttr TEXT, TimezoneOffset INT, TimezoneType TEXT, Type TEXT,"
                + " Layout TEXT, BgStyleBgColor TEXT, BgStyleOverlayColor TEXT, ContentsText TEXT,"
                + " ContentsButtons TEXT, DefaultCloseButtonColor TEXT, DefaultCloseButtonBgColor TEXT,"
                + " StickyBannerOption TEXT, ScrollableImageOption TEXT, FrequencyCapPerSession INT,"
                + " FrequencyCapPerUser INT, FrequencyCapForPeriodInMinutes INT, FrequencyCapForPeriodPerPeriod INT,"
                + " StartDateTime INT, EndDateTime INT, LastUpdatedTime INT, UnavailableDay TEXT,"
                + " UnavailableTime INT, ExtConfig TEXT)");
        // This table has no key, so a campaign can have many trigger rows, and the same trigger
        // inserted twice is kept twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS Triggers (CampaignId TEXT, Type TEXT, EventName TEXT, Priority INT,"
                + " evt_properties TEXT)");
        // Also unkeyed: each row is one Day with a StartMin to EndMin window, and a campaign may
        // hold several.
        db.execSQL("CREATE TABLE IF NOT EXISTS AvailableTime (CampaignId TEXT, Day TEXT, StartMin INT, EndMin INT)");
        // The composite key allows one image per campaign and orientation. A second row for the
        // same pair conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS Image (CampaignId TEXT, Orientation TEXT, Url TEXT,"
                + " ImagePathString TEXT, ClickAction TEXT, IsFirstShow INT, PRIMARY KEY (CampaignId, Orientation))");
        // Holds one counter row per campaign: the per-session and per-user counts, plus the start
        // time and count of the current period group.
        db.execSQL("CREATE TABLE IF NOT EXISTS CurrentFrequency (CampaignId TEXT PRIMARY KEY,"
                + " CurrentFrequencyCapPerSession INT, CurrentFrequencyCapPerUser INT,"
                + " FrequencyLastGroupStartTime INT, FrequencyLastGroupCount INT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets this run even when a table was never made. Whatever the old and new
        // versions are, all data is dropped and nothing is migrated.
        for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }
}
