package jsonrpc.api.a;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

/**
 * One page of TV shows: a the start, b the end, c the total, d the items.
 */
public class c {
    public int a;
    public int b;
    public int c;
    public List<VideoModel$TVShowDetail> d;
}
