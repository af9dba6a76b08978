package app.push;

import java.util.List;

/**
 * A part of the app that wants push tags: PushManager sends them once push has registered.
 */
public interface PushCallback {

    List<String> getTags();
}
