/*
 * Plain data holder for a cast member, exposed through Artwork so its picture can be shown like
 * other items. Only profilePath drives the picture methods: when it is unset, picType, picPath and
 * picUrl all return null. position reports -1, and the other counters report 0.
 */
package renterix.me.lib.model;

import java.io.Serializable;

import renterix.me.lib.util.HashUtil;

public final class Actor implements Serializable, Artwork {

	/**
	 * Set only by the constructor because there is no setter; the no-arg constructor leaves it 0.
	 */
	private int idActor;
	private String aid;
	
	private String name;
	private String profilePath;
	private String job;
	
	public Actor() {
		super();
	}
	
	public Actor(int idActor_, String aid_, String name_, String job_, String profilePath_) {
		super();
		this.idActor = idActor_;
		this.aid = aid_;
		this.name = name_;
		this.job = job_;
		this.profilePath = profilePath_;
	}
	
	public int getIdActor() {
		return this.idActor;
		}
	
	public void setAid(String aid) {
	    this.aid = aid;
	}

	public String getAid() {
	    return this.aid;
	}
	public void setName(String nm) {
	    this.name = nm;
	}
	public String getName() {
	    return this.name;
	}
	public void setProfilePath(String profile) {
	    this.profilePath = profile;
	}
	public String getProfilePath() {
	    return this.profilePath;
	}
	public void setJob(String job) {
	    this.job = job;
	}
	public String getJob() {
	    return this.job;
	}
	@Override
	public String picType() {
		// The fixed type "actorPic" applies whenever a profile path exists.
		return (this.profilePath != null)?"actorPic":null;
	}
	@Override
	public String picPath() {
		return (this.profilePath != null)?this.profilePath:null;
	}
	@Override
	public String picUrl() {
		// The URL key is HashUtil.hash of profilePath, so two actors with the same path share a key.
		return (this.profilePath != null)?HashUtil.hash(this.profilePath):null;
	}
	@Override
	public int position() {
		return -1;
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
	@Override
	public String toString() {
		return "Actor [idActor=" + this.idActor + ", aid=" + this.aid + ", name=" + this.name + ", job=" + this.job
				+ ", profilePath=" + this.profilePath + "]";
	}
	
}
