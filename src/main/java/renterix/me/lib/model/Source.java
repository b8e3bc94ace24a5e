/*
 * A media source, built either from stored values or from a remote list item, and exposed as
 * Artwork. Its type picks the picture type, matching the codes in TypeConstants: 0 gives
 * local_pic, 1 gives server_pic, 2 gives vidonme_pic, and any other value gives null.
 */
package renterix.me.lib.model;

import java.io.Serializable;

import jsonrpc.api.call.model.ListModel$SourceItem;

import renterix.me.lib.util.HashUtil;

public final class Source implements Serializable, Artwork {

	private Integer sourceId;
	private String name;
	private String label;
	private Integer parentId;
	
	private int type;
	private String path;
	private String extra;
	
	public Source() {
		super();
	}

	public Source(Integer sourceId, String name, String label, Integer parentId, int type, String path, String extra) {
		super();
		this.sourceId = sourceId;
		this.name = name;
		this.label = label;
		this.parentId = parentId;
		this.path = path;
		this.type = type;
		this.extra = extra;
	}
	
	/**
	 * Copies label, name and path from the list item and sets type 2, so picType is vidonme_pic;
	 * sourceId and parentId stay null.
	 */
	public Source(ListModel$SourceItem sourceItem) {
		this.label = sourceItem.b;
		this.name = sourceItem.c;
		this.path = sourceItem.d;
		this.type = 2;
	}
	
	public String getPath() {
		return this.path;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Unboxes sourceId, so it throws NullPointerException for a source built without an id, such
	 * as one made from a list item.
	 */
	public int getSourceId() {
		return this.sourceId;
	}
	public String getName() {
	    return this.name;
	}
	public String getLabel() {
	    return this.label;
	}
	public Integer getParentId() {
	    return this.parentId;
	}
	
	public String getExtra() {
		return this.extra;
	}
	
	@Override
	public String picType() {
		return (this.type == 0)?"local_pic":(this.type == 1)?"server_pic":(this.type == 2)?"vidonme_pic":null;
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
		// Reports parentId as the position; a source without one, as other pictures, reports 0.
		return parentId == null ? 0 : parentId;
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
