/*
 * Contract for genre-movie links as maps: replacing a movie's genres, listing its genre ids and
 * clearing everything.
 */
package renterix.me.lib.database.dao;

import java.util.List;
import java.util.Map;

public interface GenreLinkDao extends GenericDao<Map, Integer>{

	void replaceGenres(Integer MovieId, List<Integer> genreIds);

	List<Integer> findGenreIds(Integer movieId);

	void clearAll();
}
