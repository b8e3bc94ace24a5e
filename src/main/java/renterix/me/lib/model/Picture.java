/*
 * Artwork for a picture given directly by type and path; picUrl hashes the path into a key.
 */
package renterix.me.lib.model;

import renterix.me.lib.util.HashUtil;

public final class Picture implements Artwork {

	private String type;
	private String path;
	private int position;
	private int count;
	private int flags;
	
	/**
	 * Used for a single picture at a position; count and flags stay 0.
	 */
	public Picture(String type, String path, int position) {
		this.type = type;
		this.path = path;
		this.position = position;
	}
	
	/**
	 * Used when a count and flags are known; position is fixed at 0.
	 */
	public Picture(String type, String path, int count, int flags) {
		this.type = type;
		this.path = path;
		this.position = 0;
		
		this.count = count;
		this.flags = flags;
	}
	
	@Override
	public String picType() {
		return this.type;
	}

	@Override
	public String picPath() {
		return this.path;
	}

	@Override
	public String picUrl() {
		return HashUtil.hash(this.path);
	}

	@Override
	public int position() {
		return position;
	}

	@Override
	public int count() {
		return count;
	}

	@Override
	public int flags() {
		return flags;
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
