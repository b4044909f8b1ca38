package app.poster;

/**
 * The link is sent only when type equals "link". A null or empty message sends no message
 * parameter.
 */
public class PostContent {
    public String type, message, link;
}
