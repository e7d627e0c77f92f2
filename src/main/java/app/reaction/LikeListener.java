/*
 * Single-method callback that receives a LikeButton; LikeToggleListener adds an unlike
 * counterpart.
 */
package app.reaction;

import com.like.LikeButton;

public interface LikeListener {
    void onLike(LikeButton likeButton);
}
