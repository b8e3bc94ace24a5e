package renterix.me.lib.repository;

import renterix.me.lib.model.TaskInfo;

/**
 * Extends from {@link BaseRepository}, it provides APIs for session operations, such as log-in
 * and log-out.
 */
public interface SessionRepository extends BaseRepository {

    void setToken(String token);

    /**
     * Login returns a TaskInfo, not a token or a boolean.
     */
    TaskInfo login(String username, String password);

    void logout();
}
