package app.poster;

/**
 * Plain holder: accountId builds the "/<id>/feed" path, and accountName replaces [[[name]]] in the
 * message.
 */
public class Account2 {
    public String accountId, accountName;
}
