/*
 * Stores a VideoItem across six tables. The movie row, its Episode file row, actor and genre rows,
 * and two link tables keyed by movieId. Reads join these back onto the item. Replacing details
 * follows a fixed order: update the movie row, read linked ids, delete those actor or genre rows,
 * delete the link rows, save the new rows, then link the ids returned by saveAll. The helpers
 * deleteActors and deleteMedia read ids from the link tables, so they must run before the link
 * rows are deleted.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.lib.dao.VideoDao;
import renterix.me.lib.database.dao.ActorDao;
import renterix.me.lib.database.dao.ActorMovieDao;
import renterix.me.lib.database.dao.GenreLinkDao;
import renterix.me.lib.database.dao.ScanFilePathDao;
import renterix.me.lib.database.dao.TrackDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.Genre;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.util.Logger;

/**
 * A movie row points to one Episode file row through its fileId. Actors and genres are linked
 * through separate link tables keyed by the video's movieId.
 */
public final class MovieDao extends BaseDao<VideoItem, Integer> implements VideoDao {

	protected TrackDao movieTable;
	protected ActorDao actorDao;
	protected ActorMovieDao castLinkDao;
	/**
	 * The database-level files table holding the Episode rows that a movie's fileId points to.
	 */
	protected renterix.me.lib.database.dao.MovieDao sourceDao;
	protected ScanFilePathDao mediaDao;
	protected GenreLinkDao genreLinkDao;

	public MovieDao(Context context) {
		super(context);
		movieTable = DaoManager.getTrackDao(context);
		actorDao = DaoManager.getActorDao(context);
		castLinkDao = DaoManager.getActorMovieDao(context);
		sourceDao = DaoManager.getFilesDao(context);
		mediaDao = DaoManager.getGenreDao(context);
		genreLinkDao = DaoManager.getGenreLinkDao(context);
	}

	/**
	 * Genres come back in link-table order. Whatever findById returns is added as is.
	 */
	private List<Genre> getMediaByMovieId(Integer mid) {
		List<Genre> list = new ArrayList<Genre>();
		List<Integer> mediaIds = genreLinkDao.findGenreIds(mid);
		for (Integer mediaId : mediaIds) {
			list.add(mediaDao.findById(mediaId));
		}
		return list;
	}

	/**
	 * Uses the ids of genres returned by saveAll, so the new rows must be saved first. All genre
	 * links for the movie are then replaced in one call.
	 */
	private void linkMedia(List<Genre> media, VideoItem video) {
		List<Integer> genreIds = new ArrayList<Integer>();
		for (Genre genre : media) {
			genreIds.add(genre.getId());
		}
		genreLinkDao.replaceGenres(video.getMovieId(), genreIds);
	}

	/**
	 * Each actor must already carry its id from actorDao.saveAll, because idActor is read from it.
	 */
	private void insertCast(List<Actor> actors, VideoItem video) {
		// Each map is one cast-link row: idActor, idMovie (the video's movieId) and strRole.
		List<Map> contentValues = new ArrayList<Map>();
		for (Actor actor : actors) {
			Map cv = new HashMap();
			cv.put("idActor", actor.getIdActor());
			cv.put("idMovie", video.getMovieId());
			cv.put("strRole", actor.getJob());
			contentValues.add(cv);
		}
		castLinkDao.saveAll(contentValues);
	}

	/**
	 * Removes the actor rows themselves, not the link rows. Callers delete the links afterwards,
	 * since this depends on them.
	 */
	private void deleteActors(VideoItem video) {
		List<Integer> actorIds = castLinkDao.findActorIds(video.getMovieId());
		for (Integer actorId : actorIds) {
			actorDao.deleteById(actorId);
		}
	}

	private void deleteMedia(VideoItem video) {
		List<Integer> mids = genreLinkDao.findGenreIds(video.getMovieId());
		for (Integer mid : mids) {
			mediaDao.deleteById(mid);
		}
	}

	@Override
	public final VideoItem getById(Integer aid) {
		VideoItem video = movieTable.findById(aid);
		// The id must exist. A missing row leaves video null, and video.getFileId() then throws.
		Episode ao = sourceDao.findById(video.getFileId());
		// Each linked id is added whatever findById returns. CastDao, by contrast, skips missing
		// actors.
		List<Actor> actors = new ArrayList<Actor>();
		// Cast and genre links are looked up with getMovieId.
		List<Integer> actorIds = castLinkDao.findActorIds(video.getMovieId());
		for (Integer actId : actorIds) {
			Actor actor = actorDao.findById(actId);
			actors.add(actor);
		}
		List<Genre> media = getMediaByMovieId(video.getMovieId());
		video.setFile(ao);
		video.setActors(actors);
		video.setGenreList(media);
		return video;
	}

	@Override
	public final VideoItem insert(VideoItem entity) {
		VideoItem smv = (VideoItem) entity;
		Episode ao = smv.getFile();
		// The file is saved first so its id can be stored in fileId before the movie row is
		// written. If save returns null, fileId keeps its old value.
		ao = sourceDao.save(ao);
		if (ao != null) {
			smv.setFileId(ao.getId());
		}
		// Returns whatever movieTable.save produces, not smv itself.
		return movieTable.save(smv);
	}

	@Override
	public final List<VideoItem> getAll() {
		return movieTable.findAll();
	}

	@Override
	public final VideoItem findByPath(String path) {
		return movieTable.findByPath(path);
	}

	@Override
	public final void updateDuration(long last, String name) {
		movieTable.updateLastTime(last, name);
	}

	/**
	 * Replaces only the genre data. The cast tables are left as they are.
	 */
	public final VideoItem upsert(VideoItem video) {
		movieTable.update(video);
		List<Integer> genreLinks = genreLinkDao.findGenreIds(video.getMovieId());
		for (int i = 0; i < genreLinks.size(); i++) {
			mediaDao.deleteById(genreLinks.get(i));
		}
		// Link rows are dropped only after their genre ids were read and deleted.
		genreLinkDao.deleteById(video.getMovieId());
		// saveAll supplies the genres with ids that linkMedia then links to the movie.
		List<Genre> media = mediaDao.saveAll(video.getGenreList());
		linkMedia(media, video);
		Logger.log("test", "updateVideoInfo");
		return video;
	}

	@Override
	public final void clearAll() {
		sourceDao.clearAll();
		movieTable.clearAll();
		mediaDao.clearAll();
		actorDao.clearAll();
		castLinkDao.clearAll();
		genreLinkDao.clearAll();
	}

	@Override
	public final VideoItem update(VideoItem video) {
		// Writes only the movie row, and actor and genre links stay as they were.
		movieTable.update(video);
		Logger.log("test", "update Movie");
		return video;
	}

	@Override
	public final void deleteById(Integer aid) {
		// Deletes in this order: file row, actor rows, genre rows, both link sets, then the movie
		// row by id. A missing id leaves video null, and the first getFileId call then throws.
		VideoItem video = movieTable.findById(aid);
		sourceDao.deleteById(video.getFileId());
		deleteActors(video);
		deleteMedia(video);
		castLinkDao.deleteById(video.getMovieId());
		genreLinkDao.deleteById(video.getMovieId());
		movieTable.deleteByType(aid);
	}

	@Override
	public final VideoItem findByName(String video) {
		// When the movie is found, its file row, actors, genres and links are all deleted. The movie
		// row stays, and it is returned with the file attached.
		VideoItem movie = movieTable.findByPath(video);
		if (movie != null) {
			Episode detail = sourceDao.findById(movie.getFileId());
			movie.setFile(detail);
			deleteActors(movie);
			deleteMedia(movie);
			sourceDao.delete(detail);
			castLinkDao.deleteById(movie.getMovieId());
			genreLinkDao.deleteById(movie.getMovieId());
		}
		return movie;
	}

	public final VideoItem refresh(VideoItem video) {
		movieTable.update(video);
		// The same replace sequence as upsert, but for the cast only. A null id list is tolerated
		// here.
		List<Integer> castLinks = castLinkDao.findActorIds(video.getMovieId());
		for (int i = 0; castLinks != null && i < castLinks.size(); i++) {
			actorDao.deleteById(castLinks.get(i));
		}
		castLinkDao.deleteById(video.getMovieId());
		List<Actor> actors = actorDao.saveAll(video.getActors());
		insertCast(actors, video);
		Logger.log("test", "updateVideoCast");
		return video;
	}

	@Override
	public final long getFileSize(String file) {
		// Returns the movie table's getLastTime value for the file.
		return movieTable.getLastTime(file);
	}

	@Override
	public final VideoItem fetchDetails(VideoItem video) {
		// Combines refresh and upsert, replacing both cast and genres for the movie after updating
		// its row.
		movieTable.update(video);

		List<Integer> castLinks = castLinkDao.findActorIds(video.getMovieId());
		for (int i = 0; i < castLinks.size(); i++) {
			actorDao.deleteById(castLinks.get(i));
		}
		List<Integer> mediaLinks = genreLinkDao.findGenreIds(video.getMovieId());
		for (int i = 0; i < mediaLinks.size(); i++) {
			mediaDao.deleteById(mediaLinks.get(i));
		}
		castLinkDao.deleteById(video.getMovieId());
		genreLinkDao.deleteById(video.getMovieId());
		List<Actor> actors = actorDao.saveAll(video.getActors());
		insertCast(actors, video);
		List<Genre> media = mediaDao.saveAll(video.getGenreList());
		linkMedia(media, video);
		Logger.log("test", "updateVideoAll");
		return video;
	}

	@Override
	public final void deleteByPath(String name) {
		// Each id found in the files table for the path is used to look up a movie row. Its
		// actors, genres, links and the row itself are then deleted.
		List<Integer> ids = sourceDao.findIdsByPath(name);

		if (ids != null && ids.size() > 0) {
			for (int i = 0; i < ids.size(); i++) {
				Integer aid = ids.get(i);
				VideoItem smv = movieTable.findById(aid);
				deleteActors(smv);
				deleteMedia(smv);
				castLinkDao.deleteById(smv.getMovieId());
				genreLinkDao.deleteById(smv.getMovieId());
				movieTable.deleteByType(aid);
			}
		}
		// Runs even when no ids were found, removing the file rows for the path.
		sourceDao.deleteByPath(name);
	}

	@Override
	public final List<VideoItem> listByFolder(String file) {
		return movieTable.findAllByPath(file);
	}

	@Override
	public final void markPlayed(String name) {
		// Only the matching file rows are deleted. Movie rows and their links stay.
		List<Integer> ids = sourceDao.findIdsByName(name);
		if (ids != null && ids.size() > 0) {
			for (int i = 0; i < ids.size(); i++) {
				Integer aid = ids.get(i);
				sourceDao.deleteById(aid);
			}
		}
	}
}
