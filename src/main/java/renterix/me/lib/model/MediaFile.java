/*
 * Serializable record of one media item: path, title, size, status, play count, last play time and
 * three image URLs. Values come in through the full constructor; afterwards only id, size, status
 * and lastPlayed can change.
 */
package renterix.me.lib.model;

import java.io.Serializable;

public final class MediaFile implements Serializable {

	private int id;
	private String path;
	private String title;
	private long size;
	/**
	 * Defaults to 0 with the no-arg constructor. The full constructor may replace it with null, so
	 * getStatus can return null.
	 */
	private Integer status = 0;
	
	/**
	 * Stored exactly as given; the class does not interpret its unit.
	 */
	private long lastPlayed;
	private String pictureUrl;
	private String posterUrl;
	
	private String backdropUrl;
	
	private String name;
	private int count;
	
	public MediaFile() {
		super();
	}
	

	
	public MediaFile(int id_, String path_, String title_, long size_, Integer status_, String name_, int count_,long lastPlayed, String pictureUrl_, String posterUrl_, String backdropUrl_) {
		super();
		this.id = id_;
		this.path = path_;
		this.title = title_;
		this.size = size_;
		this.status = status_;
		this.name = name_;
		this.count = count_;
		this.lastPlayed = lastPlayed;
		this.pictureUrl = pictureUrl_;
		this.posterUrl = posterUrl_;
		this.backdropUrl = backdropUrl_;
	}
	
	
	public int getId() {
		return this.id;
	}
	public void setId(int id_) {
		this.id = id_;
	}
	
	public void setSize(long size_) {
		this.size = size_;
	}
	
	public void setStatus(Integer status_) {
		this.status = status_;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public void setLastPlayed(long lastPlayed_) {
		this.lastPlayed = lastPlayed_;
	}
	public String getTitle() {
		return this.title;
	}
	public long getSize() {
		return this.size;
	}
	public Integer getStatus() {
		return this.status;
	}
	public String getName() {
	    return this.name;
	}
	public int getCount() {
	    return this.count;
	}
	
	public long getLastPlayed() {
		return this.lastPlayed;
	}

	public String getPictureUrl() {
		return this.pictureUrl;
	}

	public String getPosterUrl() {
		return this.posterUrl;
	}
	public String getBackdropUrl() {
		return this.backdropUrl;
	}
}
