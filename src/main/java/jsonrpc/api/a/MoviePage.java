/*
 * Plain holder with public mutable fields and no behavior; until they are set, the ints are 0 and
 * items is null.
 */
package jsonrpc.api.a;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

/**
 * One page of movies: its start and end positions, the total of all movies and the page's items.
 */
public class MoviePage {
    public int start;
    public int end;
    public int total;
    public List<VideoModel$MovieDetail> items;
}
