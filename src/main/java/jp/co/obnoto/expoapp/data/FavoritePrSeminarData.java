package jp.co.obnoto.expoapp.data;

/**
 * お気に入りのPRセミナー: texts as a seminar's (FavoritePrSeminarData.Language is the seminar's)
 */
public class FavoritePrSeminarData extends FavoriteSeminarData {

    public FavoritePrSeminarData(String id, boolean visited) {
        super(id, visited);
    }
}
