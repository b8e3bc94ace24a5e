package jsonrpc.api.result;

import java.util.List;

/**
 * One page of a list: its start and end positions, the total of all items and the page's items.
 */
public class PagedResult<T> {
    public int start;
    public int end;
    public int total;
    public List<T> items;
}
