/*
 * Serves movie data from two sources: a JSON-RPC server reached through apiClient, and local
 * folders kept in step with the track, album and playlist stores. Each network method builds a
 * call object, gets its request, sends it, then feeds the same response back for parsing. Paged
 * lists also pass that response to a Limit$Limits to read start, end and total. Each local method
 * checks storage and lists a folder's media files. It then reconciles them with the names stored
 * for that folder through tagMovies and reads the stores back.
 */
package renterix.me.lib.client;

import android.content.Context;

import cn.pellador.player.CorePlayer;
import cn.pellador.player.CorePlayer.MeidaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.result.PagedResult;
import jsonrpc.api.call.Limit$Limits;
import jsonrpc.api.call.RenteRixMe$GetMetaData;
import jsonrpc.api.call.VideoLibrary$GetMovieDetails;
import jsonrpc.api.call.VideoLibrary$GetMovies;
import jsonrpc.api.call.VideoLibrary$GetPrivVideos;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$LimitsReturned;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.transport.UnauthorizedException;
import jsonrpc.api.transport.NotConnectedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.exception.ScanException;
import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.MovieRepository;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.StorageUtil;

public class VideoLoader extends BaseClient implements MovieRepository {
    private static final String TAG = VideoLoader.class.getSimpleName();

    /**
     * The three store getters run at construction, before apiClient is set. Methods below read
     * trackStore, albumStore and playlistStore, and every network call goes through this
     * HttpRequester.
     */
    public VideoLoader(Context context) {
        super(context);
        getTrackStore();
        getAlbumStore();
        getPlaylistStore();
        // 设置请求API
        apiClient = new HttpRequester();
    }

    /**
     * Sorts in place with PlaylistComparator; a null list is left alone, so metadata without
     * playlists passes through unchanged.
     */
    private void sortPlaylists(List<VidOnMeMode$Playlist> playlists) {
        if (playlists != null)
            Collections.sort(playlists, new PlaylistComparator(this));
    }

    @Override
    public final List<Actor> getActors(int offset) {
        // offset goes straight to albumStore.listByType; no network or file access happens here.
        return albumStore.listByType(offset);
    }

    /**
     * Rescans one folder. If the folder is missing, or holds no file that MediaFileFilter2
     * accepts, it goes to hideMovie and null is returned. Otherwise its media paths go to
     * tagMovies, with playlistStore.resolveName(path) as cover and the folder as owner, and the
     * folder's items are then read back from trackStore.
     */
    @Override
    public final List<VideoItem> getMoviesByActor(String path, ErrorCallback callback) {

        List<VideoItem> paths = null;
        try {
            StorageUtil.checkStorage();
            File file = new File(path);
            if (!file.exists()) {
                hideMovie(path);
                return null;
            }
            File[] localFiles = file.listFiles(new MediaFileFilter2(this));
            if (localFiles == null || localFiles.length == 0) {
                hideMovie(path);
                return null;
            }
            List<String> newPaths = new ArrayList<String>();
            for (int i = 0; i < localFiles.length; i++) {
                String newPath = localFiles[i].getAbsolutePath();
                newPaths.add(newPath);
            }
            tagMovies(newPaths, playlistStore.resolveName(path), path);
            paths = trackStore.listByFolder(path);
        } catch (ScanException se) {
            // A ScanException from any step, including checkStorage, is passed on only when
            // callback is non-null; paths is still null at that point, so null is returned.
            se.printStackTrace();
            if (callback != null) {
                callback.onError(se);
            }
        }
        return paths;
    }

    /**
     * Returns the stored folders sorted by NameComparator. With isScann true, each folder first
     * gets the same scan as getMoviesByActor, but filtered by MediaFileFilter; a missing or empty
     * folder is hidden and skipped rather than ending the loop.
     */
    @Override
    public final List<Directory> getGenres(ErrorCallback callback, boolean isScann) {

        List<Directory> paths = null;

        try {
            StorageUtil.checkStorage();
            paths = playlistStore.listFiles();
            if (paths != null && isScann == true) {
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i).getPath();
                    File file = new File(path);
                    if (!file.exists()) {
                        hideMovie(path);
                        continue;
                    }
                    File[] localFiles = file.listFiles(new MediaFileFilter(this));
                    if (localFiles == null || localFiles.length == 0) {
                        hideMovie(path);
                        continue;
                    }
                    List<String> newPaths = new ArrayList<String>();
                    for (int j = 0; j < localFiles.length; j++) {
                        String newPath = localFiles[j].getAbsolutePath();
                        newPaths.add(newPath);
                    }
                    tagMovies(newPaths, playlistStore.resolveName(path), path);
                }
                // Read again from playlistStore after the scan rather than reusing the list the
                // loop walked.
                paths = playlistStore.listFiles();
            }
            if (paths != null)
                Collections.sort(paths, new NameComparator(this));
        } catch (ScanException se) {
            se.printStackTrace();
            if (callback != null) {
                callback.onError(se);
            }
            // Any list already read is dropped, so a ScanException always yields null, never a
            // partly scanned list.
            paths = null;
        }
        return paths;
    }

    /**
     * callback must not be null whenever an exception is caught. A null response returns null,
     * while a caught failure returns the empty jsonrpc.api.a.MoviePage object.
     */
    @Override
    public final jsonrpc.api.a.MoviePage getMovies(ErrorCallback callback, ListModel$Sort sort, ListModel$MovieFilter filter,
            int offset, int size) {
        // Created up front so that a caught failure returns this empty page instead of null.
        jsonrpc.api.a.MoviePage result = new jsonrpc.api.a.MoviePage();
        // 创建数据请求，根据filter和sort选项
        try {
            NetworkUtils.checkNetwork(context);
            // Arguments go in as size first, then offset; for example, offset 40 with size 20 asks
            // for twenty items starting at position 40.
            ListModel$Limits limit = new ListModel$Limits(size, offset);
            // The trailing strings name the movie properties requested for each item.
            VideoLibrary$GetMovies g = new VideoLibrary$GetMovies(limit, sort, filter, "title", "thumbnail",
                    "genre", "runtime", "originaltitle", "year", "file", "resume");
            ObjectNode request = g.getRequest();
            ObjectNode response = apiClient.sendRequest(request);
            if (response == null) {
                return null;
            }
            // A separate Limit$Limits parses the paging values from the response; g parses the
            // items from that same response afterwards.
            Limit$Limits tmp = new Limit$Limits();
            tmp.setResponse(response);
            ListModel$LimitsReturned limit_used = (ListModel$LimitsReturned) tmp.getResult();
            // Each of start, end and total stays 0 when no returned limits are parsed; for
            // example, a null limit_used leaves all three at 0.
            int end = 0;
            int total = 0;
            int start = 0;
            // total comes from field d of the returned limits, end from b and start from c.
            if (limit_used != null && limit_used.d != null) {
                total = limit_used.d;
            }
            if (limit_used != null && limit.b != null) {
                end = limit_used.b;
            }
            if (limit_used != null && limit.b != null) {
                start = limit_used.c;
            }
            result.start = start;
            result.end = end;
            result.total = total;
            Logger.debug(TAG, "start" + start + "end" + end + "total" + total);
            g.setResponse(response);
            result.items = g.getResults();
        } catch (DisconnectException e) {
            callback.onError(e);
            Logger.error(TAG, "NoNetworkException" + e.getMessage());
        } catch (IOException e) {
            callback.onError(e);
            Logger.error(TAG, "IOException" + e.getMessage());
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            Logger.error(TAG, "AuthenticateException" + e.getMessage());
            callback.onError(e);
        } catch (Exception e) {
            callback.onError(e);
            e.printStackTrace();
            Logger.error(TAG, "Exception" + e.getMessage());
        }
        return result;

    }

    /**
     * Follows the same request, paging and response flow as getMovies, but uses
     * VideoLibrary$GetPrivVideos with no filter and only title, thumbnail and file. A null
     * response returns null. Only DisconnectException, IOException, UnauthorizedException and
     * NotConnectedException are caught, and each goes to callback, which must then be non-null;
     * any other unchecked exception reaches the caller.
     */
    @Override
    public final PagedResult getMovieCollection(ErrorCallback callback, ListModel$Sort sort, int offset, int size) {

        PagedResult result = new PagedResult();
        try {
            NetworkUtils.checkNetwork(context);
            ListModel$Limits limit = new ListModel$Limits(size, offset);
            VideoLibrary$GetPrivVideos g = new VideoLibrary$GetPrivVideos(limit, sort, "title", "thumbnail",
                    "file");
            ObjectNode request = g.getRequest();
            ObjectNode response = apiClient.sendRequest(request);
            if (response == null) {
                return null;
            }
            Limit$Limits tmp = new Limit$Limits();
            tmp.setResponse(response);
            ListModel$LimitsReturned limit_used = (ListModel$LimitsReturned) tmp.getResult();
            int end = 0;
            int total = 0;
            int start = 0;
            if (limit_used != null && limit_used.d != null) {
                total = limit_used.d;
            }
            if (limit_used != null && limit.b != null) {
                end = limit_used.b;
            }
            if (limit_used != null && limit.b != null) {
                start = limit_used.c;
            }
            // result.start takes the offset passed in, unlike getMovies and getTvShows, which store
            // the returned start. Here start is only logged.
            result.start = offset;
            result.end = end;
            result.total = total;
            Logger.debug(TAG, "start" + start + "end" + end + "total" + total);
            g.setResponse(response);
            result.items = g.getResults();
        } catch (DisconnectException e) {
            callback.onError(e);
        } catch (IOException e) {
            callback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            callback.onError(e);
        } catch (NotConnectedException e1) {
            e1.printStackTrace();
            callback.onError(e1);

        }
        return result;
    }

    /**
     * Looks up metadata for lurl and sends old_id along through sendRequestWithToken instead of
     * sendRequest. Returns null on a null response or on any caught failure. An IOException is
     * swallowed with no output, and there is no callback to report errors to.
     */
    @Override
    public final VidOnMeMode$MetaData getMetaData(String lurl, String old_id) {
        VidOnMeMode$MetaData data = null;
        try {
            NetworkUtils.checkNetwork(context);
            RenteRixMe$GetMetaData g = new RenteRixMe$GetMetaData(lurl);
            ObjectNode request = g.getRequest();

            ObjectNode response = apiClient.sendRequestWithToken(request, old_id);
            if (response == null) {
                return null;
            } else {
                g.setResponse(response);
                data = (VidOnMeMode$MetaData) g.getResult();
            }
            // Playlists are sorted only on a parsed result; sortPlaylists itself also tolerates a
            // null playlists list.
            if (data != null) {
                sortPlaylists(data.playlists);
            }
        } catch (IOException e) {
        } catch (DisconnectException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Works like getMetaData, but sends id through plain sendRequest with no token and also
     * catches NotConnectedException; every caught failure leaves data null.
     */
    @Override
    public final VidOnMeMode$MetaData getMetaDataById(String id) {
        VidOnMeMode$MetaData data = null;
        try {
            NetworkUtils.checkNetwork(context);
            RenteRixMe$GetMetaData g = new RenteRixMe$GetMetaData(id);
            ObjectNode request = g.getRequest();

            ObjectNode response = apiClient.sendRequest(request);
            if (response == null) {
                return null;
            } else {
                g.setResponse(response);
                data = (VidOnMeMode$MetaData) g.getResult();
            }
            if (data != null) {
                sortPlaylists(data.playlists);
            }
        } catch (IOException e) {
        } catch (DisconnectException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (NotConnectedException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Every failure returns null. UnauthorizedException is printed but not passed to callback.
     */
    @Override
    public final VideoModel$MovieDetail getMovieDetail(ErrorCallback callback, int movie_id) {
        VideoModel$MovieDetail detail = null;
        try {
            NetworkUtils.checkNetwork(context);
            VideoLibrary$GetMovieDetails d = new VideoLibrary$GetMovieDetails(movie_id);
            ObjectNode request = d.getRequest();
            ObjectNode response = apiClient.sendRequest(request);
            // A null response returns null before any parsing; otherwise the single result is cast
            // to VideoModel$MovieDetail.
            if (response != null) {
                d.setResponse(response);
                detail = (VideoModel$MovieDetail) d.getResult();
            } else {
                return null;
            }
        } catch (DisconnectException e) {
            callback.onError(e);
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            callback.onError(e1);
            return null;
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            callback.onError(e);
            return null;
        }
        return detail;
    }

    /**
     * This method and the one-line methods after it pass straight through to the stores, with no
     * network, storage or file checks of their own.
     */
    @Override
    public final VideoItem saveMovie(VideoItem track) {
        return trackStore.insert(track);
    }

    @Override
    public final void clearMovies() {
        this.trackStore.clearAll();
    }

    @Override
    public final void setLastPlayed(long trackId, String lastPlayed) {
        this.trackStore.updateDuration(trackId, lastPlayed);
    }

    @Override
    public final void removeMovie(String path) {
        this.trackStore.deleteByPath(path);
    }

    /**
     * Reconciles the media paths found on disk for folder owner with the names that
     * playlistStore.findNames(owner) holds. It returns at once if either list is null. Stored
     * names whose file no longer exists are dropped first, each passed to clearMovieCache. The two
     * counts then pick one branch below. localFiles is changed in place, so callers pass a list
     * they own.
     */
    @Override
    public final void tagMovies(List<String> localFiles, String coverPath, String owner) {
        List<String> dbLocals = playlistStore.findNames(owner);
        if (localFiles == null || dbLocals == null) {
            return;
        }
        if (dbLocals != null) {
            List<String> remove = new ArrayList<String>();
            for (int i = 0; i < dbLocals.size(); i++) {
                String local = dbLocals.get(i);
                // Stale names are gathered first and removed after the loop, since removing from
                // dbLocals while indexing through it would skip entries.
                File f = new File(local);
                if (!f.exists()) {
                    remove.add(local);
                    clearMovieCache(local);
                }
            }
            dbLocals.removeAll(remove);
        }

        // 文件个数的比较
        int db = dbLocals.size(), fs = localFiles.size();
        // 数据库影片比文件夹影片多
        if (db > fs) {
            // More names stored than found on disk: whatever remains after removing the disk paths
            // is cleared. For example, stored [a,b,c] against disk [a,b] clears c. Stored [a,b,c]
            // against disk [a,d] clears b and c and adds nothing, because only this branch runs.
            dbLocals.removeAll(localFiles);
            for (int i = 0; i < dbLocals.size(); i++) {
                String pathToRemove = dbLocals.get(i);
                clearMovieCache(pathToRemove);
            }
        }
        // 文件夹影片比数据库多
        else if (db < fs) {
            // More found on disk than stored: only paths not yet stored are added. For example,
            // stored [a] against disk [a,b] adds b alone.
            localFiles.removeAll(dbLocals);
            for (int i = 0; i < localFiles.size(); i++) {
                String pathToAdd = localFiles.get(i);
                File file = new File(pathToAdd);
                String coverUrl = file.getParent();
                VideoItem track = new VideoItem();
                Episode episode = new Episode();
                String fileName = file.getName();
                // The title is the file name up to its last dot; for example, clip.final.mp4 gives
                // clip.final.
                track.setTitle(fileName.substring(0, fileName.lastIndexOf(".")));
                track.setTypeOrigin(0);
                // 获取影片信息
                String path = pathToAdd;
                CorePlayer.MeidaInfo info = new CorePlayer.MeidaInfo();
                // ntExtractMeidaInfo fills info in place from the file at path; width, height,
                // duration and filesize are read from it only after this call.
                CorePlayer.ntExtractMeidaInfo(path, info);
                short width = info.videoWidth;
                short height = info.videoHeight;
                int duration = info.duration;

                long length = info.filesize;
                // Bit rate is 8 times filesize divided by duration, in integer arithmetic, and is
                // skipped when duration is 0 to avoid dividing by zero. For example, filesize
                // 1000050 and duration 100 give 1000050 / 100 = 10000, then 80000.
                if (duration != 0) {
                    track.setBitRate((8 * (length / duration)) + "");
                }

                // Resolution is stored as text in the form width x height, for example 1920x1080,
                // and duration as its decimal string.
                track.setResolution(width + "x" + height);
                track.setDurationText(String.valueOf(duration));
                episode.setName(fileName);
                episode.setUrl("movie");
                episode.setPath(pathToAdd);
                // coverPath from playlistStore.resolveName goes into cover, and the file's
                // parent folder goes into subtitle.
                episode.setCover(coverPath);
                episode.setSubtitle(coverUrl);
                track.setFile(episode);
                saveMovie(track);
            }
        }
        // 文件夹和数据库影片一样多但记录不一样
        else if (fs == db && !dbLocals.containsAll(localFiles)) {
            // Same count but different paths: every stored name is cleared and every disk path is
            // added again. For example, stored [a,b] against disk [a,c] clears a and b, then adds
            // a and c. Equal sets match no branch and change nothing.
            for (int i = 0; i < dbLocals.size(); i++) {
                String pathToRemove = dbLocals.get(i);
                clearMovieCache(pathToRemove);
            }
            // Each item is built exactly as in the branch above, then saved through saveMovie.
            for (int i = 0; i < localFiles.size(); i++) {
                String pathToAdd = localFiles.get(i);
                File file = new File(pathToAdd);
                String coverUrl = file.getParent();
                VideoItem track = new VideoItem();
                Episode episode = new Episode();
                String fileName = file.getName();
                track.setTitle(fileName.substring(0, fileName.lastIndexOf(".")));
                track.setTypeOrigin(0);
                // 获取影片信息
                String path = pathToAdd;
                CorePlayer.MeidaInfo info = new CorePlayer.MeidaInfo();
                CorePlayer.ntExtractMeidaInfo(path, info);
                short width = info.videoWidth;
                short height = info.videoHeight;
                int duration = info.duration;
                long length = info.filesize;
                if (duration != 0) {
                    track.setBitRate((8 * (length / duration)) + "");
                }

                track.setResolution(width + "x" + height);
                track.setDurationText(String.valueOf(duration));
                episode.setName(fileName);
                episode.setUrl("movie");
                episode.setPath(pathToAdd);
                episode.setCover(coverPath);
                episode.setSubtitle(coverUrl);
                track.setFile(episode);
                saveMovie(track);
            }
        }
    }

    @Override
    public final void saveEpisode(Episode track) {
        playlistStore.update(track);
    }

    @Override
    public final long getMovieId(String path) {
        // Returns whatever trackStore.getFileSize gives for path.
        return trackStore.getFileSize(path);
    }

    @Override
    public final void updateMovie(VideoItem track) {
        this.trackStore.update(track);
    }

    @Override
    public final void clearMovieCache(String path) {
        // Calls trackStore.findByName(path) and discards its result; tagMovies makes this call for
        // every stored name it drops.
        this.trackStore.findByName(path);
    }

    @Override
    public final VideoItem findMovie(String id) {
        return trackStore.findByPath(id);
    }

    @Override
    public final void hideMovie(String path) {
        // Delegates to trackStore.markPlayed(path); getMoviesByActor and getGenres call this for
        // folders that are missing or hold no accepted media files.
        this.trackStore.markPlayed(path);
    }

}
