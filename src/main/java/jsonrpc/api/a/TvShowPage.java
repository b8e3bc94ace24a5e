/*
 * Plain holder with public mutable fields and no behavior; until they are set, the ints are 0 and
 * items is null.
 */
package jsonrpc.api.a;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

/**
 * One page of TV shows: its start and end positions, the total of all shows and the page's items.
 */
public class TvShowPage {
    public int start;
    public int end;
    public int total;
    public List<VideoModel$TVShowDetail> items;
}
