package jp.co.obnoto.expoapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import jp.co.obnoto.expoapp.BuildConfig;
import jp.co.obnoto.expoapp.data.AbstractFavoriteData;
import jp.co.obnoto.expoapp.data.FavoriteData;
import jp.co.obnoto.expoapp.data.FavoritePartnerData;
import jp.co.obnoto.expoapp.data.FavoritePrSeminarData;
import jp.co.obnoto.expoapp.data.FavoriteSeminarData;

/**
 * アプリのデータベース: one row per favourite and language, the visited flag alike on all rows of
 * one favourite. Each method takes an open database, or null to use this helper's own.
 */
public class SettingDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "setting.db";

    public SettingDatabase(Context context) {
        super(context, DB_NAME, null, BuildConfig.DATA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_partner(partner_id TEXT, language TEXT, name TEXT, url TEXT, visited INTEGER)");
        db.execSQL("CREATE TABLE favorite_seminar(seminar_id TEXT, language TEXT, datetime TEXT, title TEXT, visited INTEGER)");
        db.execSQL("CREATE TABLE favorite_pr_seminar(id TEXT, language TEXT, datetime TEXT, title TEXT, visited INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the schema of this data version is known; there is nothing to migrate from.
    }

    public List<FavoritePartnerData> getFavoritePartner(SQLiteDatabase db, boolean visitedMode) {
        return getFavorite(db, "favorite_partner", "partner_id, name, url", visitedMode,
                FavoritePartnerData::new, FavoritePartnerData.Language::new);
    }

    public List<FavoriteSeminarData> getFavoriteSeminar(SQLiteDatabase db, boolean visitedMode) {
        return getFavorite(db, "favorite_seminar", "seminar_id, datetime, title", visitedMode,
                FavoriteSeminarData::new, FavoriteSeminarData.Language::new);
    }

    public List<FavoritePrSeminarData> getFavoritePRSeminar(SQLiteDatabase db, boolean visitedMode) {
        return getFavorite(db, "favorite_pr_seminar", "id, datetime, title", visitedMode,
                FavoritePrSeminarData::new, FavoriteSeminarData.Language::new);
    }

    /**
     * The favourites of one table in the order first stored, each with the texts of all its
     * languages: with visitedMode all of them, without it only those not visited.
     * columns names the id and the two texts of a language, in that order.
     */
    private <L, T extends AbstractFavoriteData<L>> List<T> getFavorite(SQLiteDatabase db, String table, String columns,
            boolean visitedMode, BiFunction<String, Boolean, T> newData, BiFunction<String, String, L> newLanguage) {
        if (db == null) {
            db = getReadableDatabase();
        }
        Map<String, T> favorites = new LinkedHashMap<String, T>();
        Cursor cursor = db.rawQuery("SELECT " + columns + ", language, visited FROM " + table
                + (visitedMode ? "" : " WHERE visited = 0") + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                T data = favorites.get(cursor.getString(0));
                if (data == null) {
                    data = newData.apply(cursor.getString(0), cursor.getInt(4) != 0);
                    favorites.put(data.getId(), data);
                }
                data.getLanguage().put(cursor.getString(3), newLanguage.apply(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<T>(favorites.values());
    }

    /**
     * Stores data.isVisited on every row of the favourite data.id, in the table of data.mode.
     */
    public void updateFavoriteVisited(SQLiteDatabase db, FavoriteData data) {
        if (db == null) {
            db = getWritableDatabase();
        }
        String table = "favorite_pr_seminar";
        String idColumn = "id";
        if (data.mode == FavoriteData.DispMode.PARTNER_CONTENT) {
            table = "favorite_partner";
            idColumn = "partner_id";
        } else if (data.mode == FavoriteData.DispMode.SEMINAR_CONTENT) {
            table = "favorite_seminar";
            idColumn = "seminar_id";
        }
        ContentValues values = new ContentValues();
        values.put("visited", data.isVisited ? 1 : 0);
        db.update(table, values, idColumn + " = ?", new String[]{data.id});
    }
}
