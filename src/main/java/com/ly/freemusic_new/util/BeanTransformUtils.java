/*
 * Filters a song list in place, checking each title against the no-permission list from
 * AssetManager.
 */
package com.ly.freemusic_new.util;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.AssetManager;

import java.util.Iterator;
import java.util.List;

public class BeanTransformUtils {

    private BeanTransformUtils() {
    }

    /**
     * Drops from the list each song whose title holds an entry of the no-permission list.
     */
    public static void replaceNoPermissSongs(List<MusicInfoBean> songs) {
        List<String> noPermissSongs = AssetManager.getInstance().getNoPermissSongs();
        // An explicit iterator lets songs be removed while walking the list; removing through the
        // list inside a for-each would throw ConcurrentModificationException.
        Iterator<MusicInfoBean> iterator = songs.iterator();
        while (iterator.hasNext()) {
            MusicInfoBean song = iterator.next();
            for (String noPermiss : noPermissSongs) {
                if (song.title.contains(noPermiss)) {
                    iterator.remove();
                    // One match is enough; break stops a second remove on the same element, which
                    // the iterator would reject.
                    break;
                }
            }
        }
    }
}
