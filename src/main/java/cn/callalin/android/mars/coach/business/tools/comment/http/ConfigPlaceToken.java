package cn.callalin.android.mars.coach.business.tools.comment.http;

/**
 * The place tokens that tell the comment server whose comments are meant: a driving school, a
 * coach, a training field or a sparring coach. The upper-case names are the same places under the
 * names other screens use.
 */
public class ConfigPlaceToken {
    public static final String drivingSchoolPlaceToken = "jiaxiao";
    public static final String coachPlaceToken = "coach";
    public static final String trainingPlaceToken = "train-field";
    public static final String sparringPlaceToken = "peilian";

    public static final String DRIVING_SCHOOL_PLACE_TOKEN = drivingSchoolPlaceToken;
    public static final String SCHOOL_PLACE_TOKEN = drivingSchoolPlaceToken;
    public static final String COACH_PLACE_TOKEN = coachPlaceToken;
    public static final String TRAINING_PLACE_TOKEN = trainingPlaceToken;
    public static final String SPARRING_PLACE_TOKEN = sparringPlaceToken;
    public static final String PEILIAN_PLACE_TOKEN = sparringPlaceToken;
    /** praises are kept on the device under the coach's token */
    public static final String PRAISE_PLACE_TOKEN = coachPlaceToken;
    /** posts asked for under the alias are kept under the stored token */
    public static final String ALIAS_PLACE_TOKEN = SCHOOL_PLACE_TOKEN;
    public static final String STORED_PLACE_TOKEN = drivingSchoolPlaceToken;
}
