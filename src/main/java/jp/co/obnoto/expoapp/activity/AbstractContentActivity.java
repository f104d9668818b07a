/*
 * Base for content screens: it creates one SettingPreference and one SettingDatabase per activity,
 * each on first request, and closes the database in onDestroy only if it was ever created.
 * Subclasses supply the hooks for loading native content, reacting to JSON updates, finishing a
 * content update and handling the back button.
 */
package jp.co.obnoto.expoapp.activity;

import android.app.Activity;
import android.widget.ImageView;

import jp.co.obnoto.expoapp.R;
import jp.co.obnoto.expoapp.db.SettingDatabase;
import jp.co.obnoto.expoapp.util.SettingPreference;

/**
 * コンテンツ画面の基底クラス
 */
public abstract class AbstractContentActivity extends Activity {

    private SettingPreference preference;
    private SettingDatabase database;

    protected SettingPreference getPreference() {
        if (preference == null) {
            preference = new SettingPreference(this);
        }
        return preference;
    }

    /**
     * Built lazily, so a screen that never asks for the database never opens one.
     */
    protected SettingDatabase getDatabase() {
        if (database == null) {
            database = new SettingDatabase(this);
        }
        return database;
    }

    /**
     * Shows the image in the layout's title image.
     */
    protected void setTitleImage(int resId) {
        ((ImageView) findViewById(R.id.title_image)).setImageResource(resId);
    }

    @Override
    protected void onDestroy() {
        // A null field means getDatabase was never called, so there is nothing to close and no
        // helper is created just to be closed.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    protected abstract void loadNativeContent();

    protected abstract void onUpdatedJson();

    protected abstract void onUpdateContentCompleted();

    public abstract void onBackButton();
}
