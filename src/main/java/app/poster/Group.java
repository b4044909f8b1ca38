/*
 * Names one group to post to by id and display name.
 */
package app.poster;

/**
 * Plain holder: a group to post to. id builds the "/<id>/feed" path, and name replaces [[[name]]]
 * in the message.
 */
public class Group {
    public String id, name;
}
