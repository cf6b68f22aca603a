/*
 * Builds lists of SoundCloud genre beans by zipping three parallel arrays index by index: genre
 * IDs, display titles and image resources. There are two groups, 30 entries for music genres and
 * 11 for spoken-word genres. Each getter builds a new list of new beans on every call, so callers
 * may change the result without affecting anyone else.
 */
package com.ly.freemusic_new.manager.constant;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.soundcloud.SoundCloudGenresBean;

import java.util.ArrayList;
import java.util.List;

public class DataConstants {
    /**
     * Each ID is already percent-encoded (%3A is a colon), so encoding it again would turn every %
     * into %25.
     */
    public static String[] videoGenres = new String[]{"soundcloud%3Agenres%3Aalternativerock", "soundcloud%3Agenres%3Aambient",
            "soundcloud%3Agenres%3Aclassical", "soundcloud%3Agenres%3Acountry", "soundcloud%3Agenres%3Adanceedm",
            "soundcloud%3Agenres%3Adancehall", "soundcloud%3Agenres%3Adeephouse", "soundcloud%3Agenres%3Adisco",
            "soundcloud%3Agenres%3Adrumbass", "soundcloud%3Agenres%3Adubstep", "soundcloud%3Agenres%3Aelectronic",
            "soundcloud%3Agenres%3Afolksingersongwriter", "soundcloud%3Agenres%3Ahiphoprap", "soundcloud%3Agenres%3Ahouse",
            "soundcloud%3Agenres%3Aindie", "soundcloud%3Agenres%3Ajazzblues", "soundcloud%3Agenres%3Alatin",
            "soundcloud%3Agenres%3Ametal", "soundcloud%3Agenres%3Apiano", "soundcloud%3Agenres%3Apop",
            "soundcloud%3Agenres%3Arbsoul", "soundcloud%3Agenres%3Areggae", "soundcloud%3Agenres%3Areggaeton",
            "soundcloud%3Agenres%3Arock", "soundcloud%3Agenres%3Asoundtrack", "soundcloud%3Agenres%3Atechno",
            "soundcloud%3Agenres%3Atrance", "soundcloud%3Agenres%3Atrap", "soundcloud%3Agenres%3Atriphop",
            "soundcloud%3Agenres%3Aworld"};

    /**
     * Parallel to videoGenres: the image at each index belongs to the genre ID at the same index,
     * so adding, removing or reordering an entry must be done in all three arrays.
     */
    public static int[] genresVideoImgs = new int[]{R.mipmap.icon_genres_alternative_rock, R.mipmap.icon_genres_ambient
            , R.mipmap.icon_genres_classical, R.mipmap.icon_genres_country, R.mipmap.icon_genres_dance_edm
            , R.mipmap.icon_genres_dancehall, R.mipmap.icon_genres_deeo_house, R.mipmap.icon_genres_disco
            , R.mipmap.icon_genres_drum_bass, R.mipmap.icon_genres_dubstep, R.mipmap.icon_genres_electronic
            , R.mipmap.icon_genres_folk_singer_songwriter, R.mipmap.icon_genres_hip_hop_rap, R.mipmap.icon_genres_house
            , R.mipmap.icon_genres_indie, R.mipmap.icon_genres_jazz_blues, R.mipmap.icon_genres_latin
            , R.mipmap.icon_genres_metal, R.mipmap.icon_genres_piano, R.mipmap.icon_genres_pop
            , R.mipmap.icon_genres_rnb_soul, R.mipmap.icon_genres_reggae, R.mipmap.icon_genres_reggaeton
            , R.mipmap.icon_genres_rock, R.mipmap.icon_genres_soundtrack, R.mipmap.icon_genres_techno
            , R.mipmap.icon_genres_trance, R.mipmap.icon_genres_trap, R.mipmap.icon_genres_triphop
            , R.mipmap.icon_genres_world};

    /**
     * Display titles in the same order as videoGenres; for example, index 23 pairs "Rock" with
     * soundcloud%3Agenres%3Arock and icon_genres_rock.
     */
    public static String[] genresVideoTitles = new String[]{"Alternative Rock", "Ambient"
            , "Classical", "Country", "Dance EDM", "Dance Hall", "Deep House", "Disco"
            , "Drum Bass", "Dub Step", "Electronic", "Folk & Singer-Songwriter"
            , "HipHop Rap", "House", "Indie", "Jazz & Blues", "Latin", "Metal"
            , "Piano", "Pop", "R&B & Soul", "Reggae", "Reggaeton", "Rock", "Soundtrack"
            , "Techno", "Trance", "Trap", "Trip Hop", "World"};

    /**
     * Spoken-word genre IDs, percent-encoded the same way as videoGenres, with titles and images
     * at matching indexes in the next two arrays.
     */
    public static String[] audioGenres = new String[]{"soundcloud%3Agenres%3Aaudiobooks", "soundcloud%3Agenres%3Abusiness"
            , "soundcloud%3Agenres%3Acomedy", "soundcloud%3Agenres%3Aentertainment", "soundcloud%3Agenres%3Alearning"
            , "soundcloud%3Agenres%3Anewspolitics", "soundcloud%3Agenres%3Areligionspirituality", "soundcloud%3Agenres%3Ascience"
            , "soundcloud%3Agenres%3Asports", "soundcloud%3Agenres%3Astorytelling", "soundcloud%3Agenres%3Atechnology"};

    /**
     * Must keep the same length and order as audioGenres.
     */
    public static String[] audioTitleGenres = new String[]{"Audio Books", "Business", "Comedy", "Entertainment", "Learning"
            , "News & Politics", "Religion & Spirituality", "Science", "Sports", "Storytelling", "Technology"};


    /**
     * Image resources matching audioGenres index by index, 11 entries.
     */
    public static int[] audioResGenres = new int[]{R.mipmap.icon_grenes_audio_books, R.mipmap.icon_grenes_business, R.mipmap.icon_grenes_comedy
            , R.mipmap.icon_grenes_entertainment, R.mipmap.icon_grenes_lenrning, R.mipmap.icon_grenes_news_politics
            , R.mipmap.icon_grenes_religion_spirituality, R.mipmap.icon_grenes_science, R.mipmap.icon_grenes_sports
            , R.mipmap.icon_grenes_storytelling, R.mipmap.icon_grenes_technology};


    /**
     * Pairs the three music arrays by index. The loop length comes from videoGenres alone, so a
     * shorter title or image array throws ArrayIndexOutOfBoundsException, and extra entries in the
     * longer arrays are silently ignored.
     */
    public static List<SoundCloudGenresBean> getSoundCloudVideoGenres() {
        List<SoundCloudGenresBean> soundCloudGenresBeens = new ArrayList<>();
        for (int i = 0; i < videoGenres.length; i++) {
            SoundCloudGenresBean bean = new SoundCloudGenresBean();
            bean.genres = videoGenres[i];
            bean.title = genresVideoTitles[i];
            bean.genresImg = genresVideoImgs[i];
            soundCloudGenresBeens.add(bean);
        }

        return soundCloudGenresBeens;
    }

    /**
     * Does the same for the spoken-word arrays, with the same length rule driven by audioGenres.
     */
    public static List<SoundCloudGenresBean> getSoundCloudAudioGenres() {
        List<SoundCloudGenresBean> soundCloudGenresBeens = new ArrayList<>();
        for (int i = 0; i < audioGenres.length; i++) {
            SoundCloudGenresBean bean = new SoundCloudGenresBean();
            bean.genres = audioGenres[i];
            bean.title = audioTitleGenres[i];
            bean.genresImg = audioResGenres[i];
            soundCloudGenresBeens.add(bean);
        }

        return soundCloudGenresBeens;
    }
}
