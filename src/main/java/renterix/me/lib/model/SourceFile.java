/*
 * One entry in a browsed source, built from one of several remote model types or from a plain path
 * and label. Each constructor fills only the fields its input carries. Only the ListModel$FileItem
 * constructor sets modified, picPath and picType, so entries built any other way have null picture
 * data. getSize returns the stored size, while the Artwork size method returns 0.
 */
package renterix.me.lib.model;

import java.io.Serializable;

import jsonrpc.api.call.model.ListModel$FileItem;

import renterix.me.lib.util.HashUtil;

public final class SourceFile implements Serializable, Artwork {

	private boolean directory;
	private String name;
	private String path;
	private String remark;
	private long size;
	
	private Integer sourceId;
	private Integer shareId;
	
	private long modified;
	
	private String picPath;
	private String picType;

	
	private String normalizedPath; // 规范化路径便于处理
	
	public SourceFile(ListModel$FileItem fileItem) {
		this.name = fileItem.I;
		this.path = fileItem.b;
		this.sourceId = null;
		this.shareId = null;
		// A missing size or modification time in the item is stored as 0.
		this.size = fileItem.d == null?0:fileItem.d; // 文件大小
		this.modified = fileItem.f==null?0:fileItem.f;
		this.directory = this.path.endsWith("/");
		
		// 规范化到/类型的路径
		this.normalizedPath = path.replaceAll("\\\\", "/");
		
		this.directory = this.normalizedPath.endsWith("/");
		
		// 判定是文件夹 or 文件
		this.directory = "directory".equals(fileItem.c);
		// picPath is taken straight from the item, and picUrl hashes it into a key.
		this.picPath = fileItem.am;
		
		this.picType = "vidonme_pic";
	}
	
	public SourceFile(jsonrpc.api.call.model.SourceModel$FileItem fileItem) {
		this.name = fileItem.f;
		this.path = fileItem.d;
		
		// The item's boolean decides whether this is a directory; size, modified and the picture
		// fields keep their defaults.
		this.directory = fileItem.c;
	}
	
	public SourceFile(String path_, String label_) {
		
		// Marked as a directory; the first argument becomes the name and the second becomes the
		// path.
		this.name = path_;
		this.path = label_;
		
		this.directory = true;
	}

	public SourceFile(jsonrpc.api.call.model.SourceModel$BaseItem sourceItem) {
		this.name = sourceItem.b;
		this.path = sourceItem.c;
	}
	
	public SourceFile(jsonrpc.api.call.model.SourceModel$Share share) {
		
		this.name = share.b;
		this.path = share.c;
		
		this.remark = share.d;
		// A share is marked as a directory; its remark is copied, and a null size becomes 0.
		this.size = share.e==null?0:share.e;
		
		this.directory = true;
	}

	public String getName() {
		return this.name;
	}
	public String getPath() {
		return this.path;
	}

	public boolean isDirectory() {
		return this.directory;
	}
	
	public String getRemark() {
		return this.remark;
	}

	public long getSize() {
		return this.size;
	}
	public long getModified() {
		return this.modified;
	}
	
	@Override
	public String picType() {
		return this.picType;
	}

	@Override
	public String picPath() {
		return this.picPath;
	}

	@Override
	public String picUrl() {
		return HashUtil.hash(this.picPath);
	}

	@Override
	public int position() {
		return 0;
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
