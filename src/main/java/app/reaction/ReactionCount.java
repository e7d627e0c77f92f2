/*
 * Mutable record pairing a ReactionType with a count and a score; its fields are public and
 * non-final, so callers can change them.
 */
package app.reaction;

public class ReactionCount {
    public int count;
    public int score;
    public ReactionType reaction;

    public ReactionCount(int count, int score, ReactionType reaction) {
        this.count = count;
        this.score = score;
        this.reaction = reaction;
    }
}
