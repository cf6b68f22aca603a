/*
 * Holds the single play queue: songs in insertion order plus shuffleList, a permutation of their
 * indices that gives the play order in SHUFFLE_ALL mode. position is a place in the play order, an
 * index into shuffleList in shuffle mode and directly into the list otherwise, and getPosition
 * turns it back into a list index. Insertions and removals shift shuffleList's indices so both
 * lists stay in step, and updateList sets isPlaying on the current song and clears it on the
 * others. Playback commands are forwarded to ServiceManager.
 */
package com.ly.freemusic_new.manager;

import android.support.annotation.NonNull;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.constant.MusicModel;
import com.ly.freemusic_new.manager.constant.PlayStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放队列管理
 */

public class PlayListManager {

    /**
     * Created lazily under the class lock; methods write through INSTANCE or this interchangeably,
     * since both refer to the same object.
     */
    private static PlayListManager INSTANCE;

    private List<MusicInfoBean> list = new ArrayList<>();
    /**
     * Kept up to date in every mode, so switching to shuffle reuses it. Example: [2,0,1] plays
     * index 2, then 0, then 1.
     */
    private List<Integer> shuffleList = new ArrayList<>();

    private static final String TAG = "PlayListManager";

    /**
     * A place in the play order, not necessarily a list index; writing it directly skips the
     * conversion that setPosition and setMusicModel do.
     */
    public int position = 0;
    /**
     * Assigning this directly, rather than through setMusicModel, leaves position still meaning a
     * place in the old mode's order.
     */
    public MusicModel musicModel = MusicModel.REPEAT_ALL;

    private PlayListManager() {

    }

    public static synchronized PlayListManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlayListManager();
        }
        return INSTANCE;
    }

    /**
     * The playing song stays current: its list index becomes a position of the new mode.
     */
    public void setMusicModel(MusicModel musicModel) {
        // Read under the old mode. Example: shuffleList [2,0,1] at position 0 gives index 2;
        // switching to REPEAT_ALL sets position 2, and switching back sets indexOf(2) = 0.
        int index = getPosition();
        INSTANCE.musicModel = musicModel;
        // A -1 from getPosition, meaning the shuffle position is past shuffleList's end, leaves
        // position unchanged.
        if (index >= 0) INSTANCE.position = shufflePosition( index );
    }

    /**
     * 添加播放列表,不改变当前播放的那首歌
     */
    public PlayListManager setList(@NonNull List<MusicInfoBean> list) {
        INSTANCE.list.clear();
        INSTANCE.list.addAll( list );
        INSTANCE.shuffleList.clear();
        initShuffleList( list );
        // Marks item 0, or shuffleList[0] in shuffle mode, as playing, and makes it current.
        INSTANCE.position = 0;
        updateList( 0 );
        return INSTANCE;
    }

    /**
     * 添加播放列表,并选择某首歌曲
     */
    public PlayListManager setList(@NonNull List<MusicInfoBean> list, @NonNull int position) {
        INSTANCE.list.clear();
        INSTANCE.position = position;
        INSTANCE.list.addAll( list );
        INSTANCE.shuffleList.clear();
        initShuffleList( list );
        // The argument is a list index. Example: in shuffle mode with shuffleList [1,2,0], index 2
        // becomes position 1; in the other modes it stays 2.
        INSTANCE.position = shufflePosition( position );
        updateList( INSTANCE.position );
        return INSTANCE;
    }

    public PlayListManager setItem(@NonNull MusicInfoBean bean) {
        INSTANCE.list.add( bean );
        // The new index is the largest, so addToShuffle shifts nothing and puts it last in the
        // shuffle order.
        addToShuffle( list.size() - 1, shuffleList.size() );
        return INSTANCE;
    }

    public List<MusicInfoBean> getList() {
        return list;
    }

    public MusicInfoBean getMusicInfo(@NonNull int position) {
        // An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return list == null ? null : list.get( position );
    }

    public PlayListManager setPosition(@NonNull int position) {
        // The argument is a list index; it is turned into a place in the play order before that
        // song is flagged as playing.
        INSTANCE.position = shufflePosition( position );
        updateList( INSTANCE.position );
        return INSTANCE;
    }

    /**
     * Returns the current song's list index and builds shuffleList first if it is empty; -1 means
     * the shuffle position is past shuffleList's end.
     */
    public int getPosition() {
        if (musicModel == MusicModel.SHUFFLE_ALL) {
            if (shuffleList.size() == 0 && position >= 0) initShuffleList( INSTANCE.list );

            if (shuffleList.size() > position) {
                return shuffleList.get( position );
            }
            return -1;
        }
        return position;
    }

    /**
     * Returns null for an empty list or a position beyond the list or shuffleList; in shuffle mode
     * position is first mapped through shuffleList.
     */
    public MusicInfoBean getPlayingMusicInfo() {
        MusicInfoBean bean = null;
        int position = 0;
        switch (musicModel) {
            case REPEAT_CURRENT:
            case REPEAT_ALL:
                if (list.size() == 0) {
                    return null;
                }
                position = this.position;
                break;
            case SHUFFLE_ALL:
                if (shuffleList.size() > 0) {
                    if (INSTANCE.position < shuffleList.size()) {
                        position = shuffleList.get( INSTANCE.position );
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                break;
        }
        if (position < list.size() && list.size() > 0) {
            bean = list.get( position );
        }

        return bean;
    }


    public MusicInfoBean getNextMusicInfo() {

        // REPEAT_CURRENT keeps the same song; the other modes step one place in the play order and
        // wrap. Example: with three songs, position 2 goes to 3, which wraps to 0.
        if (musicModel != MusicModel.REPEAT_CURRENT) {
            position++;

            if (position == list.size())
                position = 0;

        }

        updateList( position );

        return getPlayingMusicInfo();
    }

    public MusicInfoBean getPreviousMusicInfo() {

        // Stepping back stops at 0 instead of wrapping.
        if (musicModel != MusicModel.REPEAT_CURRENT) {
            position--;

            if (position < 0)
                position = 0;

        }

        updateList( position );

        return getPlayingMusicInfo();
    }

    /**
     * An out-of-range index is ignored. If the removed item was playing, playback is dismissed.
     * The item that shifted into its slot, or item 0 when the last item was removed, then becomes
     * current and its position is posted through EventBus. Example: removing index 3 from 4 items
     * sets position 0. Removing an item before the playing one keeps that one current.
     */
    public void removeItem(int itemPosition) {
        if (list != null) {
            if (list.size() > itemPosition) {
                // its place in the play order, which in shuffle mode is shuffleList's
                int place = shufflePosition( itemPosition );
                boolean isPlaying = list.get( itemPosition ).isPlaying;
                list.remove( itemPosition );
                // remove(Integer) deletes by value, not by place, and the indices above the
                // removed one then drop by one to match the shorter list. Example: [3,1,0,2] with
                // index 1 removed becomes [3,0,2], then [2,0,1].
                if (shuffleList.remove( Integer.valueOf( itemPosition ) )) {
                    for (int i = 0; i < shuffleList.size(); i++) {
                        if (shuffleList.get( i ) > itemPosition) shuffleList.set( i, shuffleList.get( i ) - 1 );
                    }
                }
                if (isPlaying) {
                    ServiceManager.getInstance().dismiss();
                }
                if (!isPlaying) {
                    // Example: with position 2 and the removed song at place 0, position becomes
                    // 1, which is still the same song.
                    if (place < position) position--;
                } else if (list.size() > place) {
                    position = place;
                } else {
                    position = 0;
                }
                if (isPlaying) {
                    if (list.size() > position) {
                        // getPosition maps the new position back to a list index, so the song that
                        // is flagged and announced is the right one.
                        list.get( getPosition() ).isPlaying = true;
                        EventBus.getDefault().post( getPosition() );
                        ServiceManager.getInstance().continuePlay();
                    }
                }
            }
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        ServiceManager.getInstance().play();
    }

    public void continuePlay() {
        ServiceManager.getInstance().continuePlay();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        ServiceManager.getInstance().pause();
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        ServiceManager.getInstance().next();
    }

    /**
     * 清空列表
     */
    public void clear() {
        if (list != null) {
            list.clear();

        }
        shuffleList.clear();
        ServiceManager.getInstance().clear();
    }

    /**
     * 随机播放全部歌曲
     */
    public void randomPlay(List<MusicInfoBean> musicInfoBeanList) {
        if (musicInfoBeanList.size() > 0) {
            // getRandom includes both ends, so any song can be picked to start.
            int position = getRandom( 0, musicInfoBeanList.size() - 1 );
            getInstance().setList( musicInfoBeanList, position ).continuePlay();
        }
    }

    /**
     * 加到下一首播放
     */
    public int addToPlayNext(MusicInfoBean bean) {
        // With nothing loaded, the song goes to the front and position 0 points at it; isPlaying
        // flags are not updated here.
        if (ServiceManager.getInstance().getStatus() == PlayStatus.NONE) {
            list.add( 0, bean );
            addToShuffle( 0, 0 );
            position = 0;
            return position;
        }
        // in shuffle order it comes right after the playing song
        if (list.size() == 0) {
            list.add( 0, bean );
            addToShuffle( 0, 0 );
        } else if (list.size() > position + 1) {
            list.add( position + 1, bean );
            addToShuffle( position + 1, position + 1 );
        } else {
            list.add( bean );
            addToShuffle( list.size() - 1, shuffleList.size() );
        }
        // Inserting after the current place does not move it, so position is returned unchanged.
        return position;
    }


    /**
     * 移到下一首并返回其位置
     */
    public int getNextPosition() {
        // Advances position in the play order without touching isPlaying. Example with three
        // songs: 1 goes to 2 and 2 wraps to 0; a single song always gives 0.
        if (ServiceManager.getInstance().getStatus() == PlayStatus.NONE) {
            return 0;
        }
        if (list.size() == 1) return 0;
        if (position <= list.size() - 2) {
            position++;
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * 添加到播放队列
     */
    public void addToPlayQueue(MusicInfoBean bean) {
        list.add( list.size(), bean );
        addToShuffle( list.size() - 1, shuffleList.size() );
    }

    /**
     * 添加到播放队列
     */
    public void addToPlayQueue(List<MusicInfoBean> list) {
        // The parameter shadows the field: this.list is the queue and list holds the songs being
        // added.
        this.list.addAll( this.list.size(), list );
        // The loop starts at the old size, so it covers only the appended indices; each is larger
        // than every existing entry, so addToShuffle only appends.
        for (int i = this.list.size() - list.size(); i < this.list.size(); i++) {
            addToShuffle( i, shuffleList.size() );
        }
    }

    /**
     * Takes a place in the play order. In shuffle mode it maps through shuffleList; if shuffleList
     * is too short, the value is used directly as a list index. An empty list flags nothing.
     */
    private void updateList(int position) {
        if (shuffleList.size() == 0 && position >= 0) {
            initShuffleList( INSTANCE.list );
        }
        if (INSTANCE.musicModel == MusicModel.SHUFFLE_ALL) {
            if (shuffleList.size() > position) {
                position = shuffleList.get( position );
            }
        }
        for (int i = 0; i < list.size(); i++) {
            INSTANCE.list.get( i ).isPlaying = i == position;
        }
    }

    /**
     * Turns a list index into a position: in shuffle mode its place in shuffleList, built first
     * when empty; otherwise, or when shuffleList lacks the index, the index itself.
     */
    private int shufflePosition(int index) {
        if (musicModel != MusicModel.SHUFFLE_ALL) return index;
        if (shuffleList.size() == 0) initShuffleList( INSTANCE.list );
        int place = shuffleList.indexOf( index );
        return place < 0 ? index : place;
    }

    /**
     * Keeps shuffleList in step with a song put into list at index: later indices move up one, and
     * index takes place in the shuffled order.
     */
    private void addToShuffle(int index, int place) {
        for (int i = 0; i < shuffleList.size(); i++) {
            // Example: shuffleList [1,0,2] with a song inserted at index 1 and place 1 becomes
            // [2,0,3], then [2,1,0,3].
            if (shuffleList.get( i ) >= index) shuffleList.set( i, shuffleList.get( i ) + 1 );
        }
        shuffleList.add( place, index );
    }

    /**
     * Appends 0 to size-1 to whatever is already there and shuffles the whole list, so callers
     * clear shuffleList first or call this only when it is empty.
     */
    private void initShuffleList(@NonNull List<MusicInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            shuffleList.add( i );
        }
        Collections.shuffle( shuffleList );
    }

    private boolean isEquals(@NonNull List<MusicInfoBean> list) {
        if (this.list.size() == list.size()) {
            for (int i = 0; i < this.list.size(); i++) {
                if (!this.list.get( i ).path.equals( list.get( i ).path )) return false;
            }
        }
        return true;
    }

    // 返回 start 到 end 之间(含两端)的随机数
    private static int getRandom(int start, int end) {
        // nextInt(n) returns 0 to n-1. Example: start 0 and end 4 give nextInt(5) + 0, one of 0 to
        // 4.
        return  start == end ? end : new Random().nextInt( end - start + 1 ) + start;
    }

}
