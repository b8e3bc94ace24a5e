/*
 * Extends BaseRepository with VideoItem delete, refresh and save calls that each return a
 * VideoItem. It also has ScraperResult lookups, by path for a list or by name and int year for one
 * result.
 */
package renterix.me.lib.repository;

import java.util.List;

import renterix.me.lib.model.VideoItem;
import renterix.me.lib.tag.ScraperResult;

public interface LibraryRepository extends BaseRepository {

    VideoItem deleteVideo(VideoItem item);

    List<ScraperResult> getLibraryTags(String path);

    VideoItem refreshVideo(VideoItem item);

    ScraperResult getTag(String name, int year);

    VideoItem saveVideo(VideoItem item);
}
