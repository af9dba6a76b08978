package cn.callalin.android.mars.coach.business.tools.comment.http;

/**
 * The score summary of a place's topic under the name the school's comment list uses.
 */
public class CommenScoreApi extends CommentScoreApi {
    public CommenScoreApi(long topic, String placeToken) {
        super(topic, placeToken);
    }
}
