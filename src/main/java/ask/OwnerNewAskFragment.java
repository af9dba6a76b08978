package ask;

import publish.OwnerNewTopicFragment;

/**
 * The form of a new question: the same form as a topic's, sent with the question's type that its
 * params hold (read from its arguments under the page's params key).
 */
public class OwnerNewAskFragment extends OwnerNewTopicFragment {
}
