package jp.co.obnoto.expoapp.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A stored favourite: its id, its visited flag, and its texts by language code.
 */
public abstract class AbstractFavoriteData<L> {

    private final String id;
    private final boolean visited;
    private final Map<String, L> language = new HashMap<String, L>();

    protected AbstractFavoriteData(String id, boolean visited) {
        this.id = id;
        this.visited = visited;
    }

    public String getId() {
        return id;
    }

    public boolean isVisited() {
        return visited;
    }

    public Map<String, L> getLanguage() {
        return language;
    }
}
