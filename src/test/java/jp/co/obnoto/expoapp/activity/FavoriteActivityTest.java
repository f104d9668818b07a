/*
 * Robolectric tests that drive FavoriteActivity over rows written straight into the three
 * favourite tables. They check the list's sections, its language, the visited toggle, the check
 * mark and the detail screens. The helpers turn the ListView's FavoriteData items into comparable
 * strings and turn drawables into resource ids. Each test gets a fresh application, so
 * emptySectionsStillShowTheirHeaders sees no stored rows.
 */
package jp.co.obnoto.expoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.obnoto.expoapp.R;
import jp.co.obnoto.expoapp.data.FavoriteData;
import jp.co.obnoto.expoapp.db.SettingDatabase;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /** Favourites in stored order; "en" is the device's language here. */
    private void seed() {
        SettingDatabase helper = new SettingDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The values follow the column order: id, language, the two texts, then visited.
        String partner = "INSERT INTO favorite_partner VALUES (?, ?, ?, ?, ?)";
        // p2 is stored first and has only a ja row, so in en it leads the partner section with an
        // empty title.
        db.execSQL(partner, new Object[]{"p2", "ja", "ベータ", "http://partner.example/ja", 0});
        // p1 has both languages; its en url is the one the detail screen must load.
        db.execSQL(partner, new Object[]{"p1", "en", "Acme", "http://partner.example/acme", 0});
        db.execSQL(partner, new Object[]{"p1", "ja", "アクメ", "http://partner.example/ja", 0});
        // p3, s2 and r2 are visited, so they appear only once the visited toggle is on.
        db.execSQL(partner, new Object[]{"p3", "en", "Gamma", "", 1});
        String seminar = "INSERT INTO favorite_seminar VALUES (?, ?, ?, ?, ?)";
        db.execSQL(seminar, new Object[]{"s1", "en", "10:00", "Keynote", 0});
        // Both s1 rows start at visited 0, so checking s1 must update both of them.
        db.execSQL(seminar, new Object[]{"s1", "ja", "10:00", "基調講演", 0});
        db.execSQL(seminar, new Object[]{"s2", "en", "13:00", "Cloud", 1});
        String prSeminar = "INSERT INTO favorite_pr_seminar VALUES (?, ?, ?, ?, ?)";
        db.execSQL(prSeminar, new Object[]{"r1", "en", "11:00", "Launch", 0});
        db.execSQL(prSeminar, new Object[]{"r2", "en", "12:00", "Demo", 1});
        helper.close();
    }

    private FavoriteActivity start() {
        // setup runs create, start and resume, so the list is filled before any assertion.
        return Robolectric.buildActivity(FavoriteActivity.class).setup().get();
    }

    private static ListView list(FavoriteActivity activity) {
        return activity.findViewById(R.id.favorite_list);
    }

    /** Each row as its header's mode, or as "id date title". */
    private static List<String> rows(FavoriteActivity activity) {
        List<String> rows = new ArrayList<String>();
        ListView list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            FavoriteData data = (FavoriteData) list.getItemAtPosition(i);
            // Headers carry no id, so they print as their mode name; a null date prints as "null"
            // and an empty title prints as nothing, which the expected strings rely on.
            rows.add(data.id == null ? data.mode.name() : data.id + " " + data.date + " " + data.title);
        }
        return rows;
    }

    /** Opens the detail screen as the intent asks, and tells what its WebView loaded. */
    private static String detailUrl(Intent intent) {
        Activity detail = Robolectric.buildActivity(LocalHtmlActivity.class, intent).setup().get();
        // setContentView makes the WebView the only child of the content frame, and its shadow
        // reports the last url passed to loadUrl.
        return shadowOf((WebView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    private static int resId(Drawable drawable) {
        // Compares images by the resource they were created from rather than by drawable identity.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int toggleImage(FavoriteActivity activity) {
        return resId(((ImageView) activity.findViewById(R.id.favorite_visited)).getDrawable());
    }

    @Test
    public void opensWithSectionsInStoredOrderAndCurrentLanguage() {
        seed();
        FavoriteActivity activity = start();

        assertEquals(R.drawable.p07_page_ttl, resId(((ImageView) activity.findViewById(R.id.title_image)).getDrawable()));
        assertEquals(R.drawable.p07_cell_hide_on, toggleImage(activity));
        // p2 comes before p1 because getFavorite keeps the order of first storage; p3, s2 and r2
        // are left out as visited, and partners have no date.
        assertEquals(Arrays.asList("PARTNER_HEADER", "p2 null ", "p1 null Acme", "SEMINAR_HEADER", "s1 10:00 Keynote",
                "PR_SEMINAR_HEADER", "r1 11:00 Launch"), rows(activity));

        // Position 4 is s1, the first seminar content row.
        View row = list(activity).getAdapter().getView(4, null, list(activity));
        assertEquals("10:00", ((TextView) row.findViewById(R.id.favorite_date)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_date).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.favorite_header_seminar).getVisibility());
    }

    @Test
    public void emptySectionsStillShowTheirHeaders() {
        // With no rows stored, each of the three sections still gets its header.
        assertEquals(Arrays.asList("PARTNER_HEADER", "SEMINAR_HEADER", "PR_SEMINAR_HEADER"), rows(start()));
    }

    @Test
    public void keptLanguageIsShownInsteadOfTheDevicesOne() {
        seed();
        // commit writes synchronously, so the kept language is in place before the activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("language_code", "ja").commit();

        List<String> rows = rows(start());

        assertEquals("p2 null ベータ", rows.get(1));
        assertEquals("s1 10:00 基調講演", rows.get(4));
    }

    @Test
    public void visitedToggleListsVisitedAndIsRestoredOnNextStart() {
        seed();
        FavoriteActivity activity = start();

        activity.findViewById(R.id.favorite_visited).performClick();

        assertEquals(R.drawable.p07_cell_hide, toggleImage(activity));
        // 3 headers, 3 partners, 2 seminars and 2 PR seminars make 10 rows.
        assertEquals(Arrays.asList("PARTNER_HEADER", "p2 null ", "p1 null Acme", "p3 null Gamma", "SEMINAR_HEADER",
                "s1 10:00 Keynote", "s2 13:00 Cloud", "PR_SEMINAR_HEADER", "r1 11:00 Launch", "r2 12:00 Demo"), rows(activity));

        // A new instance reads the toggle from the preferences rather than from the earlier
        // activity.
        FavoriteActivity restarted = start();
        assertEquals(R.drawable.p07_cell_hide, toggleImage(restarted));
        assertEquals(10, rows(restarted).size());
    }

    @Test
    public void checkStoresVisitedOnAllLanguagesAndRestylesRow() {
        seed();
        FavoriteActivity activity = start();
        // With visited rows listed, position 5 is s1: 0 is the header, 1 to 3 are p2, p1 and p3,
        // and 4 is the seminar header.
        activity.findViewById(R.id.favorite_visited).performClick();
        ListView list = list(activity);

        list.getAdapter().getView(5, null, list).findViewById(R.id.favorite_check).performClick();

        SQLiteDatabase db = new SettingDatabase(activity).getReadableDatabase();
        String s1Visited = "SELECT COUNT(*) FROM favorite_seminar WHERE seminar_id = 's1' AND visited = 1";
        // Both the en and ja rows of s1 are marked, because the update matches on seminar_id
        // alone.
        assertEquals(2, db.compileStatement(s1Visited).simpleQueryForLong());
        // A fresh view for the same position must show the check icon, grey title colour and grey
        // background.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals(R.drawable.p07_ico_check_on, resId(((ImageView) row.findViewById(R.id.favorite_check)).getDrawable()));
        assertEquals(activity.getColor(R.color.favorite_visited_color), ((TextView) row.findViewById(R.id.favorite_title)).getCurrentTextColor());
        assertEquals(R.drawable.p07_list_cell_gray, resId(row.findViewById(R.id.favorite_content).getBackground()));

        // A second tap clears visited on both rows again.
        list.getAdapter().getView(5, null, list).findViewById(R.id.favorite_check).performClick();

        assertEquals(0, db.compileStatement(s1Visited).simpleQueryForLong());
        row = list.getAdapter().getView(5, null, list);
        assertEquals(R.drawable.p07_ico_check, resId(((ImageView) row.findViewById(R.id.favorite_check)).getDrawable()));
    }

    @Test
    public void tappingRowsOpensTheirDetails() {
        seed();
        FavoriteActivity activity = start();
        ListView list = list(activity);

        // Header rows are disabled; position 1 is p2, which has no en row and opens nothing.
        assertFalse(list.getAdapter().isEnabled(0));
        list.performItemClick(null, 1, 0);
        // getNextStartedActivity removes the intent it returns, so null here means no activity was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalHtmlActivity.class.getName(), intent.getComponent().getClassName());
        // A partner's detail screen loads the stored url as is, and the intent is flagged as
        // coming from favourites.
        assertEquals("http://partner.example/acme", detailUrl(intent));
        assertEquals(true, intent.getBooleanExtra("favorite", false));

        list.performItemClick(null, 4, 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.id.topSeminar, intent.getIntExtra("mode", 0));
        // A seminar's detail screen is a local asset page with the seminar id in its query.
        assertEquals("file:///android_asset/filter_by_id.html?id=s1", detailUrl(intent));

        list.performItemClick(null, 6, 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.id.topPartner, intent.getIntExtra("mode", 0));
        // A PR seminar opens its own asset page, and its mode extra is topPartner, not topSeminar.
        assertEquals("file:///android_asset/pr_seminar.html?id=r1", detailUrl(intent));
    }
}
