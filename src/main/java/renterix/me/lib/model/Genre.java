/*
 * Id and name pair for a genre; a new instance has id 0 and name null until the setters run.
 */
package renterix.me.lib.model;

import java.io.Serializable;

public final class Genre implements Serializable {

	private int id;
	private String name;
	
	public int getId() {
		return this.id;
	}
	public void setId(int id_) {
		this.id = id_;
	}
	
	public void setName(String name_) {
	    this.name = name_;
	}
	
	public String getName() {
	    return this.name;
	}
	
	@Override
	public String toString() {
		return "Genre [idGenre=" + this.id + ", name=" + this.name + "]";
	}
}
