package jsonrpc.api.a;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

/**
 * One page of movies: a the start, b the end, c the total, d the items.
 */
public class a_2 {
    public int a;
    public int b;
    public int c;
    public List<VideoModel$MovieDetail> d;
}
