/*
 * Shows the user's favourite partners, seminars and PR seminars as one sectioned list, with a
 * button that toggles a visited mode. The list is rebuilt from the settings database in every
 * onResume and after each toggle. initFavoriteData builds a flat list of header rows and content
 * rows, and FavoriteAdapter renders each row according to its DispMode. Tapping a row's check icon
 * flips that favourite's visited flag and writes it to the database. Tapping a content row opens
 * LocalHtmlActivity with extras that depend on the row kind.
 */
package jp.co.obnoto.expoapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.obnoto.expoapp.R;
import jp.co.obnoto.expoapp.data.FavoriteData;
import jp.co.obnoto.expoapp.data.FavoritePartnerData;
import jp.co.obnoto.expoapp.data.FavoritePrSeminarData;
import jp.co.obnoto.expoapp.data.FavoriteSeminarData;
import jp.co.obnoto.expoapp.db.SettingDatabase;
import jp.co.obnoto.expoapp.util.LanguageManager;
import jp.co.obnoto.expoapp.util.Logs;

/**
 * お気に入り画面
 */
public class FavoriteActivity extends AbstractContentActivity {

    private static final String TAG = FavoriteActivity.class.getSimpleName();

    /**
     * Resolved once in onCreate, so every localized lookup in initFavoriteData uses the language
     * that was active when the screen was created.
     */
    private String languageCode;

    private ListView listView;
    private FavoriteAdapter adapter;
    private ImageView visitedChangeButton;
    /**
     * Restored from preferences in onCreate and passed to each favourite query; visitedChangeClick
     * flips it and writes it back, so the choice persists across launches.
     */
    private boolean isVisitedMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logs.d(TAG, "onCreate >>>");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite);

        setTitleImage(R.drawable.p07_page_ttl);

        languageCode = LanguageManager.getLanguageCode(getPreference());
        isVisitedMode = getPreference().isFavoriteVisitedMode();

        adapter = new FavoriteAdapter(this);
        listView = findViewById(R.id.favorite_list);

        listView.setOnItemClickListener(itemClick);
        listView.setAdapter(adapter);

        visitedChangeButton = findViewById(R.id.favorite_visited);

        visitedChangeButton.setOnClickListener(visitedChangeClick);

        // This must run after visitedChangeButton is assigned, because it sets the button's image.
        initVisitedButton();

        Logs.d(TAG, "onCreate <<<");
    }

    @Override
    protected void loadNativeContent() {
    }

    @Override
    protected void onUpdatedJson() {
    }

    @Override
    protected void onUpdateContentCompleted() {
    }

    @Override
    public void onBackButton() {
    }

    @Override
    protected void onResume() {
        Logs.d(TAG, "onResume >>>");
        super.onResume();
        // The list is filled here rather than in onCreate, so it is rebuilt from the database each
        // time the screen returns to the foreground and picks up favourites changed on other
        // screens.
        invalidateListView();
        Logs.d(TAG, "onResume <<<");
    }

    /**
     * Builds the list in a fixed order: partner header, partners, seminar header, seminars, PR
     * header, PR seminars. Each header is added even when its section is empty. For example, 2
     * partners, 0 seminars and 1 PR seminar give 6 rows: header, partner, partner, seminar header,
     * PR header, PR seminar.
     */
    List<FavoriteData> initFavoriteData() {
        List<FavoriteData> favoriteData = new ArrayList<FavoriteData>();
        SettingDatabase db = getDatabase();

        // パートナー
        favoriteData.add(new FavoriteData(FavoriteData.DispMode.PARTNER_HEADER));
        List<FavoritePartnerData> partnerDatas = db.getFavoritePartner(null, isVisitedMode);
        for (FavoritePartnerData partnerData : partnerDatas) {
            // When no entry exists for the current language, the title and URL stay empty strings
            // instead of null, so the row still renders with blank text.
            FavoritePartnerData.Language language = partnerData.getLanguage().get(languageCode);
            String title = "";
            String url = "";
            if (language != null) {
                title = language.getName();
                url = language.getUrl();
            }
            favoriteData.add(new FavoriteData(FavoriteData.DispMode.PARTNER_CONTENT, partnerData.getPartnerId(), null, title, url, partnerData.isVisited()));
        }
        // セミナー
        favoriteData.add(new FavoriteData(FavoriteData.DispMode.SEMINAR_HEADER));
        List<FavoriteSeminarData> seminarDatas = db.getFavoriteSeminar(null, isVisitedMode);
        for (FavoriteSeminarData seminarData : seminarDatas) {
            FavoriteSeminarData.Language language = seminarData.getLanguage().get(languageCode);
            String date = "";
            String title = "";
            if (language != null) {
                date = language.getDatetime();
                title = language.getTitle();
            }
            favoriteData.add(new FavoriteData(FavoriteData.DispMode.SEMINAR_CONTENT, seminarData.getSeminarId(), date,
                    title, null, seminarData.isVisited()));
        }
        // PRセミナー
        favoriteData.add(new FavoriteData(FavoriteData.DispMode.PR_SEMINAR_HEADER));
        List<FavoritePrSeminarData> prSeminarDatas = db.getFavoritePRSeminar(null, isVisitedMode);
        for (FavoritePrSeminarData prSeminarData : prSeminarDatas) {
            FavoritePrSeminarData.Language language = prSeminarData.getLanguage().get(languageCode);
            String date = "";
            String title = "";
            if (language != null) {
                date = language.getDatetime();
                title = language.getTitle();
            }
            favoriteData.add(new FavoriteData(FavoriteData.DispMode.PR_SEMINAR_CONTENT, prSeminarData.getId(), date, title, null, prSeminarData.isVisited()));
        }
        return favoriteData;
    }

    /**
     * When visited mode is on, the button shows p07_cell_hide; when it is off, it shows
     * p07_cell_hide_on.
     */
    void initVisitedButton() {
        if (isVisitedMode) {
            visitedChangeButton.setImageResource(R.drawable.p07_cell_hide);
        } else {
            visitedChangeButton.setImageResource(R.drawable.p07_cell_hide_on);
        }
    }

    /**
     * Clearing and re-adding replaces the entire contents, so the adapter never keeps stale rows
     * or a stale visited state.
     */
    void invalidateListView() {
        // データの更新
        adapter.clear();
        adapter.addAll(initFavoriteData());
    }

    class FavoriteAdapter extends ArrayAdapter<FavoriteData> {

        private LayoutInflater inflater;

        public FavoriteAdapter(Context context) {
            // The resource id is unused because getView inflates favorite_list_row itself.
            super(context, -1);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            FavoriteHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.favorite_list_row, parent, false);
                holder = new FavoriteHolder();
                holder.header = view.findViewById(R.id.favorite_header_seminar);
                holder.content = view.findViewById(R.id.favorite_content);
                holder.dateText = view.findViewById(R.id.favorite_date);
                holder.titleText = view.findViewById(R.id.favorite_title);
                holder.checkImage = view.findViewById(R.id.favorite_check);

                view.setTag(holder);
            } else {
                holder = (FavoriteHolder)view.getTag();
            }

            // Rows are recycled across kinds, so header, content and date start hidden and each
            // case below turns on only the parts it needs.
            holder.header.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);

            // The listener is recreated on every bind so that it captures the current position. It
            // flips the item's visited flag, saves it through updateFavoriteVisited and then
            // rebuilds the whole list, so the row picks up the new styling.
            holder.checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FavoriteData data = FavoriteAdapter.this.getItem(position);
                    data.isVisited = !data.isVisited;
                    switch(data.mode) {
                        case PARTNER_CONTENT:
                            getDatabase().updateFavoriteVisited(null, data);
                            break;
                        case SEMINAR_CONTENT:
                        case PR_SEMINAR_CONTENT:
                            getDatabase().updateFavoriteVisited(null, data);
                        default:
                    }
                    invalidateListView();
                }
            });

            FavoriteData data = getItem(position);
            // Seminar and PR rows deliberately fall through into the partner case: they first show
            // the date and then share the title and visited styling. Partner rows never show a
            // date.
            switch (data.mode) {
                case SEMINAR_CONTENT:
                case PR_SEMINAR_CONTENT:
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(data.date);
                case PARTNER_CONTENT:
                    holder.content.setVisibility(View.VISIBLE);
                    holder.titleText.setText(data.title);
                    // Visited rows get a checked icon, a gray background and the visited text
                    // color; other rows get an empty check, a white background and the non-visited
                    // colors.
                    if (data.isVisited) {
                        holder.checkImage.setImageResource(R.drawable.p07_ico_check_on);
                        holder.content.setBackgroundResource(R.drawable.p07_list_cell_gray);
                        holder.dateText.setTextColor(getResources().getColor(R.color.favorite_visited_color));
                        holder.titleText.setTextColor(getResources().getColor(R.color.favorite_visited_color));
                    } else {
                        holder.checkImage.setImageResource(R.drawable.p07_ico_check);
                        holder.content.setBackgroundResource(R.drawable.p07_list_cell_white);
                        holder.dateText.setTextColor(getResources().getColor(R.color.favorite_visited_date_color));
                        holder.titleText.setTextColor(getResources().getColor(R.color.favorite_non_visit_color));
                    }
                    break;
                case PARTNER_HEADER:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setBackgroundResource(R.drawable.p07_con_ttl_partner);
                    break;
                case SEMINAR_HEADER:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setBackgroundResource(R.drawable.p07_con_ttl_seminar);
                    break;
                case PR_SEMINAR_HEADER:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setBackgroundResource(R.drawable.p07_con_ttl_pr_seminar);
                default:
            }

            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            FavoriteData.DispMode mode = getItem(position).mode;
            return mode == FavoriteData.DispMode.SEMINAR_CONTENT ||
                    mode == FavoriteData.DispMode.PARTNER_CONTENT ||
                    mode == FavoriteData.DispMode.PR_SEMINAR_CONTENT;
        }
    }

    class FavoriteHolder {
        public ImageView header;
        public View content;
        public TextView dateText;
        public TextView titleText;
        public ImageView checkImage;
    }

    // 未訪問/訪問済みボタン
    View.OnClickListener visitedChangeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order is flip flag, refresh icon, reload list, then persist, so the list is
            // rebuilt using the new mode before the preference is saved.
            isVisitedMode = !isVisitedMode;
            initVisitedButton();
            invalidateListView();
            getPreference().setFavoriteVisitedMode(isVisitedMode);
        }
    };

    // 各リストクリック時
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Only content rows can arrive here, because isEnabled rejects headers.
            FavoriteData favoriteData = (FavoriteData) parent.getItemAtPosition(position);

            Intent intent = null;
            switch (favoriteData.mode) {
                case SEMINAR_CONTENT: // セミナー
                    intent = getLocalHtmlIntent();
                    // A seminar opens filter_by_id.html, with the row's id appended as a query
                    // suffix.
                    intent.putExtra("mode", R.id.topSeminar);
                    intent.putExtra("html", "/filter_by_id.html");
                    intent.putExtra("suffix", "?id=" + favoriteData.id);
                    break;
                case PR_SEMINAR_CONTENT: // PR
                    intent = getLocalHtmlIntent();
                    // A PR seminar uses the topPartner mode id and pr_seminar.html, again with the
                    // id as the suffix.
                    intent.putExtra("mode", R.id.topPartner);
                    intent.putExtra("html", "/pr_seminar.html");
                    intent.putExtra("suffix", "?id=" + favoriteData.id);
                    break;
                case PARTNER_CONTENT: // パートナー
                    String url = favoriteData.url;
                    // A partner whose localized URL is missing or empty leaves intent null, so
                    // nothing is launched.
                    if (url != null && !url.equals("")) {
                        intent = getLocalHtmlIntent();
                        intent.putExtra("url", url);
                    }
                    break;
                default:
            }

            if (intent != null) {
                // Each launched page gets the favorite flag set to true.
                intent.putExtra("favorite", true);
                startActivity(intent);
            }
        }

        Intent getLocalHtmlIntent() {
            return new Intent(FavoriteActivity.this, LocalHtmlActivity.class);
        }
    };
}
