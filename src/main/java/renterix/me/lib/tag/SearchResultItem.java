/*
 * Holds one search hit as public strings and lets the picture loader treat its poster as an
 * Artwork.
 */
package renterix.me.lib.tag;

import java.io.Serializable;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.util.HashUtil;

/**
 * One movie of a TMDb search; rating is the vote average. Its poster is cached as a "poster"
 * picture keyed by the poster URL.
 */
public final class SearchResultItem implements Serializable, Artwork {

    /**
     * Every field is a string, rating and vote count included, and all of them are public and
     * mutable.
     */
    public String id;
    public String posterPath;
    public String name;
    public String originalTitle;
    public String releaseDate;
    public String rating;
    public String voteCount;

    public SearchResultItem(String id, String posterPath, String name, String originalTitle,
            String releaseDate, String rating, String voteCount) {
        this.id = id;
        this.posterPath = posterPath;
        this.name = name;
        this.originalTitle = originalTitle;
        this.releaseDate = releaseDate;
        this.rating = rating;
        this.voteCount = voteCount;
    }

    @Override
    public String picType() {
        return "poster";
    }

    @Override
    public String picPath() {
        return posterPath;
    }

    @Override
    public String picUrl() {
        // The key is HashUtil's hash of the poster path; a hit without a poster yields null
        // instead of hashing a null.
        return posterPath == null ? null : HashUtil.hash(posterPath);
    }

    @Override
    public int position() {
        // None of the counters or flags apply to a search hit, so each one is 0, and kind is null.
        return 0;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public int flags() {
        return 0;
    }

    @Override
    public int level() {
        return 0;
    }

    @Override
    public long size() {
        return 0;
    }

    @Override
    public String kind() {
        return null;
    }
}
