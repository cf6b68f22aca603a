package com.ly.freemusic_new.ui.widget.indexlistview;

/**
 * An artist of the index list: the name and its index letter (A to Z, or # for any other first
 * character). Ordered by letter, # last, then by name ignoring case.
 */
public class User implements Comparable<User> {

    private String name;
    private String firstLetter;

    public User(String name) {
        this.name = name;
        String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        firstLetter = first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public int compareTo(User other) {
        if (!firstLetter.equals(other.firstLetter)) {
            if (firstLetter.equals("#")) return 1;
            if (other.firstLetter.equals("#")) return -1;
            return firstLetter.compareTo(other.firstLetter);
        }
        return name.compareToIgnoreCase(other.name);
    }
}
