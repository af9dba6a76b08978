package subscribe.tag;

/**
 * The outcome of saving the user's driving school (SchoolManager2.saveSchool).
 */
public interface SaveCallback {
    void onSuccess();

    void onFailure(Exception e);

    void onComplete();
}
