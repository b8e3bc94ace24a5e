/*
 * Mutable video metadata, filled field by field through setters or all at once by the long
 * constructor, and exposed to artwork code through the Artwork methods. Those methods reuse
 * metadata: count narrows lastTime to int, flags parses durationText as an integer, and picPath
 * and picUrl read the path of the attached Episode, while position, level, kind and size return
 * fixed values. getSortLetter derives an uppercase index letter from title on every call and
 * writes it back into sortLetter.
 */
package renterix.me.lib.model;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

import renterix.me.lib.util.HashUtil;

/**
 * Video metadata. file, genreList and actors start null and are filled only through their
 * setters.
 */
public final class VideoItem implements Serializable, Artwork
{
	private int movieId;
	private String bitRate;
	private String resolution;
	/**
	 * id is a String and movieId an int; each has its own setter and nothing here keeps them in
	 * step.
	 */
	private String id;
	private String title;
	private String originalTitle;
	private String plot;
	private int typeOrigin;
	private String tagline;
	private String rating;
	private String voteCount;
	private String writer;
	private String releaseDate;
	private String posterUrl;
	private String imdbId;
	private String durationText;
	private String language;
	/**
	 * cache, cover and language have no setters: only the full constructor fills them, and
	 * clearCache, clearCover and clearLanguage set them back to null.
	 */
	private String cache;
	private String cover;
	private long lastTime;
	private int fileId;
	private String spokenLanguage;
	private String genres;
	private String director;
	private String country;
	private String sortLetter;
	
	private Episode file;
	private List<Genre> genreList;
	private List<Actor> actors;
	public final String getCountry()
	{
		return country;
	}

	public final List<Genre> getGenreList()
	{
		return genreList;
	}

	public final void setGenreList(List<Genre> genreList)
	{
		this.genreList = genreList;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final void setFile(Episode file)
	{
		this.file = file;
	}

	public final void setMovieId(int movieId)
	{
		this.movieId = movieId;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setActors(List<Actor> actors)
	{
		this.actors = actors;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void setFileId(int fileId)
	{
		this.fileId = fileId;
	}

	public final int getMovieId()
	{
		return movieId;
	}

	public final void setOriginalTitle(String originalTitle)
	{
		this.originalTitle = originalTitle;
	}

	public final void setTypeOrigin(int typeOrigin)
	{
		this.typeOrigin = typeOrigin;
	}

	public final String getOriginalTitle()
	{
		return originalTitle;
	}

	public final void setPlot(String plot)
	{
		this.plot = plot;
	}

	public final String getPlot()
	{
		return plot;
	}

	public final void setTagline(String tagline)
	{
		this.tagline = tagline;
	}

	public final void setRating(String rating)
	{
		this.rating = rating;
	}

	public final void setVoteCount(String voteCount)
	{
		this.voteCount = voteCount;
	}

	public final void setWriter(String writer)
	{
		this.writer = writer;
	}

	public final void setReleaseDate(String releaseDate)
	{
		this.releaseDate = releaseDate;
	}

	public final void setPosterUrl(String posterUrl)
	{
		this.posterUrl = posterUrl;
	}

	public final void setImdbId(String imdbId)
	{
		this.imdbId = imdbId;
	}

	public final void setDurationText(String durationText)
	{
		this.durationText = durationText;
	}

	public final void setGenres(String genres)
	{
		this.genres = genres;
	}

	public final void setDirector(String director)
	{
		this.director = director;
	}

	public final String getTagline()
	{
		return tagline;
	}

	public final void setCountry(String country)
	{
		this.country = country;
	}

	public final String getRating()
	{
		return rating;
	}

	public final void setSpokenLanguage(String spokenLanguage)
	{
		this.spokenLanguage = spokenLanguage;
	}

	public final String getVoteCount()
	{
		return voteCount;
	}

	public final String getWriter()
	{
		return writer;
	}

	public final String getReleaseDate()
	{
		return releaseDate;
	}

	public final String getPosterUrl()
	{
		return posterUrl;
	}

	public final String getImdbId()
	{
		return imdbId;
	}

	public final void setBitRate(String bitRate)
	{
		this.bitRate = bitRate;
	}

	public final void setResolution(String resolution)
	{
		this.resolution = resolution;
	}
	
	/**
	 * Leaves every field null, 0 or false; a null durationText makes flags return 0, and a null
	 * title makes getSortLetter return "#".
	 */
	public VideoItem()
	{
		super();
	}

	/**
	 * letter seeds sortLetter, but getSortLetter recomputes it from title.
	 */
	public VideoItem(String id, int movieId, String title,
			String originalTitle, String plot, String tagline,
			String rating, String voteCount, String writer, String releaseDate,
			String posterUrl, String imdbId,String letter, String durationText,
			String language, String genres, String director, String country,
			String cache, String cover, int fileId, String spokenLanguage, int typeOrigin,
			long lastTime, String bitRate, String resolution)
	{
		super();
		this.id = id;
		this.movieId = movieId;
		this.title = title;
		this.originalTitle = originalTitle;
		this.plot = plot;
		this.tagline = tagline;
		this.rating = rating;
		this.voteCount = voteCount;
		this.writer = writer;
		this.releaseDate = releaseDate;
		this.posterUrl = posterUrl;
		this.imdbId = imdbId;
		this.sortLetter = letter;
		this.durationText = durationText;
		this.language = language;
		this.genres = genres;
		this.director = director;
		this.country = country;
		this.genreList = null;
		this.actors = null;
		this.file = null;
		this.cache = cache;
		this.cover = cover;
		this.fileId = fileId;
		this.spokenLanguage = spokenLanguage;
		this.typeOrigin = typeOrigin;
		this.lastTime = lastTime;
		this.bitRate = bitRate;
		this.resolution = resolution;
	}

	public final List<Actor> getActors()
	{
		return actors;
	}

	public final String getCache()
	{
		return cache;
	}

	public final void clearCache()
	{
		cache = null;
	}

	public final String getCover()
	{
		return cover;
	}

	public final void clearCover()
	{
		cover = null;
	}

	public final Episode getFile()
	{
		return file;
	}

	public final int getFileId()
	{
		return fileId;
	}

	public final String getSpokenLanguage()
	{
		return spokenLanguage;
	}

	public final int getTypeOrigin()
	{
		return typeOrigin;
	}

	public final long getLastTime()
	{
		return lastTime;
	}

	// First letter of the title, skipping a leading "the"; "#" when there is no title
	public final String getSortLetter()
	{
		// A null or empty title yields "#", which is also stored. Otherwise the "the" test runs on
		// the untrimmed title and ignores case, so "The Matrix" gives "M" while " the Matrix" with
		// a leading space gives "T". A title of only spaces, or only "the" and spaces, leaves
		// nothing after trimming and substring(0,1) throws StringIndexOutOfBoundsException.
		if(title!=null&&!title.equals("")){
			if(Pattern.compile("the", Pattern.CASE_INSENSITIVE).matcher(title).lookingAt()){
				// The test needs only a "the" prefix, not a whole word, so "Theo" loses three
				// letters and gives "O"; "the  Ring" trims the gap and gives "R".
				sortLetter= title.trim().substring(3).trim().substring(0,1).toUpperCase();
			}else{
				sortLetter= title.trim().substring(0,1).toUpperCase();
			}
		}else{
			sortLetter="#";
		}
		return sortLetter;
	}
	/**
	 * Resets only the stored letter; since getSortLetter recomputes from title, the next read
	 * still returns a letter rather than null.
	 */
	public final void clearSortLetter(){
		sortLetter=null;
	}

	public final String getBitRate()
	{
		return bitRate;
	}

	public final String getResolution()
	{
		return resolution;
	}

	public final String getId()
	{
		return id;
	}

	public final String getDurationText()
	{
		return durationText;
	}

	public final String getLanguage()
	{
		return language;
	}

	public final void clearLanguage()
	{
		language = null;
	}

	public final String getGenres()
	{
		return genres;
	}

	public final String getDirector()
	{
		return director;
	}

	@Override
	public final int position()
	{
		// Fixed at -1 for every video, whereas PictureItem returns its duration here.
		return -1;
	}

	@Override
	public final int count()
	{
		// Casting to int wraps values above 2147483647; e.g. 3221225472 becomes -1073741824.
		return (int) lastTime;
	}

	@Override
	public final int flags()
	{
		// A non-null durationText must be a plain decimal integer, e.g. "95" gives 95; text such
		// as "1:35" or an empty string makes parseInt throw NumberFormatException.
		return durationText == null ? 0 : Integer.parseInt(durationText);
	}

	@Override
	public final String picPath()
	{
		// file must be set first, since the constructors leave it null. picUrl has the same
		// need.
		return file.getPath();
	}

	@Override
	public final String picType()
	{
		// Always this value.
		return "local_video";
	}

	@Override
	public final int level()
	{
		// level, kind and size return the fixed values 0, null and 0, whatever the metadata holds.
		return 0;
	}

	@Override
	public final String picUrl()
	{
		// Hashes the same path picPath returns, so calling setFile with another Episode changes
		// both the path and this key.
		return HashUtil.hash(file.getPath());
	}

	@Override
	public final String kind()
	{
		return null;
	}

	@Override
	public final long size()
	{
		return 0;
	}

}
