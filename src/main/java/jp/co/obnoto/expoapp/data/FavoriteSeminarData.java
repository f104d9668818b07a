/*
 * A favourite seminar keyed by its seminar id, with a datetime and a title for each language;
 * FavoritePrSeminarData reuses this Language type for PR seminars.
 */
package jp.co.obnoto.expoapp.data;

/**
 * お気に入りのセミナー
 */
public class FavoriteSeminarData extends AbstractFavoriteData<FavoriteSeminarData.Language> {

    public FavoriteSeminarData(String seminarId, boolean visited) {
        super(seminarId, visited);
    }

    public String getSeminarId() {
        return getId();
    }

    /**
     * The constructor takes its arguments in the order getFavorite reads them: first the datetime
     * column, then the title column.
     */
    public static class Language {
        private final String datetime;
        private final String title;

        public Language(String datetime, String title) {
            this.datetime = datetime;
            this.title = title;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getTitle() {
            return title;
        }
    }
}
