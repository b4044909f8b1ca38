/*
 * Carries the signed-in user's identity, access tokens, cookie data and groups as public fields
 * with no behaviour.
 */
package app.poster;

import java.util.List;

/**
 * Plain holder: the signed-in user. name is shown in the notification, and accessToken signs each
 * post.
 */
public class Account {
    public String name, id, accessToken, photoUrl, accessToken2, accessTokenExpireDate, userAgent,
            cookies, cookiesExpireDate;
    public List<Group> groups;
}
