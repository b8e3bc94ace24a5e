/*
 * Looks up lists of strings from the server's video library through an HttpRequester. searchTitles
 * uses VideoLibrary.GetYears, searchGenres uses GetCountrys labels and searchPeople uses GetGenres
 * labels. Each method builds its call from title and sort, sends it, and returns null on a null
 * response. IOException and UnauthorizedException are only logged. Any other exception goes to
 * errorCallback. In each of these failure cases the method returns the list gathered so far, which
 * may be empty. applyConfig passes the chosen device's address details to the requester.
 */
package renterix.me.lib.client;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.VideoLibrary$GetCountrys;
import jsonrpc.api.call.VideoLibrary$GetGenres;
import jsonrpc.api.call.VideoLibrary$GetYears;
import jsonrpc.api.call.model.LibraryModel$CountryDetail;
import jsonrpc.api.call.model.LibraryModel$GenreDetail;
import jsonrpc.api.call.model.LibraryModel$YearDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.SearchRepository;
import renterix.me.lib.repository.callback.ErrorCallback;

public final class VideoLibraryClient extends BaseClient implements SearchRepository {

    public VideoLibraryClient(Context context) {
        super(context);
        apiClient = new HttpRequester();
    }


    @Override
    public final List<String> searchTitles(ErrorCallback errorCallback, String title, ListModel$Sort sort) {
        List<String> titles = new ArrayList<String>();
        List<LibraryModel$YearDetail> list;
        ObjectNode request;
        // The request is built before the try block, so it is created before any send is
        // attempted.
        VideoLibrary$GetYears getYear = new VideoLibrary$GetYears(title, sort);
        request = getYear.getRequest();
        try {
            ObjectNode response;
            response = apiClient.sendRequest(request);
            if (response == null) return null;
            getYear.setResponse(response);
            list = getYear.getResults();
            // Walks the years from last to first and drops the year "0". For example, years
            // "1999", "0", "2005" give "2005", "1999".
            if (list != null) {
                // Reverse the list
                for (int x = list.size() - 1; x >= 0; x--)
                    if (!list.get(x).year.equals("0"))
                        titles.add(list.get(x).year);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Reached by exceptions other than the two above, such as a runtime error from parsing
            // the response.
            errorCallback.onError(e);
        }
        return titles;
    }

    @Override
    public final void applyConfig(DeviceInfo deviceInfo) {
        if (deviceInfo != null)
            apiClient.notifyServer(deviceInfo.getUuid(), deviceInfo.getPort(), deviceInfo.getLocation(), deviceInfo.getModel());
        else
            apiClient.notifyServer(null, 0, null, null);

    }


    @Override
    public final List<String> searchGenres(ErrorCallback errorCallback, String title, ListModel$Sort sort) {
        List<String> titles = new ArrayList<String>();
        List<LibraryModel$CountryDetail> list;
        ObjectNode request;
        VideoLibrary$GetCountrys getCountrys = new VideoLibrary$GetCountrys(title, sort);
        request = getCountrys.getRequest();
        try {
            ObjectNode response;
            response = apiClient.sendRequest(request);
            if (response == null) return null;
            getCountrys.setResponse(response);
            list = getCountrys.getResults();
            // Labels are kept in response order with no filtering.
            for (int x = 0; x < list.size(); x++)
                titles.add(list.get(x).label);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            errorCallback.onError(e);
        }
        return titles;
    }

    @Override
    public final List<String> searchPeople(ErrorCallback errorCallback, String title, ListModel$Sort sort) {
        List<String> titles = new ArrayList<String>();
        List<LibraryModel$GenreDetail> list;
        ObjectNode request;
        VideoLibrary$GetGenres getGenres = new VideoLibrary$GetGenres(title, sort);
        request = getGenres.getRequest();
        try {
            ObjectNode response;
            response = apiClient.sendRequest(request);
            if (response == null) return null;
            getGenres.setResponse(response);
            list = getGenres.getResults();
            // Labels are kept in response order with no filtering.
            for (int x = 0; x < list.size(); x++)
                titles.add(list.get(x).label);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            errorCallback.onError(e);
        }
        return titles;
    }

}
