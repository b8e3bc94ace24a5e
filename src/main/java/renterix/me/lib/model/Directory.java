/*
 * Folder identified by its path; the id is stored but plays no part in equality.
 */
package renterix.me.lib.model;

public final class Directory {
	private int id;
	private String name;
	private String path;
	
	public Directory(int id_, String path_) {
		this.id = id_;
		this.path = path_;
		
		// The name keeps the last slash: "/movies/hd" gives "/hd", and "/movies/" gives "/". A
		// null path, or one with no slash, gives null.
		this.name = (this.path != null && this.path.lastIndexOf("/") != -1) ? this.path.substring(this.path.lastIndexOf("/"),this.path.length()):null;
	}
	
	public int getId() {
		return this.id;
	}
	
	public void setId(int id_) {
		this.id = id_;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public String getName() {
	    return this.name;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		// Two directories are equal when both paths are null or the path strings match; hashCode
		// follows the same rule.
		if (this == obj) { return true; }
		if (obj == null) { return false; }
		if (getClass() != obj.getClass()) { return false; }
		
		Directory other = (Directory) obj;
		if (this.path == null) {
			if (other.path != null) { return false; }
		} else if (!this.path.equals(other.path)) { return false; }
		
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = (this.path == null) ? 0 : this.path.hashCode();
		return prime + result;
	}

	@Override
	public String toString() {
		return "Directory [path=" + this.path + "]";
	}
}
