/*
 * A favourite partner keyed by its partner id, with a name and a detail url for each language;
 * getFavoritePartner builds it from the partner_id, name and url columns.
 */
package jp.co.obnoto.expoapp.data;

/**
 * お気に入りのパートナー
 */
public class FavoritePartnerData extends AbstractFavoriteData<FavoritePartnerData.Language> {

    public FavoritePartnerData(String partnerId, boolean visited) {
        super(partnerId, visited);
    }

    public String getPartnerId() {
        return getId();
    }

    /**
     * Holds one language's name and url; a language with no stored row has no entry in the map.
     */
    public static class Language {
        private final String name;
        private final String url;

        public Language(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
