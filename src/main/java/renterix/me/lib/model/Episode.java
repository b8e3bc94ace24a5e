/*
 * Plain holder for one episode: name, file path, URL, season, cover image and subtitle. The full
 * constructor sets every field, and most fields have setters.
 */
package renterix.me.lib.model;

import java.io.Serializable;

public final class Episode implements Serializable {

	private int id;
	private String name;
	private String path;
	/**
	 * Boxed so an episode can have no season. getSeason can return null, and because there is no
	 * setter, only the full constructor fills it.
	 */
	private Integer season;
	private String url;
	private String subtitle;
	private String cover;
	
	/**
	 * Leaves id 0 and every other field null.
	 */
	public Episode() {
		super();
	}
	public Episode(int id, String name, String path, String url, Integer season, String cover, String subtitle) {
		super();
		this.id = id;
		this.name = name;
		this.path = path;
		this.url = url;
		this.season = season;
		this.cover = cover;
		this.subtitle = subtitle;
	}
	public int getId() {
		return this.id;
	}
	public void setName(String name) {
	    this.name = name;
	}
	public void setId(int id) {
	    this.id = id;
	}
	public String getName() {
	    return this.name;
	}
	public void setPath(String path) {
	    this.path = path;
	}
	public String getPath() {
	    return this.path;
	}
	public void setUrl(String url) {
	    this.url = url;
	}
	public String getUrl() {
	    return this.url;
	}
	public void setSubtitle(String subtitle) {
	    this.subtitle = subtitle;
	}
	public Integer getSeason() {
	    return this.season;
	}
	public void setCover(String cover) {
	    this.cover = cover;
	}
	public String getSubtitle() {
	    return this.subtitle;
	}
	public String getCover() {
	    return this.cover;
	}
}
