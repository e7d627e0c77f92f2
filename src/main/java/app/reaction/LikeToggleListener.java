/*
 * Callback pair that receives the LikeButton both on like and on unlike.
 */
package app.reaction;

import com.like.LikeButton;

public interface LikeToggleListener {
    void onLike(LikeButton likeButton);
    void onUnlike(LikeButton likeButton);
}
