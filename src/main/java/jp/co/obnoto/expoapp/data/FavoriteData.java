/*
 * A row of the favourites list: a DispMode marks each row as a section header or a content row,
 * and the other fields are set only for content rows.
 */
package jp.co.obnoto.expoapp.data;

/**
 * お気に入り画面の一行: セクションの見出し、またはお気に入り一件
 */
public class FavoriteData {

    /**
     * updateFavoriteVisited picks the partner table for PARTNER_CONTENT and the seminar table for
     * SEMINAR_CONTENT; every other mode goes to the PR seminar table.
     */
    public enum DispMode {
        PARTNER_HEADER,
        PARTNER_CONTENT,
        SEMINAR_HEADER,
        SEMINAR_CONTENT,
        PR_SEMINAR_HEADER,
        PR_SEMINAR_CONTENT
    }

    public DispMode mode;
    public String id;
    public String date;
    public String title;
    public String url;
    public boolean isVisited;

    /**
     * For headers: id, date, title and url stay null and isVisited stays false.
     */
    public FavoriteData(DispMode mode) {
        this.mode = mode;
    }

    public FavoriteData(DispMode mode, String id, String date, String title, String url, boolean isVisited) {
        this.mode = mode;
        this.id = id;
        this.date = date;
        this.title = title;
        this.url = url;
        this.isVisited = isVisited;
    }
}
