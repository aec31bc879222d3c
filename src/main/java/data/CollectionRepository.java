package data;

import android.text.TextUtils;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.google.gson.Gson;
import com.video.oneshort.model.CsjBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.PrefsUtils;

/**
 * Local store of the plays watched through the short-play SDK (CsjBean by short_id): the
 * favourite flag, watch position and unlock index of each, and the watch-history order. Kept in
 * the preferences as JSON, so it survives restarts. Pages hold 10 rows, newest first.
 */
public class CollectionRepository {

    private static final String PREF_KEY = "csj_collection";
    private static final int PAGE_SIZE = 10;

    private static CollectionRepository instance;

    /** Every known play, by short_id. */
    private final Map<String, CsjBean> beans = new LinkedHashMap<>();
    /** short_ids of the watch history, most recently played first. */
    private final List<String> history = new ArrayList<>();
    /** short_ids of the favourites, most recently added first. */
    private final List<String> favorites = new ArrayList<>();

    /** The JSON form of the store. */
    private static class Snapshot {
        List<CsjBean> beans;
        List<String> history;
        List<String> favorites;
    }

    public static synchronized CollectionRepository getInstance() {
        if (instance == null) {
            instance = new CollectionRepository();
        }
        return instance;
    }

    private CollectionRepository() {
        String json = PrefsUtils.getString(PREF_KEY);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Snapshot snapshot = new Gson().fromJson(json, Snapshot.class);
        if (snapshot == null) {
            return;
        }
        if (snapshot.beans != null) {
            for (CsjBean bean : snapshot.beans) {
                beans.put(bean.getShort_id(), bean);
            }
        }
        if (snapshot.history != null) {
            history.addAll(snapshot.history);
        }
        if (snapshot.favorites != null) {
            favorites.addAll(snapshot.favorites);
        }
    }

    private void persist() {
        Snapshot snapshot = new Snapshot();
        snapshot.beans = new ArrayList<>(beans.values());
        snapshot.history = history;
        snapshot.favorites = favorites;
        PrefsUtils.putString(PREF_KEY, new Gson().toJson(snapshot));
    }

    private List<CsjBean> page(List<String> ids, int page) {
        List<CsjBean> result = new ArrayList<>();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < ids.size() && result.size() < PAGE_SIZE; i++) {
            CsjBean bean = beans.get(ids.get(i));
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /** Favourites, page numbers from 1. */
    public synchronized List<CsjBean> getPage(int page) {
        return page(favorites, page);
    }

    /** Watch history, page numbers from 1. */
    public synchronized List<CsjBean> getHistoryPage(int page) {
        return page(history, page);
    }

    public synchronized boolean isCollected(String sid) {
        return favorites.contains(sid);
    }

    /** state 1 adds the play to the favourites, 0 removes it. */
    public synchronized void updateFavorite(int state, String sid) {
        favorites.remove(sid);
        if (state == 1) {
            favorites.add(0, sid);
        }
        CsjBean bean = beans.get(sid);
        if (bean != null) {
            bean.setHas_favorite(state == 1 ? 1 : 0);
        }
        persist();
    }

    public synchronized void deleteHistory(String sid) {
        history.remove(sid);
        persist();
    }

    public synchronized CsjBean getCsjBean(String sid) {
        return beans.get(sid);
    }

    /** Stores the bean and puts its play at the top of the watch history. */
    public synchronized void saveCsjBean(CsjBean bean) {
        bean.setHas_favorite(favorites.contains(bean.getShort_id()) ? 1 : 0);
        beans.put(bean.getShort_id(), bean);
        history.remove(bean.getShort_id());
        history.add(0, bean.getShort_id());
        persist();
    }

    /** Records a play that is opened for the first time, before any episode is watched. */
    public synchronized void saveShortPlay(ShortPlay play) {
        String sid = play.id + "";
        if (beans.containsKey(sid)) {
            return;
        }
        CsjBean bean = new CsjBean();
        bean.setShort_id(sid);
        bean.setTitle(play.title);
        bean.setCover(play.coverImage);
        bean.setSerial_num(play.total);
        bean.setDesc(play.desc);
        bean.setLanguage(play.language);
        if (play.categories != null && !play.categories.isEmpty()) {
            bean.setType(play.categories.get(play.categories.size() - 1).name);
        }
        beans.put(sid, bean);
        persist();
    }

    public synchronized void updatePlayIndex(String sid, int index) {
        CsjBean bean = beans.get(sid);
        if (bean != null) {
            bean.setIndex(index);
            persist();
        }
    }

    public synchronized void updateUnlockIndex(String sid, int unlockIndex) {
        CsjBean bean = beans.get(sid);
        if (bean != null) {
            bean.setUnlock_index(unlockIndex);
            persist();
        }
    }
}
