/*
 * The three reaction kinds a ReactionCount can refer to.
 */
package app.reaction;

public enum ReactionType {
    Heart,
    Thumb,
    Star
}
