package renterix.me.lib.model;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

import renterix.me.lib.util.HashUtil;

/**
 * Video metadata. detail, episodes and subtitles start null and are filled only through their
 * setters.
 */
public final class VideoItem implements Serializable, Artwork
{
	private int kind;
	private String localPath;
	private String remotePath;
	private String id;
	private String title;
	private String originalTitle;
	private String sortTitle;
	private int year;
	private String genre;
	private String studio;
	private String releaseDate;
	private String plot;
	private String rating;
	private String writer;
	private String country;
	private String durationText;
	private String language;
	private String cache;
	private String cover;
	private long fileSize;
	private int score;
	private String summary;
	private String poster;
	private String fanart;
	private String logo;
	private String sortLetter;
	
	private Episode detail;
	private List<Genre> episodes;
	private List<Actor> subtitles;
	public final String getLogo()
	{
		return logo;
	}

	/**
	 * The list is stored and returned as is, so changes made by a caller show through this object.
	 */
	public final List<Genre> getEpisodes()
	{
		return episodes;
	}

	public final void setEpisodes(List<Genre> episodes)
	{
		this.episodes = episodes;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final void setDetail(Episode detail)
	{
		this.detail = detail;
	}

	public final void setKind(int kind)
	{
		this.kind = kind;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setSubtitles(List<Actor> subtitles)
	{
		this.subtitles = subtitles;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void setScore(int score)
	{
		this.score = score;
	}

	public final int getKind()
	{
		return kind;
	}

	public final void setOriginalTitle(String originalTitle)
	{
		this.originalTitle = originalTitle;
	}

	public final void setYear(int year)
	{
		this.year = year;
	}

	public final String getOriginalTitle()
	{
		return originalTitle;
	}

	public final void setSortTitle(String sortTitle)
	{
		this.sortTitle = sortTitle;
	}

	public final String getSortTitle()
	{
		return sortTitle;
	}

	/**
	 * The value is stored in genre and read back by getGenre.
	 */
	public final void setDirector(String genre)
	{
		this.genre = genre;
	}

	public final void setStudio(String studio)
	{
		this.studio = studio;
	}

	public final void setReleaseDate(String releaseDate)
	{
		this.releaseDate = releaseDate;
	}

	public final void setPlot(String plot)
	{
		this.plot = plot;
	}

	public final void setRating(String rating)
	{
		this.rating = rating;
	}

	public final void setWriter(String writer)
	{
		this.writer = writer;
	}

	public final void setCountry(String country)
	{
		this.country = country;
	}

	public final void setDurationText(String durationText)
	{
		this.durationText = durationText;
	}

	public final void setPoster(String poster)
	{
		this.poster = poster;
	}

	public final void setFanart(String fanart)
	{
		this.fanart = fanart;
	}

	public final String getGenre()
	{
		return genre;
	}

	public final void setLogo(String logo)
	{
		this.logo = logo;
	}

	public final String getStudio()
	{
		return studio;
	}

	public final void setSummary(String summary)
	{
		this.summary = summary;
	}

	public final String getReleaseDate()
	{
		return releaseDate;
	}

	public final String getPlot()
	{
		return plot;
	}

	public final String getRating()
	{
		return rating;
	}

	public final String getWriter()
	{
		return writer;
	}

	public final String getCountry()
	{
		return country;
	}

	public final void setLocalPath(String localPath)
	{
		this.localPath = localPath;
	}

	public final void setRemotePath(String remotePath)
	{
		this.remotePath = remotePath;
	}
	
	public VideoItem()
	{
		super();
	}

	/**
	 * letter seeds sortLetter, but getSortLetter recomputes it from title. remoteUrl is kept as
	 * remotePath.
	 */
	public VideoItem(String id, int kind, String title,
			String originalTitle, String sortTitle, String genre,
			String studio, String releaseDate, String plot, String rating,
			String writer, String country,String letter, String durationText,
			String language, String poster, String fanart, String logo,
			String cache, String cover, int score, String summary, int year,
			long fileSize, String localPath, String remoteUrl)
	{
		super();
		this.id = id;
		this.kind = kind;
		this.title = title;
		this.originalTitle = originalTitle;
		this.sortTitle = sortTitle;
		this.genre = genre;
		this.studio = studio;
		this.releaseDate = releaseDate;
		this.plot = plot;
		this.rating = rating;
		this.writer = writer;
		this.country = country;
		this.sortLetter = letter;
		this.durationText = durationText;
		this.language = language;
		this.poster = poster;
		this.fanart = fanart;
		this.logo = logo;
		this.episodes = null;
		this.subtitles = null;
		this.detail = null;
		this.cache = cache;
		this.cover = cover;
		this.score = score;
		this.summary = summary;
		this.year = year;
		this.fileSize = fileSize;
		this.localPath = localPath;
		this.remotePath = remoteUrl;
	}

	public final List<Actor> getSubtitles()
	{
		return subtitles;
	}

	public final String getCache()
	{
		return cache;
	}

	/**
	 * The clear methods null the field, so the matching getter then returns null.
	 */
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

	public final Episode getDetail()
	{
		return detail;
	}

	public final int getScore()
	{
		return score;
	}

	public final String getSummary()
	{
		return summary;
	}

	public final int getYear()
	{
		return year;
	}

	public final long getFileSize()
	{
		return fileSize;
	}

	// First letter of the title, skipping a leading "the"; "#" when there is no title
	public final String getSortLetter()
	{
		// Recomputed from title on every call, overwriting sortLetter, so clearSortLetter and the
		// constructor's letter do not change the result.
		if(title!=null&&!title.equals("")){
			// Matches "the" at the very start in any case, before any trimming; e.g. "The Matrix"
			// gives "M" and "alien" gives "A".
			if(Pattern.compile("the", Pattern.CASE_INSENSITIVE).matcher(title).lookingAt()){
				// A title of just "The" leaves nothing after the prefix, so substring throws.
				sortLetter= title.trim().substring(3).trim().substring(0,1).toUpperCase();
			}else{
				// A title of only spaces trims to an empty string, so substring throws.
				sortLetter= title.trim().substring(0,1).toUpperCase();
			}
		}else{
			sortLetter="#";
		}
		return sortLetter;
	}
	public final void clearSortLetter(){
		sortLetter=null;
	}

	public final String getLocalPath()
	{
		return localPath;
	}

	public final String getRemotePath()
	{
		return remotePath;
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

	public final String getPoster()
	{
		return poster;
	}

	public final String getFanart()
	{
		return fanart;
	}

	/**
	 * Fixed Artwork values with no per-item data: position -1, level 0, size 0, kind null.
	 */
	@Override
	public final int position()
	{
		return -1;
	}

	@Override
	public final int count()
	{
		// Casting to int wraps sizes above 2147483647; e.g. 3221225472 becomes -1073741824.
		return (int) fileSize;
	}

	@Override
	public final int flags()
	{
		// durationText must be null or a plain integer string. "95" gives 95, while "1:35" or ""
		// throw NumberFormatException.
		return durationText == null ? 0 : Integer.parseInt(durationText);
	}

	@Override
	public final String picPath()
	{
		// detail must be set first, since the constructors leave it null. picUrl has the same
		// need.
		return detail.getPath();
	}

	@Override
	public final String picType()
	{
		// Always this value, whatever kind holds.
		return "local_video";
	}

	@Override
	public final int level()
	{
		return 0;
	}

	@Override
	public final String picUrl()
	{
		return HashUtil.hash(detail.getPath());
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
